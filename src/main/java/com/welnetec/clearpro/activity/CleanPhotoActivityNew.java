/*
 * Scans the device's MediaStore images on worker threads, groups them into per-folder suggestion
 * entries with month headings, and separately finds near-duplicate photos whose results stream
 * into the first suggestion entry. initData builds the two pager fragments and starts loadData,
 * which queries paths, builds the file list and suggestions, posts message 0 to bind the
 * fragments, then reads EXIF-dated photos, chains shots taken within 9 seconds of each other in
 * groupByTime and passes those runs to dispatchGroups. dispatchGroups spreads the runs over up to
 * three worker tasks running processGroups, which compare gray arrays from computeGrayArray and
 * post each similar group as message 4; the last task to finish posts message 4 with no object as
 * the completion signal. UI changes go through MessageHandler on the thread that built it, while
 * suggestInfos, monthHeads, totalSize and the preference-backed hash cache are shared between the
 * workers and that handler.
 */
package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.FragmentListPagerAdapter;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.CleanPhotoMonthHeadInfo;
import com.welnetec.clearpro.entity.CleanPhotoSuggestInfo;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.entity.SimilarPhoto;
import com.welnetec.clearpro.entity.SimilarPhotoGroup;
import com.welnetec.clearpro.fragment.CleanPhotoContentFragment;
import com.welnetec.clearpro.fragment.CleanPhotoOthersFragment;
import com.welnetec.clearpro.fragment.CleanPhotoSuggestFragment;
import com.welnetec.clearpro.helper.DateUtils;
import com.welnetec.clearpro.picrecycler.RecycleGuideDialog;
import com.welnetec.clearpro.piccache.CleanPhotoDiskScanFragment;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.ImageHasher;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.view.UnderLineView;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CleanPhotoActivityNew extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Static flag read by refreshLists: while it is false, refreshLists does nothing, and once it
     * is set the next refreshLists call clears it before pruning.
     */
    public static boolean listsDirty = false;
    public static boolean cleanStarted = false;

    /**
     * Main screen content; it is hidden only after the slide-in animation of a detail fragment
     * ends and made visible again at once by hideFragment.
     */
    private LinearLayout photoAllLayout;

    //标签
    private TextView tab1Text;
    private TextView tab2Text;
    /**
     * Hidden in initView; messages 6, 7 and 8 hide it or show it with different text, driven by
     * the recycle-folder check in onResume.
     */
    private TextView actionButton;

    private UnderLineView underLineView;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    /**
     * Detail fragment last placed over the pager by showFragment; hideFragment removes it, and
     * messages 2, 4 and 5 forward updates to it when its type matches.
     */
    private Fragment currentFragment;
    private FrameLayout fragmentContainer;

    private CleanPhotoSuggestFragment suggestFragment;
    private CleanPhotoOthersFragment othersFragment;
    /**
     * Created in initView; worker threads in loadData, onResume, dispatchGroups and processGroups
     * post to it, so it must exist before any of them run.
     */
    MessageHandler handler;
    /**
     * MediaStore paths from queryImagePaths, the only input buildFileList reads.
     */
    private ArrayList<String> imagePaths;
    /**
     * Snapshot of the hash preferences taken in groupByTime just before that file is cleared;
     * computeGrayArray reads a gray string under the photo path and a definition value under the
     * path plus a suffix.
     */
    private HashMap cachedHashes;
    /**
     * Built by buildSuggestions on a worker thread. Element 0 is the entry buildSuggestions
     * inserts last at the front; similar-photo progress, groups and the load-complete flag all go
     * to it, and processGroups also locks on this list.
     */
    List<CleanPhotoSuggestInfo> suggestInfos;
    /**
     * Reused between scans: buildFileList clears and refills it and returns this same list object.
     */
    List<CleanWxClearInfo> fileInfos;
    /**
     * Running byte total of every file placed in a similar group so far; it only grows and is
     * copied into entry 0 after each group arrives.
     */
    private long totalSize;

    /**
     * Maps a lower-cased folder name to a display title; buildSuggestions uses it to retitle
     * matching entries.
     */
    private Map<String, String> appNameMap;
    public long dataChanged = 0;
    ImageHasher imageHasher = new ImageHasher();
    /**
     * One head per similar group, not per calendar month; handleGroupMessage appends to it, sorts
     * it and rebuilds entry 0's list from it each time a group arrives.
     */
    private volatile ArrayList<CleanPhotoMonthHeadInfo> monthHeads = new ArrayList<>();
    /**
     * Four MediaStore columns for queryPhotos, which reads the cursor by position: 0 as id, 1 as
     * path and 2 as size, so the order here must match those reads.
     */
    private static String[] projection = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    /**
     * Number of processGroups tasks still running; dispatchGroups sets it before starting any
     * task, and the task that brings it to zero posts the completion message.
     */
    final AtomicInteger pendingTasks = new AtomicInteger();
    FragmentListPagerAdapter pagerAdapter;
    /**
     * Lazily filled caches for the two tab sources in getTabItems; they hold the same entry
     * objects as suggestInfos, and refreshLists prunes them in place.
     */
    ArrayList<CleanPhotoSuggestInfo> tab1Items = new ArrayList<>();
    ArrayList<CleanPhotoSuggestInfo> tab2Items = new ArrayList<>();

    /**
     * Adds the fragment to the container, or just shows it if already added, then slides the
     * container in. The main layout is hidden only when the animation ends, so both stay visible
     * during the slide. Nothing goes on the fragment back stack; back presses are handled in
     * onKeyDown instead.
     */
    public void showFragment(Fragment fragment, String backStackName) {
        if (fragment != null) {
            // The support FragmentManager throws if a fragment that is already added is added
            // again, so an added fragment is only shown.
            if (fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().show(fragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            }
            currentFragment = fragment;
            fragmentContainer.setVisibility(View.VISIBLE);
            Animation an = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
            fragmentContainer.setAnimation(an);
            an.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    photoAllLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Reverses showFragment: the main layout becomes visible at once and the container is gone,
     * while the actual removal waits for the slide-out animation to end. The removal acts on
     * currentFragment, not on the argument, which is only checked for null.
     */
    public void hideFragment(final Fragment fragment) {
        if (fragment != null) {
            photoAllLayout.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
            fragmentContainer.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Guards against removing a fragment that is no longer attached when the
                    // animation finishes.
                    if (currentFragment.isAdded()) {
                        getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Each time the detail view closes, the suggest tab recomputes its selected size and
            // drops empty groups, and the others tab drops empty items.
            if (suggestFragment != null) {
                suggestFragment.updateSelectedSize();
                suggestFragment.removeEmptyGroups();
            }
            if (othersFragment != null) {
                othersFragment.removeEmptyItems();
            }
        }
    }

    @Override
    public void initWindow() {

    }

    /**
     * Linear scan of suggestInfos by real name, returning the first match; returns null when
     * nothing matches or when suggestions have not been built yet.
     */
    public CleanPhotoSuggestInfo findSuggestByName(String name) {
        if (suggestInfos != null) {
            for (CleanPhotoSuggestInfo info : suggestInfos) {
                if (info.getRealName().equals(name)) {
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_photo_new;
    }

    /**
     * Splits suggestion entries between the two tabs by title: the first source takes entries
     * whose title equals one of three titles, the second takes every other entry. Each tab list is
     * filled only while it is empty and suggestInfos exists, so a call before loading returns an
     * empty list and a later call fills it. Any other source returns null.
     */
    public ArrayList<CleanPhotoSuggestInfo> getTabItems(String source) {
        ArrayList<CleanPhotoSuggestInfo> result = null;
        if (StringDecoder.decode("").equals(source)) {
            if (tab1Items.size() == 0 && suggestInfos != null) {
                for (CleanPhotoSuggestInfo info : suggestInfos) {
                    if ((StringDecoder.decode("").equals(info.getTitle()) || StringDecoder.decode("").equals(info.getTitle())
                            || StringDecoder.decode("").equals(info.getTitle()))) {
                        tab1Items.add(info);
                    }
                }
            }
            result = tab1Items;
        } else if (StringDecoder.decode("").equals(source)) {
            if (tab2Items.size() == 0 && suggestInfos != null) {
                for (CleanPhotoSuggestInfo info : suggestInfos) {
                    if (!(StringDecoder.decode("").equals(info.getTitle()) || StringDecoder.decode("").equals(info.getTitle())
                            || StringDecoder.decode("").equals(info.getTitle()))) {
                        tab2Items.add(info);
                    }
                }
            }
            result = tab2Items;
        }
        return result;
    }

    /**
     * Builds the folder-title map and the two pager fragments, starts the background scan, and may
     * show the recycle guide dialog once.
     */
    @Override
    public void initData() {
        appNameMap = new HashMap<>();
        appNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        appNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        appNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        appNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        appNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        appNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        appNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        appNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        appNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        appNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        appNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));

        // Reusing the list keeps the same object if initData runs again; the old fragments are
        // dropped and new ones built.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        suggestFragment = new CleanPhotoSuggestFragment();
        suggestFragment.setCategory(StringDecoder.decode(""));
        suggestFragment.setActivity(this);
        fragments.add(suggestFragment);
        othersFragment = new CleanPhotoOthersFragment();
        othersFragment.setSource(StringDecoder.decode(""));
        fragments.add(othersFragment);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs never
        // recreates them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(0, false);

        // Runs on a worker thread; its results reach the fragments later through message 0, not
        // through this call.
        loadData();

        // The guide dialog is considered only when the first preference flag is true.
        if (!PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)) {
            return;
        }

        if (!PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)) {
            RecycleGuideDialog dialog = new RecycleGuideDialog(this);
            dialog.show();
            // Setting the second flag ensures the dialog is shown at most once.
            PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), true);
        }
    }

    /**
     * Binds the views and click listeners; the handler is created here so it belongs to the thread
     * running initView.
     */
    @Override
    public void initView() {
        handler = new MessageHandler(this);
        photoAllLayout = (LinearLayout) findViewById(R.id.rl_photo_all);
        TextView txtTitle = (TextView) findViewById(R.id.tv_title);
        txtTitle.setText(getString(R.string.big_photo_clean));
        RelativeLayout ll_back = (RelativeLayout) findViewById(R.id.rl_back);

        fragmentContainer = (FrameLayout) findViewById(R.id.container);
        LinearLayout tab1 = (LinearLayout) findViewById(R.id.tab_1);
        LinearLayout tab2 = (LinearLayout) findViewById(R.id.tab_2);

        tab1Text = (TextView) findViewById(R.id.tv_tab_1);
        tab2Text = (TextView) findViewById(R.id.tv_tab_2);

        // The underline view replaces the bottom line and is split into two slots, one per tab.
        findViewById(R.id.bottom_line_view).setVisibility(View.GONE);
        underLineView = (UnderLineView) findViewById(R.id.underline_view);
        underLineView.setCounts(2);
        viewPager = (ViewPager) findViewById(R.id.packpage_vPager);

        ll_back.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        actionButton = (TextView)findViewById(R.id.tv_business_ap_content);
        actionButton.setOnClickListener(this);
        // TextView.setTextSize(float) takes scaled pixels, so this is 15 sp.
        actionButton.setTextSize(15);
        // Stays hidden until onResume's recycle-folder check posts message 7 or 8.
        actionButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tab_1:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_2:
                viewPager.setCurrentItem(1, false);
                // Opening the second tab by click also reports an analytics event; swiping to it
                // does not.
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                break;
            default:
                break;
        }
    }

    /**
     * When a detail fragment is visible, back closes it and prunes deleted files from the tab
     * lists instead of leaving the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && fragmentContainer.getVisibility() == View.VISIBLE) {
            hideFragment(currentFragment);
            refreshLists();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Precondition: inputList is non-empty and sorted by time ascending, as loadData ensures by
     * calling only when there are at least two photos. Consecutive photos no more than 9000 ms
     * apart are chained under the first photo of the run, and the gap is measured to the previous
     * photo, not to the run's start. Example: times 0, 5000, 12000, 30000 ms give gaps 5000 and
     * 7000, so the first three form one run keyed by the first photo; the 18000 ms gap starts a
     * new key that never gets a partner, so the last photo is left out.
     */
    public void groupByTime(List<SimilarPhoto> inputList) {
        long start = System.currentTimeMillis();
        //首先获取存储在shareference里的灰度数组
        SharedPreferences preference = getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE);
        // The snapshot is taken before the clear below; from then on the preference file only
        // holds entries that computeGrayArray writes again during this scan.
        cachedHashes = (HashMap) preference.getAll();
        //清除文件中的缓存
        SharedPreferences.Editor editor = preference.edit();
        editor.clear();
        editor.commit();

        LinkedHashMap<SimilarPhoto, ArrayList<SimilarPhoto>> itemMap = new LinkedHashMap();
        SimilarPhoto temp = inputList.get(0);
        long frontTime = temp.getTime();
        for (int i = 1; i < inputList.size(); i++) {
            SimilarPhoto photo = inputList.get(i);
            long time = photo.getTime();
            if (Math.abs(frontTime - time) <= 9000) {
                if (itemMap.containsKey(temp)) {
                    itemMap.get(temp).add(photo);
                } else {
                    ArrayList<SimilarPhoto> items = new ArrayList<>();
                    items.add(temp);
                    items.add(photo);
                    itemMap.put(temp, items);
                }
            } else {
                temp = photo;
            }
            // Always advance the reference time so the next photo is compared with its immediate
            // predecessor.
            frontTime = time;
        }
        long end = System.currentTimeMillis();
        // Logs the grouping time and how many runs were found.
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (end - start) + StringDecoder.decode("") + itemMap.size());

        //分成三组并行比较
        dispatchGroups(itemMap);
    }

    /**
     * On every resume, a worker deletes entries of the recycle folder on external storage whose
     * age, as computed by DateUtils from lastModified, is at least 7 days, then posts message 6 to
     * hide the action button if the folder is now empty or missing, or message 8 to show it when
     * the preference flag is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                boolean showSaved = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""));
                File recycleFolder = new File(Environment.getExternalStorageDirectory() + StringDecoder.decode(""));
                File[] files = recycleFolder.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        return DateUtils.getDaysBetween(System.currentTimeMillis(), f.lastModified()) >= 7;
                    }
                });
                // listFiles returns null when the folder does not exist or cannot be read, so
                // nothing is deleted then.
                if (files != null) {
                    for (File file : files) {
                        FileUtils3.deleteFolder(file);
                    }
                }
                files = recycleFolder.listFiles();
                if (files == null || files.length == 0) {
                    handler.sendEmptyMessage(6);
                } else {
                    if (showSaved) {
                        handler.sendEmptyMessage(8);
                    }
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass writes into a throwaway bundle, so outState stays empty and no fragment
        // or view state is saved; a recreated activity builds everything again in initData.
        super.onSaveInstanceState(new Bundle());
    }

    /**
     * Attaches each file to a head matching its Date year (years since 1900) and 0-based month,
     * creating heads in first-seen order; the result holds only heads, with files as their sub
     * items. Files of one month join the same head even when not adjacent. Example: files from
     * March, March and February of one year give two heads, March first, since buildFileList sorts
     * newest first.
     */
    private ArrayList<MultiItemEntity> groupByMonth(ArrayList<CleanWxClearInfo> list) {
        ArrayList<MultiItemEntity> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                boolean found = false;
                if (result.size() > 0) {
                    for (int j = 0; j < result.size(); j++) {
                        if (result.get(j) instanceof CleanPhotoMonthHeadInfo
                                && ((CleanPhotoMonthHeadInfo) result.get(j)).getYear() == list.get(i).getDate().getYear()
                                && ((CleanPhotoMonthHeadInfo) result.get(j)).getMonth() == (list.get(i).getDate().getMonth())) {
                            ((CleanPhotoMonthHeadInfo) result.get(j)).addSubItem(list.get(i));
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    CleanPhotoMonthHeadInfo info = new CleanPhotoMonthHeadInfo();
                    info.setYear(list.get(i).getDate().getYear());
                    info.setMonth(list.get(i).getDate().getMonth());
                    info.addSubItem(list.get(i));
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * Groups files by parent folder name into entries with count, size and a temporary file list,
     * sorts them by size descending and applies display titles from appNameMap. Files older than
     * about 180 days in the first entry matching one of two folder names are moved into an extra
     * entry appended at the end. Each entry's files are then regrouped by month, entries left
     * without files are dropped unless their title is one of three kept titles, and guide entries
     * are added.
     */
    private List<CleanPhotoSuggestInfo> buildSuggestions(List<CleanWxClearInfo> fileList) {
        List<CleanPhotoSuggestInfo> result = new ArrayList<>();
        if (fileList != null && fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                boolean found = false;
                if (result.size() > 0) {
                    for (int j = 0; j < result.size(); j++) {
                        // Matching is exact and case-sensitive on the folder name; the lower-cased
                        // comparison happens only later, for titles.
                        if (!TextUtils.isEmpty(result.get(j).getRealName()) && result.get(j).getRealName().equals(fileList.get(i).getAppName())) {
                            if (result.get(j).getTempList() == null) {
                                result.get(j).setTempList(new ArrayList<CleanWxClearInfo>());
                            }
                            result.get(j).getTempList().add(fileList.get(i));
                            result.get(j).setTotalSize(result.get(j).getTotalSize() + fileList.get(i).getSize());
                            result.get(j).setTotalNum(result.get(j).getTotalNum() + 1);
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    CleanPhotoSuggestInfo info = new CleanPhotoSuggestInfo();
                    info.setRealName(fileList.get(i).getAppName());
                    info.setTitle(fileList.get(i).getAppName());
                    info.setTotalSize(fileList.get(i).getSize());
                    info.setTotalNum(1);
                    info.setTempList(new ArrayList<CleanWxClearInfo>());
                    info.getTempList().add(fileList.get(i));
                    result.add(info);
                }
            }
        }
        if (result.size() > 0) {
            // Sorting happens before the extra entry below is appended, so that entry stays last
            // regardless of its size.
            sortBySize(result);
            boolean oldGroupAdded = false;
            for (int i = 0; i < result.size(); i++) {
                if (appNameMap != null) {
                    for (String oriName : appNameMap.keySet()) {
                        if (!TextUtils.isEmpty(result.get(i).getRealName()) && result.get(i).getRealName().toLowerCase().equals(oriName)) {
                            result.get(i).setTitle(appNameMap.get(oriName));
                            break;
                        }
                    }
                }

                //找到过期的文件
                if (!oldGroupAdded && (result.get(i).getRealName().toLowerCase().equals(StringDecoder.decode("")) && result.get(i).getTempList() != null && result.get(i).getTempList().size() > 0
                        || result.get(i).getRealName().toLowerCase().equals(StringDecoder.decode("")) && result.get(i).getTempList() != null && result.get(i).getTempList().size() > 0)) {
                    CleanPhotoSuggestInfo oldInfo = new CleanPhotoSuggestInfo();
                    ArrayList<CleanWxClearInfo> oldList = new ArrayList<>();
                    oldInfo.setRealName(StringDecoder.decode(""));
                    oldInfo.setTitle(StringDecoder.decode(""));
                    oldInfo.setDesc(StringDecoder.decode(""));
                    long oldSize = 0;
                    int oldNum = 0;
                    // Walking backwards lets remove(j) shift only items already visited.
                    for (int j = result.get(i).getTempList().size() - 1; j >= 0; j--) {
                        // 6 * 30 * 24 * 3600 is 15,552,000 and fits an int; multiplying by 1000L
                        // makes it a long of 15,552,000,000 ms, about 180 days, compared against
                        // the file's last-modified time.
                        if ((System.currentTimeMillis() - result.get(i).getTempList().get(j).getTime()) > (6 * 30 * 24 * 3600 * 1000L)) {
                            oldList.add(result.get(i).getTempList().get(j));
                            oldSize += result.get(i).getTempList().get(j).getSize();
                            result.get(i).getTempList().remove(j);
                            oldNum++;
                        }
                    }

                    // The source entry's totals are reduced by exactly what moved, so the two
                    // entries' totals add up to the original.
                    result.get(i).setTotalNum(result.get(i).getTotalNum() - oldNum);
                    result.get(i).setTotalSize(result.get(i).getTotalSize() - oldSize);
                    oldInfo.setTempList(oldList);
                    oldInfo.setTotalSize(oldSize);
                    oldInfo.setTotalNum(oldNum);
                    result.add(oldInfo);
                    oldGroupAdded = true;
                }
            }

            // After this pass each entry keeps only its month-grouped list and its temporary list
            // is set to null.
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).getTempList() != null && result.get(i).getTempList().size() > 0) {
                    ArrayList<MultiItemEntity> list = groupByMonth(result.get(i).getTempList());
                    result.get(i).setList(list);
                    result.get(i).setTempList(null);
                } else {
                    if (!StringDecoder.decode("").equals(result.get(i).getTitle()) && !StringDecoder.decode("").equals(result.get(i).getTitle()) &&
                            !StringDecoder.decode("").equals(result.get(i).getTitle())) {
                        // Stepping the index back re-checks the element that shifted into this
                        // slot.
                        result.remove(i);
                        i--;
                    }
                }
            }
        }

        //添加引导模块
        boolean firstFound = false;
        boolean secondFound = false;
        // Looks for the two guide entries by title so each is added only when missing: one at the
        // front and one at the end.
        for (int i = 0; i < result.size(); i++) {
            if (StringDecoder.decode("").equals(result.get(i).getTitle())) {
                firstFound = true;
            } else if (StringDecoder.decode("").equals(result.get(i).getTitle())) {
                secondFound = true;
            }
        }
        if (!firstFound) {
            CleanPhotoSuggestInfo guideInfo = new CleanPhotoSuggestInfo();
            guideInfo.setRealName(StringDecoder.decode(""));
            guideInfo.setTitle(StringDecoder.decode(""));
            guideInfo.setTotalSize(0);
            guideInfo.setTotalNum(0);
            result.add(0, guideInfo);
        }
        if (!secondFound) {
            CleanPhotoSuggestInfo guideInfo = new CleanPhotoSuggestInfo();
            guideInfo.setRealName(StringDecoder.decode(""));
            guideInfo.setTitle(StringDecoder.decode(""));
            guideInfo.setDesc(StringDecoder.decode(""));
            guideInfo.setTotalSize(0);
            guideInfo.setTotalNum(0);
            result.add(guideInfo);
        }

        // Added unconditionally at index 0, after the optional front entry, so this is always
        // element 0 of the result that loadData and handleGroupMessage read.
        CleanPhotoSuggestInfo guideInfo = new CleanPhotoSuggestInfo();
        guideInfo.setRealName(StringDecoder.decode(""));
        guideInfo.setTitle(StringDecoder.decode(""));
        guideInfo.setDesc(StringDecoder.decode(""));
        guideInfo.setTotalSize(0);
        guideInfo.setTotalNum(0);
        result.add(0, guideInfo);

        return result;
    }

    /**
     * Worker-thread pipeline: refresh the image paths, build the file list and suggestions, and
     * post message 0 so the fragments bind to them; then query EXIF-dated photos and start
     * similarity grouping.
     */
    private void loadData() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                if (imagePaths != null) {
                    imagePaths.clear();
                }
                imagePaths = queryImagePaths();
                List<CleanWxClearInfo> fileList = buildFileList();
                suggestInfos = buildSuggestions(fileList);
                handler.sendEmptyMessage(0);
                long startTime = System.currentTimeMillis();
                List<SimilarPhoto> list = queryPhotos();
                long endTime = System.currentTimeMillis();
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (endTime - startTime) + StringDecoder.decode(""));
                if (list.size() > 1) {
                    // Sets the progress maximum on entry 0 to the number of dated photos, only
                    // when its title is the expected one.
                    if (StringDecoder.decode("").equals(suggestInfos.get(0).getTitle())) {
                        suggestInfos.get(0).setMaxProgress(list.size());
                    }
                    groupByTime(list);
                } else {
                    Message m = Message.obtain(handler);
                    m.what = 4;
                    handler.sendMessage(m);
                }
            }
        });
    }

    /**
     * Colors the selected tab with the theme color and the other grey; positions other than 0 and
     * 1 change nothing.
     */
    private void updateTabColors(int position) {
        switch (position) {
            case 0:
                tab1Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab2Text.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 1:
                tab1Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                break;
        }
    }

    /**
     * Message 4 with no object means all comparison tasks are done: entry 0 is marked complete and
     * a matching open detail fragment switches to its loaded state. Otherwise the object is a
     * similar group that is added to entry 0 under its own head.
     */
    @SuppressLint("WrongConstant")
    private void handleGroupMessage(Message msg) {
        if (msg.obj == null) {
            if (suggestInfos != null && suggestInfos.size() > 0) {
                suggestInfos.get(0).setLoadComplete(true);
            }
            if (currentFragment != null && currentFragment instanceof CleanPhotoContentFragment && StringDecoder.decode("").equals(((CleanPhotoContentFragment) currentFragment).getPageTitle())) {
                ((CleanPhotoContentFragment) currentFragment).showLoadedState();
            }
            return;
        }
        if (msg.obj instanceof SimilarPhotoGroup) {
            SimilarPhotoGroup group = (SimilarPhotoGroup) msg.obj;
            if (suggestInfos != null && suggestInfos.size() > 0) {
                CleanPhotoSuggestInfo suggestInfo = suggestInfos.get(0);
                if (StringDecoder.decode("").equals(suggestInfo.getTitle())) {
                    ArrayList<MultiItemEntity> list = new ArrayList<>();
                    CleanPhotoMonthHeadInfo head = new CleanPhotoMonthHeadInfo();
                    SimilarPhoto firstPhoto = group.getPhotos().get(0);
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(new Date(firstPhoto.getTime()));
                    // Calendar.MONTH is 0-based and the year is reduced by 1900 to match the Date
                    // getYear/getMonth values used in groupByMonth. Example: a photo from July
                    // 2021 gives month 6 and year 121.
                    int month = ca.get(Calendar.MONTH);
                    int year = ca.get(Calendar.YEAR) - 1900;
                    head.setMonth(month);
                    head.setYear(year);
                    head.setExpanded(true);
                    monthHeads.add(head);
                    list.add(head);
                    double maxDef = 0;
                    CleanWxClearInfo optInfo = null;
                    ArrayList<CleanWxClearInfo> items = new ArrayList<>();
                    for (SimilarPhoto photo : group.getPhotos()) {
                        CleanWxClearInfo info = new CleanWxClearInfo();
                        info.setFilePath(photo.getPath());
                        // Size comes from the file on disk at this moment rather than the
                        // MediaStore size stored on the photo.
                        long size = new File(photo.getPath()).length();
                        totalSize += size;
                        info.setSize(size);
                        list.add(info);
                        items.add(info);
                        if (optInfo == null) {
                            maxDef = photo.getDefinition();
                            optInfo = info;
                        } else {
                            // Strict comparison keeps the first photo when definitions tie, so
                            // exactly one photo per group is marked optimal.
                            if (maxDef < photo.getDefinition()) {
                                maxDef = photo.getDefinition();
                                optInfo = info;
                            }
                        }
                        info.setDefinition(photo.getDefinition());
                        info.setTime(photo.getTime());
                        // Non-optimal photos take the entry's intelligent-checked setting; the
                        // optimal one is set unchecked just below.
                        info.setChecked(suggestInfo.isIntelligentChecked());
                    }
                    if (optInfo != null) {
                        optInfo.setOptimal(true);
                        optInfo.setChecked(false);
                    }
                    head.setSubItems(items);
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + list.size());
                    suggestInfo.setTotalSize(totalSize);
                    suggestInfo.getList().addAll(list);
                    suggestInfo.getTempList().addAll(items);
                    sortMonthHeads();
                    // Entry 0's list is rebuilt from all heads after sorting, listing sub items
                    // only under expanded heads.
                    suggestInfo.getList().clear();
                    for (CleanPhotoMonthHeadInfo info : monthHeads) {
                        suggestInfo.getList().add(info);
                        if (info.isExpanded()) {
                            for (CleanWxClearInfo sub : info.getSubItems()) {
                                suggestInfo.getList().add(sub);
                            }
                        }
                    }
                    if (suggestFragment != null) {
                        suggestFragment.refreshAdapter();
                    }
                    if (currentFragment instanceof CleanPhotoContentFragment) {
                        ((CleanPhotoContentFragment) currentFragment).refreshData();
                    }
                }
            }
        }
    }

    /**
     * Routes handler messages: 0 binds fragments, 2 refreshes a disk-scan fragment, 4 carries a
     * group or the completion signal, 5 updates progress, and 6, 7 and 8 set the action button.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (suggestFragment != null) {
                    suggestFragment.loadData(CleanPhotoActivityNew.this);
                }
                if (othersFragment != null) {
                    othersFragment.bindActivity(CleanPhotoActivityNew.this);
                }
                break;
            case 2:
                if (currentFragment instanceof CleanPhotoDiskScanFragment) {
                    ((CleanPhotoDiskScanFragment) currentFragment).refreshList();
                }
                break;
            case 4:
                // Group handling runs under the activity's monitor, and any exception is printed
                // and dropped so one failed message does not stop later ones.
                try {
                    synchronized (CleanPhotoActivityNew.this) {
                        handleGroupMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                if (currentFragment != null && currentFragment instanceof CleanPhotoContentFragment) {
                    ((CleanPhotoContentFragment) currentFragment).updateProgressBar();
                }
                break;
            case 6:
                actionButton.setVisibility(View.GONE);
                break;
            case 7:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.menu_setting);
                //设置页面
                break;
            case 8:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.clean_recycler);
                //查看已删除的图片
                break;
        }
    }

    /**
     * Deals runs round-robin into three maps by insertion order, keeping their time order within
     * each map. Example: seven runs give A runs 0, 3 and 6, B runs 1 and 4, and C runs 2 and 5.
     */
    private void dispatchGroups(LinkedHashMap<SimilarPhoto, ArrayList<SimilarPhoto>> groups) {
        final LinkedHashMap<SimilarPhoto, ArrayList<SimilarPhoto>> groupA = new LinkedHashMap<>();
        final LinkedHashMap<SimilarPhoto, ArrayList<SimilarPhoto>> groupB = new LinkedHashMap<>();
        final LinkedHashMap<SimilarPhoto, ArrayList<SimilarPhoto>> groupC = new LinkedHashMap<>();
        int index = 0;
        for (SimilarPhoto info : groups.keySet()) {
            if (index % 3 == 0) {
                groupA.put(info, groups.get(info));
            } else if (index % 3 == 1) {
                groupB.put(info, groups.get(info));
            } else if (index % 3 == 2) {
                groupC.put(info, groups.get(info));
            }
            index++;
        }

        // The counter is set to the number of non-empty maps before any task starts, so an
        // early-finishing task cannot reach zero while others are still pending.
        pendingTasks.set((groupA.size() != 0 ? 1 : 0) + (groupB.size() != 0 ? 1 : 0) + (groupC.size() != 0 ? 1 : 0));
        if (groupA.size() != 0) {
            TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                @Override
                public void run() {
                    processGroups(groupA);
                }
            });
        }
        if (groupB.size() != 0) {
            TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                @Override
                public void run() {
                    processGroups(groupB);
                }
            });
        }
        if (groupC.size() != 0) {
            TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                @Override
                public void run() {
                    processGroups(groupC);
                }
            });
        }
        // No runs means no task will ever post completion, so it is posted here.
        if (groupA.size() == 0 && groupB.size() == 0 && groupC.size() == 0) {
            Message m = Message.obtain(handler);
            m.what = 4;
            handler.sendMessage(m);
        }
    }

    /**
     * Returns the photo's gray array, trying in order: the array already stored on the photo, the
     * cached preference snapshot, then decoding and hashing the bitmap. A found or computed result
     * is written back to preferences, since groupByTime cleared them, and stored on the photo with
     * its definition value.
     */
    private int[] computeGrayArray(SimilarPhoto target) {
        int[] targetgray = target.getGrayArray();
        //灰度数组未计算并存储，则重新计算
        if (targetgray == null || targetgray.length <= 0) {
            // Starts as 64 zeros; an empty path returns this array unchanged.
            targetgray = new int[64];

            String endPath = target.getPath();
            if (!TextUtils.isEmpty(endPath) && !endPath.equals("")) {
                int[] grayArray = new int[]{};
                double definition = 0;

                // A cache hit needs both the gray string and the definition value for this path.
                if (cachedHashes != null && cachedHashes.containsKey(endPath) && cachedHashes.containsKey(endPath + StringDecoder.decode(""))) {
                    Object hashObj = cachedHashes.get(endPath);
                    if (hashObj == null) {
                        definition = 0;
                    } else {
                        String hash = (String) hashObj;
                        char[] chars = hash.toCharArray();
                        for (int i = 0; i < chars.length; i++) {
                            // Each character is parsed as one decimal digit, so the string
                            // round-trip matches the array only while every stored entry is a
                            // single digit.
                            targetgray[i] = Integer.parseInt("" + chars[i]);
                        }
                        try {
                            definition = Double.parseDouble((String) cachedHashes.get(endPath + StringDecoder.decode("")));
                            grayArray = targetgray;
                        } catch (Exception e) {
                            definition = 0;
                        }
                    }
                } else {
                    //获取位图
                    Bitmap bmpfull = imageHasher.decodeSampledBitmap(endPath);
                    if (bmpfull == null) {
                        for (int i = 0; i < 64; i++) {
                            targetgray[targetgray[i]] = 3;
                        }
                        // A failed decode returns early without writing to preferences or the
                        // photo, so the next call tries again.
                        return targetgray;
                    }
                    //对位图进行伸缩
                    Bitmap bmpEnd = imageHasher.scaleBitmap(bmpfull);
                    if (bmpEnd.isRecycled()) {
                        for (int i = 0; i < 64; i++) {
                            targetgray[targetgray[i]] = 3;
                        }
                        return targetgray;
                    }
                    //获取灰度数组
                    grayArray = imageHasher.computeHash(bmpEnd);
                    //获取清晰度
                    definition = imageHasher.computeGradient(bmpEnd);
                }
                //将灰度数组存储到文件缓存中
                SharedPreferences preference = getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE);
                SharedPreferences.Editor edit = preference.edit();
                // Serialised by concatenating the entries with no separator, the format the cache
                // branch above parses back.
                String gray = "";
                for (int i = 0; i < grayArray.length; i++) {
                    gray = gray + grayArray[i];
                }
                edit.putString(endPath, gray);
                edit.putString(endPath + StringDecoder.decode(""), String.valueOf(definition));
                // commit writes synchronously on this worker thread, once per photo whose array is
                // computed here.
                edit.commit();

                target.setGrayArray(grayArray);
                target.setDefinition(definition);
                targetgray = grayArray;
            }
        }
        return targetgray;
    }

    /**
     * For each time run, groups photos greedily: each photo not yet placed starts a group, later
     * unplaced photos are compared against the group's most recently added member, and a match is
     * marked so it cannot start or join another group. Only groups of two or more are posted as
     * message 4. Example: in a run a, b, c, d where a matches b and b matches d, the result is one
     * group a, b, d, while c alone is not posted.
     */
    private void processGroups(LinkedHashMap<SimilarPhoto, ArrayList<SimilarPhoto>> groups) {
        long start = System.currentTimeMillis();
        int count = 0;
        Iterator<Map.Entry<SimilarPhoto, ArrayList<SimilarPhoto>>> it = groups.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<SimilarPhoto, ArrayList<SimilarPhoto>> next = it.next();
            final SimilarPhoto firstPhoto = next.getKey();
            ArrayList<SimilarPhoto> targets = groups.get(firstPhoto);
            if (targets != null) {
                boolean[] flags = new boolean[targets.size()];
                for (int i = 0; i < targets.size(); i++) {
                    count++;
                    // Once the activity is finishing the task returns without decrementing
                    // pendingTasks, so no completion message is sent for that scan.
                    if (isFinishing()) {
                        return;
                    }
                    // Three tasks update entry 0's progress, so the read-increment-write is done
                    // under the list's lock.
                    synchronized (suggestInfos) {
                        int progress = suggestInfos.get(0).getProgress();
                        progress ++;
                        suggestInfos.get(0).setProgress(progress);
                    }
                    if (isFinishing()) {
                        return;
                    }
                    // Progress advances and message 5 is posted for every photo in a run,
                    // including photos already placed in a group.
                    Message m = Message.obtain(handler);
                    m.what = 5;
                    handler.sendMessage(m);
                    if (flags[i]) {
                        continue;
                    }
                    SimilarPhoto target = targets.get(i);
                    int[] targetgray = computeGrayArray(target);

                    SimilarPhotoGroup similarPhotoGroup = new SimilarPhotoGroup();
                    ArrayList<SimilarPhoto> list = new ArrayList<>();
                    long groupSize = target.getSize();
                    list.add(target);

                    for (int j = i + 1; j < targets.size(); j++) {
                        if (!flags[j]) {
                            SimilarPhoto next2 = targets.get(j);
                            int[] nextgray = computeGrayArray(next2);
                            //进行相似度比较
                            boolean similar = imageHasher.isSimilar(targetgray, nextgray, target.getTime() - next2.getTime());
                            if (similar) {
                                //标记已归组，并以该图片作为下一次比较的基准
                                flags[j] = true;
                                groupSize += next2.getSize();
                                list.add(next2);
                                // The matched photo becomes the reference, so a group can chain
                                // across gradual changes.
                                target = next2;
                                targetgray = nextgray;
                            }
                        }
                    }
                    if (list.size() >= 2) {
                        if (isFinishing()) {
                            return;
                        }
                        similarPhotoGroup.setPhotos(list);
                        Message msg = Message.obtain(handler);
                        msg.what = 4;
                        msg.obj = similarPhotoGroup;
                        handler.sendMessage(msg);
                    }
                }
            }
        }
        // The task that brings the counter to zero sends the completion message; the others only
        // log.
        if (pendingTasks.decrementAndGet() == 0) {
            Message m = Message.obtain(handler);
            m.what = 4;
            handler.sendMessage(m);
        }
        long end = System.currentTimeMillis();

        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + Thread.currentThread().getName() + StringDecoder.decode("") + (end - start) + StringDecoder.decode("") + count);
    }

    /**
     * Returns the image paths from MediaStore, or an empty list when basic permissions are
     * missing. The cursor is closed only when it had at least one row, and an exception leaves the
     * list with the paths read so far.
     */
    private ArrayList<String> queryImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        String[] projection = new String[]{StringDecoder.decode("")};
        if (PermissionChecker.areBasicPermissionsGranted()) {
            try {
                ContentResolver contentResolver = this.getContentResolver();
                Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, StringDecoder.decode(""));
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                    do {
                        paths.add(cursor.getString(columnIndex));
                    } while (cursor.moveToNext());
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paths;
    }

    /**
     * Sorts newest first: a smaller time compares as greater. Example: times 1000 and 2000 return
     * 1, so 2000 goes first. An exception is logged and leaves the list in its current order.
     */
    private void sortFilesByTime(List<CleanWxClearInfo> mList) {
        try {
            Collections.sort(mList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByTime((CleanWxClearInfo) o1, (CleanWxClearInfo) o2);
                }

                public int compareByTime(CleanWxClearInfo info1, CleanWxClearInfo info2) {
                    long time1 = info1.getTime();
                    long time2 = info2.getTime();
                    return time1 < time2 ? 1 : time1 == time2 ? 0 : -1;
                }
            });
        } catch (Exception e) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + e.toString());
        }
    }

    /**
     * Sorts entries by total size, largest first, with the same inverted comparison as
     * sortFilesByTime.
     */
    private void sortBySize(List<CleanPhotoSuggestInfo> result) {
        try {
            Collections.sort(result, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareBySize((CleanPhotoSuggestInfo) o1, (CleanPhotoSuggestInfo) o2);
                }

                public int compareBySize(CleanPhotoSuggestInfo info1, CleanPhotoSuggestInfo info2) {
                    long size1 = info1.getTotalSize();
                    long size2 = info2.getTotalSize();
                    return size1 < size2 ? 1 : size1 == size2 ? 0 : -1;
                }
            });
        } catch (Exception e) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + e.toString());
        }
    }

    /**
     * Builds dated photos from MediaStore: files that no longer exist or whose parent path
     * contains either excluded string are skipped, the capture time comes from an EXIF attribute,
     * and photos with no EXIF time or one that fails to parse are dropped. The result is sorted by
     * time ascending, which groupByTime depends on.
     */
    private List<SimilarPhoto> queryPhotos() {
        ContentResolver cr = getContentResolver();
        String[] selectionArgs = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
        List<SimilarPhoto> photos = new ArrayList<>();
        String selection = StringDecoder.decode("");
        try {
            if (PermissionChecker.areBasicPermissionsGranted()) {
                Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, StringDecoder.decode(""));
                while (cursor != null && cursor.moveToNext()) {
                    SimilarPhoto photo = new SimilarPhoto();
                    photo.setId(cursor.getLong(0));
                    photo.setPath(cursor.getString(1));
                    photo.setSize(cursor.getLong(2));

                    if (!new File(photo.getPath()).exists()) {
                        continue;
                    }
                    // The first folder test is case-sensitive; the second lower-cases the parent
                    // path first.
                    if (new File(photo.getPath()).getParent().contains(StringDecoder.decode(""))) {
                        continue;
                    }
                    if (new File(photo.getPath()).getParent().toLowerCase().contains(StringDecoder.decode(""))) {
                        continue;
                    }
                    long time;
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""));
                        ExifInterface exifInterface = new ExifInterface(photo.getPath());
                        String dateTime = exifInterface.getAttribute(StringDecoder.decode(""));
                        // A missing attribute or a parse failure yields time 0, and the check
                        // below drops such photos.
                        time = dateTime == null ? 0 : formatter.parse(dateTime).getTime();
                    } catch (Exception e) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                        time = 0;
                    }
                    if (photo.getPath() != null && time != 0) {
                        photo.setTime(time);
                        photos.add(photo);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                //按拍摄时间升序排序
                Collections.sort(photos, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareByPhotoTime((SimilarPhoto) o1, (SimilarPhoto) o2);
                    }

                    public int compareByPhotoTime(SimilarPhoto info1, SimilarPhoto info2) {
                        long time1 = info1.getTime();
                        long time2 = info2.getTime();
                        return time1 < time2 ? -1 : (time1 > time2 ? 1 : 0);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return photos;
    }

    /**
     * Orders heads by the time of their first sub item, oldest first; a head with no sub items
     * compares as equal to any other.
     */
    private void sortMonthHeads() {
        Collections.sort(monthHeads, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareMonthHeads((CleanPhotoMonthHeadInfo) o1, (CleanPhotoMonthHeadInfo) o2);
            }

            public int compareMonthHeads(CleanPhotoMonthHeadInfo info1, CleanPhotoMonthHeadInfo info2) {
                if (info1.getSubItems() != null && info1.getSubItems().size() > 0 && info2.getSubItems() != null && info2.getSubItems().size() > 0) {
                    long time1 = info1.getSubItems().get(0).getTime();
                    long time2 = info2.getSubItems().get(0).getTime();
                    return time1 > time2 ? 1 : time1 < time2 ? -1 : 0;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Keeps only existing files larger than 10 bytes, naming each by its parent folder and dating
     * it by last-modified time, then sorts newest first. The shared fileInfos list itself is
     * returned, so a later call clears and refills the list an earlier caller holds.
     */
    private List<CleanWxClearInfo> buildFileList() {
        if (fileInfos == null) {
            fileInfos = new ArrayList<>();
        } else {
            fileInfos.clear();
        }
        if (imagePaths != null) {
            for (int i = 0; i < imagePaths.size(); i++) {
                if (imagePaths.get(i) == null) {
                    continue;
                }
                File item = new File(imagePaths.get(i));
                if (!item.exists() || item.length() <= 10) {
                    continue;
                }
                CleanWxClearInfo info = new CleanWxClearInfo();
                info.setAppName(item.getParentFile().getName());
                info.setSize(item.length());
                info.setDate(new Date(item.lastModified()));
                info.setFilePath(imagePaths.get(i));
                info.setTime(item.lastModified());
                fileInfos.add(info);
            }
        }
        sortFilesByTime(fileInfos);
        return fileInfos;
    }

    /**
     * Syncs the tab header with the pager: scrolling moves the underline and selecting a page
     * recolors the tab labels.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // ViewPager passes the left page index and the fraction scrolled toward the next page,
            // so the underline follows the finger.
            underLineView.setXY(arg0, arg1);
            viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                updateTabColors(0);
            } else if (position == 1) {
                updateTabColors(1);
            }
        }
    }

    /**
     * Runs only when listsDirty is set, and clears it first. For both tabs, sub items under month
     * heads whose files are gone are removed and subtracted from the entry's totals, heads left
     * empty are dropped, and loose file items whose files are gone are removed without changing
     * totals. Only the second tab also drops entries whose list is missing or empty. Each removal
     * steps its index back so the shifted element is checked.
     */
    private void refreshLists() {
        if (listsDirty) {
            listsDirty = false;
            if (tab1Items != null && tab1Items.size() > 0) {
                for (int i = 0; i < tab1Items.size(); i++) {
                    if (tab1Items.get(i) != null && tab1Items.get(i).getList() != null && tab1Items.get(i).getList().size() > 0) {
                        for (int j = 0; j < tab1Items.get(i).getList().size(); j++) {
                            if (tab1Items.get(i).getList().get(j) != null) {
                                if (tab1Items.get(i).getList().get(j) instanceof CleanPhotoMonthHeadInfo) {
                                    CleanPhotoMonthHeadInfo headInfo = (CleanPhotoMonthHeadInfo) tab1Items.get(i).getList().get(j);
                                    if (headInfo != null && headInfo.getSubItems() != null) {
                                        for (int k = 0; k < headInfo.getSubItems().size(); k++) {
                                            if (headInfo.getSubItems().get(k) != null && !new File(headInfo.getSubItems().get(k).getFilePath()).exists()) {
                                                tab1Items.get(i).setTotalSize(tab1Items.get(i).getTotalSize() - headInfo.getSubItems().get(k).getSize());
                                                tab1Items.get(i).setTotalNum(tab1Items.get(i).getTotalNum() - 1);
                                                headInfo.getSubItems().remove(k);
                                                k--;
                                            }
                                        }
                                        // A head with no remaining sub items is removed from the
                                        // entry's list at its own position.
                                        if (headInfo.getSubItems().size() == 0) {
                                            tab1Items.get(i).getList().remove(j);
                                            j--;
                                        }
                                    }
                                } else if (tab1Items.get(i).getList().get(j) instanceof CleanWxClearInfo) {
                                    if (!new File(((CleanWxClearInfo) tab1Items.get(i).getList().get(j)).getFilePath()).exists()) {
                                        tab1Items.get(i).getList().remove(j);
                                        j--;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (tab2Items != null && tab2Items.size() > 0) {
                for (int i = 0; i < tab2Items.size(); i++) {
                    if (tab2Items.get(i) != null && tab2Items.get(i).getList() != null && tab2Items.get(i).getList().size() > 0) {
                        for (int j = 0; j < tab2Items.get(i).getList().size(); j++) {
                            if (tab2Items.get(i).getList().get(j) != null) {
                                if (tab2Items.get(i).getList().get(j) instanceof CleanPhotoMonthHeadInfo) {
                                    CleanPhotoMonthHeadInfo headInfo = (CleanPhotoMonthHeadInfo) tab2Items.get(i).getList().get(j);
                                    if (headInfo != null && headInfo.getSubItems() != null) {
                                        for (int k = 0; k < headInfo.getSubItems().size(); k++) {
                                            if (headInfo.getSubItems().get(k) != null && !new File(headInfo.getSubItems().get(k).getFilePath()).exists()) {
                                                tab2Items.get(i).setTotalSize(tab2Items.get(i).getTotalSize() - headInfo.getSubItems().get(k).getSize());
                                                tab2Items.get(i).setTotalNum(tab2Items.get(i).getTotalNum() - 1);
                                                headInfo.getSubItems().remove(k);
                                                k--;
                                            }
                                        }
                                        if (headInfo.getSubItems().size() == 0) {
                                            tab2Items.get(i).getList().remove(j);
                                            j--;
                                        }
                                    }
                                } else if (tab2Items.get(i).getList().get(j) instanceof CleanWxClearInfo) {
                                    if (!new File(((CleanWxClearInfo) tab2Items.get(i).getList().get(j)).getFilePath()).exists()) {
                                        tab2Items.get(i).getList().remove(j);
                                        j--;
                                    }
                                }
                            }
                        }
                    } else {
                        // Unlike the first tab, an entry with no list items is removed here
                        // entirely.
                        tab2Items.remove(i);
                        i--;
                    }
                }
            }
            // Both tab fragments are refreshed after pruning so they reflect the changed lists.
            if (suggestFragment != null) {
                suggestFragment.refreshAdapter();
            }
            if (othersFragment != null) {
                othersFragment.removeEmptyItems();
            }
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        }
    }

    /**
     * Holds the activity only through a weak reference, so queued messages do not keep a destroyed
     * activity in memory; once it has been collected, messages are dropped. Built with the
     * no-argument Handler constructor, it delivers on the Looper of the thread that created it,
     * the one running initView.
     */
    static class MessageHandler extends Handler {
        WeakReference<CleanPhotoActivityNew> activityRef;

        private MessageHandler(CleanPhotoActivityNew activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().dispatchMessage(msg);
        }
    }
}
