package com.welnetec.clearpro.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.download.DownloadInfo;
import com.welnetec.clearpro.download.DownloadManager2;
import com.welnetec.clearpro.entity.DownloadTaskEvent;
import com.welnetec.clearpro.util.ActionThrottle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.DbException;

public class DownloadTaskActivity extends BaseFragmentActivity implements View.OnClickListener
{
	private DownloadManager2 downloadManager;
	private LinearLayout taskList;

	@Override
	public void initWindow() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_download_task;
	}

	@Override
	public void initData() {
		EventBus.getDefault().register(this);
		downloadManager = DownloadManager2.getInstance();
		showTasks();
	}

	@Override
	public void initView() {
		taskList = (LinearLayout) findViewById(R.id.ll_download_tasks);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DownloadTaskEvent event) {
		showTasks();
	}

	private void showTasks() {
		taskList.removeAllViews();
		for (int i = 0; i < downloadManager.getTaskCount(); i++) {
			DownloadInfo task = downloadManager.getTask(i);
			View row = LayoutInflater.from(this).inflate(R.layout.item_download_task, taskList, false);
			((TextView) row.findViewById(R.id.tv_task_name)).setText(task.getAppName());
			((TextView) row.findViewById(R.id.tv_task_state)).setText(task.getState().name());
			if (task.getFileLength() > 0) {
				((ProgressBar) row.findViewById(R.id.pb_task_progress)).setProgress((int) (task.getProgress() * 100L / task.getFileLength()));
			}
			row.setTag(task);
			row.setOnClickListener(this);
			taskList.addView(row);
		}
	}

	@Override
	public void onClick(View v) {
		DownloadInfo task = (DownloadInfo) v.getTag();
		switch (task.getState()) {
			case SUCCESS:
				ActionThrottle.installDownloadedApk(this, task);
				break;
			case WAITING:
			case LOADING:
				downloadManager.cancel(task);
				break;
			case FAILURE:
			case CANCEL:
				try {
					downloadManager.resumeDownload(task);
				} catch (DbException e) {
					e.printStackTrace();
				}
				break;
			case INSTALLED:
				ActionThrottle.launchFromInfo(task);
				break;
			case NEEDUPDATE:
			case NOEXIST:
				try {
					downloadManager.recreateTask(task);
				} catch (DbException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
