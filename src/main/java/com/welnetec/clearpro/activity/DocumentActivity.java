/*
 * Lists recently found document files under one expanded header so they can be deleted.
 * RecentFileScanner reports through a main-looper handler with message code 32. The handler
 * rebuilds files from the result's file and video lists, and entities as the header followed by
 * those files. Checking an item puts the adapter in edit mode. The button counts checked files and
 * asks for confirmation before deleteSelected removes them from disk and from both lists.
 */
package com.welnetec.clearpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.adapter.CleanRecentFileExpandableItemAdapter;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.entity.CleanRecentHeadInfo;
import com.welnetec.clearpro.entity.CleanTecentDocumInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.model.RecentFileScanner;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocumentActivity extends BaseFragmentActivity implements View.OnClickListener, CleanFileContentAdapter.ItemClickListener
{
	/**
	 * The flat list the adapter renders, with head at index 0 and then every file.
	 */
	private List<MultiItemEntity> entities = new ArrayList<>();
	/**
	 * initData hands this same list to head as its sub-items.
	 */
	private List<CleanRecentFileContentInfo> files = new ArrayList<>();
	private CleanRecentHeadInfo head = new CleanRecentHeadInfo();
	private CleanRecentFileExpandableItemAdapter adapter;
	private RecyclerView recyclerView;

	/**
	 * Bound to the main looper, so the list changes and adapter refresh run on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 32) {
				CleanTecentDocumInfo info = (CleanTecentDocumInfo) msg.obj;
				// Both lists are cleared first, so a repeated result replaces the content instead
				// of appending to it.
				files.clear();
				files.addAll(info.getTecentFileList());
				files.addAll(info.getTecentVideoList());
				entities.clear();
				entities.add(head);
				entities.addAll(files);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void initWindow() {

	}

	@Override
	public int getLayoutId() {
        overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
		return R.layout.activity_clean_document;
	}

	@Override
	public void initData() {
		head.setSubTitle(getString(R.string.clean_doc));
		head.setFileType(4);
		head.setSubItems(files);
		head.setExpanded(true);
		// The adapter is built before the scan starts, so the handler never refreshes a missing
		// adapter.
		adapter = new CleanRecentFileExpandableItemAdapter(this, entities, this, null, null);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		new RecentFileScanner(handler, this).startScan();
	}

	@Override
	public void initView() {
		recyclerView = (RecyclerView) findViewById(R.id.recent_file_recycview);
		findViewById(R.id.btn_fastclean).setOnClickListener(this);
	}

	@Override
	public void onItemCheckChanged(int position) {
		adapter.setEditMode(true);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Counts checked files. With none checked, it shows a toast and no dialog.
		int checked = 0;
		for (CleanRecentFileContentInfo info : files) {
			if (info.isChecked()) {
				checked++;
			}
		}
		if (checked == 0) {
			Toast.makeText(this, getString(R.string.choose_needs_clean) + getString(R.string.clean_doc), Toast.LENGTH_SHORT).show();
			return;
		}
		CleanWxDeleteDialog dialog = new CleanWxDeleteDialog(this, new CleanWxDeleteDialog.DialogListener() {
			@Override
			public void sure() {
				deleteSelected();
			}

			@Override
			public void cancel() {
			}
		});
		dialog.setDialogTitle(getString(R.string.clean_sure_delete));
		dialog.setDialogContent(getString(R.string.clean_file_delete_confirm));
		dialog.setBtnSureText(getString(R.string.clean_delete));
		dialog.show();
	}

	private void deleteSelected() {
		// Checked files are deleted on disk, then removed from entities and files.
		for (int i = 0; i < files.size(); i++) {
			if (files.get(i).isChecked()) {
				FileUtils3.deleteFolder(new File(files.get(i).getFileUrl()));
				entities.remove(files.get(i));
				// After a removal, i-- makes the loop look at index i again. For example, if
				// entries 1 and 2 are checked, removing 1 shifts 2 into slot 1, and the loop
				// checks slot 1 next.
				files.remove(i);
				i--;
			}
		}
		adapter.setEditMode(false);
		adapter.notifyDataSetChanged();
	}
}
