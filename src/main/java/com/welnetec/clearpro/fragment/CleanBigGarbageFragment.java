/*
 * Shows a grid of storage categories with their scanned sizes, plus a footer with a storage gauge
 * and shortcut rows, and flags the categories worth cleaning. A scan starts when message 100
 * reaches the handler from onResume, lazyLoad or a permission result. refreshSizeView then updates
 * the gauge and launches the category scans through TaskExecutor. Each scan writes its totals into
 * fields and a grid item, then posts its own message code. Once every grid item reports finished,
 * message 99 marks the largest item and the fastest-growing one. Permission-gated actions go
 * through CleanPermissionSDK23Activity with request code 546, and onActivityResult replays the
 * original action.
 */
package com.welnetec.clearpro.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanApkManagerActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanAppManagerActivity;
import com.welnetec.clearpro.activity.CleanBigFilesManagerActivity;
import com.welnetec.clearpro.activity.CleanMusicActivity;
import com.welnetec.clearpro.activity.CleanPhotoActivityNew;
import com.welnetec.clearpro.activity.CleanRecentFileActivity;
import com.welnetec.clearpro.activity.CleanUninstallRootPathListActivity;
import com.welnetec.clearpro.activity.CleanVideoActivity;
import com.welnetec.clearpro.activity.DocumentActivity;
import com.welnetec.clearpro.adapter.CleanBigGarbageAdapter;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.ApkInfo;
import com.welnetec.clearpro.entity.CleanBigGarbageItemInfo;
import com.welnetec.clearpro.entity.SecondlevelGarbageInfo;
import com.welnetec.clearpro.entity.WxAndQqScanPathInfo;
import com.welnetec.clearpro.filemanager.CleanFileManagerActivity;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.qqclean.CleanQqClearActivity;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringChecks;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.view.RoundProgress;
import com.welnetec.clearpro.wxclean.CleanWxDeepActivity;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class CleanBigGarbageFragment extends BaseFragment implements View.OnClickListener {
    
    /**
     * Forwards every message to handleScanMessage on the Looper of the thread that created it. It
     * holds the fragment only through a WeakReference, so queued scan messages do not keep the
     * fragment reachable. Once the fragment has been collected, messages are dropped.
     */
    static class CleanHandler extends Handler {

        WeakReference<CleanBigGarbageFragment> fragmentRef;

        private CleanHandler(CleanBigGarbageFragment target) {
            fragmentRef = new WeakReference<CleanBigGarbageFragment>(target);
        }

        @Override
        public void handleMessage(Message msg) {

            CleanBigGarbageFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment != null) {
                fragment.handleScanMessage(msg);
            }

        }
    }

    public static long scanCounter = 1L;
    public static long scanTimestamp = 0L;
    private CleanBigGarbageItemInfo bigFileInfo;
    private CleanBigGarbageItemInfo videoInfo;
    private CleanBigGarbageItemInfo imageInfo;
    private CleanBigGarbageItemInfo qqItem;
    private RelativeLayout scanningLayout;
    private RoundProgress progressView;
    private boolean needsRefresh;
    private TextView percentText;
    private CleanBigGarbageItemInfo musicInfo;
    private CleanBigGarbageItemInfo apkInfo;
    private RelativeLayout allFilesLayout;
    private CleanBigGarbageItemInfo audioInfo;
    /**
     * Names of the 32-character folders found by the last scanWxFiles pass. The list is cleared
     * and refilled on each pass and used to expand that pass's placeholder paths.
     */
    List<String> scanPaths;
    /**
     * Backing list of the grid adapter, in the order initView adds the items. The item click
     * listener indexes it directly with the position it receives. The completion check in
     * handleScanMessage waits until every entry here is finished.
     */
    ArrayList<CleanBigGarbageItemInfo> garbageItems;
    CleanBigGarbageAdapter adapter;
    private RelativeLayout recentFilesLayout;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private RelativeLayout bannerContainer;
    private CleanBigGarbageItemInfo documentInfo;
    private RelativeLayout contentLayout;
    private long filesTotalBytes = 0;
    private long appsTotalBytes = 0;
    private long musicTotalBytes = 0;
    private long videoCount = 0;
    private long musicCount = 0;
    private long videoTotalBytes = 0;
    private long apkCount = 0;
    private long documentCount = 0;
    /**
     * Counters shared by the wx and qq passes through scanTypedFileSizes. The type-7 branch adds
     * to audioSize, cacheSize2, videoSize, fileSize, cacheSize and otherSize; the other branch
     * adds to cachedGrowth, expiryMillis, cacheSize3, musicSize, documentSize, bytesFound and
     * qqCacheSize. scanWxFiles resets only cacheSize3, musicSize, fileSize, videoSize, bytesFound
     * and cacheSize2; scanQqFiles resets the rest apart from expiryMillis.
     */
    private long musicSize = 0L;
    private long fileSize = 0L;
    private long videoSize = 0L;
    private long bytesFound = 0;
    private long cachedGrowth = 0L;
    private long audioSize = 0L;
    private long documentSize = 0L;
    private long apkSize = 0L;
    private long qqCacheSize = 0L;
    private long otherSize = 0L;
    private long cacheSize = 0L;

    /**
     * Created together with the fragment, so it binds to the Looper of the constructing thread.
     * Every scan result and the start signal 100 go through it.
     */
    CleanBigGarbageFragment.CleanHandler handler = new CleanBigGarbageFragment.CleanHandler(this);
    boolean isFirstLoad = true;

    @Override
    public int getContentViewId() {
        needsRefresh = true;
        return R.layout.fragment_file_big_garbage;
    }

    /**
     * Runs one qq storage pass through TaskExecutor. It resets its counters, builds typed subpaths
     * under a fixed external-storage folder, expands placeholder paths, and sums each path with
     * scanTypedFileSizes in its non-7 branch. It then stores the total on qqItem and posts message
     * 8. If the base folder is missing, the item still finishes, so the completion check is not
     * held up.
     */
    public void scanQqFiles() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                // These fields make up qqItem's total. They are zeroed so a repeated pass does not
                // add onto the previous totals.
                cachedGrowth = 0;
                audioSize = 0;
                documentSize = 0;
                apkSize = 0;
                qqCacheSize = 0;
                otherSize = 0;
                cacheSize = 0;
                File file = new File(Environment.getExternalStorageDirectory() + StringDecoder.decode(""));
                if (file.exists()) {
                    ArrayList<WxAndQqScanPathInfo> fileScanPathInfos = new ArrayList<WxAndQqScanPathInfo>();
                    // Each entry pairs a path relative to external storage with a type code. In
                    // scanTypedFileSizes that code picks where the fall-through switch starts
                    // counting.
                    fileScanPathInfos.add(new WxAndQqScanPathInfo(107, StringDecoder.decode("")));
                    fileScanPathInfos.add(new WxAndQqScanPathInfo(105, StringDecoder.decode("")));
                    fileScanPathInfos.add(new WxAndQqScanPathInfo(106, StringDecoder.decode("")));
                    fileScanPathInfos.add(new WxAndQqScanPathInfo(109, StringDecoder.decode("")));
                    fileScanPathInfos.add(new WxAndQqScanPathInfo(110, StringDecoder.decode("")));
                    fileScanPathInfos.add(new WxAndQqScanPathInfo(111, StringDecoder.decode("")));
                    fileScanPathInfos.add(new WxAndQqScanPathInfo(108, StringDecoder.decode("")));

                    // Folder names of 5 to 16 characters that match the pattern
                    List<String> dirNames = new ArrayList<String>();
                    Pattern p = Pattern.compile(StringDecoder.decode(""));
                    // listFiles returns null when the folder cannot be read, which leaves dirNames
                    // empty. Every placeholder path below is then dropped without replacement.
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            if (!TextUtils.isEmpty(f.getName()) && f.getName().length() >= 5 && f.getName().length() <= 16 && p.matcher(f.getName()).matches()) {
                                dirNames.add(f.getName());
                            }
                        }
                    }

                    // Expand every path holding the placeholder into one path per matched folder
                    for (int i = 0; i < fileScanPathInfos.size(); i++) {
                        if (fileScanPathInfos.get(i).getFilePath().contains(StringDecoder.decode(""))) {
                            for (String dirName : dirNames) {
                                String path = fileScanPathInfos.get(i).getFilePath().replace(StringDecoder.decode(""), dirName);
                                fileScanPathInfos.add(new WxAndQqScanPathInfo(fileScanPathInfos.get(i).getType(), path));
                            }
                            // Expansions are appended at the end and the template is removed in
                            // place. The i-- makes the loop look again at the entry that shifted
                            // into slot i. Example: two templates among seven paths with three
                            // matched folders end as five plain paths plus six expanded ones.
                            fileScanPathInfos.remove(i);
                            i--;
                        }
                    }
                    for (int i = 0; i < fileScanPathInfos.size(); i++) {
                        // Source type 8 sends every file to the fall-through switch keyed 105 to
                        // 111 rather than the labelled-block branch used for type 7.
                        scanTypedFileSizes(new File(Environment.getExternalStorageDirectory() + fileScanPathInfos.get(i).getFilePath()), 8, fileScanPathInfos.get(i));
                    }
                }
                // The item must be marked finished before message 8 is posted, because
                // handleScanMessage only emits 99 when every grid item reports finished.
                qqItem.setScanFinish(true);
                qqItem.setTotalSize(cachedGrowth + audioSize + documentSize + apkSize + qqCacheSize + otherSize + cacheSize);
                // Sizes are logged in megabytes
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (cachedGrowth >> 20));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (audioSize >> 20));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (documentSize >> 20));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (apkSize >> 20));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (qqCacheSize >> 20));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (otherSize >> 20));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (cacheSize >> 20));
                // lastSize is replaced only when none was saved (-1) or the new total is smaller,
                // so it tracks the lowest total seen since the user last opened the category.
                // Example: last 300 MB and new 200 MB makes last 200 MB. A new total of 400 MB
                // leaves last at 300 MB, and markLargestByGrowth sees 100 MB of growth.
                if (qqItem.getLastSize() == -1L || qqItem.getTotalSize() < qqItem.getLastSize()) {
                    qqItem.setLastSize(qqItem.getTotalSize());
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), qqItem.getTotalSize());
                }
                handler.sendEmptyMessage(8);
            }
        });
    }

    /**
     * Accumulator for scanDocuments, filled both by its MediaStore query and by scanDirectory, and
     * reset at the start of each scanDocuments pass.
     */
    private long documentSize2 = 0;
    /**
     * Static, so shared by every instance. refreshSizeView sets both values from the external or
     * internal storage figures, and markLargestBySize uses the total for its 5% and one-third
     * thresholds.
     */
    public static long storageTotalBytes = 1L;
    public static long storageAvailableBytes = 0L;

    // Recursively adds the sizes of the matching files under the given path to documentSize2.
    public void scanDirectory(String path) {
        File file = new File(path);

        File[] cacheDir;
        if (file.exists()) {
            cacheDir = file.listFiles();
        } else {
            cacheDir = null;
        }
        // A missing, unreadable (listFiles null) or empty folder adds nothing; subfolders are
        // followed recursively.
        if ((cacheDir != null) && (cacheDir.length > 0)) {
            for (File files : cacheDir) {
                if (files != null) {
                    if (files.isDirectory()) {
                        scanDirectory(files.getAbsolutePath());
                    } else {
                        if (files.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) || files.getAbsolutePath().toLowerCase().endsWith(
                                StringDecoder.decode("")
                        )) {
                            documentSize2 = documentSize2 + files.length();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the summed size of all user apps plus each app's matched cache size, or 0 when the
     * app list is null. Caches are matched to apps by package name, and only the first matching
     * cache is taken per app. Example: app A of 100 MB with a 20 MB cache plus app B of 50 MB
     * whose download count is 0 gives 170 MB. Any exception is logged, and the sum reached so far
     * is returned.
     */
    public long getTotalGarbageSize() {
        long cacheSize = 0;
        try {
            List<ApkInfo> list = AppUtils.getUserApps(getActivity());
            final List<SecondlevelGarbageInfo> caches = new GarbageScanner(CleanAppApplication.getAppInstance()).scanAppCaches(-1);
            if (list == null) {
                return 0;
            }


            if (caches != null && caches.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < caches.size(); j++) {
                        if (list.get(i).getPackName().equals(caches.get(j).getPackageName())) {
                            // The download count field carries the matched cache size in bytes,
                            // which the loop below adds to the app size.
                            list.get(i).setDownCount(caches.get(j).getGarbageSize());
                            break;
                        }
                    }
                }
            }
            for (int i = 0; i < list.size(); i++) {
                long allSize = (long) list.get(i).getSize();
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + list.get(i).getAppName()
                        + StringDecoder.decode("") + (allSize >> 20) + StringDecoder.decode("") + (
                        list.get(i).getDownCount() >> 20));
                cacheSize = list.get(i).getDownCount() + (allSize + cacheSize);
            }
        } catch (Exception ex) {
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), ex);
        }
        return cacheSize;
    }

    @Override
    public void initData() {
        // bannerContainer is assigned in initView from the footer layout, so this call relies on
        // initView having run first.
        loadAd(StringConstants.BANNER_AD_ID, bannerContainer);
        TtAdManager.loadInteractionAd(getActivity(), StringConstants.INTERACTION_AD_ID);
    }
    private RoundProgress rp_biggarbage_pb;
//卸载剩余

    private RelativeLayout cleanLayout;
//大文件

    @Override
    public void initView() {
        // Builds the grid and its footer, which holds the storage gauge, the storage text and the
        // shortcut rows. Grid items are created in a fixed order, each seeded with the lastSize
        // saved in PreferenceHelper, or -1 when none is saved. The app manager item is added only
        // when its preference flag is on, so later grid positions shift by one when it is off.
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));
        emptyLayout = (LinearLayout) obtainView(R.id.ll_search);
        RecyclerView rcy_biggarbage = (RecyclerView) obtainView(R.id.rv_biggarbage);
        // Item animations are off; the grid is redrawn with notifyDataSetChanged after every scan
        // message.
        rcy_biggarbage.setItemAnimator(null);
        emptyLayout.setOnClickListener(this);
        // The footer is inflated without a parent and attached through adapter.addFooterView
        // below, so it scrolls as the last grid row.
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.item_clean_biggarbage_bottom, null);
        allFilesLayout = (RelativeLayout) bottomView.findViewById(R.id.rl_all_file);
        bannerContainer = (RelativeLayout) bottomView.findViewById(R.id.fl_item_cyong_bannerContainer);
        emptyText = (TextView) bottomView.findViewById(R.id.tv_use_memrsize);
        recentFilesLayout = (RelativeLayout) bottomView.findViewById(R.id.rl_recent_files);
        progressView = (RoundProgress) bottomView.findViewById(R.id.rp_biggarbage_pb);
        percentText = (TextView) bottomView.findViewById(R.id.tv_biggarbage_pb);
        //卸载剩余
        scanningLayout = (RelativeLayout) bottomView.findViewById(R.id.rl_big_uninstall_remain);
        cleanLayout = (RelativeLayout) bottomView.findViewById(R.id.rl_big_files_manager);

        allFilesLayout.setOnClickListener(this);
        recentFilesLayout.setOnClickListener(this);
        scanningLayout.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);

        if (garbageItems == null) {
            garbageItems = new ArrayList<>();
        }

        // The last constructor argument is the lastSize restored from preferences. A value of -1
        // marks that no size has been saved yet, which every scan treats as a reason to overwrite
        // it.
        photoItem = new CleanBigGarbageItemInfo(StringDecoder.decode(""),
                StringDecoder.decode(""),
                0L,
                false,
                0,
                R.drawable.clean_photo,
                (PreferenceHelper.getInstance()
                        .getLong(StringDecoder.decode(""), -1l)));

        // The red dot is shown unless a stored preference string equals a fixed value.
        // handleItemClick writes a preference string and clears the dot when the photo category is
        // opened.
        if (PreferenceHelper.getInstance().getString(StringDecoder.decode(""), "").equals(StringDecoder.decode(""))) {
            photoItem.setRed_point(false);
        } else {
            photoItem.setRed_point(true);
        }
        garbageItems.add(photoItem);

        videoItem = new CleanBigGarbageItemInfo(StringDecoder.decode(""),
                StringDecoder.decode(""),
                0L,
                false,
                0,
                R.drawable.clean_filemanager_video,
                (PreferenceHelper.getInstance()
                        .getLong(StringDecoder.decode(""), -1l))
                );
        garbageItems.add(videoItem);
        audioInfo = new CleanBigGarbageItemInfo(StringDecoder.decode(""),
                StringDecoder.decode(""),
                0L,
                false,
                0,
                R.drawable.clean_music_clean,
                (PreferenceHelper.getInstance()
                        .getLong(StringDecoder.decode(""), -1l)));
        garbageItems.add(audioInfo);


        // Defaults to true when never saved; scanAppSizes checks a preference flag with the same
        // default before scanning.
        boolean isAppManager = PreferenceHelper.getInstance()
                .getBoolean(StringDecoder.decode(""),
                true);
        if (isAppManager) {
            appManagerItem = new CleanBigGarbageItemInfo(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    0L,
                    false,
                    0,
                    R.drawable.clean_file_app_manager,
                    (PreferenceHelper.getInstance()
                            .getLong(StringDecoder.decode(""), -1l)));
            garbageItems.add(appManagerItem);
        }

        wxItem = new CleanBigGarbageItemInfo(StringDecoder.decode(""),
                StringDecoder.decode(""),
                0L,
                false,
                0,
                R.drawable.clean_big_garbage_wx,
                (PreferenceHelper.getInstance()
                        .getLong(StringDecoder.decode(""), -1l)));
        garbageItems.add(wxItem);

        qqItem = new CleanBigGarbageItemInfo(StringDecoder.decode(""),
                StringDecoder.decode(""),
                0L,
                false,
                0,
                R.drawable.clean_big_garbage_qq,
                (PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), -1l)));

        garbageItems.add(qqItem);
        imageInfo = new CleanBigGarbageItemInfo(StringDecoder.decode(""),
                StringDecoder.decode(""),
                0L,
                false,
                0,
                R.drawable.clean_new_main_page_app_uninstall,
                (PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), -1l)));
        garbageItems.add(imageInfo);

        //初始化大文件适配器

        adapter = new CleanBigGarbageAdapter(getActivity(), garbageItems);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);

        rcy_biggarbage.setAdapter(adapter);
        adapter.addFooterView(bottomView);
        rcy_biggarbage.setLayoutManager(gridLayoutManager);

        {
            boolean hasScan = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false);
            if (hasScan) {
                //卸载剩余
                scanningLayout.setVisibility(View.VISIBLE);
            }
            scanningLayout.setVisibility(View.GONE);//直接隐藏
        }

        // view type 819 (the footer) spans the full row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 819 ? 4 : 1;
            }
        });

        adapter.notifyDataSetChanged();

        // Captures the fragment for the permission call, since this inside the listener refers to
        // the anonymous listener class.
        final CleanBigGarbageFragment ccc = this;
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (garbageItems != null && garbageItems.get(position) != null) {
                    // With permissions in place, the category opens at once and its notice badge
                    // is cleared. Otherwise the permission screen is started with the item's tag,
                    // which onActivityResult uses to open the same category after a grant.
                    if (PermissionChecker.isPermissionCheckSkippable()) {
                        handleItemClick(garbageItems.get(position));
                        garbageItems.get(position).setNotice(0);
                        CleanBigGarbageFragment.this.adapter.notifyDataSetChanged();
                    } else {
                        CleanPermissionSDK23Activity.startFromFragmentWithMessage(ccc, PermissionChecker.getBasicPermissions()
                                , garbageItems.get(position).getTag());
                        checkPermissions();
                    }
                }

            }
        });
    }

    /**
     * Grid items are kept as fields so each background scan can update its own entry directly.
     */
    private CleanBigGarbageItemInfo photoItem;
    private CleanBigGarbageItemInfo videoItem;
    private CleanBigGarbageItemInfo wxItem;
    private CleanBigGarbageItemInfo appManagerItem;

	@Override
	public void onClick(View v) {
		// A detached fragment has no activity to start screens from, so clicks are ignored.
		if (getActivity() == null) {
			return;
		}
		if (AppUtils.isClickTooFast()) { // 防止用户过快点击。
			return;
		}

		// Each footer row opens its screen when permissions allow. Otherwise it starts the
		// permission screen with request code 546 and this view's id, and onActivityResult calls
		// performClick on that id to replay the same case.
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
		// Only results for request code 546 are handled. On success, a returned tag either matches
		// a special value that starts a scan through message 100 or names a grid item whose click
		// is replayed. A returned view id replays a footer click, and newly granted storage or
		// phone permissions are reported.
		if (requestCode == 546
				&& resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String tag = data.getStringExtra(StringDecoder.decode(""));
				if (tag != null) {
					// The first item with a matching tag is opened; an unknown tag opens nothing.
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

				// A view id of 0 means none came back, so no click is replayed; getView is null
				// once the view is gone.
				int group = data.getIntExtra(StringDecoder.decode(""), 0);
				if (group != 0 && getView() != null) {
					View view = getView().findViewById(group);
					if (view != null) view.performClick();
				}

				ArrayList<String> grantedPermissions = data.getStringArrayListExtra(StringDecoder.decode(""));
				if (grantedPermissions != null) {
					// Only the first entry of each permission group decides which event is sent.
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
		// Sends the start signal only while the fragment is visible; handleScanMessage ignores it
		// while a scan is still running.
		LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
				StringDecoder.decode(""));
		if (isVisible) {
			handler.sendEmptyMessage(100);
		}
		super.onResume();
		// progressView is null until initView has run.
		if (progressView != null) {
			progressView.requestLayout();
		}
	}

    /**
     * Part of the shared counters: cacheSize2 is filled by the type-7 branch of scanTypedFileSizes
     * and cacheSize3 by its other branch. Both feed wxItem's total and the tab choice in
     * handleItemClick.
     */
    private long cacheSize3 = 0L;
    private long cacheSize2 = 0L;
    /**
     * Gates against overlapping scans. Message 100 starts a scan only while this is true and sets
     * it false; message 99 sets it back once every item has finished.
     */
    boolean isFirstScan = true;

    /**
     * Only reports analytics events for missing basic or phone-state permissions; it requests
     * nothing itself. It is called right after each permission screen is started.
     */
    public void checkPermissions() {
        if (!PermissionChecker.areBasicPermissionsGranted()) {
            AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.EVENT_BASIC_PERMISSION_MISSING, AdEventTracker.PARAM_NAME, AdEventTracker.PARAM_VALUE);
        }

        if (!PermissionChecker.isPhoneStateAllowed()) {
            AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.EVENT_PHONE_STATE_PERMISSION_MISSING, AdEventTracker.PARAM_NAME, AdEventTracker.PARAM_VALUE);
        }
    }

    @Override
    protected void lazyLoad() {
        // When visible, either starts a scan through message 100 or, without permissions, opens
        // the permission screen under request code 546, whose result onActivityResult handles.
        if (isVisible) {

            if(PermissionChecker.isPermissionCheckSkippable()){
                handler.sendEmptyMessage(100);
            }else{

                CleanPermissionSDK23Activity.startFromFragment(this,
                        546, PermissionChecker.getBasicPermissions());
                AdEventTracker.reportEvent(getContext(), AdEventTracker.EVENT_PERMISSION_REQUEST);
                checkPermissions();
            }

        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @SuppressLint("")
    private void refreshSizeView() {
        if (garbageItems != null) {
            for (CleanBigGarbageItemInfo info : garbageItems) {
                info.setScanFinish(false);
                info.setNotice(0);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
        // External storage figures are used when it is mounted, otherwise the internal-storage
        // ones.
        if (AppUtils.isExternalStorageMounted()) {
            storageTotalBytes = AppUtils.getExternalTotalSize();
            storageAvailableBytes = AppUtils.getExternalAvailableSize();
        } else {
            storageTotalBytes = AppUtils.getTotalStorageBytes();
            storageAvailableBytes = AppUtils.getAvailableStorageBytes();
        }
        long tempTotalSize = storageTotalBytes - storageAvailableBytes;
        emptyText.setText(
                StringDecoder.decode("")+AppUtils.formatSize(tempTotalSize, false) + StringDecoder.decode("")
                        +AppUtils.formatSize(storageAvailableBytes, false));
        // Percent used, truncated toward zero. Example: 64 GB total with 16 GB free gives 48 GB
        // used and 75, which is above 60 and takes the orange colours. 32 GB used of 64 GB gives
        // 50 and the theme colour.
        int per =  (int) (tempTotalSize * 100 / storageTotalBytes);
        if (per <= 60) {
            percentText.setTextColor(getActivity().getResources().getColor(R.color.clean_theme_color));
            progressView.setBgColor((StringChecks.matchesSecond()?getActivity().getResources().getColor(R.color.clean_big_file_cirle_little):0xFFC1EBD7));
            progressView.setPerColor(getActivity().getResources().getColor(R.color.clean_theme_color));
        } else {
            percentText.setTextColor(0xFFFF9900);
            progressView.setBgColor((StringChecks.matchesSecond()?getActivity().getResources().getColor(R.color.clean_big_file_cirle_little):0xFFFFE0B2));
            progressView.setPerColor(0xFFFF9900);
        }
        percentText.setText(per + StringDecoder.decode(""));
        progressView.setProgerss(per);
        progressView.requestLayout();
        // Each scan reports back with its own message code: photos 2, videos 1, music 3, documents
        // 6, wx 7, qq 8, apps 4 and storage 5.
        scanPhotos();
        scanVideos();
        scanMusicFiles();
        scanDocuments();
        scanWxFiles();
        scanQqFiles();
        scanAppSizes();
        scanExternalStorage();
    }

    /**
     * Codes 1 to 8 are per-category finish signals, 99 means every category finished, and 100 asks
     * for a new scan. The adapter is refreshed after every message, so each category's size
     * appears as soon as its scan posts.
     */
    private void handleScanMessage(Message message) {
        boolean finish;
        switch (message.what) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // once every category has finished scanning, report completion
                finish = true;
                for (CleanBigGarbageItemInfo iteminfo : garbageItems) {
                    if (!iteminfo.isScanFinish()){
                        finish = false;
                        break;
                    }
                }
                if (finish){
                    handler.sendEmptyMessage(99);
                }
                break;
            case 99:
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                // Reopens the gate so the next message 100 can start a new scan.
                isFirstScan = true;
                // Size marks are set before growth marks, and each pass clears only its own notice
                // value. When both pick the same item, the growth mark 2 replaces the size mark 1.
                markLargestBySize();
                markLargestByGrowth();
                adapter.notifyDataSetChanged();
                break;
            case 100:
                // refreshSizeView reads colours through the activity, hence the null check. A
                // request that arrives during a running scan is only logged.
                if (getActivity() != null && isFirstScan) {
                    isFirstScan = false;
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    refreshSizeView();
                } else {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                }
                break;
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * item点击事件
     */
    private void handleItemClick(CleanBigGarbageItemInfo itemInfo) {
        // Opens the screen for the clicked category by its tag, then sets the item's lastSize to
        // its current total and saves it. markLargestByGrowth therefore measures future growth
        // from this point. An unknown tag does nothing.
        String tag = itemInfo.getTag();
        if (tag.equals(StringDecoder.decode(""))) {
            // first non-empty category decides which tab the deep clean page opens on
            int tab;
            // Example: musicSize 0 and cacheSize3 of 5 MB give tab 1. If all four values are 0,
            // the default tab 0 is used.
            if (musicSize > 0) {
                tab = 0;
            } else if (cacheSize3 > 0) {
                tab = 1;
            } else if (videoSize > 0) {
                tab = 2;
            } else if (fileSize + cacheSize2 > 0) {
                tab = 3;
            } else {
                tab = 0;
            }
            startActivity(new Intent(getActivity(), CleanWxDeepActivity.class)
                    .putExtra(StringDecoder.decode(""), tab)
                    .putExtra(StringDecoder.decode(""), StringDecoder.decode("")));

            itemInfo.setLastSize(itemInfo.getTotalSize());
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        } else if (tag.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(getActivity(), CleanQqClearActivity.class);
                int PageFlag = 0;
                int Tag = 0;

                // PageFlag and Tag come from the first non-zero counter in this order; with every
                // counter at 0 both stay 0. Example: cachedGrowth 0, audioSize 0 and documentSize
                // 3 MB give page 1, sub-tab 1.
                if (cachedGrowth > 0) {
                    PageFlag = 0;
                    Tag = 0;
                } else if (audioSize > 0) {
                    PageFlag = 1;
                    Tag = 0;
                } else if (documentSize > 0) {
                    PageFlag = 1;
                    Tag = 1;
                } else if (apkSize > 0) {
                    PageFlag = 2;
                    Tag = 0;
                } else if (qqCacheSize > 0) {
                    PageFlag = 2;
                    Tag = 1;
                } else if (otherSize > 0) {
                    PageFlag = 3;
                    Tag = 0;
                } else if (cacheSize > 0) {
                    PageFlag = 4;
                    Tag = 0;
                }

                intent.putExtra(StringDecoder.decode(""), PageFlag);
                intent.putExtra(StringDecoder.decode(""), Tag);


                // The string carries five numbers joined by a separator. The right side of each +=
                // is evaluated before the join, so pairs are added as longs first. Example:
                // cachedGrowth 1, audioSize 2, documentSize 3, apkSize 0, qqCacheSize 4, otherSize
                // 5, cacheSize 6 yield 1, 5, 4, 5 and 6 in that order.
                String extractSize = cachedGrowth + StringDecoder.decode("");
                extractSize += audioSize + documentSize + StringDecoder.decode("");
                extractSize += apkSize + qqCacheSize + StringDecoder.decode("");
                extractSize += otherSize + StringDecoder.decode("");
                extractSize += cacheSize;
                intent.putExtra(StringDecoder.decode(""), extractSize);

                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));

                startActivity(intent);
                itemInfo.setLastSize(itemInfo.getTotalSize());
                AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        } else if (tag.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            startActivity(new Intent(getActivity(), CleanMusicActivity.class));
            itemInfo.setLastSize(itemInfo.getTotalSize());
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        } else if (tag.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            startActivity(new Intent(getActivity(), CleanVideoActivity.class));
            itemInfo.setLastSize(itemInfo.getTotalSize());
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        } else if (tag.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            startActivity(new Intent(getActivity(), DocumentActivity.class));
            itemInfo.setLastSize(itemInfo.getTotalSize());
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        } else if (tag.equals(StringDecoder.decode(""))) {
            PreferenceHelper.getInstance().putString(StringDecoder.decode(""), StringDecoder.decode(""));
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            Intent intent = new Intent(getActivity(), CleanPhotoActivityNew.class);
            startActivity(intent);
            itemInfo.setRed_point(false);
            itemInfo.setLastSize(itemInfo.getTotalSize());
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        } else if (tag.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            Intent intent = new Intent(getActivity(), CleanAppManagerActivity.class);
            intent.putExtra(StringDecoder.decode(""), 0);
            startActivity(intent);
            itemInfo.setLastSize(itemInfo.getTotalSize());
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        } else if (tag.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            Intent intent_apk = new Intent(getActivity(), CleanApkManagerActivity.class);
            intent_apk.putExtra(StringDecoder.decode(""), 1);
            startActivity(intent_apk);
            itemInfo.setLastSize(itemInfo.getTotalSize());
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        }
    }
    /**
     * Byte counter added to by the 105 and 106 cases in scanTypedFileSizes.
     */
    private long expiryMillis =0L;

    /**
     * Walks dir recursively and adds each file's length to the shared counters chosen by
     * sourceType and the entry's type code. It skips a directory whose path contains a fixed
     * segment, files with a fixed name, and files under 5 bytes. Source type 7 uses the labelled
     * blocks below; any other source type uses the fall-through switch on codes 105 to 111.
     */
    private void scanTypedFileSizes(File dir, int sourceType, WxAndQqScanPathInfo wxAndQqScanPathInfo) {
        if (getActivity()==null||dir == null) {
            return;
        }
        if (dir.getAbsolutePath().contains(StringDecoder.decode(""))) {
            return;
        }
        // listFiles is null for unreadable or non-directory paths, so a missing scan path adds
        // nothing.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Checked per file so a long walk ends soon after the fragment is detached.
                if (getActivity()==null) {
                    return;
                }
                if (file == null) {
                    continue;
                }
                if (file.isDirectory()) {
                    scanTypedFileSizes(file,sourceType,wxAndQqScanPathInfo);
                } else {
                    if (StringDecoder.decode("").equals(file.getName())) {
                        continue;
                    }
                    if(file.length()<5){
                        continue;
                    }
                    if(sourceType==7){
                        // each break below skips the counters that come before its label's end
                        cacheCount:
                        {
                            fileCount:
                            {
                                videoCheck:
                                {
                                    // Worked cases: type 5 adds to audioSize, then to videoSize
                                    // unless the name holds a fixed marker, then to fileSize,
                                    // cacheSize and otherSize. Type 8 jumps past videoSize, type 9
                                    // adds only to cacheSize and otherSize, and type 10 only to
                                    // otherSize. Any other type skips the file. Example: a
                                    // 1000-byte file under a type 9 path adds 1000 to cacheSize
                                    // and 1000 to otherSize.
                                    switch (wxAndQqScanPathInfo.getType()) {
                                        case 2:
                                            // Type 2 files with a fixed suffix count toward
                                            // cacheSize2 and audioSize. Other files count toward
                                            // cacheSize2 only when a file with an extra suffix
                                            // appended exists, but always toward audioSize. Both
                                            // routes then continue into the videoSize check and
                                            // the counters after it.
                                            if (file.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
                                                cacheSize2 += file.length();
                                                audioSize += file.length();
                                                break;
                                            }
                                            if (new File(file.getAbsolutePath()+StringDecoder.decode("")).exists()){
                                                cacheSize2 += file.length();
                                            }
                                            audioSize+=file.length();
                                            break;
                                        case 5:
                                            audioSize+=file.length();
                                            break;
                                        case 6:
                                            break;
                                        case 8:
                                            break videoCheck;
                                        case 9:
                                            break fileCount;
                                        case 10:
                                            break cacheCount;
                                        default:
                                            continue;
                                    }
                                    if (!file.getName().contains(StringDecoder.decode(""))) {
                                        videoSize += file.length();
                                    }
                                }
                                fileSize+=file.length();
                            }
                            cacheSize+=file.length();
                        }
                        otherSize+=file.length();
                    }else{
                        // types fall through, so each type also counts toward the ones after it
                        switch (wxAndQqScanPathInfo.getType()) {
                            // Example: a 2000-byte file under a type 109 path adds 2000 each to
                            // documentSize, bytesFound and qqCacheSize. Type 111 adds only to
                            // qqCacheSize. Type 105 reaches every counter, skipping cacheSize3 for
                            // names that hold a fixed marker. Unknown types skip the file.
                            case 105:
                                cachedGrowth += file.length();
                            case 106:
                                expiryMillis += file.length();
                            case 107:
                                if (!file.getName().contains(StringDecoder.decode(""))) {
                                    cacheSize3 += file.length();
                                }
                            case 108:
                                musicSize+=file.length();
                            case 109:
                                documentSize+=file.length();
                            case 110:
                                bytesFound+=file.length();
                                break;
                            case 111:
                                break;
                            default:
                                continue;
                        }
                        qqCacheSize+=file.length();
                    }

                }
            }
        }
    }

    /**
     * 扫描文件夹大小
     */
    private void scanDirectoryFiles(File dir, String path) {
        // Recurses through every readable subfolder and hands each existing file to
        // addSuffixMatchedSize. Folders whose listFiles returns null are skipped, and path is
        // passed down the recursion unchanged.
        if (dir != null) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file == null) {
                        continue;
                    }
                    if (!file.exists()) {
                        continue;
                    }
                    if (file.isDirectory()) {

                        scanDirectoryFiles(file, path);
                    } else {
                        addSuffixMatchedSize(path,file);
                    }
                }
            }
        }
    }
    /*
    *如果符合结尾，则统计size大小
     */
    private void addSuffixMatchedSize(String path,File file){
        if(file!=null){
            // endsWith compares the end of the absolute path case-sensitively. The sum goes to
            // filesTotalBytes, which scanExternalStorage resets before the walk.
            if(file.getAbsolutePath().endsWith(StringDecoder.decode(""))){
                filesTotalBytes +=file.length();
            }
        }

    }
	/**
	 * Runs the wx storage pass through TaskExecutor. It resets its counters, lists typed subpaths
	 * under a fixed external-storage folder, and expands placeholder paths once per 32-character
	 * subfolder. It then sums each path with the type-7 branch of scanTypedFileSizes, stores the
	 * total on wxItem and posts message 7.
	 */
	private void scanWxFiles(){
		TaskExecutor.execute(com.longbo.wsclean.StringDecoder.decode(""), new Runnable() {

			@Override
			public void run() {
				// Zeroes the fields read for wxItem's total. The other counters the type-7 branch
				// writes, audioSize, cacheSize and otherSize, are reset by scanQqFiles instead.
				cacheSize3 = 0l;
				musicSize = 0l;
				fileSize = 0l;
				videoSize = 0l;
				bytesFound=0l;
				cacheSize2 = 0l;
				
				File file = new File(Environment.getExternalStorageDirectory() + com.longbo.wsclean.StringDecoder.decode(""));
				
				if (file.exists()) {
					List<WxAndQqScanPathInfo> scanList = new ArrayList<>();
					// Several entries share a type code; each is scanned as its own path.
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
							// With no 32-character folders, the template is still removed, so that
							// path is not scanned at all.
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
						// Source type 7 selects the labelled-block branch of scanTypedFileSizes.
						scanTypedFileSizes(new File(Environment.getExternalStorageDirectory()+scanList.get(i).getFilePath()),7,scanList.get(i));
					}
				}
				//设置总大小
				wxItem.setScanFinish(true);
				// The total adds fileSize, videoSize and cacheSize2, which this pass writes. It
				// also adds cacheSize3, musicSize and bytesFound, which the non-7 branch writes
				// during scanQqFiles.
				wxItem.setTotalSize(cacheSize3+musicSize+fileSize+videoSize+bytesFound+cacheSize2);
				
				
				LogWriter.writeLog (LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")+(cacheSize3>>20));
				LogWriter.writeLog (LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")+(musicSize>>20));
				LogWriter.writeLog (LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")+(fileSize>>20));
				LogWriter.writeLog (LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")+(videoSize>>20));
				LogWriter.writeLog (LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")+(bytesFound>>20));
				LogWriter.writeLog (LogWriter.logTag, com.longbo.wsclean.StringDecoder.decode(""), com.longbo.wsclean.StringDecoder.decode("")+(cacheSize2>>20));
				
				// Same rule as the other scans: lastSize is saved only when none exists or the
				// total shrank.
				if(wxItem.getLastSize() == -1||wxItem.getTotalSize() < wxItem.getLastSize()){
					wxItem.setLastSize(wxItem.getTotalSize());
					PreferenceHelper.getInstance().putLong(com.longbo.wsclean.StringDecoder.decode(""), wxItem.getTotalSize());
				}
				
				handler.sendEmptyMessage(7);
			}
		});
	}
    /**
     * Reset by scanPhotos and added to by scanImageFiles.
     */
    private long photoSize = 0;

    /**
     * Runs only when apkInfo is set. It sums the size column of MediaStore files matching seven
     * MIME types taken from file extensions, then adds matching files under two fixed folders
     * through scanDirectory. The result is stored on apkInfo and message 6 is posted. If an
     * exception is thrown or there is no activity, the pass only logs or stops, so apkInfo is not
     * marked finished and no message is posted.
     */
    private void scanDocuments() {
        if (apkInfo != null) {
            TaskExecutor.execute(StringDecoder.decode(""), new TimerTask() {

                @Override
                public void run() {
                    try {
                        documentSize2 = 0;
                        if (getActivity() != null && getActivity().getContentResolver() != null) {
                            ContentResolver resolver = getActivity().getContentResolver();
                            // getMimeTypeFromExtension maps each extension to its MIME type, which
                            // fills the selection placeholders.
                            String[] selectionArgs = {
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase())};
                            String[] projection = {
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                            };
                            Cursor cursor = resolver.query(MediaStore.Files.getContentUri(StringDecoder.decode("")), projection, StringDecoder.decode(""), selectionArgs, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    int sizeColumn = cursor.getColumnIndex(StringDecoder.decode(""));
                                    do {
                                        // The size is read as a string and parsed, so a null or
                                        // non-numeric value throws and ends this pass in the catch
                                        // below.
                                        documentSize2 += Long.parseLong(cursor.getString(sizeColumn));
                                    } while (cursor.moveToNext());
                                }
                                cursor.close();
                            }

                            String diskCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("");
                            String thumbs = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("");
                            scanDirectory(diskCacheDir);
                            scanDirectory(thumbs);


                            apkInfo.setScanFinish(true);
                            apkInfo.setTotalSize(documentSize2);
                            if (apkInfo.getLastSize() == -1 || apkInfo.getTotalSize() < apkInfo.getLastSize()) {
                                //保存上一次数据，下次打开界面时使用
                                apkInfo.setLastSize(apkInfo.getTotalSize());
                                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), apkInfo.getTotalSize());
                            }
                            handler.sendEmptyMessage(6);
                        }
                    } catch (Exception e) {
                        LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
                    }

                }
            });
        }

    }

    /**
     * Resets photoSize, fills it from the MediaStore image query in scanImageFiles, stores it on
     * photoItem and posts message 2. The reset happens here because scanImageFiles only adds onto
     * photoSize.
     */
    private void scanPhotos() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {

            @Override
            public void run() {
                photoSize = 0;

                scanImageFiles();

                photoItem.setScanFinish(true);
                photoItem.setTotalSize(photoSize);
                if (photoItem.getLastSize() == -1 || photoItem.getTotalSize() < photoItem.getLastSize()) {
                    //保存上一次数据，下次打开界面时使用
                    photoItem.setLastSize(photoItem.getTotalSize());
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), photoItem.getTotalSize());
                }
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Queries MusicLoader with the flags true, false and 0. It stores on videoItem a total that
     * starts at the number of entries and then adds getDuration of each entry whose data path
     * exists. Example: three entries with durations 1000 and 2000 and one missing file give 3 +
     * 1000 + 2000 = 3003. Exceptions, such as no activity, are printed, the value reached so far
     * is kept, and message 1 is posted either way.
     */
    private void scanVideos() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {

            @Override
            public void run() {
                videoTotalBytes = 0;
                try {
                    ContentResolver resolver = getActivity().getContentResolver();
                    List<MusicLoader.MusicInfo> musicList = new MusicLoader().queryMusicInfos(true, false, 0, resolver);
                    videoTotalBytes = musicList.size();
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) != null) {
                            if (new File(musicList.get(i).getData()).exists()) {
                                videoTotalBytes += musicList.get(i).getDuration();
                            }
                        }
                    }
                    musicList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoItem.setScanFinish(true);
                videoItem.setTotalSize(videoTotalBytes);
                if (videoItem.getLastSize() == -1 || videoItem.getTotalSize() < videoItem.getLastSize()) {
                    //保存上一次数据，下次打开界面时使用
                    videoItem.setLastSize(videoItem.getTotalSize());
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), videoItem.getTotalSize());
                }
                handler.sendEmptyMessage(1);
            }
        });
    }
    private long imagesTotalBytes         = 0;

    /**
     * Same pattern as scanVideos with flags true, true and 0 and no existence check. The total is
     * the entry count plus every non-null entry's getDuration, stored on audioInfo before message
     * 3 is posted.
     */
    private void scanMusicFiles() {

        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                musicTotalBytes = 0;
                try {
                    ContentResolver cr = getActivity().getContentResolver();
                    MusicLoader ml = new MusicLoader();
                    List<MusicLoader.MusicInfo> list = ml.queryMusicInfos(true, true, 0, cr);
                    musicTotalBytes = list.size();
                    for (int i = 0; i < list.size(); i++) {
                        MusicLoader.MusicInfo mediaFile = list.get(i);
                        if (mediaFile != null) {
                            musicTotalBytes += list.get(i).getDuration();
                        }
                    }
                    list.clear();
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                audioInfo.setScanFinish(true);
                audioInfo.setTotalSize(musicTotalBytes);

                if (audioInfo.getLastSize() == -1 ||
                        audioInfo.getTotalSize() < audioInfo.getLastSize()) {
                    audioInfo.setLastSize(audioInfo.getTotalSize());
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), audioInfo.getTotalSize());
                }

                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Walks the whole external storage tree through scanDirectoryFiles, summing files whose path
     * ends with one fixed suffix into filesTotalBytes. It then stores the sum on imageInfo and
     * posts message 5. The walk visits every readable folder, so its time grows with the number of
     * files on storage.
     */
    private void scanExternalStorage() {

        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                try {
                    filesTotalBytes = 0;

                    String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File scanFilesPath = new File(externalStorage);

                    scanDirectoryFiles(scanFilesPath,"");
                } catch (Exception e) {
                    LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
                }

                // The finished flag and total are set even after a failed walk, so message 5 is
                // always posted and the completion check can proceed.
                imageInfo.setScanFinish(true);
                imageInfo.setTotalSize(filesTotalBytes);

                if (imageInfo.getLastSize() == -1 ||
                        imageInfo.getTotalSize() < imageInfo.getLastSize()) {
                    imageInfo.setLastSize(imageInfo.getTotalSize());
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), imageInfo.getTotalSize());
                }

                handler.sendEmptyMessage(5);
            }
        });
    }

    /**
     * When the preference flag, default true, is off, no scan runs. appManagerItem is still marked
     * finished and message 4 is posted, so handleScanMessage is not left waiting.
     */
    private void scanAppSizes() {

        if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), true)) {
            TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                @Override
                public void run() {
                    if (null != appManagerItem) {
                        appsTotalBytes = getTotalGarbageSize();

                        appManagerItem.setScanFinish(true);
                        appManagerItem.setTotalSize(appsTotalBytes);

                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                StringDecoder.decode("") + (appsTotalBytes >> 20));
                        if (appManagerItem.getLastSize() == -1 ||
                                appManagerItem.getTotalSize() < appManagerItem.getLastSize()) {
                            appManagerItem.setLastSize(appManagerItem.getTotalSize());
                            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), appManagerItem.getTotalSize());
                        }
                    }
                    handler.sendEmptyMessage(4);
                }
            });
        } else {
            if (null != appManagerItem) {
                appManagerItem.setScanFinish(true);
            }
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * Adds to photoSize the size column of every MediaStore image whose path column is non-null
     * and names an existing file. Exceptions are logged, and the sum reached so far stays in
     * photoSize.
     */
    private void scanImageFiles() {
        try {
            String[] columns = {StringDecoder.decode(""), StringDecoder.decode("")};
            Cursor c = getActivity().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, StringDecoder.decode(""));

            if (c != null && c.moveToFirst()) {

                if (!c.moveToFirst()) {
                    c.close();
                    return;
                }

                // getColumnIndexOrThrow throws if a column is absent, and the catch below logs it.
                int imagePathIndex = c.getColumnIndexOrThrow(StringDecoder.decode(""));
                int imageSizeIndex = c.getColumnIndexOrThrow(StringDecoder.decode(""));

                do {
                    String fileName = c.getString(imagePathIndex);
                    if (fileName != null) {
                        File imageFile = new File(fileName);

                        // only count images whose file still exists on disk
                        if (imageFile.exists()) {
                            long imageSize = c.getLong(imageSizeIndex);
                            photoSize += imageSize;
                        }
                    }

                } while (c.moveToNext());

                c.close();
            }
        } catch (final Exception e) {
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
        }

    }
    private long totalScanSize = 0L;

    // Flags (notice 1) the item with the largest total size; falls back to the app manager item when nothing is big enough.
    private void markLargestBySize() {
        if (this.garbageItems != null) {
            String markTag = "";
            long markSize = 0L;
            Iterator iterator = this.garbageItems.iterator();

            CleanBigGarbageItemInfo item;
            while (iterator.hasNext()) {
                item = (CleanBigGarbageItemInfo) iterator.next();
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + item.getTag() + StringDecoder.decode("") + (item.getTotalSize() >> 20) + StringDecoder.decode("") + (storageTotalBytes / 20L >> 20));
                if (item.getNotice() == 1) {
                    item.setNotice(0);
                }

                // One tag is left out of the comparison. Ties keep the earlier item, since only a
                // strictly larger size replaces the candidate.
                if (!StringDecoder.decode("").equals(item.getTag())) {
                    if (item.getTotalSize() > markSize) {
                        markSize = item.getTotalSize();
                        markTag = item.getTag();
                    }
                }
            }

            // Fallback when the largest size is at most 5% of storage: a fixed tag is marked only
            // if the app manager item holds at least a third of storage; otherwise nothing is
            // marked. Example: on 64 GB storage the 5% bar is 3.2 GB and the third is about 21.3
            // GB.
            if (markSize <= storageTotalBytes / 20L && this.appManagerItem != null) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (this.appManagerItem.getTotalSize() >> 20) + StringDecoder.decode("") + (storageTotalBytes / 3L >> 20));
                markTag = this.appManagerItem.getTotalSize() >= storageTotalBytes / 3L ? StringDecoder.decode("") : "";
            }

            // An empty tag means nothing is marked; every earlier notice-1 mark was already
            // cleared in the first loop.
            if (!TextUtils.isEmpty(markTag)) {
                iterator = this.garbageItems.iterator();

                while (iterator.hasNext()) {
                    item = (CleanBigGarbageItemInfo) iterator.next();
                    if (markTag.equals(item.getTag())) {
                        item.setNotice(1);
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    }
                }
            }
        }
    }

    // Flags (notice 2) the item that grew the most since the last scan, if it grew by at least 50 MB.
    private void markLargestByGrowth() {
        if (this.garbageItems != null) {
            String markTag = "";
            long markGrowth = 0L;
            Iterator iterator = this.garbageItems.iterator();

            CleanBigGarbageItemInfo item;
            while (iterator.hasNext()) {
                item = (CleanBigGarbageItemInfo) iterator.next();
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + item.getTag() + StringDecoder.decode("") + (item.getLastSize() >> 20) + StringDecoder.decode("") + (item.getTotalSize() - item.getLastSize() >> 20));
                if (item.getNotice() == 2) {
                    item.setNotice(0);
                }

                // Growth is total minus lastSize, so a lastSize of -1 gives a growth of total + 1.
                // Only positive growth counts, and ties keep the earlier item.
                if (item.getTotalSize() - item.getLastSize() > markGrowth) {
                    markGrowth = item.getTotalSize() - item.getLastSize();
                    markTag = item.getTag();
                }
            }

            // markGrowth >> 20 is whole megabytes, so the bar is 50 MB, or 52,428,800 bytes.
            // Growth of 52,000,000 bytes shifts to 49 and is not marked.
            if (markGrowth >> 20 >= 50L && !TextUtils.isEmpty(markTag)) {
                iterator = this.garbageItems.iterator();

                while (iterator.hasNext()) {
                    item = (CleanBigGarbageItemInfo) iterator.next();
                    if (markTag.equals(item.getTag())) {
                        item.setNotice(2);
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    }
                }
            }

        }
    }

    /**
     * When TtAdManager already has an ad view that is not attached elsewhere, that view is put
     * into the container. Otherwise TtAdManager is asked to load a banner straight into the
     * container. A View can have only one parent, which is why an attached view is not re-added.
     * Exceptions are printed.
     */
    private void loadAd(String id, RelativeLayout adContainer) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + id);

        try {
            View adView = TtAdManager.getAdView(id);
            if (adView != null && adView.getParent() == null) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                adContainer.removeAllViews();
                adContainer.addView(adView);
            } else {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                TtAdManager.loadBannerIntoGroup(this.getActivity(), id, adContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
