/*
 * Shows the DownloadManager's task list through AppListAdapter. The whole list is rebuilt whenever
 * a DownloadTaskEvent arrives on the default EventBus. Registration happens in initData and
 * unregistration in onDestroy, so events are delivered only while the activity exists.
 */
package com.welnetec.clearpro.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.adapter.AppListAdapter;
import com.welnetec.clearpro.download.DownloadManager;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.DownloadTaskEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskActivity extends BaseFragmentActivity implements View.OnClickListener
{
	private List<Object> tasks = new ArrayList<>();
	private AppListAdapter adapter;
	private RecyclerView recyclerView;

	@Override
	public void initWindow() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_download_task;
	}

	@Override
	public void initData() {
		// Registered before the first showTasks, so events posted after this point cause a
		// refresh.
		EventBus.getDefault().register(this);
		adapter = new AppListAdapter(this, tasks, new AdControllerInfo());
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		showTasks();
	}

	@Override
	public void initView() {
		recyclerView = (RecyclerView) findViewById(R.id.rv_download_tasks);
	}

	// Each row's button shows the task's state and acts on it, as on the app list
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DownloadTaskEvent event) {
		// Any event rebuilds every row rather than updating the one task it concerns.
		showTasks();
	}

	private void showTasks() {
		DownloadManager downloadManager = DownloadManager.getInstance();
		tasks.clear();
		// The count is read again on each pass, and tasks are copied in index order.
		for (int i = 0; i < downloadManager.getTaskCount(); i++) {
			tasks.add(downloadManager.getTask(i));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops events from reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
