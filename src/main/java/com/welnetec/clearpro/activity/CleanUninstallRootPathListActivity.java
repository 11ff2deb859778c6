/*
 * Builds a list of files and folders left behind by apps that are no longer installed, with one
 * row per app and the combined size of its paths. loadData runs loadRootPaths on a background
 * task, which reads stored path rows from an xUtils database, decrypts and normalises each path,
 * and passes each one to buildFileInfo. buildFileInfo measures the path and posts a FileInfoEvent.
 * The main-thread handler merges these events by app name into fileInfos, which the adapter
 * displays, and into pathsByAppName, which row taps use to pick the next screen. When the load
 * finds no garbage at all, a CleanUninstallRootPathListEvent switches the screen to its empty
 * state.
 */
package com.welnetec.clearpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanMoreAppRootFileAdapter;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.CleanUninstallRootPathListEvent;
import com.welnetec.clearpro.entity.FileInfo;
import com.welnetec.clearpro.entity.FileInfoEvent;
import com.welnetec.clearpro.entity.FilePathInfoClean;
import com.welnetec.clearpro.entity.SecondlevelGarbageInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.AesCipherUtil;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils2;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import com.welnetec.clearpro.view.ListPopwindow;

import java.io.File;
import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.x;

public class CleanUninstallRootPathListActivity extends BaseActivity implements View.OnClickListener{

	private CleanCommenLoadingView loadingView;
	private ListView rootPathList;
	private TextView emptyText;
	private RelativeLayout emptyLayout;
	private RelativeLayout backLayout;
	private ImageView sortButton;
	/**
	 * Label of the chosen sort order, passed to the popup so it can mark the current choice.
	 */
	private String selectedSortItem;
	/**
	 * The same list instance is handed to the adapter in initViews, so changing it and calling
	 * notifyDataSetChanged updates the rows.
	 */
	private List<FileInfo> fileInfos = new ArrayList<FileInfo>();
	private ArrayList<String> sortItems = new ArrayList<String>();
	ListPopwindow sortPopup;
	private CleanMoreAppRootFileAdapter adapter;
	/**
	 * Root paths already accepted during the current load; a path seen again is skipped.
	 */
	ArrayList<String> addedRootPaths = new ArrayList<String>();
	ArrayList<String> addedAppNames = new ArrayList<String>();
	/**
	 * Prepended to stored paths that are treated as relative, in loadRootPaths.
	 */
	private String rootPathPrefix = FileUtils2.getExternalStoragePath();
	/**
	 * Sum of all measured sizes, reset at the start of each load; a total of zero triggers the
	 * empty-state event.
	 */
	private long totalGarbageSize = 0L;
	// App name -> all root paths found for that app
	private HashMap<String,ArrayList<String>> pathsByAppName = new HashMap<String,ArrayList<String>>();
	/**
	 * Every caller passes 1, so the window goes back to full opacity.
	 */
	public void setWindowAlpha(Activity activity, float f) {
        WindowManager.LayoutParams layoutparams = activity.getWindow()
                .getAttributes();
        layoutparams.alpha = f;
        activity.getWindow().setAttributes(layoutparams);
    }
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.iv_sort_btn:
			// The popup is created only once, on the first tap, and this toggles it between shown
			// and dismissed.
			initSortPopup();
			if (!sortPopup.isShowing()) {
				setWindowAlpha(this, 1.0f);
				sortPopup.showAsDropDown(sortButton);
			} else if (sortPopup.isShowing()) {
				sortPopup.dismiss();
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public int getLayoutId() {
		// Registration must happen before the background load posts events; onDestroy undoes it.
		EventBus.getDefault().register(this);
		return R.layout.activity_clean_uninstall_rootpath_list;
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void initData() {
		// initViews must run first, because loadData sets a listener on rootPathList and the
		// events it triggers use adapter and loadingView.
		initViews();
		loadData();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)  
    public void onEventMainThread(FileInfoEvent event) {  
		// Events whose tag does not match the decoded tag are ignored.
		if(!TextUtils.equals(event.tag, StringDecoder.decode(""))){
			return;
		}

		FileInfo info = event.node;
		LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+info.isHasDelete());
		// A row flagged as deleted is re-measured; if nothing remains at its root path, every row
		// with the same app name is removed through the adapter.
		if(info.isHasDelete()){
			long size = 0;
			File rootFile = new File(info.getRootPath());
			if (rootFile.exists() && rootFile.isDirectory()) {
				SecondlevelGarbageInfo mSecondlevelGarbageInfo = FileUtils3.scanGarbage(rootFile, false);
				size = mSecondlevelGarbageInfo.getGarbageSize();
			} else {
				if (rootFile.exists() && rootFile.isFile()) {
					size = rootFile.length();
				}
			}
			LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+size);
			if(size == 0){
				Iterator<FileInfo> localIterator = fileInfos.iterator();
				while (localIterator.hasNext()) {
					final FileInfo info3 = localIterator.next();
					if(info3.getName().equals(info.getName())){
						LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+info3.getName());
						adapter.removeInfo(info3);
					}
				}
			}
			// Removing the last row switches to the empty layout and hides sorting.
			if(fileInfos.size() ==0){
				emptyLayout.setVisibility(View.VISIBLE);
				sortButton.setVisibility(View.GONE);
			}
			// When getShowState returns 0x01, the first result hides the loading view and shows
			// the sort button.
			if(loadingView.getShowState()==0x01){
				sortButton.setVisibility(View.VISIBLE);
				loadingView.hide();
			}
		}else{
			// Merge by app name. For example, app A with paths p1 of 10 bytes and p2 of 5 bytes:
			// the first event adds a row and maps A to [p1]; the second finds [p1], so it adds 5
			// to the existing row, giving 15, and maps A to [p1, p2].
			ArrayList<String> tmp_paths = new ArrayList<String>();
			if(pathsByAppName.get(info.getName())!=null){
				tmp_paths = pathsByAppName.get(info.getName());
			}
			// If the map has paths but the list is empty, the event is added as a new row.
			if(tmp_paths.size()>0 && fileInfos.size()>0){
				Iterator<FileInfo> localIterator = fileInfos.iterator();
				while (localIterator.hasNext()) {
					final FileInfo fileInfo = localIterator.next();
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+fileInfo.getName()+StringDecoder.decode("")+info.getName());
					if(fileInfo.getName().equals(info.getName())){
						fileInfo.setAllSize(fileInfo.getAllSize()+info.getAllSize());
						adapter.notifyDataSetChanged();
					}
				}
			}else{
				LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+info.getName());
				fileInfos.add(info);
				adapter.notifyDataSetChanged();
			}
			tmp_paths.add(info.getRootPath());
			pathsByAppName.put(info.getName(), tmp_paths);
			if(loadingView.getShowState()==0x01){
				sortButton.setVisibility(View.VISIBLE);
				loadingView.hide();
			}
		}
    }  
	
	@Subscribe(threadMode = ThreadMode.MAIN)  
    public void onEventMainThread(CleanUninstallRootPathListEvent event) {  
		// Only events carrying the decoded tag are handled, and their action selects either a
		// refresh or the empty state.
		if(!TextUtils.equals(event.tag, StringDecoder.decode(""))){
			return;
		}
		if(!StringUtils.isEmpty(event.action)){
			if(event.action.equals(StringDecoder.decode(""))){
				// This branch only redraws and logs each row's name and size.
				adapter.notifyDataSetChanged();
				Iterator<FileInfo> localIterator = fileInfos.iterator();
				while (localIterator.hasNext()) {
					final FileInfo fileInfo = localIterator.next();
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+fileInfo.getName());
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+fileInfo.getAllSize());
				}
			}else if(event.action.equals(StringDecoder.decode(""))){
				LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
				// This branch shows the empty layout, hides sorting and closes the loading view if
				// it is still showing.
				emptyLayout.setVisibility(View.VISIBLE);
				sortButton.setVisibility(View.GONE);
				if(loadingView.getShowState()==0x01){
					loadingView.hide();
				}
			}
		}
	}
	
	public void applySort(String sortString){
		// The label is compared with four decoded labels. A label that matches none of them leaves
		// the order unchanged but still refreshes the adapter.
		if(sortString.equals(StringDecoder.decode(""))){
			sortByNameAsc();
		}else if(sortString.equals(StringDecoder.decode(""))){
			sortByNameDesc();
		}else if(sortString.equals(StringDecoder.decode(""))){
			sortBySizeDesc();
		}else if(sortString.equals(StringDecoder.decode(""))){
			sortBySizeAsc();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	private FileInfo buildFileInfo(final FilePathInfoClean clean){
		// The row keeps the app name and the single root path that was passed in; sizes for the
		// same app are added together later in the event handler.
		FileInfo info =  new FileInfo();
		info.setName(clean.getAppName());
		info.setRootPath(clean.getRootPath());
		File rootFile = new File(clean.getRootPath());
		long size = 0;
		// A directory is measured by the garbage size reported by scanGarbage, a regular file by
		// its length, and a missing path keeps size 0.
		if (rootFile.exists() && rootFile.isDirectory()) {
			SecondlevelGarbageInfo mSecondlevelGarbageInfo = FileUtils3
					.scanGarbage(rootFile, false);
			// loadRootPaths adds the app name to addedAppNames just before calling here, so this
			// check passes on that path.
			if(addedAppNames.contains(clean.getAppName())){
				totalGarbageSize += mSecondlevelGarbageInfo.getGarbageSize();
				size = mSecondlevelGarbageInfo.getGarbageSize();
			}
		} else {
			if (rootFile.exists() && rootFile.isFile()) {
				if(addedAppNames.contains(clean.getAppName())){
					totalGarbageSize +=rootFile.length();
					size = rootFile.length();
				}
			}
		}
		// Zero-size paths post nothing, so they never become rows. The event is posted from the
		// background task, and the MAIN thread mode delivers it on the UI thread.
		if(addedAppNames.contains(clean.getAppName()) && size >0){
			info.setAllSize(size);
			EventBus.getDefault().post(new FileInfoEvent(StringDecoder.decode(""), info));
		}
		return info;
	}
	
	private void initSortPopup() {
		if (sortPopup == null) {
			sortPopup = new ListPopwindow(this, sortItems,
					selectedSortItem, null);
			final Activity activity = this;
			// Choosing an item records it, marks it in the popup and re-sorts in place; dismissing
			// the popup restores window opacity.
			sortPopup.setOnPopupWindowClickListener(new com.welnetec.clearpro.view.ListPopwindow.onPopListener() {

				@Override
				public void onItemClickListener(int position) {
					selectedSortItem = sortItems.get(position);
					sortPopup.changeSeleteItem(selectedSortItem);
					applySort(selectedSortItem);
				}

				@Override
				public void onPopupWindowDismissListener() {
					setWindowAlpha(activity, 1);
				}
			});
		}
	}
	
	private void sortByNameAsc() {
		Collections.sort(fileInfos, new Comparator<FileInfo>() {

			@Override
			public int compare(FileInfo localFileInfo1,
					FileInfo localFileInfo2) {
				// Names are ordered with a Collator for the Chinese locale, ascending.
				return Collator.getInstance(java.util.Locale.CHINA).compare(
						localFileInfo1.getName(), localFileInfo2.getName());
			}

		});
	}
	
	private void sortByNameDesc() {
		Collections.sort(fileInfos, new Comparator<FileInfo>() {

			@Override
			public int compare(FileInfo localFileInfo1,
					FileInfo localFileInfo2) {
				// Swapping the arguments gives the reverse of the ascending name order.
				return Collator.getInstance(java.util.Locale.CHINA).compare(
						localFileInfo2.getName(), localFileInfo1.getName());
			}

		});
	}

	private void sortBySizeDesc() {
		Collections.sort(fileInfos, new Comparator<FileInfo>() {

			@Override
			public int compare(FileInfo localFileInfo1,
					FileInfo localFileInfo2) {
				// Largest first, using an explicit three-way comparison of the long sizes so no
				// difference is cast to int; sizes 5, 20 and 10 sort to 20, 10, 5.
				return (localFileInfo1.getAllSize() > localFileInfo2
						.getAllSize()) ? -1
						: ((localFileInfo1.getAllSize() == localFileInfo2
								.getAllSize()) ? 0 : 1);
			}

		});
	}

	private void sortBySizeAsc() {
		Collections.sort(fileInfos, new Comparator<FileInfo>() {

			@Override
			public int compare(FileInfo localFileInfo1,
					FileInfo localFileInfo2) {
				// Smallest first, the mirror of sortBySizeDesc; sizes 5, 20 and 10 sort to 5, 10,
				// 20.
				return (localFileInfo1.getAllSize() > localFileInfo2
						.getAllSize()) ? 1
						: ((localFileInfo1.getAllSize() == localFileInfo2
								.getAllSize()) ? 0 : -1);
			}

		});
	}
	
	private void initViews(){
		loadingView = (CleanCommenLoadingView) findView(R.id.clean_loading_view);
		// The loading view stays up until the first event, or the empty event, hides it.
		loadingView.showLoadingView();
		emptyText = (TextView)findViewById(R.id.tv_empty_text);
		emptyText.setText(StringDecoder.decode(""));
		emptyLayout = (RelativeLayout)findViewById(R.id.rl_big_empty);
		backLayout = (RelativeLayout)findViewById(R.id.rl_back);
		backLayout.setOnClickListener(this);
		rootPathList = (ListView)findViewById(R.id.rootpath_list);
		sortButton = (ImageView)findViewById(R.id.iv_sort_btn);
		sortButton.setOnClickListener(this);
		adapter = new CleanMoreAppRootFileAdapter(this, fileInfos);
		rootPathList.setAdapter(adapter);
		// Clearing first keeps the popup at four entries if the views are set up again.
		sortItems.clear();
		sortItems.add(StringDecoder.decode(""));
		sortItems.add(StringDecoder.decode(""));
		sortItems.add(StringDecoder.decode(""));
		sortItems.add(StringDecoder.decode(""));
	}
	
	private void loadData(){
		// The scan and database work runs off the UI thread, and any exception is printed so the
		// task ends quietly.
		TaskExecutor.execute(StringDecoder.decode(""),
				new Runnable() {

					@Override
					public void run() {

						try {
							loadRootPaths();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		final Activity activity = this;
		rootPathList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's name selects its path list: more than one path opens
				// CleanDeteleRootPathListActivity with all paths, and exactly one opens
				// CleanAllFileSearchManagerActivity with that path.
				if(pathsByAppName!=null && pathsByAppName.size()>0){
					Set<String> keys = pathsByAppName.keySet();
					for(String name :keys){
						if(!StringUtils.isEmpty(name) && name.equals(fileInfos.get(position).getName())){
							ArrayList<String> pathList = pathsByAppName.get(name);
							if(pathList!=null && pathList.size()>0){
								LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
										StringDecoder.decode("") + pathList.size());
								if(pathList.size()>1){
									Intent intent = new Intent(activity,
											CleanDeteleRootPathListActivity.class);
									intent.putStringArrayListExtra(StringDecoder.decode(""), pathList);
									Bundle info = new Bundle();
									try {
										LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
												StringDecoder.decode("") + fileInfos.get(position).getRootPath());
										// If the cast to Serializable fails, the exception is
										// swallowed and the activity starts without this extra.
										info.putSerializable(StringDecoder.decode(""), (Serializable) fileInfos.get(position));
									} catch (Exception e) {

									}
									intent.putExtras(info);
									activity.startActivity(intent);
								}else if(pathList.size() ==1){
									Intent intent = new Intent(activity,
											CleanAllFileSearchManagerActivity.class);
									LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
											StringDecoder.decode("") + fileInfos.get(position).getRootPath());
									intent.putExtra(StringDecoder.decode(""), pathList.get(0));
									intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
									Bundle info = new Bundle();
									try {
										info.putSerializable(StringDecoder.decode(""), (Serializable) fileInfos.get(position));
									} catch (Exception e) {
										
									}
									intent.putExtras(info);
									activity.startActivity(intent);
								}
							}
						}
					}
				}
			}
			
		});
	}
	
	private List<FilePathInfoClean> loadRootPaths() {
		// All per-load state is reset, so a repeated load rebuilds the rows and the total from
		// scratch.
		addedRootPaths.clear();
		addedAppNames.clear();
		totalGarbageSize = 0L;
		pathsByAppName.clear();
		fileInfos.clear();
		FileUtils3.unpackAssets(CleanAppApplication.getAppInstance(), System.currentTimeMillis());
	
		// The stored index picks the database: 1 uses a fixed name, and any other value, for
		// example 3, builds the name as a decoded prefix, then 3, then a decoded suffix.
		int dbIndex = PreferenceHelper.getInstance().getInt(
				StringDecoder.decode(""), 1);
		DbManager.DaoConfig daoConfig = null;
		if(dbIndex == 1){
			daoConfig = new DbManager.DaoConfig()
					.setDbName(StringDecoder.decode(""))
					.setDbVersion(1);
		}else{
			daoConfig = new DbManager.DaoConfig()
					.setDbName(StringDecoder.decode("")+dbIndex+StringDecoder.decode(""))
					.setDbVersion(1);
		}

		List<FilePathInfoClean> list = new ArrayList<FilePathInfoClean>();
		ArrayList<FilePathInfoClean> finalList = new ArrayList<FilePathInfoClean>();
		try {
			// All rows are read at once, and processing is wrapped in one try block, so an
			// exception stops the loop but keeps the rows already posted.
			DbManager db = x.getDb(daoConfig);
			list = db.selector(FilePathInfoClean.class)
					.findAll();
			if (null != list) {
				for (int i = 0; i < list.size(); i++) {
					final FilePathInfoClean clean = list.get(i);
					// Rows whose package name equals a decoded marker are skipped entirely.
					if (!StringDecoder.decode("")
							.equals(clean.getPackageName())) {
						// Only leftovers of apps that are no longer installed
						if (AppUtils.isAppInstalled(this,
								clean.getPackageName()))
							continue;
						String rootPath = clean.getRootPath();
						if (StringUtils.isEmpty(rootPath)) {
							continue;
						}
						// Stored root paths are encrypted
						try {
							// Both branches build the key by joining three string resources, each
							// uppercased. If decryption throws, the error is logged and the stored
							// value is used unchanged.
							if (db.getDaoConfig().getDbName().equals(StringDecoder.decode(""))) {
								rootPath = AesCipherUtil
										.decryptWithKey(
												CleanAppApplication
														.getAppInstance()
														.getString(
																R.string.clean_db_encrypt_key9)
														.toUpperCase()
														+ CleanAppApplication
																.getAppInstance()
																.getString(
																		R.string.clean_db_encrypt_key12)
																.toUpperCase()
														+ CleanAppApplication
																.getAppInstance()
																.getString(
																		R.string.clean_db_encrypt_key11)
																.toUpperCase(),
												rootPath);
							} else {
								rootPath = AesCipherUtil
										.decryptWithKey(
												CleanAppApplication
														.getAppInstance()
														.getString(
																R.string.clean_db_encrypt_key9)
														.toUpperCase()
														+ CleanAppApplication
																.getAppInstance()
																.getString(
																		R.string.clean_db_encrypt_key12)
																.toUpperCase()
														+ CleanAppApplication
																.getAppInstance()
																.getString(
																		R.string.clean_db_encrypt_key11)
																.toUpperCase(),
												rootPath);
							}
						} catch (Exception e) {
							LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
									StringDecoder.decode("") + e.toString());
						}
						if (!StringUtils.isEmpty(rootPath)) {
							// A path that lacks a decoded marker substring is treated as relative:
							// the external storage path is put in front and the path is
							// lowercased.
							if(!rootPath.contains(StringDecoder.decode(""))){
								rootPath = rootPathPrefix+rootPath.toLowerCase();
							}
							// Duplicates are checked on the value before the lowercase on the next
							// line, while the row stores the lowercased path.
							if(!addedRootPaths.contains(rootPath)){
								clean.setRootPath(rootPath.toLowerCase());
								addedRootPaths.add(rootPath);
								if(clean !=null && !addedAppNames.contains(clean.getAppName())){
									addedAppNames.add(clean.getAppName());
								}
								finalList.add(clean);
								buildFileInfo(clean);
							}
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
					StringDecoder.decode("") + e.toString());
		}
		LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
				StringDecoder.decode("") + finalList.size()+StringDecoder.decode("")+totalGarbageSize);
		// This check runs even after a failed read, so an empty or unreadable database also
		// reports the analytics event and posts the event the list handler uses for the empty
		// state.
		if(totalGarbageSize ==0){
			AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
			EventBus.getDefault().post(new CleanUninstallRootPathListEvent(StringDecoder.decode(""), StringDecoder.decode("")));
		}
		
		return finalList;
	}
}
