package com.welnetec.clearpro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanBigFilesManagerActivity;
import com.welnetec.clearpro.activity.CleanRecentFileActivity;
import com.welnetec.clearpro.activity.CleanUninstallRootPathListActivity;
import com.welnetec.clearpro.adapter.CleanBigGarbageAdapter;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.CleanBigGarbageItemInfo;
import com.welnetec.clearpro.filemanager.CleanFileManagerActivity;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.view.RoundProgress;
import java.util.ArrayList;

public class CleanBigGarbageFragment extends BaseFragment implements View.OnClickListener {
	public static long cleanTypeId = 1;
	ArrayList<CleanBigGarbageItemInfo> garbageItems;
	CleanBigGarbageAdapter adapter;
	private RoundProgress progressView;
	CleanHandler handler = new CleanHandler(this);

	@Override
	public void onClick(View v) {
		if (getActivity() == null) {
			return;
		}
		if (ActionThrottle.isClickTooFast()) { // 防止用户过快点击。
			return;
		}

		switch (v.getId()) {
			case R.id.rl_big_uninstall_remain:
				if (PermissionChecker.isPermissionCheckSkippable()) {
					AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
					Intent intent = new Intent(getActivity(), CleanUninstallRootPathListActivity.class);
					intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
					startActivity(intent);
				} else {
					CleanPermissionSDK23Activity.startFromFragmentWithIndex(this, 546, PermissionChecker.getBasicPermissions(), R.id.rl_big_uninstall_remain);
					checkPermissions();
				}
				break;
			case R.id.rl_big_files_manager:
				if (PermissionChecker.isPermissionCheckSkippable()) {
					AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
					startActivity(new Intent(getActivity(), CleanBigFilesManagerActivity.class));
				} else {
					CleanPermissionSDK23Activity.startFromFragmentWithIndex(this, 546, PermissionChecker.getBasicPermissions(), R.id.rl_big_files_manager);
					checkPermissions();
				}

				break;
			case R.id.rl_recent_files:
				if (PermissionChecker.isPermissionCheckSkippable()) {
					startActivity(new Intent(getActivity(), CleanRecentFileActivity.class));
					AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
				} else {
					CleanPermissionSDK23Activity.startFromFragmentWithIndex(this, 546, PermissionChecker.getBasicPermissions(), R.id.rl_recent_files);
					checkPermissions();
				}
				break;
			case R.id.rl_all_file:
				if (PermissionChecker.isPermissionCheckSkippable()) {
					AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
					startActivity(new Intent(getActivity(), CleanFileManagerActivity.class));
				} else {
					CleanPermissionSDK23Activity.startFromFragmentWithIndex(this, 546, PermissionChecker.getBasicPermissions(), R.id.rl_all_file);
					checkPermissions();
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 546
				&& resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String tag = data.getStringExtra(StringDecoder.decode(""));
				if (tag != null) {
					if (!(StringDecoder.decode("")).equals(tag)) {
						for (CleanBigGarbageItemInfo itemInfo : garbageItems) {
							if (tag.equals(itemInfo.getTag())) {
								handleItemClick(itemInfo);
								break;
							}
						}
					} else {
						handler.sendEmptyMessage(100);
					}
				}

				int group = data.getIntExtra(StringDecoder.decode(""), 0);
				if (group != 0 && getView() != null) {
					View view = getView().findViewById(group);
					if (view != null) view.performClick();
				}

				ArrayList<String> grantedPermissions = data.getStringArrayListExtra(StringDecoder.decode(""));
				if (grantedPermissions != null) {
					if (grantedPermissions.contains(PermissionChecker.storagePermissions[0])) {
						AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.EVENT_NAME, AdEventTracker.EVENT_PARAM, AdEventTracker.EVENT_VALUE);
					}
					if (grantedPermissions.contains(PermissionChecker.phonePermissions[0])) {
						AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.EVENT_NAME_ALT, AdEventTracker.EVENT_PARAM, AdEventTracker.EVENT_VALUE);
					}
				}
			}

			if (PermissionChecker.isPermissionCheckSkippable()) {
				AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_SINGLE);
			}
		} else if (requestCode == 546
				&& resultCode == Activity.RESULT_CANCELED) {
			if (data != null) {
				ArrayList<String> deniedPermissions = data
						.getStringArrayListExtra(StringDecoder.decode(""));
				if (deniedPermissions != null) {
					if (deniedPermissions.contains(PermissionChecker.storagePermissions[0])) {
						AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.EVENT_NAME, AdEventTracker.EVENT_PARAM, AdEventTracker.EVENT_VALUE);
					}
					if (deniedPermissions.contains(PermissionChecker.phonePermissions[0])) {
						AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.EVENT_NAME_ALT, AdEventTracker.EVENT_PARAM, AdEventTracker.EVENT_VALUE);
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
				StringDecoder.decode(""));
	}

	@Override
	public void onResume() {
		LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
				StringDecoder.decode(""));
		if (isVisible) {
			handler.sendEmptyMessage(100);
		}
		super.onResume();
		if (progressView != null) {
			progressView.requestLayout();
		}
	}
}
