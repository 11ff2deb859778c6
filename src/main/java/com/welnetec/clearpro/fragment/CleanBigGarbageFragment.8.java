package com.welnetec.clearpro.fragment;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.welnetec.clearpro.adapter.CleanBigGarbageAdapter;
import com.welnetec.clearpro.entity.CleanBigGarbageItemInfo;
import com.welnetec.clearpro.entity.WxAndQqScanPathInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾清理
 */
public class CleanBigGarbageFragment extends BaseFragment implements View.OnClickListener{
	private CleanBigGarbageItemInfo itemInfo;
	public static long cleanTypeId = 1;
	public static long cleanTotalSize = 0;
	CleanHandler handler = new CleanHandler(this);
	
	private long cacheSize3 = 0L;
	private long musicSize=0l;
	private long fileSize=0l;
	private long videoSize=0l;
	private long bytesFound=0l;
	private long cacheSize2=0l;
	static class CleanHandler extends Handler {
		WeakReference<CleanBigGarbageFragment> fragmentRef;
		private CleanHandler(CleanBigGarbageFragment obj) {
			this.fragmentRef = new WeakReference<CleanBigGarbageFragment>(obj);
		}
		@Override
		public void handleMessage(Message msg) {
			if (fragmentRef != null && fragmentRef.get() != null) {
				fragmentRef.get().handleScanMessage(msg);
			}
		}

	}
	private void scanBigGarbage(){
		TaskExecutor.execute(com.longbo.wsclean.StringDecoder.decode(""), new Runnable() {

			@Override
			public void run() {
				cacheSize3 = 0l;
				musicSize = 0l;
				fileSize = 0l;
				videoSize = 0l;
				bytesFound=0l;
				cacheSize2 = 0l;
				
				File file = new File(Environment.getExternalStorageDirectory() + com.longbo.wsclean.StringDecoder.decode(""));
				
				if (file.exists()) {
					List<WxAndQqScanPathInfo> scanList = new ArrayList<>();
					scanList.add(new WxAndQqScanPathInfo(6, com.longbo.wsclean.StringDecoder.decode("")));
					scanList.add(new WxAndQqScanPathInfo(6, com.longbo.wsclean.StringDecoder.decode("")));
					scanList.add(new WxAndQqScanPathInfo(5, com.longbo.wsclean.StringDecoder.decode("")));
					scanList.add(new WxAndQqScanPathInfo(9, com.longbo.wsclean.StringDecoder.decode("")));
					scanList.add(new WxAndQqScanPathInfo(8, com.longbo.wsclean.StringDecoder.decode("")));
					scanList.add(new WxAndQqScanPathInfo(2, com.longbo.wsclean.StringDecoder.decode("")));
					scanList.add(new WxAndQqScanPathInfo(10, com.longbo.wsclean.StringDecoder.decode("")));
					scanList.add(new WxAndQqScanPathInfo(10, com.longbo.wsclean.StringDecoder.decode("")));
					scanList.add(new WxAndQqScanPathInfo(10, com.longbo.wsclean.StringDecoder.decode("")));
					
					if (scanPaths == null) {
						scanPaths = new ArrayList<>();
					} else {
						scanPaths.clear();
					}
					
					// collect the names of 32-character subfolders
					File[] list = file.listFiles();
					if(list != null){
						for(File f :  list){
							if(f.getName().length() == 32)
								scanPaths.add(f.getName());
						}
					}
					// expand placeholder paths into one entry per collected folder name
					for(int i = 0 ; i < scanList.size(); i++){
						if(scanList.get(i).getFilePath().contains(com.longbo.wsclean.StringDecoder.decode(""))){
							if(scanPaths != null && scanPaths.size() > 0){
							
								for(String s : scanPaths){
									String str = scanList.get(i).getFilePath().replace(com.longbo.wsclean.StringDecoder.decode(""), s);
									scanList.add(new WxAndQqScanPathInfo(scanList.get(i).getType(), str));
								}
							}
						
							scanList.remove(i);
							i--;
							
						}
					}
					
					for(int i = 0; i < scanList.size(); i++){
						scanTypedFileSizes(new File(Environment.getExternalStorageDirectory()+scanList.get(i).getFilePath()),7,scanList.get(i));
					}
				}
				//设置总大小
				itemInfo.setScanFinish(true);
				itemInfo.setTotalSize(cacheSize3+musicSize+fileSize+videoSize+bytesFound+cacheSize2);
				
				
				LogWriter.writeLog (LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")+(cacheSize3>>20));
				LogWriter.writeLog (LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")+(musicSize>>20));
				LogWriter.writeLog (LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")+(fileSize>>20));
				LogWriter.writeLog (LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")+(videoSize>>20));
				LogWriter.writeLog (LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")+(bytesFound>>20));
				LogWriter.writeLog (LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")+(cacheSize2>>20));
				
				if(itemInfo.getLastSize() == -1||itemInfo.getTotalSize() < itemInfo.getLastSize()){
					itemInfo.setLastSize(itemInfo.getTotalSize());
					PreferenceHelper.getInstance().putLong(com.longbo.wsclean.StringDecoder.decode(""), itemInfo.getTotalSize());
				}
				
				handler.sendEmptyMessage(7);
			}
		});
	}
	List<String> scanPaths;
	CleanBigGarbageAdapter adapter;
}
