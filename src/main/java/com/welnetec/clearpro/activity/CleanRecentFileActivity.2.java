package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanRecentFileExpandableItemAdapter;
import com.welnetec.clearpro.entity.MusicInfoEvent;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.callback.Deletable;
import com.welnetec.clearpro.callback.PageListener;
import com.welnetec.clearpro.util.LogWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanRecentFileActivity extends BaseActivity implements View.OnClickListener,
		CleanFileContentAdapter.ItemClickListener, Deletable, PageListener {
	private RelativeLayout batchBar;
	ActivityHandler handler7;
	private CleanRecentFileExpandableItemAdapter adapter;
	ArrayList<MultiItemEntity> entities = new ArrayList<>();

	private boolean albumsLoaded = false;
	private boolean artistsLoaded = false;
	private List<MusicLoader.MusicInfo> musicInfos = new ArrayList<>();

	// Forwards messages to the activity while it is still alive
	static class ActivityHandler extends Handler {
		WeakReference<CleanRecentFileActivity> activityRef;

		private ActivityHandler(CleanRecentFileActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().dispatchMessage(msg);
			}
		};
	}


	@SuppressLint("SimpleDateFormat")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MusicInfoEvent event) {
		if(TextUtils.equals(event.tag, StringDecoder.decode(""))){
			MusicLoader.MusicInfo node = event.node;
			if (null != node) {
				if (MusicLoader.MusicInfo.DEFAULT_LABEL_2.equals(node.getTitle())) {
					SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
					Date date = new Date(node.getDateAdded());
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + node.getDisplayName() + StringDecoder.decode("") + node.getDateAdded() + StringDecoder.decode("") + sdf.format(date));
					musicInfos.add(node);
				}
				if (MusicLoader.MusicInfo.DEFAULT_LABEL_4.equals(node.getTitle())) {
					albumsLoaded = true;
					if (albumsLoaded && artistsLoaded) {
						LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
						Message msg = handler7.obtainMessage();
						msg.obj = musicInfos;
						msg.what = 12;
						handler7.sendMessage(msg);
					}
				}
				if (MusicLoader.MusicInfo.DEFAULT_LABEL_1.equals(node.getTitle())) {
					SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
					Date date = new Date(node.getDateAdded());
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + node.getDisplayName() + StringDecoder.decode("") + node.getDateAdded() + StringDecoder.decode("") + sdf.format(date));
					musicInfos.add(node);
				}
				if (MusicLoader.MusicInfo.DEFAULT_LABEL_5.equals(node.getTitle())) {
					artistsLoaded = true;
					if (albumsLoaded && artistsLoaded) {
						LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
						Message msg = handler7.obtainMessage();
						msg.obj = musicInfos;
						msg.what = 12;
						handler7.sendMessage(msg);
					}
				}
				if (MusicLoader.MusicInfo.DEFAULT_LABEL_3.equals(node.getTitle())) {
					Message msg = handler7.obtainMessage();
					msg.obj = node;
					msg.what = 15;
					handler7.sendMessage(msg);
				}
				if (MusicLoader.MusicInfo.DEFAULT_LABEL_6.equals(node.getTitle())) {
					handler7.sendEmptyMessage(22);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			if (batchBar.getVisibility() == View.VISIBLE) {
				showLoadedState();
				adapter.notifyDataSetChanged();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}

		default:
			return super.onKeyDown(keyCode, event);
		}

	}
}
