/*
 * Finds files on external storage that can be cleaned, shows them through a stack of fragments,
 * and deletes the entries the user has checked. All results live in static lists and counters, so
 * they outlive any single activity instance. initData either reuses those results or starts a
 * rescan. The rescan reads the MediaStore image paths first, then walks the storage root with four
 * worker threads. Matches go first into staging lists, are moved into the three displayed lists
 * from time to time, and reach the UI only as handler messages 5 (refresh counts) and 3 (scan
 * finished).
 */
package com.welnetec.clearpro.piccache;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.activity.CleanNoGarbageAnimActivity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Activity that owns the scan state and the fragment stack; fragments read the static lists and
 * call back into refreshCounters, pushFragment and popFragment.
 */
public class CleanPicCacheActivity extends BaseFragmentActivity {
    /**
     * Displayed list of checked entries of a known type, filled by moving everything out of
     * apkCacheList, or added to directly by createSampleImages.
     */
    public static AtomicReference<List<CleanPicCacheInfo>> thumbnailCacheList = new AtomicReference<>();
    /**
     * Staging list for files accepted by FileUtils3.isKnownType; collectFile fills it and it is
     * emptied into thumbnailCacheList.
     */
    public static AtomicReference<List<CleanPicCacheInfo>> apkCacheList = new AtomicReference<>();
    public static AtomicReference<List<CleanPicCacheInfo>> tempCacheList = new AtomicReference<>();
    /**
     * Running byte total of the pre-checked known-type entries; removeCheckedEntries sets it to
     * zero, and countSelected/sumSelectedSize add it in.
     */
    public static AtomicLong selectedTotalSize = new AtomicLong();
    public static AtomicInteger selectedCount = new AtomicInteger();
    /**
     * Byte total of the entries in thumbnailCacheList; removeCheckedEntries subtracts each removed
     * entry, and it is one of the three terms of sumTotalSize.
     */
    public static AtomicLong selectedSize = new AtomicLong();
    /**
     * Displayed list of matched files under 512000 bytes, filled from smallImageList.
     */
    public static AtomicReference<List<CleanPicCacheInfo>> selectedList = new AtomicReference<>();
    /**
     * Staging list for matched files under 512000 bytes; collectFile adds to it while holding the
     * lock of the AtomicReference.
     */
    public static AtomicReference<List<CleanPicCacheInfo>> smallImageList = new AtomicReference<>();
    public static AtomicReference<List<CleanPicCacheInfo>> mediaStoreList = new AtomicReference<>();
    public static AtomicLong smallImageSize = new AtomicLong();
    public static AtomicInteger smallImageCount = new AtomicInteger();
    /**
     * Byte total of every small matched file found, reduced as checked ones are removed from
     * selectedList.
     */
    public static AtomicLong unsortedSize = new AtomicLong();
    /**
     * Displayed list of matched files of 512000 bytes or more, filled from largeImageList.
     */
    public static AtomicReference<List<CleanPicCacheInfo>> otherCacheList = new AtomicReference<>();
    /**
     * Staging list for matched files of 512000 bytes or more.
     */
    public static AtomicReference<List<CleanPicCacheInfo>> largeImageList = new AtomicReference<>();
    public static AtomicReference<List<CleanPicCacheInfo>> leftoverList = new AtomicReference<>();
    public static AtomicLong cleanedSize = new AtomicLong();
    public static AtomicInteger cleanedCount = new AtomicInteger();
    /**
     * Byte total of every large matched file found, reduced as checked ones are removed from
     * otherCacheList.
     */
    public static AtomicLong cleanedTotalSize = new AtomicLong();

    /**
     * Absolute paths returned by the MediaStore image query; collectFile skips any matched file
     * whose path is in this list.
     */
    private ArrayList<String> scannedPaths;

    private CleanPicCacheMainFragment mainFragment;
    /**
     * Created in initWindow; every UI update from a worker thread goes through it as message 3 or
     * 5.
     */
    CacheHandler uiHandler;
    /**
     * Entries taken out of the displayed lists by removeCheckedEntries, waiting for
     * deleteCheckedFiles to delete them on a worker thread.
     */
    List<CleanPicCacheInfo> cleanedItems = new ArrayList<>();
    /**
     * Minimum milliseconds between two flushes from the staging lists into the displayed lists;
     * raised to 2000 once any displayed list holds more than four entries.
     */
    public int listRefreshDelay = 1000;
    public boolean hasLoaded = false;
    /**
     * Set to false when scanExternalStorage starts and to true when message 3 is handled.
     */
    public boolean scanFinished = false;
    /**
     * Set in onDestroy; the scan loops, createSampleImages and handleCacheMessage check it so that
     * they stop once the activity is gone.
     */
    private boolean destroyed = false;
    /**
     * Fragments in the order they were pushed; the last one is the one on screen.
     */
    private List<Fragment> fragmentStack = new ArrayList<>();
    /**
     * Bundled drawables that createSampleImages chooses from at random.
     */
    private int[] cleanIconIds = new int[]{
            R.drawable.clean_float_bg_green,
            R.drawable.clean_float_top_icon,
            R.drawable.clean_file_video_icon,
            R.drawable.clean_baidu_icon,
            R.drawable.clean_qq_game_icon,
            R.drawable.clean_icon_music,
            R.drawable.clean_360video_icon,
            R.drawable.clean_kankan_icon,
            R.drawable.clean_1905_movie_icon,
            R.drawable.clean_bobo_icon,
            R.drawable.clean_bilibili_icon,
            R.drawable.clean_djduo_shortvideo_icon,
            R.drawable.clean_kila_icon,
            R.drawable.clean_douyin_icon,
    };

    /**
     * Each scan worker increments this once when the pending queue is empty; the worker that sees
     * it reach 4 publishes the results.
     */
    AtomicInteger finishedScanThreads = new AtomicInteger();
    /**
     * Time of the last flush from staging to displayed lists; the object also serves as the lock
     * for that flush.
     */
    AtomicLong lastScanTime = new AtomicLong();
    /**
     * Queue of children of top-level storage directories, drained by the four workers through
     * pollPendingFile.
     */
    final List<File> pendingFiles = new ArrayList<>();

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity in
     * memory; messages that arrive after it has been collected are dropped.
     */
    static class CacheHandler extends Handler {
        WeakReference<CleanPicCacheActivity> activityRef;

        private CacheHandler(CleanPicCacheActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleCacheMessage(msg);
            }
        }
    }

    /**
     * Shows a fragment that is already added, or adds a new one to R.id.container and records it
     * on the stack; the top entry is hidden only when the stack already holds more than one. On
     * the first call from initView the stack is empty, so mainFragment is only added and recorded.
     */
    public void pushFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // An already-added fragment is not pushed again, so the stack holds each fragment at most
        // once.
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager().beginTransaction().hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
            }
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager().beginTransaction().hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
            }
            fragmentStack.add(fragment);
        }
    }

    /**
     * Removes the given fragment and shows the one beneath it. The activity finishes instead when
     * nothing at all is listed, or when only one fragment is on the stack.
     */
    public void popFragment(Fragment fragment) {
        // This check comes before the null check, so an empty result finishes the activity even
        // when fragment is null.
        if (getTotalCount() <= 0) {
            finish();
            return;
        }
        if (fragment == null) {
            return;
        }
        if (fragmentStack.size() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            fragmentStack.remove(fragment);
            // After the removal the new last element is the fragment beneath, and it is shown
            // again.
            Fragment currentFragment = fragmentStack.get(fragmentStack.size() - 1);
            getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
            if (mainFragment != null) {
                mainFragment.refreshCounts();
            }
        }
    }

    /**
     * Deletes the entry's path through FileUtils3.deleteFolder, so a path that is a directory is
     * passed the same way as a file; nothing is deleted while StringConstants.deleteDisabled is
     * set.
     */
    public void deleteCacheFile(CleanPicCacheInfo cleanPicCacheInfo) {
        File deleteF = new File(cleanPicCacheInfo.getFilePath());
        if (!StringConstants.deleteDisabled) {
            FileUtils3.deleteFolder(deleteF);
        }
    }

    /**
     * Called after the user confirms cleaning. The checked entries are first taken out of the
     * lists and counters on the calling thread, and only then handed to the background deletion.
     * The remaining total size and count are stored in preferences at once, so they show the
     * reduced values before the files are actually gone.
     */
    public void refreshCounters(boolean refreshFragment) {
        removeCheckedEntries();
        deleteCheckedFiles();

        if (refreshFragment && mainFragment != null) {
            mainFragment.refreshCounts();
        }

        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), sumTotalSize());
        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), getTotalCount());
    }

    @Override
    public void initWindow() {
        this.uiHandler = new CacheHandler(this);
    }

    /**
     * Number of entries in the three displayed lists; it returns 0 when any of them has not been
     * created yet. Staging lists are not counted, so during a scan the result lags behind the
     * files found.
     */
    public static int getTotalCount() {
        int result = 0;
        if (thumbnailCacheList == null || thumbnailCacheList.get() == null ||
                selectedList == null || selectedList.get() == null ||
                otherCacheList == null || otherCacheList.get() == null) {
        } else {
            result = thumbnailCacheList.get().size() + selectedList.get().size() + otherCacheList.get().size();
        }
        return result;
    }

    /**
     * Sum of the three selection counters; removeCheckedEntries sets all three to zero.
     */
    public int countSelected() {
        if (selectedCount == null || smallImageCount == null || cleanedCount == null) {
            return 0;
        }
        return selectedCount.get() + smallImageCount.get() + cleanedCount.get();
    }

    public long sumSelectedSize() {
        if (selectedTotalSize == null || smallImageSize == null || cleanedSize == null) {
            return 0;
        }
        return selectedTotalSize.get() + smallImageSize.get() + cleanedSize.get();
    }

    /**
     * Total bytes still listed: known-type plus small plus large. With 2000, 300000 and 900000
     * bytes the result is 1202000.
     */
    public static long sumTotalSize() {
        if (selectedSize == null || unsortedSize == null || cleanedTotalSize == null) {
            return 0;
        }
        return selectedSize.get() + unsortedSize.get() + cleanedTotalSize.get();
    }

    /**
     * Applies status bar colour, light-icon and immersion settings as a side effect before
     * returning the layout.
     */
    @Override
    public int getLayoutId() {
        setStatusBarColor2(R.color.clean_theme_color);
        setLightStatusBar(false);
        setImmersionEnabled(true);
        return R.layout.activity_pic_cache;
    }

    /**
     * Creates each static list only if it is missing. Lists filled by an earlier instance are
     * kept, and can be shown again without a rescan.
     */
    @Override
    public void initData() {
        if (thumbnailCacheList.get() == null) {
            thumbnailCacheList.set(new ArrayList<>());
        }
        if (apkCacheList.get() == null) {
            apkCacheList.set(new ArrayList<>());
        }
        if (tempCacheList.get() == null) {
            tempCacheList.set(new ArrayList<>());
        }
        if (selectedList.get() == null) {
            selectedList.set(new ArrayList<>());
        }
        if (smallImageList.get() == null) {
            smallImageList.set(new ArrayList<>());
        }
        if (mediaStoreList.get() == null) {
            mediaStoreList.set(new ArrayList<>());
        }
        if (otherCacheList.get() == null) {
            otherCacheList.set(new ArrayList<>());
        }
        if (largeImageList.get() == null) {
            largeImageList.set(new ArrayList<>());
        }
        if (leftoverList.get() == null) {
            leftoverList.set(new ArrayList<>());
        }
        // Timestamp of the last completed scan or cleanup; the default 0 means no scan has been
        // stored.
        long lastCheckTime = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0L);
        // Without the basic permissions the UI is told at once that the scan is finished; obj true
        // keeps the scan timestamp from being written. A rescan may still start below.
        if (!PermissionChecker.areBasicPermissionsGranted()) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 3;
            msg.obj = true;
            uiHandler.sendMessage(msg);
        }
        // Rescan when never scanned, the last scan is older than ten minutes, or nothing is cached
        if (NetworkUtils.isNetworkConnected() && (lastCheckTime == 0 || System.currentTimeMillis() - lastCheckTime > 600000L || getTotalCount() == 0)) {
            // Example: last scan 5 minutes ago (300000 ms, not above 600000) and 7 entries listed,
            // so this branch is skipped and the cached lists are shown through message 3.
            resetCaches();
            startScanTasks();
        } else {
            Message msg = uiHandler.obtainMessage();
            msg.what = 3;
            msg.obj = true;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void initView() {
        // The main fragment becomes the first, bottom entry of the stack.
        mainFragment = new CleanPicCacheMainFragment();
        pushFragment(mainFragment);
    }

    @Override
    public void onBackPressed() {
        // With a sub-fragment on top, back pops it; with only the main fragment it falls through
        // to the normal back handling.
        if (fragmentStack != null && fragmentStack.size() > 1) {
            popFragment(fragmentStack.get(fragmentStack.size() - 1));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clears the lists in place instead of replacing them, so any list reference held elsewhere
     * still points at the emptied list, and sets all counters to zero.
     */
    public static void resetCaches() {
        if (thumbnailCacheList.get() != null) {
            thumbnailCacheList.get().clear();
        }

        if (tempCacheList.get() != null) {
            tempCacheList.get().clear();
        }

        if (apkCacheList.get() != null) {
            apkCacheList.get().clear();
        }

        selectedTotalSize.set(0);
        selectedCount.set(0);
        selectedSize.set(0);

        if (selectedList.get() != null) {
            selectedList.get().clear();
        }

        if (mediaStoreList.get() != null) {
            mediaStoreList.get().clear();
        }

        if (smallImageList.get() != null) {
            smallImageList.get().clear();
        }

        smallImageSize.set(0);
        smallImageCount.set(0);
        unsortedSize.set(0);

        if (otherCacheList.get() != null) {
            otherCacheList.get().clear();
        }
        if (leftoverList.get() != null) {
            leftoverList.get().clear();
        }
        if (largeImageList.get() != null) {
            largeImageList.get().clear();
        }
        cleanedSize.set(0);
        cleanedCount.set(0);
        cleanedTotalSize.set(0);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Starts two background tasks: a fallback that runs after a three-second wait, and the scan
     * itself.
     */
    private void startScanTasks() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                // After three seconds every staging and displayed list is checked; only when all
                // are empty, and the activity still exists, are sample images created.
                SystemClock.sleep(3000);
                int thCount = thumbnailCacheList.get().size() + apkCacheList.get().size() +
                        smallImageList.get().size() + selectedList.get().size() + otherCacheList.get().size();
                if (thCount + largeImageList.get().size() <= 0) {
                    if (!destroyed) {
                        createSampleImages();
                    }
                }
            }
        });

        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                if (scannedPaths != null) {
                    scannedPaths.clear();
                }
                // The MediaStore paths must be loaded before the storage walk starts, because
                // collectFile looks each matched path up in scannedPaths.
                scannedPaths = queryMediaStorePaths();
                scanExternalStorage();
            }
        });
    }

    /**
     * Message 3 marks the scan as finished, refreshes the main fragment, stores the totals and may
     * leave for the no-garbage screen. Message 5 only refreshes the counts, and other values are
     * ignored.
     */
    private void handleCacheMessage(Message msg) {
        if (destroyed) {
            return;
        }
        switch (msg.what) {
            default:
                break;
            case 3:
                scanFinished = true;
                if (mainFragment != null) {
                    mainFragment.resetViews();
                }
                if (mainFragment != null) {
                    mainFragment.refreshCounts();
                }

                if (!destroyed) {
                    // With a network connection and all three displayed lists empty, this activity
                    // is replaced by CleanNoGarbageAnimActivity.
                    if (NetworkUtils.isNetworkConnected() && thumbnailCacheList.get().size() == 0 && selectedList.get().size() == 0
                            && otherCacheList.get().size() == 0) {
                        Intent intent = new Intent(CleanPicCacheActivity.this, CleanNoGarbageAnimActivity.class);
                        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        startActivity(intent);
                        finish();
                    }

                    // Stores the same value that sumTotalSize returns, together with the entry
                    // count.
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), selectedSize.get() + unsortedSize.get() + cleanedTotalSize.get());
                    PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), getTotalCount());
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + getTotalCount());
                    // obj is false only when it comes from the scan worker that finishes last, so
                    // only a completed scan stores the current time; the messages sent from
                    // initData carry true.
                    if (!(boolean) msg.obj) {
                        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                    }
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + thumbnailCacheList.get().size());
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + selectedList.get().size());
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + otherCacheList.get().size());
                }
                break;
            case 5:
                if (mainFragment != null) {
                    mainFragment.refreshCounts();
                }
                break;
        }
    }

    /**
     * Walks a directory depth-first on the calling worker thread. Subdirectories whose lowercase
     * absolute path contains either of two excluded substrings are skipped, and every other file
     * goes to collectFile.
     */
    private void scanDirectory(File dir) {
        if (destroyed || dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null for a path that is not a directory, or one that cannot be read,
        // so such entries end the call here.
        if (files == null || files.length <= 0) {
            return;
        }
        for (File f : files) {
            if (destroyed) {
                return;
            }
            if (f == null) {
                continue;
            }
            if (f.isDirectory()) {
                if (!f.getAbsolutePath().toLowerCase().contains(StringDecoder.decode(""))
                        && !f.getAbsolutePath().toLowerCase().contains(StringDecoder.decode("")))
                    scanDirectory(f);
            } else {
                collectFile(f);
            }
        }
    }

    /**
     * Sorts one file into a staging list. A path ending in one of twelve suffixes is filed by
     * size, unless MediaStore already lists it. Otherwise the file may be taken as a pre-checked
     * known-type entry. In both cases the staged results may be flushed afterwards.
     */
    private void collectFile(File f) {
        if (f.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) || f.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ||
                f.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) || f.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ||
                f.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) || f.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ||
                f.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) || f.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ||
                f.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) || f.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ||
                f.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) || f.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))) {
            if (destroyed || scannedPaths.contains(f.getAbsolutePath())) {
                return;
            }
            CleanPicCacheInfo pifo = buildCacheInfo(f);
            // The threshold is 500 * 1024 = 512000 bytes. A 307200-byte file goes to
            // smallImageList and unsortedSize; a 614400-byte file goes to largeImageList and
            // cleanedTotalSize.
            if (f.length() < 500 * 1024) {
                unsortedSize.getAndAdd(pifo.getSize());
                synchronized (smallImageList) {
                    smallImageList.get().add(pifo);
                }
            } else {
                cleanedTotalSize.getAndAdd(pifo.getSize());
                synchronized (largeImageList) {
                    largeImageList.get().add(pifo);
                }
            }
        } else {
            // Only names that do not contain the decoded substring are tested with
            // FileUtils3.isKnownType.
            if (f.getName().indexOf(StringDecoder.decode("")) == -1) {
                if (destroyed) {
                    return;
                }
                if (FileUtils3.isKnownType(f.getAbsolutePath())) {
                    CleanPicCacheInfo c = buildCacheInfo(f);
                    // Known-type entries start checked, so they are deleted by the next clean
                    // unless the user unchecks them.
                    c.setChecked(true);
                    selectedSize.getAndAdd(c.getSize());
                    selectedTotalSize.getAndAdd(c.getSize());
                    selectedCount.incrementAndGet();
                    synchronized (apkCacheList) {
                        apkCacheList.get().add(c);
                    }
                }
            }
        }
        // Periodically move staged results into the displayed lists and notify the UI
        synchronized (lastScanTime) {
            // Example: with the default 1000 ms delay, a file collected 1200 ms after the previous
            // flush moves all staging entries into the displayed lists and sends message 5; one
            // collected 400 ms after it only stays staged.
            if (System.currentTimeMillis() - lastScanTime.get() > listRefreshDelay) {
                selectedList.get().addAll(smallImageList.get());
                smallImageList.get().clear();
                thumbnailCacheList.get().addAll(apkCacheList.get());
                apkCacheList.get().clear();
                otherCacheList.get().addAll(largeImageList.get());
                largeImageList.get().clear();
                uiHandler.sendEmptyMessage(5);
                // Once any displayed list holds five or more entries the interval grows to 2000
                // ms, so the UI is refreshed less often.
                if (selectedList.get().size() > 4 ||
                        thumbnailCacheList.get().size() > 4 ||
                        otherCacheList.get().size() > 4) {
                    listRefreshDelay = 2000;
                }
                lastScanTime.set(System.currentTimeMillis());
            }
        }
    }

    /**
     * Returns the data column of every row in the MediaStore external images table. The list is
     * empty when the basic permissions are missing or the query throws; in both cases no matched
     * file is skipped.
     */
    private ArrayList<String> queryMediaStorePaths() {
        ArrayList<String> paths = new ArrayList<>();
        String[] pics = {StringDecoder.decode("")};
        if (PermissionChecker.areBasicPermissionsGranted()) {
            try {
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pics, null, null, StringDecoder.decode(""));
                // moveToFirst is false for an empty result, so the cursor is closed without
                // reading any row.
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                    do {
                        paths.add(cursor.getString(columnIndex));
                    } while (cursor.moveToNext());
                    cursor.close();
                } else if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + paths.size());
        return paths;
    }

    /**
     * Records path, length, modification time and name as they are at the moment of the call;
     * later changes to the file are not reflected.
     */
    private CleanPicCacheInfo buildCacheInfo(File file) {
        CleanPicCacheInfo cleanPicCacheInfo = new CleanPicCacheInfo();
        cleanPicCacheInfo.setFilePath(file.getAbsolutePath());
        cleanPicCacheInfo.setSize(file.length());
        cleanPicCacheInfo.setDate(new Date(file.lastModified()));
        cleanPicCacheInfo.setTime(file.lastModified());
        cleanPicCacheInfo.setFileName(file.getName());
        return cleanPicCacheInfo;
    }

    /**
     * Files directly in the storage root are sorted at once on this thread. For each top-level
     * directory not excluded by the two substrings, its children are queued. Four workers then
     * drain the queue.
     */
    private void scanExternalStorage() {
        scanFinished = false;
        // Setting the flush time to now means the first flush can happen only after
        // listRefreshDelay has passed.
        lastScanTime.set(System.currentTimeMillis());
        String locationSDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (TextUtils.isEmpty(locationSDCard)) {
            return;
        }
        File[] files = new File(locationSDCard).listFiles();
        if (files != null && files.length > 0) {
            for (int j = 0; j < files.length; j++) {
                try {
                    File file = files[j];
                    // The directory itself is not queued, only its entries, so a worker starts one
                    // level below the root.
                    if (file.isDirectory()) {
                        if (!file.getAbsolutePath().toLowerCase().contains(StringDecoder.decode(""))
                                && !file.getAbsolutePath().toLowerCase().contains(StringDecoder.decode(""))) {
                            File[] files1 = file.listFiles();
                            if (files1 != null && files1.length > 0 && pendingFiles != null) {
                                pendingFiles.addAll(Arrays.asList(file.listFiles()));
                            }
                        }
                    } else {
                        collectFile(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            // Four workers drain the pending directories; the last one to finish publishes the results
            for (int n = 0; n < 4; n++) {
                TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                    @Override
                    public void run() {
                        // Each worker loops until the shared queue is empty; it also ends when
                        // another worker has taken the last item first, because pollPendingFile
                        // then returns null.
                        while (pendingFiles != null && pendingFiles.size() > 0) {
                            File pop = pollPendingFile();
                            if (pop != null && pop.exists()) {
                                scanDirectory(pop);
                            }
                        }
                        // Each worker counts itself as done exactly once, so the count reaches 4
                        // only after all workers have left the loop.
                        finishedScanThreads.incrementAndGet();
                        if (finishedScanThreads.get() == 4) {
                            // Whatever is left in the staging lists is moved into the displayed
                            // lists before the finish message, so the final counts include files
                            // collected since the last periodic flush.
                            synchronized (thumbnailCacheList) {
                                if (apkCacheList.get().size() > 0) {
                                    thumbnailCacheList.get().addAll(apkCacheList.get());
                                    apkCacheList.get().clear();
                                }
                            }
                            synchronized (smallImageList) {
                                if (smallImageList.get().size() > 0) {
                                    selectedList.get().addAll(smallImageList.get());
                                    smallImageList.get().clear();
                                }
                            }
                            synchronized (largeImageList) {
                                if (largeImageList.get().size() > 0) {
                                    otherCacheList.get().addAll(largeImageList.get());
                                    largeImageList.get().clear();
                                }
                            }
                            Message msg = uiHandler.obtainMessage();
                            msg.what = 3;
                            msg.obj = false;
                            uiHandler.sendMessage(msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * Takes the head of the queue while holding the activity's lock, so two workers never get the
     * same entry; returns null when the queue is empty.
     */
    private File pollPendingFile() {
        synchronized (CleanPicCacheActivity.this) {
            File pop = null;
            if (pendingFiles != null && pendingFiles.size() > 0) {
                pop = pendingFiles.get(0);
                pendingFiles.remove(0);
            }
            return pop;
        }
    }

    /**
     * Deletes, on a worker thread, every checked entry that removeCheckedEntries collected, then
     * empties cleanedItems. When the three displayed lists are empty afterwards, the current time
     * is stored.
     */
    private void deleteCheckedFiles() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                // Entries are checked again with isChecked, although removeCheckedEntries added
                // only checked ones.
                if (cleanedItems.size() > 0) {
                    for (int i = 0; i < cleanedItems.size(); i++) {
                        CleanPicCacheInfo itm = cleanedItems.get(i);
                        if (itm != null) {
                            if (itm.isChecked()) {
                                deleteCacheFile(itm);
                            }
                        }
                    }
                }
                cleanedItems.clear();
                if (thumbnailCacheList.get().size() == 0 && selectedList.get().size() == 0 &&
                        otherCacheList.get().size() == 0) {
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                }
            }
        });
    }

    /**
     * Moves every checked entry from the three displayed lists into cleanedItems and subtracts its
     * size from that list's byte total. The selection counters are set to zero after each list,
     * because after removal nothing checked remains.
     */
    private void removeCheckedEntries() {
        try {
            for (int i = 0; i < thumbnailCacheList.get().size(); i++) {
                CleanPicCacheInfo itm = thumbnailCacheList.get().get(i);
                if (itm != null) {
                    if (itm.isChecked()) {
                        selectedSize.set(selectedSize.get() - itm.getSize());
                        cleanedItems.add(itm);
                        // After a removal the index is decremented so that the entry shifted into
                        // this position is also tested. With [A checked, B], A is removed at 0, i
                        // becomes -1 and then 0, and B is tested at index 0.
                        thumbnailCacheList.get().remove(i);
                        i--;
                    }
                }
            }
            selectedCount.set(0);
            selectedTotalSize.set(0);
            for (int j = 0; j < selectedList.get().size(); j++) {
                CleanPicCacheInfo itm = selectedList.get().get(j);
                if (itm != null) {
                    if (itm.isChecked()) {
                        cleanedItems.add(itm);
                        unsortedSize.set(unsortedSize.get() - itm.getSize());
                        selectedList.get().remove(j);
                        j--;
                    }
                }
            }
            smallImageCount.set(0);
            smallImageSize.set(0);
            for (int j = 0; j < otherCacheList.get().size(); j++) {
                CleanPicCacheInfo itm = otherCacheList.get().get(j);
                if (itm != null) {
                    if (itm.isChecked()) {
                        cleanedItems.add(itm);
                        cleanedTotalSize.set(cleanedTotalSize.get() - itm.getSize());
                        otherCacheList.get().remove(j);
                        j--;
                    }
                }
            }
            cleanedCount.set(0);
            cleanedSize.set(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Writes three random bundled icons as PNG files and lists them as checked entries
    private void createSampleImages() {
        Random r = new Random();
        // The target directory is built from the storage root, the package name and decoded path
        // pieces, and is created when it is missing.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("") + getPackageName() + StringDecoder.decode("");
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        int n = 0;
        // The three icons are drawn with replacement, so the same drawable can be written more
        // than once.
        for (int i = 0; i < 3; i++) {
            n = r.nextInt(cleanIconIds.length);
            int resId = cleanIconIds[n];
            if (destroyed) {
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            // The file name comes from a random UUID with the decoded character removed, so
            // repeated runs write new files.
            File f = new File(path + UUID.randomUUID().toString().replace(StringDecoder.decode(""), ""));
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(f));
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                CleanPicCacheInfo pifo = buildCacheInfo(f);
                pifo.setChecked(true);
                selectedSize.getAndAdd(pifo.getSize());
                selectedTotalSize.getAndAdd(pifo.getSize());
                selectedCount.incrementAndGet();
                // Entries go straight into the displayed list, not into a staging list, and are
                // counted in the same counters as known-type entries.
                thumbnailCacheList.get().add(pifo);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.flush();
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Message 5 only refreshes the counts; the scan-finished handling still comes from the
        // scan workers.
        uiHandler.sendEmptyMessage(5);
    }
}
