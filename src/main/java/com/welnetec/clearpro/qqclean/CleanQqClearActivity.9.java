package com.welnetec.clearpro.qqclean;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.entity.WxAndQqScanPathInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CleanQqClearActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	String defaultText = StringDecoder.decode("");
	boolean cleanFinished;
	boolean isScanning;
	boolean cacheScanned2;
	boolean allChecked;
	boolean apkScanned;
	public boolean deepScanReady = false;
	public boolean easyCacheChecked = false;
	public boolean cacheListLoaded = false;
	public boolean audioSelected = false;
	public long headImageSize;
	public long cacheBytes;
	public long qqVideoBytes;
	public long checkedSizeApk;
	private TextView cleanedSizeText;
	private TextView scanPercentText;
	private TextView emptyHintText;
	ActivityHandler scanHandler;
	boolean scanActive = false;// 为 false 时停止分组处理
	long animCurrentSize = 0;	//当前累计的大小，动画中显示这个值
	long animStartSize = 0;		//动画要减去的总量
	private long lastUpdateTime;
	private long lastCleanTime;
	List<String> accountDirs;
	private String currentPath;
	Button cleanButton;

	static class ActivityHandler extends Handler {
		WeakReference<CleanQqClearActivity> activityRef;

		private ActivityHandler(CleanQqClearActivity activity) {
			this.activityRef = new WeakReference<CleanQqClearActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (this.activityRef == null || this.activityRef.get() == null) {
				return;
			}
			((CleanQqClearActivity) this.activityRef.get()).handleActivityMessage(msg);
		}
	}

	/**
	 * 数字递减动画，逐步减到结束值
	 */
	private void animateProgress() {
		lastUpdateTime = 0;
		lastCleanTime = 0;
		lastCleanTime = animCurrentSize - animStartSize;
		lastUpdateTime = (animStartSize >> 20) > 500 ? animStartSize / 300
				: animStartSize / 150;

		this.scanHandler.postDelayed(new Runnable() {
			public void run() {
				if (lastUpdateTime > 0
						&& animCurrentSize > lastCleanTime + lastUpdateTime) {
					animCurrentSize -= lastUpdateTime;
					setSizeText(cleanedSizeText, scanPercentText,
							animCurrentSize);
					scanHandler.postDelayed(this, 1);
				} else {
					// 当剩余不足以动画修改时，直接填入结束值
					animCurrentSize = lastCleanTime;
					setSizeText(cleanedSizeText, scanPercentText,
							animCurrentSize);

					if (animCurrentSize <= 0) {
						animCurrentSize = 0;
						emptyHintText.setText(StringDecoder.decode(""));
						cleanButton.setEnabled(false);
					}
				}

			}
		}, 0);
	}

	/**
	 * 在子线程中计算缓存大小，结果发给 handler
	 */
	private void calculateCacheSize() {
		TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
			public void run() {
				GarbageScanner wechatHandler = new GarbageScanner(
						getApplicationContext());
				Long wechatCacheSize = wechatHandler.getPackageCacheSize(
						StringDecoder.decode(""), -1);

				LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
						StringDecoder.decode("") + wechatCacheSize);

				Message message = scanHandler.obtainMessage();
				message.obj = wechatCacheSize;
				message.what = 5;
				scanHandler.sendMessage(message);
			}
		});
	}

	private void scanQqFiles() {
		// 相关计算放子线程进行
		TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {

			@Override
			public void run() {

				cleanFinished = PreferenceHelper.getInstance().getBoolean(
						StringDecoder.decode(""), true);
				isScanning = PreferenceHelper.getInstance().getBoolean(
						StringDecoder.decode(""), true);
				cacheScanned2 = PreferenceHelper.getInstance().getBoolean(
						StringDecoder.decode(""), true);
				allChecked = PreferenceHelper.getInstance().getBoolean(
						StringDecoder.decode(""), true);
				apkScanned = PreferenceHelper.getInstance().getBoolean(
						StringDecoder.decode(""), true);

				File file = new File(Environment.getExternalStorageDirectory()
						+ StringDecoder.decode(""));
				if (file.exists()) {

					// 重置帐号目录列表
					if (accountDirs == null) {
						accountDirs = new ArrayList<String>();
					} else {
						accountDirs.clear();
					}

					// 记录可被扫描的路径列表
					List<WxAndQqScanPathInfo> waitScan = WxAndQqScanPaths
							.getScanPaths();

					if (StringDecoder.decode("").equals(currentPath)
							|| StringDecoder.decode("").equals(currentPath)) {
						deepScanReady = true;
						audioSelected = true;
						cacheListLoaded = true;
						easyCacheChecked = true;

						for (int i = 0; i < waitScan.size(); i++) {
							if (waitScan.get(i).getType() == 101
									|| waitScan.get(i).getType() == 102
									|| waitScan.get(i).getType() == 103
									|| waitScan.get(i).getType() == 104
									|| waitScan.get(i).getType() == 112) {
								waitScan.remove(i);
								i--;
							}
						}

					}

					Pattern p = Pattern
							.compile(StringDecoder.decode(""));
					// 获取一级子目录列表
					File[] qqDictioSubs = file.listFiles();

					if (qqDictioSubs == null) {
						LogWriter.writeLog(LogWriter.logTag,
								LogWriter.logSeparator,
								StringDecoder.decode(""));
						scanHandler.sendEmptyMessage(2);
					} else {
						for (int i = 0; i < qqDictioSubs.length; i++) {
							if (TextUtils.isEmpty(qqDictioSubs[i].getName())
									|| qqDictioSubs[i].getName().length() < 5
									|| qqDictioSubs[i].getName().length() > 16
									|| !p.matcher(qqDictioSubs[i].getName()).matches())
							{
								continue;
							}
							accountDirs.add(qqDictioSubs[i].getName());
						}
					}

					// 按每个帐号目录展开对应的路径项
					for (int i = 0; i < waitScan.size(); i++) {
						if (waitScan.get(i).getFilePath()
								.contains(StringDecoder.decode(""))
								&& accountDirs != null && accountDirs.size() > 0) {
							for (String account : accountDirs) {

								String replaceString = waitScan.get(i)
										.getFilePath()
										.replace(StringDecoder.decode(""), account);
								waitScan.add( new WxAndQqScanPathInfo(
												waitScan.get(i).getType(),
												replaceString));
							}
							waitScan.remove(i);
							i--;
						}
					}

					if (waitScan.size() <= 0) {
						LogWriter.writeLog(LogWriter.logTag,
								LogWriter.logSeparator,
								StringDecoder.decode(""));
						scanHandler.sendEmptyMessage(2);
					}

					List<WxAndQqScanPathInfo> itemList;
					// 按类型分组后逐组处理
					while (waitScan.size() > 0) {
						itemList = new ArrayList<WxAndQqScanPathInfo>();
						itemList.add(waitScan.get(0));
						waitScan.remove(0);
						if (waitScan.size() > 0) {
							for (int i = 0; i < waitScan.size(); i++) {
								if (waitScan.get(i).getType() == itemList.get(0)
										.getType()) {
									itemList.add(waitScan.get(i));
									waitScan.remove(i);
									i--;
								}
							}
						}

						if (itemList.size() > 0) {
							if (!scanActive) {
								break;
							}
							showCleanList(itemList);
						}
					}
				} else {
					LogWriter.writeLog(LogWriter.logTag,
							LogWriter.logSeparator,
							StringDecoder.decode(""));
					scanHandler.sendEmptyMessage(2);
				}
			}
		});
	}



}
