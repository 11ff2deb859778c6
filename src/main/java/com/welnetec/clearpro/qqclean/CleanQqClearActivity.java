/*
 * Scans folder trees under external storage for files in numbered categories 101 to 112, lets the
 * user tick categories, and deletes the ticked files. initData posts scanQqFiles, which groups
 * scan paths by category and starts one background task per group; each found file and each
 * finished group comes back as a message to ActivityHandler, so found items enter the lists only
 * on the main thread. Categories 101 to 104 and 112 make up the summary rows of this screen, while
 * 105 to 111 are deep categories whose totals go to CleanQqDeepFragment. When currentPath matches
 * either of two decoded tags (deep-only mode below), the summary categories are not scanned.
 * Public getters and update methods keyed by the same ids expose lists, totals, ticked sizes and
 * counts, and flushBuffers folds a second set of buffer lists into the main lists.
 */
package com.welnetec.clearpro.qqclean;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.util.PreferenceHelper;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.longbo.wsclean.StringDecoder;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleaningGarbageActivity;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.StringConstants;
import android.os.Environment;
import android.view.KeyEvent;
import com.welnetec.clearpro.activity.CleanNoGarbageAnimActivity;
import com.welnetec.clearpro.entity.WxAndQqScanPathInfo;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.TaskExecutor;
import java.io.File;
import java.util.Date;
import java.util.Collections;
import java.util.Comparator;
import com.welnetec.clearpro.util.GarbageScanner;
import java.util.regex.Pattern;

/**
 * QQ深度清理
 */
public class CleanQqClearActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Forwards each message to handleUiMessage of the activity it was built for. Holding only a
     * WeakReference lets the activity be collected while scan messages are still queued.
     */
    static class ActivityHandler extends Handler {

       WeakReference<CleanQqClearActivity> activityRef;

		private ActivityHandler(CleanQqClearActivity activity) {

			activityRef = new WeakReference<CleanQqClearActivity>(activity);

		}

        @Override
        public void handleMessage(Message msg) {

			// The reference itself is set in the constructor, but get() turns null once the
			// activity has been collected, and the message is then dropped without any work.
			if (activityRef == null || activityRef.get() == null)

				return;

			activityRef.get().handleUiMessage(msg);

		}

	}
    private RelativeLayout deepLayout;
    private CheckBox selectAllCheckBox;
    public long lastCleanTime;
    private ImageView arrowImage;
    public long lastUpdateTime;
    /**
     * Set by showCleanSize once every deep category (105 to 111) has finished scanning; together
     * with cacheScanned it decides when the combined total is saved and when onKeyDown redraws the
     * rows.
     */
    boolean cleanPending;
    public long emojiBytes;
    /**
     * Preference-backed pre-tick flag for category 104: while true, each newly scanned 104 item
     * arrives ticked in handleScanResult. The 104 checkbox handler overwrites it and stores the
     * new value.
     */
    boolean apkScanned;
    long checkedCount111 = 0L;
    DecimalFormat gbFormat;
    /**
     * Main-thread handler created in initView; all background scan and size tasks report through
     * it, so no scan may start before initView has run.
     */
    ActivityHandler scanHandler;
    DecimalFormat kbFormat;
    AnimationDrawable cleanAnimation;
    List<String> accountDirs;
    Button cleanButton;
    CleanQqDeepFragment deepFragment;
    /**
     * Done flag of the 101 scan group, set in handleScanMessage. It is one of the four flags that
     * refreshCleanItems and message 2 wait for; deep-only mode sets all four up front.
     */
    public boolean deepScanReady = false;
    public boolean documentListLoaded = false;
    CleanQqEasyFragment easyFragment;
    int selectedIndex;
    RelativeLayout bottomLayout;
    RelativeLayout spaceCacheLayout;
    private TextView scanStatusText;
    private TextView cleanedSizeText;
    private CheckBox audioBox;
    private CheckBox documentBox;
    private RelativeLayout cacheLayout;
    private CheckBox cacheCheckBox;
    private RelativeLayout cacheDetailLayout;
    private TextView cacheSizeText;
    private LinearLayout fileLayout;
    private CheckBox fileCheckBox;
    private LinearLayout fileDetailLayout;
    private TextView fileSizeText;
    private RelativeLayout apkLayout;
    private CheckBox shortVideoCacheCheckBox;
    private RelativeLayout apkDetailLayout;
    private TextView shortVideoCacheSizeText;
    public long logBytes;
    public long documentBytes;
    public long apkBytes;
    public long checkedCount106;
    public long fileBytes;
    long headImageBytes = 0;
    long checkedCount105 = 0L;
    public long cacheBytes;
    public long emojiCleanedSize;
    public long audioCleanedSize;
    long audioSize = 0L;
    long audioCheckedSize = 0L;
    long deepBytesMisc = 0;
    boolean scanFinished;
    long checkedCount103 = 0L;
    boolean cleanStarted;
    public long garbageFileBytes;
    public long checkedSize110;
    boolean resultShown;
    long totalSize111 = 0L;
    long checkedSize102 = 0L;
    long selectedCount = 0L;
    long checkedCount110 = 0L;
    String garbageSizeText = StringDecoder.decode("");
    private String cleanPathList;
    private int currentIndex;
    private String currentPath;
    private int selectedPosition;
    private TextView resultText;
    private TextView scanPercentText;
    String spaceSizeText = StringDecoder.decode("");
    private TextView photoSizeText;
    /**
     * Sum of the ticked sizes of the five summary categories, recomputed by refreshCleanItems.
     * resetSelection subtracts it from animCurrentSize after a local clean and then zeroes it.
     */
    long animStartSize = 0L;
    private Fragment currentFragment;
    private long scanStartTime;
    private RelativeLayout resultLayout;
    private TextView cleanButtonLabel;
    private RelativeLayout cleanButtonLayout;

    // Holds the fragments shown over the activity
        private FrameLayout animContainer;
    List<CleanWxClearInfo> photoItems = new ArrayList<>();
    String cleanButtonText = StringDecoder.decode("");
    /**
     * Pre-tick flag for category 102, loaded from a preference in scanQqFiles: while true, scanned
     * 102 items arrive ticked. finish clears it.
     */
    boolean isScanning = false;
    private String pendingTag = "";
    long animTargetSize = 0L;
    /**
     * Found size of the five summary categories, shown as the large number through setSizeText.
     * handleScanResult grows it per file, refreshCleanItems recomputes it as a sum of totals, and
     * animateProgress counts it down after a local clean.
     */
    long animCurrentSize = 0L;
    long animStepSize = 0L;
    long animLastSize = 0L;
    String cacheSizeUnit = StringDecoder.decode("");
    long fileSizeValue = 0L;
    String fileSizeUnit = StringDecoder.decode("");
    long imageSizeValue = 0L;
    String imageSizeUnit = StringDecoder.decode("");
    long videoSizeValue = 0L;
    String videoSizeUnit = StringDecoder.decode("");
    long audioSizeValue = 0L;
    String audioSizeUnit = StringDecoder.decode("");
    private long pendingSize = 0L;
    long totalSelectedSize = 0L;
    long totalCleanedSize = 0L;
    long deepTotalSize = 0L;
    long easyTotalSize = 0L;
    List<CleanWxClearInfo> scannedType102 = new ArrayList<>();
    List<CleanWxClearInfo> listType102 = new ArrayList<>();
    List<CleanWxClearInfo> scannedDocumentItems = new ArrayList<>();
    List<CleanWxClearInfo> documentItems = new ArrayList<>();
    List<CleanWxClearInfo> scannedType103 = new ArrayList<>();
    List<CleanWxClearInfo> listType103 = new ArrayList<>();
    List<CleanWxClearInfo> scannedType104 = new ArrayList<>();
    List<CleanWxClearInfo> listType104 = new ArrayList<>();
    List<CleanWxClearInfo> scannedType107 = new ArrayList<>();
    List<CleanWxClearInfo> listType107 = new ArrayList<>();
    List<CleanWxClearInfo> scannedType105 = new ArrayList<>();
    List<CleanWxClearInfo> listType105 = new ArrayList<>();
    List<CleanWxClearInfo> scannedType106 = new ArrayList<>();
    List<CleanWxClearInfo> listType106 = new ArrayList<>();
    List<CleanWxClearInfo> scannedType109 = new ArrayList<>();
    List<CleanWxClearInfo> listType109 = new ArrayList<>();
    List<CleanWxClearInfo> scannedType110 = new ArrayList<>();
    List<CleanWxClearInfo> listType110 = new ArrayList<>();
    List<CleanWxClearInfo> scannedType111 = new ArrayList<>();
    List<CleanWxClearInfo> listType111 = new ArrayList<>();
    List<CleanWxClearInfo> scannedType108 = new ArrayList<>();
    List<CleanWxClearInfo> listType108 = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> cleanItems = new ArrayList<>();
    public boolean apkListLoaded = false;
    public boolean isDocSelected = false;
    public boolean easyCacheChecked = false;
    public boolean isFileSelected = false;
    public boolean cacheListLoaded = false;
    public boolean deepScanDone = false;
    public boolean isTempSelected = false;
    public boolean isDeepAllSelected = false;
    public boolean headImageChecked = false;
    public boolean isDbSelected = false;
    public boolean cacheScanned = false;
    public boolean audioSelected = false;
    /**
     * Shared counter used by showCleanList. Each time a comparison meets a ticked item, that item
     * takes the current value and the counter drops by one, so ticked items get very large times.
     * It is never reset, so it keeps falling across sorts.
     */
    long minTimeCounter = Long.MAX_VALUE;


    /**
     * Shows the fragment in R.id.container, adding it the first time and only un-hiding it
     * afterwards. It records the fragment as currentFragment for hideFragment and onKeyDown, makes
     * the container visible and switches the status bar to white. The path argument is not read,
     * and a null fragment does nothing.
     */
    public void showFragment(Fragment fragment, String path) {
        if (fragment == null) return;
        if(fragment.isAdded()){
            getSupportFragmentManager().beginTransaction()
                    .show(fragment)
                    .commit();
        }else
           getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .commit();
        // currentFragment is replaced on every call; hideFragment removes whatever this field
        // holds when its slide-out ends.
        currentFragment = fragment;
        animContainer.setVisibility(View.VISIBLE);

        AppUtils.initImmersionBar(this, true, R.color.white);
    }



    /**
     * Same steps as showFragment, except that the container becomes visible before the transaction
     * is committed. initData uses it to open the deep page directly.
     */
    public void showFragmentNow(Fragment fragment, String path) {
        if (fragment == null) return;
        animContainer.setVisibility(View.VISIBLE);
        if(fragment.isAdded()){
            getSupportFragmentManager().beginTransaction()
                    .show(fragment)
                    .commit();

        }else
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        currentFragment = fragment;
        AppUtils.initImmersionBar(this, true, R.color.white);
    }


    /**
     * Writes a size as number plus unit into two views, choosing the band by magnitude. Values of
     * 0 or less show 0; values below 1000 show the raw value; values below 1024*1024 are divided
     * by 1024; values below 1024^3 are divided twice; anything larger is divided three times with
     * a second formatter. Example: 5,000,000 falls in the fourth band, so 5,000,000 >> 10 = 4882,
     * and 4882 / 1024 ≈ 4.77 is formatted. Values from 1000 to 1023 show below 1, for example 1000
     * / 1024 ≈ 0.98. unitView may be null; valueView may not.
     */
    @SuppressLint("")
    public void setSizeText(TextView valueView, TextView unitView, long sizeKb) {
        // Both formatters are built on first use and reused on every later call.
        if (kbFormat == null)
            kbFormat = new DecimalFormat(StringDecoder.decode(""));
        if (sizeKb <= 0) {
            if (unitView != null) {
                unitView.setText(StringDecoder.decode(""));
            }
            valueView.setText(String.valueOf(0));
        } else if (sizeKb < 1000) {
            if (unitView != null) {
                unitView.setText(StringDecoder.decode(""));
            }
            valueView.setText(String.valueOf(sizeKb));
        } else if (sizeKb < 1024 * 1024) {
            if (unitView != null) {
                unitView.setText(StringDecoder.decode(""));
            }
            valueView.setText(kbFormat.format((float) sizeKb / 1024));
        } else if (sizeKb < 1024 * 1024 * 1024) {
            if (unitView != null) {
                unitView.setText(StringDecoder.decode(""));
            }
            // The shift divides by 1024 in long arithmetic first, so the float only has to hold
            // the reduced value before the second division by 1024.
            valueView.setText(kbFormat.format((float) (sizeKb >> 10) / 1024));
        } else {

            if (gbFormat == null)
                gbFormat = new DecimalFormat(StringDecoder.decode(""));
            if (unitView != null) {
                unitView.setText(StringDecoder.decode(""));
            }
            valueView.setText(gbFormat.format((float) (sizeKb >> 20) / 1024));
        }

    }


    /**
     * Outside deep-only mode, this merges buffered items into the main lists, hides the container
     * at once, restores the transparent status bar and plays a slide-out, removing currentFragment
     * when the animation ends. In deep-only mode the activity finishes instead. The argument is
     * only checked for null; the fragment that gets removed is currentFragment.
     */
    public void hideFragment(final Fragment fragment) {
        if (!StringDecoder.decode("").equals(currentPath) && !StringDecoder.decode("").equals(currentPath)) {
            if (fragment == null) return;
            // Merging first means items that sit in the buffer lists of getCleanInfoList join the
            // main lists before the summary rows or cleanSelected read them again.
            flushBuffers();
            animContainer.setVisibility(View.GONE);
            AppUtils.initImmersionBar(this, true, R.color.transparanet);

            // The container is already GONE at this point, and the animation is attached to it
            // only so that its end callback can remove the fragment.
            Animation fragAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
            animContainer.setAnimation(fragAnim);
            fragAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Drop the shown fragment once it has slid out
                    if (currentFragment.isAdded()) {
                        getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // In deep-only mode the back action ends the whole screen instead of hiding the
            // fragment.
            finish();
        }
    }


    @Override
    public void initWindow() {

    }


    /**
     * Clears isScanning and, when the summary total is zero, writes 0 to a preference before
     * finishing. animCurrentSize is zero when nothing was found, before any result arrived, and
     * after a clean has counted it down to zero.
     */
    @Override
    public void finish() {
        isScanning = false;
        if (animCurrentSize == 0) {
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), 0);
        }
        super.finish();
    }


    /**
     * Returns the list that holds the items of the given clear type, or null for an unknown type.
     */
    public List<CleanWxClearInfo> getListByType(int clearType) {
        // These are the main lists filled by handleScanResult. The buffer lists returned by
        // getCleanInfoList use the same ids and are appended to these by flushBuffers.
        switch (clearType) {
            case 102: return audioItems;
            case 103: return apkList;
            case 104: return documentCacheItems;
            case 105: return archivedItems;
            case 106: return archivedAll;
            case 107: return databaseList;
            case 108: return listType108;
            case 109: return apkFiles;
            case 110: return allList;
            case 111: return easyScanList;
            case 112: return cacheFiles;
            default:  return null;
        }
    }
    boolean transparentStatus = false;

    @Override
    public int getLayoutId() {
        // The transparent status bar is set here, before the layout is returned, and
        // transparentStatus records that.
        setStatusBarColor2(R.color.transparanet);
        transparentStatus = true;
        return R.layout.activity_qqclear;
    }


    /**
     * Reads the launch extras and either shows the summary layout or opens the deep fragment
     * directly. It then posts both scans to the decor view, so they start on a later main-loop
     * turn instead of inside initData. Both use scanHandler, so initView must have run before the
     * posted task executes.
     */
    @Override
    public void initData() {
        if(getIntent() != null){
            // Every extra may be missing; the string extras then stay null, and the two ints
            // default to 0.
            cleanPathList =getIntent().getStringExtra(StringDecoder.decode(""));

            selectedIndex =getIntent().getIntExtra(StringDecoder.decode(""), 0);
            currentIndex =getIntent().getIntExtra(StringDecoder.decode(""), 0);
            currentPath =getIntent().getStringExtra(StringDecoder.decode(""));
            pendingTag =getIntent().getStringExtra(StringDecoder.decode(""));

        }



        // When cleanPathList matches neither decoded tag, the summary layout is shown. Otherwise
        // the deep fragment opens at once with the tab indexes, sizes and title carried by the
        // intent.
        if(!StringDecoder.decode("").equals(cleanPathList) && !StringDecoder.decode("").equals(cleanPathList)){
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            resultLayout.setVisibility(View.GONE);
            deepFragment = new CleanQqDeepFragment();
            deepFragment.selectTab(selectedIndex,currentIndex);
            try{
                // five sizes packed into one separated string
                String items[] = currentPath.split(StringDecoder.decode(""));
                // currentPath must hold five numbers joined by a decoded separator, in setSizes
                // order. If it is null, has fewer than five parts or contains a non-number, the
                // exception is swallowed and setSizes is not called.
                deepFragment.setSizes(Long.parseLong(items[0]),Long.parseLong(items[1]),Long.parseLong(items[2]),Long.parseLong(items[3]),Long.parseLong(items[4]));
            }catch (Exception e){}
            deepFragment.setTitle(pendingTag);
            showFragmentNow(deepFragment,StringDecoder.decode(""));
        }

        // scanQqFiles and calculateCacheSize each start their own background task and report back
        // only through scanHandler.
        getWindow().getDecorView().post (new Runnable (){
            @Override
            public void run (){
                scanQqFiles();
                calculateCacheSize();
            }
        });
    }
    /**
     * Buffer lists, one per category, returned by getCleanInfoList. Each is merged into the main
     * list of the same id by flushBuffers, and some also by the checkbox handlers and
     * cleanSelected. The ids are: 112 documentList, 103 otherCacheItems, 104 audioCacheItems, 107
     * finishedBuffer, 105 archivedBuffer, 110 deepScanList, 111 photoDetailList, 108
     * fileDetailList.
     */
    List<CleanWxClearInfo> documentList = new ArrayList<>();
    List<CleanWxClearInfo> otherCacheItems = new ArrayList<>();
    List<CleanWxClearInfo> audioCacheItems = new ArrayList<>();
    List<CleanWxClearInfo> finishedBuffer = new ArrayList<>();
    List<CleanWxClearInfo> archivedBuffer = new ArrayList<>();
    List<CleanWxClearInfo> videoItems = new ArrayList<>();
    List<CleanWxClearInfo> picItems = new ArrayList<>();
    List<CleanWxClearInfo> deepScanList = new ArrayList<>();
    List<CleanWxClearInfo> photoDetailList = new ArrayList<>();
    List<CleanWxClearInfo> fileDetailList = new ArrayList<>();


    // category ids 102..112 select the matching list; unknown ids give null
    public List<CleanWxClearInfo> getCleanInfoList(int category) {
        List<CleanWxClearInfo> list = null;
        switch (category){
            case 102:
                list = documentItems;
                break;
            case 103:
                list = otherCacheItems;
                break;
            case 104:
                list = audioCacheItems;
                break;
            case 105:
                list = archivedBuffer;
                break;
            case 106:
                list = deepCacheList;
                break;
            case 107:
                list = finishedBuffer;
                break;
            case 108:
                list = fileDetailList;
                break;
            case 109:
                list = checkedList;
                break;
            case 110:
                list = deepScanList;
                break;
            case 111:
                list = photoDetailList;
                break;
            case 112:
                list = documentList;
                break;
        }
        return list;
    }
    public long documentItemsSize;
    public long documentListSize;
    public long otherCacheSize;
    public long audioCacheSize;
    public long finishedSize;
    public long archivedSize;
    long videoSize = 0L;
    public long picSize;
    public long deepScanSize;
    public long photoDetailSize;
    public long fileDetailSize;
    public long documentItemsSelectedSize;
    public long documentListSelectedSize;
    public long otherCacheSelectedSize;
    public long audioCacheSelectedSize;
    public long finishedSelectedSize;
    public long archivedSelectedSize;
    public long videoSelectedSize;
    public long picSelectedSize;
    public long deepScanSelectedSize;
    public long photoDetailSelectedSize;
    public long fileDetailSelectedSize;
    boolean hasResult;
    long documentItemsCleanedSize = 0L;
    long fileDetailCleanedSize = 0L;
    String defaultLabel = StringDecoder.decode("");
    long documentListCleanedSize = 0L;
    String defaultSubLabel = StringDecoder.decode("");
    long otherCacheCleanedSize = 0L;
    private long archivedCleanedSize = 0L;
    long picCleanedSize = 0L;
    long deepScanCleanedSize = 0L;
    long photoDetailCleanedSize = 0L;
    long videoCleanedSize = 0L;
    long audioCacheCleanedSize = 0L;
    long finishedCleanedSize = 0L;


    /**
     * Returns a category's found total from the fields that handleScanResult and updateTotalSizes
     * write. For example, 107 gives totalSize107, 105 gives cacheBytes and 112 gives
     * shortVideoCacheSize. Unknown ids give 0.
     */
    public long getCleanTotal(int category) {
        long size = 0L;
        switch (category){
            case 102:
                size = cachedTotalSize;
                break;
            case 103:
                size = garbageFileSum;
                break;
            case 104:
                size = footerBytes;
                break;
            case 105:
                size = cacheBytes;
                break;
            case 106:
                size = garbageFileBytes;
                break;
            case 107:
                size = totalSize107;
                break;
            case 108:
                size = headImageBytes;
                break;
            case 109:
                size = deepBytesMisc;
                break;
            case 110:
                size = pendingSize;
                break;
            case 111:
                size = totalSize111;
                break;
            case 112:
                size = shortVideoCacheSize;
                break;
        }
        return size;
    }


    /**
     * Returns a category's ticked size, read from the fields set by handleScanResult, the checkbox
     * handlers and updateQqSizes. For example, 103 gives checkedSizeApk and 104 gives
     * audioCleanedSize. Unknown ids give 0.
     */
    public long getCleanBytes(int category) {
        long size = 0L;
        switch (category){
            case 102:
                size = checkedSize102;
                break;
            case 103:
                size = checkedSizeApk;
                break;
            case 104:
                size = audioCleanedSize;
                break;
            case 105:
                size = qqVideoBytes;
                break;
            case 106:
                size = emojiBytes;
                break;
            case 107:
                size = checkedSize107;
                break;
            case 108:
                size = logBytes;
                break;
            case 109:
                size = fileBytes;
                break;
            case 110:
                size = checkedSize110;
                break;
            case 111:
                size = checkedSize111;
                break;
            case 112:
                size = shortVideoCacheCheckedSize;
                break;
        }
        return size;
    }


    /**
     * Returns the number of ticked items in a category, not a byte size: the checkedCount fields,
     * plus selectedCount for 108, which updateWxSizes writes. Unknown ids give 0.
     */
    public long getCleanSize(int category) {
        long size = 0L;
        switch (category){
            case 102:
                size = checkedCount102;
                break;
            case 103:
                size = checkedCount103;
                break;
            case 104:
                size = checkedCount104;
                break;
            case 105:
                size = checkedCount105;
                break;
            case 106:
                size = checkedCount106;
                break;
            case 107:
                size = checkedCount107;
                break;
            case 108:
                size = selectedCount;
                break;
            case 109:
                size = checkedCount109;
                break;
            case 110:
                size = checkedCount110;
                break;
            case 111:
                size = checkedCount111;
                break;
            case 112:
                size = checkedCount112;
                break;
        }
        return size;
    }


    // unknown category ids count as checked
    public boolean isOptionEnabled(int category) {
        // Each known id maps to the done flag that handleScanMessage sets when that category's
        // scan group ends. The update methods therefore redraw only for scanned categories. Ids
        // 101 and 112 have no case and always return true.
        boolean checked = true;
        switch (category){
            case 102:
                checked = easyCacheChecked;
                break;
            case 103:
                checked = cacheListLoaded;
                break;
            case 104:
                checked = audioSelected;
                break;
            case 105:
                checked = headImageChecked;
                break;
            case 106:
                checked = documentListLoaded;
                break;
            case 107:
                checked = isDocSelected;
                break;
            case 108:
                checked = isDeepAllSelected;
                break;
            case 109:
                checked = apkListLoaded;
                break;
            case 110:
                checked = isTempSelected;
                break;
            case 111:
                checked = isDbSelected;
                break;
        }
        return checked;
    }


    /**
     * Looks up every view and wires this activity as click listener for the rows, checkboxes and
     * size labels. It also starts the frame animation of the progress image. The clean button
     * starts disabled until refreshCleanItems finds ticked items.
     */
    @Override
    public void initView() {
        // The handler must exist before any scan starts, because every background task posts to
        // it.
        scanHandler = new ActivityHandler(this);

          RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
          resultLayout = (RelativeLayout) findViewById(R.id.rl_qq_main_view);
        rlBack.setOnClickListener(this);
        emptyHintText = (TextView) findViewById(R.id.tv_clean_qq_text);
        animContainer = (FrameLayout) findViewById(R.id.container);
        cleanedSizeText = (TextView) findViewById(R.id.tv_clean_qq_big_num);
        scanPercentText = (TextView) findViewById(R.id.tv_clean_qq_mb);
         bottomLayout = (RelativeLayout) findViewById(R.id.clean_qq_deep_clean);
        resultText = (TextView) findViewById(R.id.tv_qq_top_buttom_text);
        bottomLayout.setOnClickListener(this);

          scanStatusText = (TextView) findViewById(R.id.tv_clean_qq_easy_cache_size);
          arrowImage = (ImageView) findViewById(R.id.pb_clean_qq_easy_cache);
                // The layout must give this image an AnimationDrawable, or the cast throws
                // ClassCastException; onCleanFinished later stops it.
                cleanAnimation = (AnimationDrawable) arrowImage.getDrawable();
            cleanAnimation.start(); //开始动画
          // Rows and their categories: fileLayout and selectAllCheckBox act on all five summary
          // categories; tempLayout, documentBox and fileSizeText are 101; deepLayout, audioBox and
          // photoSizeText are 102; apkLayout, cacheCheckBox and cacheSizeText are 103;
          // spaceCacheLayout, cacheDetailCheckBox and cacheTitleText are 104; apkDetailLayout,
          // shortVideoCacheCheckBox and shortVideoCacheSizeText are 112.
          fileLayout = (LinearLayout) findViewById(R.id.ll_clean_qq_easy_cb);
          selectAllCheckBox = (CheckBox) findViewById(R.id.cb_clean_qq_easy_cb);
        fileLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);

        // cleanButtonLayout gets no listener here; onCleanFinished and refreshCleanItems only
        // enable or disable it.
        cleanButtonLayout = (RelativeLayout) findViewById(R.id.rl_clean_qq_garbage_file);
          tempLayout = (LinearLayout) findViewById(R.id.ll_clean_qq_garbage_file_cb);
          documentBox = (CheckBox) findViewById(R.id.cb_clean_qq_garbage_file_cb);
          fileSizeText = (TextView) findViewById(R.id.tv_clean_qq_garbage_file_cache_size);
        tempLayout.setOnClickListener(this);
        documentBox.setOnClickListener(this);

        deepLayout = (RelativeLayout) findViewById(R.id.rl_clean_qq_temp_cache);
          audioBox = (CheckBox) findViewById(R.id.cb_clean_qq_temp_cache_cb);
          photoSizeText = (TextView) findViewById(R.id.tv_clean_qq_temp_cache_cache_size);
        audioBox.setOnClickListener(this);
        photoSizeText.setOnClickListener(this);

        apkDetailLayout = (RelativeLayout) findViewById(R.id.rl_clean_qq_shortvideo_cache);
         shortVideoCacheCheckBox = (CheckBox) findViewById(R.id.cb_clean_qq_shortvideo_cache_cb);
          shortVideoCacheSizeText = (TextView) findViewById(R.id.tv_clean_qq_shortvideo_cache_cache_size);
        apkDetailLayout.setOnClickListener(this);
        shortVideoCacheCheckBox.setOnClickListener(this);
        shortVideoCacheSizeText.setOnClickListener(this);

        apkLayout = (RelativeLayout) findViewById(R.id.rl_clean_qq_headimages_cache);
             cacheCheckBox = (CheckBox) findViewById(R.id.cb_clean_qq_headimages_cache_cb);
           cacheSizeText = (TextView) findViewById(R.id.tv_clean_qq_headimages_cache_cache_size);
        apkLayout.setOnClickListener(this);
        cacheCheckBox.setOnClickListener(this);
        cacheSizeText.setOnClickListener(this);

        spaceCacheLayout = (RelativeLayout) findViewById(R.id.rl_clean_qq_space_cache);
     cacheDetailCheckBox = (CheckBox) findViewById(R.id.cb_clean_qq_space_cache_cb);
      cacheTitleText = (TextView) findViewById(R.id.tv_clean_qq_space_cache_cache_size);
        spaceCacheLayout.setOnClickListener(this);
        cacheDetailCheckBox.setOnClickListener(this);
        cacheTitleText.setOnClickListener(this);

        cleanButton = (Button) findViewById(R.id.btn_fastclean);
      cleanButtonLabel = (TextView) findViewById(R.id.tv_btn_text);
        cleanButtonLabel.setText(StringDecoder.decode(""));
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(this);

    }
    public long shortVideoCount;
    public long tempCacheSelectedSize;
    boolean cleanFinished;
    public long shortVideoSelectedSize;
    boolean tempCacheChecked;
    public long tempCacheCount;
    private TextView spaceCacheSizeView;
    private CheckBox cacheDetailCheckBox;
    public long garbageFileExtraBytes;
    public long summarySize;
    public long progressSize;
    public long spaceCacheSelectedSize;
    boolean allChecked;
    public long headImageCount;
    boolean shortVideoChecked;
    public long headImageSelectedSize;
    public long spaceCacheCount;
    long selectedTotalSize = 0L;
    long remainingGarbageSize = 0L;
    long garbageFileSize = 0L;
    long garbageFileSelectedSize = 0L;
    long tempCacheSize = 0L;
    String tempSizeText = StringDecoder.decode("");
    long shortVideoSize = 0L;
    String pendingSizeText = StringDecoder.decode("");
    String cachedTotalSizeText = StringDecoder.decode("");
    long spaceCacheSize = 0L;
    private long totalSize107 = 0L;
    long deepCacheBytes = 0L;


    /**
     * Dispatches every click on the screen. Row clicks open fragments. Label clicks forward to
     * their checkbox through performClick, so each checkbox handler is the single place for its
     * logic. Checkbox handlers tick or untick a whole category, and the clean button deletes or
     * hands off the ticked files. Actions that open pages or clean ignore rapid repeats through
     * AppUtils.isClickTooFast.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back: {
                finish();
                break;
            }
            case R.id.rl_clean_qq_space_cache: {
                if (!AppUtils.isClickTooFast()) {
                    // Each of these three rows builds a fresh CleanQqEasyFragment. The mode it
                    // passes (1, 0 or 2) goes to the fragment unchanged, and the new fragment
                    // replaces easyFragment, which handleScanResult and handleScanMessage notify.
                    easyFragment = new CleanQqEasyFragment();
                    easyFragment.setMode(1);
                    showFragment(easyFragment, StringDecoder.decode(""));
                }
                break;
            }
            case R.id.rl_clean_qq_headimages_cache: {
                if (!AppUtils.isClickTooFast()) {
                    easyFragment = new CleanQqEasyFragment();
                    easyFragment.setMode(0);
                    showFragment(easyFragment, StringDecoder.decode(""));
                }
                break;
            }
            case R.id.rl_clean_qq_shortvideo_cache: {
                if (!AppUtils.isClickTooFast()) {
                    easyFragment = new CleanQqEasyFragment();
                    easyFragment.setMode(2);
                    showFragment(easyFragment, StringDecoder.decode(""));
                }
                break;
            }
            case R.id.clean_qq_deep_clean: {
                if (AppUtils.isClickTooFast())
                    break;
                // The event is reported before the page opens, once per accepted click.
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                int deepTabIdx = 0;
                int deepSubIdx = 0;
                deepFragment = new CleanQqDeepFragment();
                // Open the deep-clean page on the first tab (and sub tab) that has items
                if (databaseList == null || databaseList.size() <= 0) {
                    if (apkFiles == null || apkFiles.size() <= 0) {
                        if (archivedAll == null || archivedAll.size() <= 0) {
                            if (archivedItems == null
                                    || archivedItems.size() <= 0) {
                                if (allList == null || allList.size() <= 0) {
                                    if (easyScanList == null
                                            || easyScanList.size() <= 0) {
                                        if (listType108 != null
                                                && listType108.size() > 0) {
                                            deepTabIdx = 4;
                                        } else {
                                            deepTabIdx = 0;
                                        }
                                    } else {
                                        deepTabIdx = 3;
                                    }
                                } else {
                                    deepTabIdx = 2;
                                    deepSubIdx = 1;
                                }
                            } else {
                                deepTabIdx = 2;
                            }
                        } else {
                            deepTabIdx = 1;
                            deepSubIdx = 1;
                        }
                    } else {
                        deepTabIdx = 1;
                    }
                } else {
                    deepTabIdx = 0;
                }
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("")
                        + deepTabIdx + "    " + deepSubIdx);
                deepFragment.selectTab(deepTabIdx, deepSubIdx);
                // The five sizes handed to the fragment are, in order: the 107 total, 106 plus
                // 109, 110 plus 105, the 111 total, and the 108 total.
                long startTime = totalSize107;
                long docSize = garbageFileBytes + deepBytesMisc;
                long cacheSize = pendingSize + cacheBytes;
                long apkSize = totalSize111;
                deepFragment.setSizes(startTime, docSize, cacheSize, apkSize,
                        headImageBytes);
                showFragment(deepFragment, StringDecoder.decode(""));
                break;
            }
            case R.id.ll_clean_qq_easy_cb: {
                selectAllCheckBox.performClick();
                break;
            }
            case R.id.ll_clean_qq_garbage_file_cb: {
                documentBox.performClick();
                break;
            }
            // Select-all merges buffered items into four main lists, then ticks or unticks every
            // item of all five summary categories. Ticking copies each total into its ticked size
            // and each list size into its count; unticking zeroes both. Unlike the single-category
            // boxes, it stores no preference and leaves the five pre-tick flags unchanged.
            case R.id.cb_clean_qq_easy_cb: {
                boolean checked = selectAllCheckBox.isChecked();
                if (listType101 != null && listType101.size() > 0) {
                    for (int i = 0; i < listType101.size(); i++) {
                    	listType101.get(i).setChecked(checked);
                    }
                }
                if (apkList != null) {
                    apkList.addAll(otherCacheItems);
                    for (int i = 0; i < apkList.size(); i++) {
                    	apkList.get(i).setChecked(checked);
                    }
                }
                if (documentCacheItems != null) {
                    documentCacheItems.addAll(audioCacheItems);
                    for (int i = 0; i < documentCacheItems.size(); i++) {
                    	documentCacheItems.get(i).setChecked(checked);
                    }
                }
                if (audioItems != null) {
                    audioItems.addAll(documentItems);
                    for (int i = 0; i < audioItems.size(); i++) {
                    	audioItems.get(i).setChecked(checked);
                    }
                }
                if (cacheFiles != null) {
                    cacheFiles.addAll(documentList);
                    for (int i = 0; i < cacheFiles.size(); i++) {
                    	cacheFiles.get(i).setChecked(checked);
                    }
                }

                if (checked) {
                    audioCheckedSize = audioSize;
                    checkedSize102 = cachedTotalSize;
                    checkedCount102 = audioItems.size();
                    checkedSizeApk = garbageFileSum;
                    checkedCount103 = apkList.size();
                    audioCleanedSize = footerBytes;
                    checkedCount104 = documentCacheItems.size();
                    shortVideoCacheCheckedSize = shortVideoCacheSize;
                    checkedCount112 = cacheFiles.size();
                } else {
                    audioCheckedSize = 0;
                    checkedSize102 = 0;
                    checkedCount102 = 0;
                    checkedSizeApk = 0;
                    checkedCount103 = 0;
                    audioCleanedSize = 0;
                    checkedCount104 = 0;
                    shortVideoCacheCheckedSize = 0;
                    checkedCount112 = 0;
                }

                // refreshCleanItems rebuilds every row and the button from these fields, so the
                // fields must be set before it runs.
                refreshCleanItems();

                break;
            }

            // Category 101 box: stores the choice in a preference and in cleanFinished, which
            // handleScanResult reads to pre-tick 101 items still arriving. It then ticks each 101
            // item and rewrites the row. A ticked row shows a decoded prefix plus the ticked size
            // in dark grey; an unticked row shows the whole size in light grey.
            case R.id.cb_clean_qq_garbage_file_cb: {
                boolean checked = documentBox.isChecked();
                if (checked) {
                    audioCheckedSize = audioSize;
                } else {
                    audioCheckedSize = 0;
                }
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), checked);
                cleanFinished = checked;
                if (listType101 != null && listType101.size() > 0) {
                    for (int i = 0; i < listType101.size(); i++) {
                    	listType101.get(i).setChecked(checked);
                    }
                }

                if (checked) {
                    audioCheckedSize = audioSize;
                    garbageSizeText = StringDecoder.decode("")
                            + AppUtils.formatSize(audioCheckedSize, false);
                    fileSizeText.setTextColor(0xFF666666);
                } else {
                    audioCheckedSize = 0;
                    garbageSizeText = AppUtils.formatSize(audioSize, false);
                    fileSizeText.setTextColor(0xffcccccc);
                }
                fileSizeText.setText(garbageSizeText);

                refreshCleanItems();

                break;
            }
            case R.id.tv_clean_qq_temp_cache_cache_size: {
                audioBox.performClick();
                break;
            }

            // Category 102 box, same pattern: isScanning is the pre-tick flag, checkedSize102 and
            // checkedCount102 get the total and list size, and the preference is written after the
            // redraw.
            case R.id.cb_clean_qq_temp_cache_cb: {
                boolean checked = audioBox.isChecked();
                isScanning = checked;

                if (audioItems != null) {
                    audioItems.addAll(documentItems);
                    for (int i = 0; i < audioItems.size(); i++) {
                    	audioItems.get(i).setChecked(checked);
                    }
                }

                if (checked) {
                    checkedSize102 = cachedTotalSize;
                    // The null guard is defensive: audioItems is created with the activity.
                    checkedCount102 = (audioItems != null ? audioItems.size() : 0);
                    tempSizeText = StringDecoder.decode("")
                            + AppUtils.formatSize(checkedSize102, false);
                    photoSizeText.setTextColor(0xff666666);
                } else {
                    checkedSize102 = 0;
                    checkedCount102 = 0;
                    tempSizeText = AppUtils.formatSize(cachedTotalSize, false);
                    photoSizeText.setTextColor(0xffcccccc);
                }
                photoSizeText.setText(tempSizeText);

                refreshCleanItems();

                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), checked);
                break;
            }

            case R.id.tv_clean_qq_headimages_cache_cache_size: {
                cacheCheckBox.performClick();
                break;
            }

            // Category 103 box, same pattern with allChecked as pre-tick flag and checkedSizeApk
            // and checkedCount103 as ticked size and count.
            case R.id.cb_clean_qq_headimages_cache_cb: {
                boolean checked = cacheCheckBox.isChecked();
                allChecked = checked;

                if (apkList != null) {
                    apkList.addAll(otherCacheItems);
                    for (int i = 0; i < apkList.size(); i++) {
                    	apkList.get(i).setChecked(checked);
                    }
                }

                if (checked) {
                    checkedSizeApk = garbageFileSum;
                    checkedCount103 = apkList != null ? apkList.size() : 0;
                    cachedTotalSizeText = StringDecoder.decode("")
                            + AppUtils.formatSize(checkedSizeApk, false);
                    cacheSizeText.setTextColor(0xff666666);
                } else {
                    checkedSizeApk = 0;
                    checkedCount103 = 0;
                    cachedTotalSizeText = AppUtils.formatSize(garbageFileSum, false);
                    cacheSizeText.setTextColor(0xffcccccc);
                }
                cacheSizeText.setText(cachedTotalSizeText);

                refreshCleanItems();

                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), checked);
                break;
            }

            case R.id.tv_clean_qq_shortvideo_cache_cache_size: {
                shortVideoCacheCheckBox.performClick();
                break;
            }

            // Category 112 box, same pattern with shortVideoCacheChecked,
            // shortVideoCacheCheckedSize and checkedCount112.
            case R.id.cb_clean_qq_shortvideo_cache_cb: {
                boolean checked = shortVideoCacheCheckBox.isChecked();
                shortVideoCacheChecked = checked;

                if (cacheFiles != null) {
                    cacheFiles.addAll(documentList);
                    for (int i = 0; i < cacheFiles.size(); i++) {
                    	cacheFiles.get(i).setChecked(checked);
                    }
                }

                if (checked) {
                    shortVideoCacheCheckedSize = shortVideoCacheSize;
                    checkedCount112 = (cacheFiles != null ? cacheFiles.size() : 0);
                    pendingSizeText = StringDecoder.decode("")
                            + AppUtils.formatSize(shortVideoCacheCheckedSize, false);
                    shortVideoCacheSizeText.setTextColor(0xff666666);
                } else {
                    shortVideoCacheCheckedSize = 0;
                    checkedCount112 = 0;
                    pendingSizeText = AppUtils.formatSize(shortVideoCacheSize, false);
                    shortVideoCacheSizeText.setTextColor(0xffcccccc);
                }
                shortVideoCacheSizeText.setText(pendingSizeText);

                refreshCleanItems();

                PreferenceHelper.getInstance()
                        .putBoolean(StringDecoder.decode(""), checked);
                break;
            }

            case R.id.tv_clean_qq_space_cache_cache_size: {
                cacheDetailCheckBox.performClick();
                break;
            }

            // Category 104 box, same pattern with apkScanned, audioCleanedSize and
            // checkedCount104.
            case R.id.cb_clean_qq_space_cache_cb: {
                boolean checked = cacheDetailCheckBox.isChecked();
                apkScanned = checked;

                if (documentCacheItems != null) {
                    documentCacheItems.addAll(audioCacheItems);
                    for (int i = 0; i < documentCacheItems.size(); i++) {
                    	documentCacheItems.get(i).setChecked(checked);
                    }
                }

                if (checked) {
                    audioCleanedSize = footerBytes;
                    checkedCount104 = (documentCacheItems != null ? documentCacheItems.size() : 0);
                    spaceSizeText = StringDecoder.decode("")
                            + AppUtils.formatSize(audioCleanedSize, false);
                    cacheTitleText.setTextColor(0xff666666);
                } else {
                    audioCleanedSize = 0;
                    checkedCount104 = 0;
                    spaceSizeText = AppUtils.formatSize(footerBytes, false);
                    cacheTitleText.setTextColor(0xffcccccc);
                }
                cacheTitleText.setText(spaceSizeText);

                refreshCleanItems();

                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), checked);
                break;
            }

            // The clean button reports events, records the time and sums the ticked sizes of the
            // five summary categories. If anything is ticked, it lowers a stored total and sends
            // requests, then cleans in one of two ways. With a network and a stored notice flag,
            // it deletes through cleanSelected and hands off to CleaningGarbageActivity. Otherwise
            // it deletes here, counts the number down and unticks everything. With nothing ticked,
            // it shows a toast.
            case R.id.btn_fastclean: {
                if (!AppUtils.isClickTooFast()) {
                    if (!AppUtils.isAppInstalled(CleanAppApplication.getAppInstance(), StringDecoder.decode(""))) {
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    }
                    if (StringDecoder.decode("").equals(currentPath)) {
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    }
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));

                    // One-shot event per channel: the preference defaults to true, so the first
                    // press on a channel logs and reports, then stores false, and later presses
                    // skip the block.
                    if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("")
                            + CleanAppApplication.channel, true)) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("")
                                + CleanAppApplication.channel, false);
                    }

                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),
                            System.currentTimeMillis());
                    // Example: 101 ticked 2,000, 104 ticked 0, 102 ticked 3,000, 103 ticked 500
                    // and 112 ticked 0 give a selectedTotalSize of 5,500.
                    selectedTotalSize = audioCheckedSize + audioCleanedSize + checkedSize102
                            + checkedSizeApk + shortVideoCacheCheckedSize;
                    if (selectedTotalSize > 0) {
                        // The stored value is lowered by the amount about to be removed, before
                        // any file is deleted.
                        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),
                                PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) - selectedTotalSize);
                        // A second one-shot flag per channel, with the same default-true pattern,
                        // sends its request only on the first clean with something ticked.
                        if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("")
                                + CleanAppApplication.channel, true)) {
                            PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("")
                                    + CleanAppApplication.channel, false);
                            AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanQqClearActivity.class.getSimpleName(),
                                    StringDecoder.decode(""));
                        }

                        AdApiClient.postSignedRequest(StringDecoder.decode(""),
                                CleanQqClearActivity.class.getSimpleName(),
                                StringDecoder.decode(""));
                        // The third request goes out only when a network is connected; offline, an
                        // event is reported instead.
                        if (NetworkUtils.isNetworkConnected()) {
                            AdApiClient.postSignedRequest(StringDecoder.decode(""),
                                    CleanQqClearActivity.class.getSimpleName(),
                                    StringDecoder.decode(""));
                        } else {
                            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        }
                        if (!PreferenceHelper.getInstance().getBoolean(StringConstants.noticeShownKey, false)) {
                            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        }
                        // The same network check and the notice flag pick the path: both true
                        // hands off to another screen, otherwise cleaning and the count-down
                        // happen on this screen.
                        if (NetworkUtils.isNetworkConnected()
                                && PreferenceHelper.getInstance().getBoolean(StringConstants.noticeShownKey, false)) {
                            // cleanSelected runs before the hand-off, so deletion starts even
                            // though this activity finishes right after; the files are deleted on
                            // a background task.
                            cleanSelected();
                            remainingGarbageSize -= selectedTotalSize;
                            // The result string packs the 107 total, 106 plus 109, the 111 total,
                            // a literal 0 and the 108 total, joined by decoded separators, five
                            // fields like those initData splits from currentPath.
                            String resultStr = totalSize107 + StringDecoder.decode("") + (garbageFileBytes + deepBytesMisc)
                                    + StringDecoder.decode("") + totalSize111 + StringDecoder.decode("") + "0"
                                    + StringDecoder.decode("") + headImageBytes;
                            Intent intent = new Intent(this, CleaningGarbageActivity.class);
                            intent.putExtra(StringDecoder.decode(""), selectedTotalSize);
                            // A null or empty currentPath is replaced by a decoded default, so
                            // this extra is always present.
                            if (TextUtils.isEmpty(currentPath)) {
                                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                            } else {
                                intent.putExtra(StringDecoder.decode(""), currentPath);
                            }
                            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                            intent.putExtra(StringDecoder.decode(""), resultStr);
                            startActivity(intent);
                            finish();
                        } else {
                            // animateProgress must run first. It captures the count-down target
                            // from animCurrentSize and animStartSize before resetSelection
                            // subtracts the ticked sizes and zeroes animStartSize. Its posted
                            // runnable only runs after this click handler returns.
                            animateProgress();
                            cleanSelected();
                            resetSelection();
                        }
                    } else {
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(this,
                                getString(R.string.choose_needs_clean) + StringDecoder.decode(""),
                                0).show();
                    }
                }
                break;
            }

            default:
                break;
        }
    }
    /**
     * Found totals of the summary categories: shortVideoCacheSize for 112, cachedTotalSize for
     * 102, garbageFileSum for 103 and footerBytes for 104; 101 uses audioSize. Each has a ticked
     * counterpart that refreshCleanItems compares against it.
     */
    long shortVideoCacheSize = 0;
    public long shortVideoCacheCheckedSize;
    long cachedTotalSize = 0L;
    public long checkedSize107;
    public long qqVideoBytes;
    boolean shortVideoCacheChecked;
    long garbageFileSum = 0L;
    public long checkedSizeApk;
    long footerBytes = 0L;
    public long checkedSize111;
    /**
     * Starts true. scanDirectory checks it before and during every folder walk, and
     * handleScanResult checks it before accepting a result; once it is false, walks stop at the
     * next entry and results are ignored.
     */
    boolean isFinishing = true;
    long checkedCount102 = 0L;
    long checkedCount112 = 0L;
    String defaultText = StringDecoder.decode("");
    String footerText = StringDecoder.decode("");
    long checkedCount104 = 0L;
    private long checkedCount107 = 0L;
    long checkedCount109 = 0L;



    /**
     * 返回键：动画区域可见时先关闭当前页面
     */
    @Override
    public boolean onKeyDown(int type, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK and visibility 0 is View.VISIBLE. Outside deep-only
        // mode, a back press while the fragment container is visible re-shows currentFragment,
        // redraws the rows if both scan halves are done, and consumes the key. In every other case
        // the base class handles the key.
        boolean onKeyDown;
        if (type == 4) {
            if (!StringDecoder.decode("").equals(currentPath)
                    && !StringDecoder.decode("").equals(currentPath)) {
                if (animContainer.getVisibility() != 0) {
                    onKeyDown = super.onKeyDown(type, event);
                } else {
                    showFragment(currentFragment, null);
                    if (cacheScanned && cleanPending) {
                        refreshCleanItems();
                    }
                    onKeyDown = true;
                }
            } else {
                onKeyDown = super.onKeyDown(type, event);
            }
        } else {
            onKeyDown = super.onKeyDown(type, event);
        }
        return onKeyDown;
    }


    /**
     * 记录对应类型的大小，该类型选中时刷新显示
     */
    public void updateTotalSizes(int totalSizeType, long totalSize) {
        // Overwrites a category's found total, using the same fields as getCleanTotal. The rows
        // and the large number are redrawn only when isOptionEnabled reports the category scanned,
        // and refreshCleanItems itself still waits for the four summary flags.
        switch (totalSizeType) {
            case 102:
                cachedTotalSize = totalSize;
                break;
            case 103:
                garbageFileSum = totalSize;
                break;
            case 104:
                footerBytes = totalSize;
                break;
            case 105:
                cacheBytes = totalSize;
                break;
            case 106:
                garbageFileBytes = totalSize;
                break;
            case 107:
                totalSize107 = totalSize;
                break;
            case 108:
                headImageBytes = totalSize;
                break;
            case 109:
                deepBytesMisc = totalSize;
                break;
            case 110:
                pendingSize = totalSize;
                break;
            case 111:
                totalSize111 = totalSize;
                break;
            case 112:
                shortVideoCacheSize = totalSize;
                break;
            default:
                break;
        }
        if (isOptionEnabled(totalSizeType)) {
            refreshCleanItems();
            setSizeText(cleanedSizeText, scanPercentText, animCurrentSize);
        }
    }


    /**
     * Same pattern for ticked sizes, writing the fields that getCleanBytes reads.
     */
    public void updateQqSizes(int qqSizeType, long totalSize) {
        switch (qqSizeType) {
            case 102:
                checkedSize102 = totalSize;
                break;
            case 103:
                checkedSizeApk = totalSize;
                break;
            case 104:
                audioCleanedSize = totalSize;
                break;
            case 105:
                qqVideoBytes = totalSize;
                break;
            case 106:
                emojiBytes = totalSize;
                break;
            case 107:
                checkedSize107 = totalSize;
                break;
            case 108:
                logBytes = totalSize;
                break;
            case 109:
                fileBytes = totalSize;
                break;
            case 110:
                checkedSize110 = totalSize;
                break;
            case 111:
                checkedSize111 = totalSize;
                break;
            case 112:
                shortVideoCacheCheckedSize = totalSize;
                break;
            default:
                break;
        }
        if (isOptionEnabled(qqSizeType)) {
            refreshCleanItems();
            setSizeText(cleanedSizeText, scanPercentText, animCurrentSize);
        }
    }


    /**
     * Same pattern for ticked item counts, despite the parameter name, writing the fields that
     * getCleanSize reads.
     */
    public void updateWxSizes(int wxSizeType, long totalSize) {
        switch (wxSizeType) {
            case 102:
                checkedCount102 = totalSize;
                break;
            case 103:
                checkedCount103 = totalSize;
                break;
            case 104:
                checkedCount104 = totalSize;
                break;
            case 105:
                checkedCount105 = totalSize;
                break;
            case 106:
                checkedCount106 = totalSize;
                break;
            case 107:
                checkedCount107 = totalSize;
                break;
            case 108:
                selectedCount = totalSize;
                break;
            case 109:
                checkedCount109 = totalSize;
                break;
            case 110:
                checkedCount110 = totalSize;
                break;
            case 111:
                checkedCount111 = totalSize;
                break;
            case 112:
                checkedCount112 = totalSize;
                break;
            default:
                break;
        }
        if (isOptionEnabled(wxSizeType)) {
            refreshCleanItems();
            setSizeText(cleanedSizeText, scanPercentText, animCurrentSize);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * Redraws the large number on every resume; the null checks skip this while the views have not
     * been looked up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (cleanedSizeText != null && scanPercentText != null) {
            setSizeText(cleanedSizeText, scanPercentText, animCurrentSize);
        }

    }


    /**
     * Reports an event, opens CleanNoGarbageAnimActivity with one decoded extra, and ends this
     * screen.
     */
    private void startResultActivity() {
        AdEventTracker.reportEvent(CleanAppApplication.getInstance(),
                StringDecoder.decode(""));

        Intent intent = new Intent(CleanQqClearActivity.this,
                CleanNoGarbageAnimActivity.class);
        intent.putExtra(StringDecoder.decode(""),
                StringDecoder.decode(""));
        startActivity(intent);
        finish();
    }


    /**
     * Message codes: 1 means every deep category is done; 2 means the summary categories are done
     * or there is nothing to scan; 3 redraws the large number; 4 means nothing was found; 5
     * carries the cache size; 10 carries one scanned file; 11 means one scan group is done.
     */
    private void handleUiMessage(Message msg) {
        switch (msg.what) {
            case 1:
                showCleanSize();
                break;

            case 2:
                onCleanFinished();
                break;
            case 3:
                sortAllLists();
                break;
            case 4:

                // An empty result leads to the result screen only with a network connection;
                // offline, the button label changes and the screen stays.
                if (NetworkUtils.isNetworkConnected()) {
                    startResultActivity();
                    break;
                }
                cleanButtonLabel.setText(StringDecoder.decode(""));

                break;
            case 5:
                showTotalSize(msg.obj);
                break;
            case 10:
                handleScanResult(msg);
                break;
            case 11:
                handleScanMessage(msg);

                break;
            default:
                break;
        }

    }




    /**
     * Handles message 5 from calculateCacheSize. The object is a Long and may be null. A positive
     * size is formatted between two decoded strings in resultText; zero or null leaves the text
     * unchanged.
     */
    @SuppressLint("")
    private void showTotalSize(Object msgObj) {
        if (msgObj != null) {
            Long cleanSize = (Long)msgObj;
            if (cleanSize > 0L) {
                resultText.setText(
                        StringDecoder.decode("")
                                +
                                AppUtils.formatSize(cleanSize, false)
                                + StringDecoder.decode(""));
            }
        }
    }


    /**
     * Walks a folder recursively on a background thread and posts one message per kept file, using
     * the given message code. A folder whose path contains a decoded marker is skipped unless
     * msgCode is 102. Empty subfolders are deleted before the walk descends into them. Files named
     * like a decoded name, or under 5 bytes, are ignored.
     */
    private void scanDirectory(File parentDir, int scanType, int msgCode) {

        if (isFinishing && parentDir != null) {
            if (!parentDir.getAbsolutePath().contains(
                    StringDecoder.decode(
                            ""))
                    || msgCode == 102) {
                // listFiles returns null when the folder cannot be listed; the walk then simply
                // ends for this folder.
                File children[] = parentDir.listFiles();
                if (children != null) {
                    for (File file : children) {
                        if (isFinishing) {
                            if (file != null) {
                                if (file.isDirectory()) {
                                    try {
                                        // A subfolder whose listFiles returns null or an empty
                                        // array is passed to FileUtils3.deleteFolder. Any
                                        // exception is logged, and the walk still descends.
                                        if (file.listFiles() == null
                                                || file.listFiles().length == 0) {
                                            FileUtils3.deleteFolder(file);
                                        }
                                    } catch (Exception e) {
                                        LogWriter.logError(LogWriter.logTag,
                                                LogWriter.logSeparator,
                                                StringDecoder.decode(""), e);
                                    }

                                    // Recursion depth follows folder depth. A folder deleted just
                                    // above lists as null and yields no entries.
                                    scanDirectory(file, scanType, msgCode);
                                } else {
                                    String name = file.getName();
                                    if (!StringDecoder.decode("")
                                            .equals(name)) {
                                        //过滤掉小于5 byte的文件
                                        long fileSize = file.length();
                                        // Example: a 4-byte file is dropped, while a 5-byte file
                                        // becomes an item.
                                        if (fileSize >= 5) {
                                            CleanWxClearInfo cleanWxClearInfo = new CleanWxClearInfo();
                                            cleanWxClearInfo.setFilePath(file.getAbsolutePath());
                                            cleanWxClearInfo.setSize(fileSize);
                                            cleanWxClearInfo.setDate(new Date(file.lastModified()));
                                            cleanWxClearInfo.setTime(file.lastModified());
                                            cleanWxClearInfo.setFileName(name);
                                            cleanWxClearInfo.setType(scanType);

                                            // Category 104 files under one decoded path are split
                                            // further: a second decoded path marks them 112;
                                            // otherwise a decoded suffix marks them 101; anything
                                            // else stays 104. This is how a 104 scan group can
                                            // fill categories 101 and 112.
                                            if (scanType == 104
                                                    && file.getAbsolutePath().contains(
                                                    StringDecoder.decode(
                                                            ""))) {
                                                if (file.getAbsolutePath().contains(
                                                        StringDecoder.decode(
                                                                ""))) {
                                                    cleanWxClearInfo.setType(112);
                                                } else {
                                                    if (file.getAbsolutePath().endsWith(
                                                            StringDecoder.decode(
                                                                    ""))) {
                                                        cleanWxClearInfo.setType(101);
                                                    }
                                                }

                                            }

                                            // Each file becomes its own message, so lists and
                                            // totals change only on the main thread, in the order
                                            // the files were found.
                                            Message msg = scanHandler.obtainMessage();
                                            msg.what = msgCode;
                                            msg.obj = cleanWxClearInfo;
                                            scanHandler.sendMessage(msg);
                                        }
                                    }
                                }
                            }
                        } else {
                            return;
                        }
                    }
                }
            }
        }
    }



    /**
     * Runs one group of same-type scan paths in its own task. Each relative path is resolved under
     * external storage, skipped if missing, and walked with message code 10. When every path is
     * done, message 11 carries the group's type to handleScanMessage. The group must not be empty,
     * because the type is read from its first entry.
     */
    private void scanPathsInBackground(final List<WxAndQqScanPathInfo> info) {

        TaskExecutor.execute(StringDecoder.decode(""),
                new Runnable() {
                    @Override
                    public void run() {
                        int i = 0;
                        for(; i < info.size(); i++){
                            {
                                File file = new File(Environment.getExternalStorageDirectory() + info.get(i).getFilePath());
                                if(file.exists()){
                                    scanDirectory(file, info.get(i).getType(), 10);
                                }
                            }
                        }

                        // The file messages were sent earlier from this same thread to the same
                        // handler without delay, so all of them are handled before this done
                        // message.
                        Message msg = scanHandler.obtainMessage();
                        msg.what = 11;
                        msg.obj = info.get(0).getType();
                        scanHandler.sendMessage(msg);

                    }
                });
    }
    public long cleanedTotalSize;

    // Lists per category
        List<CleanWxClearInfo> listType101 = new ArrayList<>();
    /**
     * Main lists per category, filled by handleScanResult: audioItems 102, cacheFiles 112, apkList
     * 103, documentCacheItems 104, databaseList 107, archivedItems 105, archivedAll 106, apkFiles
     * 109, allList 110, easyScanList 111; listType101 above holds 101.
     */
    List<CleanWxClearInfo> audioItems = new ArrayList<>();
    List<CleanWxClearInfo> cacheFiles = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> apkList = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> documentCacheItems = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> databaseList = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> archivedItems = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> archivedAll = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> apkFiles = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> allList = new ArrayList<CleanWxClearInfo>();
    List<CleanWxClearInfo> easyScanList = new ArrayList<CleanWxClearInfo>();


    /**
     * Files a scanned item into its category list and total. Summary categories 101 to 104 and 112
     * also add to animCurrentSize and queue a redraw of the large number with message 3. If their
     * pre-tick flag is set, they arrive ticked, with their size, and for all but 101 their count,
     * added. Deep categories 105 to 111 only add to their totals. Nothing is recorded once
     * isFinishing is false.
     */
    private void handleScanResult(Message msg) {
        if (msg == null || !isFinishing) {
            return;
        }

        CleanWxClearInfo obj = (CleanWxClearInfo) msg.obj;
        if (obj == null) {
            return;
        }

        switch (obj.getType()) {
            case 101:
                // Example: three 101 files of 100, 200 and 300 bytes with cleanFinished true leave
                // audioSize and audioCheckedSize at 600, and each adds its size to
                // animCurrentSize.
                animCurrentSize += obj.getSize();
                scanHandler.sendEmptyMessage(3);
                if (cleanFinished) {
                    obj.setChecked(true);
                    audioCheckedSize += obj.getSize();
                }
                audioSize += obj.getSize();
                listType101.add(obj);
                break;
            case 102:
                animCurrentSize += obj.getSize();
                scanHandler.sendEmptyMessage(3);
                if (isScanning) {
                    obj.setChecked(true);
                    checkedCount102 += 1;
                    checkedSize102 += obj.getSize();
                }
                cachedTotalSize += obj.getSize();
                audioItems.add(obj);
                break;
            case 103:
                obj.setType(103);
                animCurrentSize += obj.getSize();
                scanHandler.sendEmptyMessage(3);
                if (allChecked) {
                    obj.setChecked(true);
                    checkedCount103 += 1;
                    checkedSizeApk += obj.getSize();
                }
                garbageFileSum += obj.getSize();
                apkList.add(obj);
                break;
            case 104:
                animCurrentSize += obj.getSize();
                scanHandler.sendEmptyMessage(3);
                if (apkScanned) {
                    obj.setChecked(true);
                    checkedCount104 += 1;
                    audioCleanedSize += obj.getSize();
                }
                footerBytes += obj.getSize();
                documentCacheItems.add(obj);
                break;
            case 105:
                obj.setType(105);
                cacheBytes += obj.getSize();
                archivedItems.add(obj);
                break;
            case 106:
                garbageFileBytes += obj.getSize();
                archivedAll.add(obj);
                break;
            case 107:
                totalSize107 += obj.getSize();
                databaseList.add(obj);
                break;
            case 108:
                headImageBytes += obj.getSize();
                listType108.add(obj);
                break;
            case 109:
                deepBytesMisc += obj.getSize();
                apkFiles.add(obj);
                break;
            case 110:
                pendingSize += obj.getSize();
                allList.add(obj);
                break;
            case 111:
                totalSize111 += obj.getSize();
                easyScanList.add(obj);
                break;
            case 112:
                animCurrentSize += obj.getSize();
                scanHandler.sendEmptyMessage(3);
                if (shortVideoCacheChecked) {
                    obj.setChecked(true);
                    checkedCount112 += 1;
                    shortVideoCacheCheckedSize += obj.getSize();
                }
                shortVideoCacheSize += obj.getSize();
                cacheFiles.add(obj);
                break;
        }

        // Notify the fragments about the updated type
        if (easyFragment != null && easyFragment.isAdded()) {
            // Both fragments get setItemChecked with false for each file; handleScanMessage makes
            // the same call with true when the group ends.
            easyFragment.setItemChecked(obj.getType(), false);
        }
        if (deepFragment != null && deepFragment.isAdded()) {
            deepFragment.setItemChecked(obj.getType(), false);
        }
    }


    /**
     * Only redraws the large number from animCurrentSize; this is the handling of message 3, sent
     * once per summary file.
     */
    private void sortAllLists() {
        setSizeText(cleanedSizeText, scanPercentText, animCurrentSize);
    }


    /**
     * Sorts one category list in place on the main thread; handleScanMessage calls it when that
     * category's scan group ends. Any exception from the sort is logged and swallowed, and the
     * list keeps whatever order the sort had reached.
     */
    private void showCleanList(List<CleanWxClearInfo> list) {
        try {
            // Newest first; checked items get descending times from a high counter so they sort ahead
            Collections.sort(list, new Comparator<CleanWxClearInfo>() {
                public int compare(CleanWxClearInfo e1, CleanWxClearInfo e2) {
                    return compareByTime(e1, e2);
                }

                public int compareByTime(CleanWxClearInfo info1, CleanWxClearInfo info2) {
                    long time1 = info1.getTime();
                    long time2 = info2.getTime();

                    // Example: comparing an unticked item with time 1,700 to a ticked one gives
                    // the ticked item minTimeCounter, Long.MAX_VALUE on the first use. That value
                    // is larger, so compare returns 1 and the ticked item goes first.
                    if (info2.isChecked()) {
                        time2 = minTimeCounter;
                        minTimeCounter--;
                    }
                    if (info1.isChecked()) {
                        time1 = minTimeCounter;
                        minTimeCounter--;
                    }

                    if (time1 < time2) {
                        return 1;
                    } else if (time1 == time2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        } catch (Exception e) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + e.toString());
        }
    }


    // -----------------------------------------------------------------------
    // Clean finished callback
    // -----------------------------------------------------------------------

    private void onCleanFinished() {
        // Handles message 2, sent when all four summary flags are set or when there is nothing to
        // scan. It stops the progress animation, enables the clean row, redraws the rows and marks
        // cacheScanned. If the deep half already finished, it saves the combined total of both
        // halves. If nothing was found outside deep-only mode, it reports an event and sends
        // message 4 after 500 ms.
        if (cleanAnimation != null) {
            cleanAnimation.stop();
        }
        arrowImage.setVisibility(View.GONE);
        cleanButtonLayout.setEnabled(true);

        refreshCleanItems();
        cacheScanned = true;

        // cacheScanned was set just above, so this waits only for cleanPending; showCleanSize
        // covers the opposite arrival order.
        if (cleanPending && cacheScanned) {
            if (animCurrentSize > 0) {
                PreferenceHelper.getInstance().putLong(
                        StringDecoder.decode(""),
                        animCurrentSize + totalSize107 + (garbageFileBytes + cacheBytes) + totalSize111 + deepBytesMisc + pendingSize + headImageBytes
                );
            } else {
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), 0L);
            }
        }

        // The 500 ms delay gives the redraw above a turn on the main loop before message 4 may
        // leave the screen.
        if (animCurrentSize <= 0 && !StringDecoder.decode("").equals(currentPath) && !StringDecoder.decode("").equals(currentPath)) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            scanHandler.sendEmptyMessageDelayed(4, 500L);
        }
    }
    public long totalSize;


    // Marks one scan step as done, shows its results and, once every step of a
    // group has finished, tells the handler the scan is over.
    private void handleScanMessage(Message msg) {
        if (msg != null) {
            // msg.obj is the Integer type of the finished group. Each case sets that category's
            // done flag and sorts its list. Deep categories 105 to 111 send message 1 once all
            // seven flags are set, and summary categories 101 to 104 send message 2 once all four
            // are. A group of type 112 has no case, so only the fragments are told.
            int messageType = (Integer) msg.obj;
            switch (messageType) {
                case 109:
                    apkListLoaded = true;
                    showCleanList(apkFiles);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                    if (isDocSelected && apkListLoaded && isTempSelected
                            && isDeepAllSelected && isDbSelected && headImageChecked
                            && documentListLoaded) {
                        scanHandler.sendEmptyMessage(1);
                    }
                    break;

                case 104:
                    audioSelected = true;
                    showCleanList(documentCacheItems);

                    // cacheFiles is sorted with the 104 group because scanDirectory turns some 104
                    // files into 112 items.
                    showCleanList(cacheFiles);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (deepScanReady && audioSelected && cacheListLoaded
                            && easyCacheChecked) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                StringDecoder.decode(""));
                        scanHandler.sendEmptyMessage(2);
                    }
                    break;

                case 103:
                    cacheListLoaded = true;
                    showCleanList(apkList);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (deepScanReady && audioSelected && cacheListLoaded
                            && easyCacheChecked) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                StringDecoder.decode(""));
                        scanHandler.sendEmptyMessage(2);
                    }
                    break;
                case 102:
                    // Category 102 sorts nothing here, and neither does 101, so audioItems and
                    // listType101 keep their arrival order.
                    easyCacheChecked = true;
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (deepScanReady && audioSelected && cacheListLoaded
                            && easyCacheChecked) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                StringDecoder.decode(""));
                        scanHandler.sendEmptyMessage(2);
                    }
                    break;
                case 101:
                    deepScanReady = true;
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (deepScanReady && audioSelected && cacheListLoaded
                            && easyCacheChecked) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                StringDecoder.decode(""));
                        scanHandler.sendEmptyMessage(2);
                    }
                    break;
                case 107:
                    isDocSelected = true;
                    showCleanList(databaseList);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (isDocSelected && apkListLoaded && isTempSelected
                            && isDeepAllSelected && isDbSelected && headImageChecked
                            && documentListLoaded) {
                        scanHandler.sendEmptyMessage(1);
                    }
                    break;

                case 106:
                    documentListLoaded = true;
                    showCleanList(archivedAll);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (isDocSelected && apkListLoaded && isTempSelected
                            && isDeepAllSelected && isDbSelected && headImageChecked
                            && documentListLoaded) {
                        scanHandler.sendEmptyMessage(1);
                    }
                    break;
                case 105:
                    headImageChecked = true;
                    showCleanList(archivedItems);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (isDocSelected && apkListLoaded && isTempSelected
                            && isDeepAllSelected && isDbSelected && headImageChecked
                            && documentListLoaded) {
                        scanHandler.sendEmptyMessage(1);
                    }
                    break;
                case 111:
                    isDbSelected = true;
                    showCleanList(easyScanList);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (isDocSelected && apkListLoaded && isTempSelected
                            && isDeepAllSelected && isDbSelected && headImageChecked
                            && documentListLoaded) {
                        scanHandler.sendEmptyMessage(1);
                    }
                    break;
                case 108:
                    isDeepAllSelected = true;
                    showCleanList(listType108);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (isDocSelected && apkListLoaded && isTempSelected
                            && isDeepAllSelected && isDbSelected && headImageChecked
                            && documentListLoaded) {
                        scanHandler.sendEmptyMessage(1);
                    }
                    break;
                case 110:
                    isTempSelected = true;
                    showCleanList(allList);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    if (isDocSelected && apkListLoaded && isTempSelected
                            && isDeepAllSelected && isDbSelected && headImageChecked
                            && documentListLoaded) {
                        scanHandler.sendEmptyMessage(1);
                    }
                    break;
            }
            // The fragments get setItemChecked with true for every finished group, including types
            // without a case above.
            if (easyFragment != null && easyFragment.isAdded()) {
                easyFragment.setItemChecked(messageType, true);
            }
            if (deepFragment != null && deepFragment.isAdded()) {
                deepFragment.setItemChecked(messageType, true);
            }
        }
    }
    long apkTotalSize = 0L;
    long otherJunkSize = 0L;
    long miscJunkSize = 0L;
    boolean scanCompleted;
    String decodedValue = StringDecoder.decode("");
    List<CleanWxClearInfo> modeA = new ArrayList<>();
    List<CleanWxClearInfo> modeB = new ArrayList<>();
    List<CleanWxClearInfo> modeC = new ArrayList<>();


    /**
     * Handles message 1 once every deep category is done. It sets cleanPending and, if the summary
     * half has already finished and found something, saves the combined total; onCleanFinished
     * saves it in the other order.
     */
    private void showCleanSize() {
        cleanPending = true;
        if (cleanPending && cacheScanned && animCurrentSize >0) {
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),
                    animCurrentSize + pendingSize + (cacheBytes + garbageFileBytes)
                    + totalSize111 + otherJunkSize + miscJunkSize);
        }

    }


    private void resetSelection() {
        // Uncheck every category and take the selected sizes off the totals
        selectAllCheckBox.setChecked(false);
        cacheCheckBox.setChecked(false);
        cacheDetailCheckBox.setChecked(false);
        audioBox.setChecked(false);
        documentBox.setChecked(false);
        shortVideoCacheCheckBox.setChecked(false);
        // Example: 10,000 found with 4,000 ticked leaves 6,000; a negative result is clamped to 0.
        animCurrentSize = animCurrentSize - animStartSize;
        if (animCurrentSize<0){
            animCurrentSize = 0;
        }
        // Each total loses its own ticked size, so that once the ticked sizes are zeroed below,
        // refreshCleanItems draws every row unticked with the remaining amount.
        cachedTotalSize = cachedTotalSize - checkedSize102;
        audioSize = audioSize - audioCheckedSize;
        garbageFileSum = garbageFileSum - checkedSizeApk;
        footerBytes = footerBytes - audioCleanedSize;
        shortVideoCacheSize = shortVideoCacheSize - shortVideoCacheCheckedSize;

        animStartSize = 0;
        checkedSize102 = 0;
        audioCheckedSize = 0;
        audioCleanedSize = 0;
        checkedSizeApk = 0;
        shortVideoCacheCheckedSize =0;

        refreshCleanItems();
    }

    /**
     * Moves every ticked item of the five summary categories into photoItems, first merging four
     * buffer lists into their main lists. It then deletes those files on a background task and
     * empties photoItems. Totals and ticked sizes are left to the callers.
     */
    private void cleanSelected() {
        if (listType101 != null && listType101.size() > 0) {
            for (int i = 0; i < listType101.size(); i++) {
                if (listType101.get(i).isChecked()) {
                    photoItems.add(listType101.get(i));
                    listType101.remove(i);
                    // Stepping i back after remove stops the next item, which has shifted into
                    // slot i, from being skipped.
                    i--;
                }
            }
        }
        if (documentCacheItems != null) {
            documentCacheItems.addAll(audioCacheItems);
            for (int i = 0; i < documentCacheItems.size(); i++) {
                if (documentCacheItems.get(i).isChecked()) {
                    photoItems.add(documentCacheItems.get(i));
                    documentCacheItems.remove(i);
                    i--;
                }
            }
        }

        if (audioItems != null) {
            audioItems.addAll(documentItems);
            for (int i = 0; i < audioItems.size(); i++) {
                if (audioItems.get(i).isChecked()) {
                    photoItems.add(audioItems.get(i));
                    audioItems.remove(i);
                    i--;
                }
            }
        }
        if (apkList != null) {
            apkList.addAll(otherCacheItems);
            for (int i = 0; i < apkList.size(); i++) {
                if (apkList.get(i).isChecked()) {
                    photoItems.add(apkList.get(i));
                    apkList.remove(i);
                    i--;
                }
            }
        }
        if (cacheFiles != null) {
            cacheFiles.addAll(documentList);
            for (int i = 0; i < cacheFiles.size(); i++) {
                if (cacheFiles.get(i).isChecked()) {
                    photoItems.add(cacheFiles.get(i));
                    cacheFiles.remove(i);
                    i--;
                }
            }
        }

        TaskExecutor.execute(StringDecoder.decode(""),
                new Runnable() {

                    @Override
                    public void run() {
                        if (photoItems.size() > 0) {
                            for (int i = 0; i < photoItems.size(); i++) {
                                CleanWxClearInfo info = photoItems.get(i);
                                if (info != null) {
                                    try {
                                        String filePath = info.getFilePath();
                                        File file = new File(filePath);
                                        // If deleting one file fails, the error is printed and the
                                        // loop goes on with the next file.
                                        FileUtils3.deleteFile(file);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Clearing only after the loop means every moved item is tried once before
                        // the list is emptied.
                        photoItems.clear();

                    }

                }

        );

    }
    private TextView cacheTitleText;
    private LinearLayout tempLayout;
    private LinearLayout selectAllLayout;
    public long extraSize;
    private TextView emptyHintText;
    long photoSize = 0L;


    // Refreshes the clean items: shows or hides each category row and sets its size text,
    // check state and the clean button.
    @SuppressLint("")
    private void refreshCleanItems() {
        // 四个标志都为真时才刷新
        if (deepScanReady && audioSelected && cacheListLoaded && easyCacheChecked) {
            // Example: totals of 1,000 for 101, 0 for 104, 2,000 for 102, 500 for 103 and 0 for
            // 112 give 3,500 found. With only 102 ticked at 2,000, the summary shows 2,000, and
            // the button reads onekeyclear plus 2,000 formatted.
            animCurrentSize = audioSize + footerBytes + cachedTotalSize + garbageFileSum + shortVideoCacheSize;
            animStartSize = audioCheckedSize + audioCleanedSize + checkedSize102 + checkedSizeApk + shortVideoCacheCheckedSize;
            if (animCurrentSize > 0) {
                // 有垃圾
                fileLayout.setVisibility(View.VISIBLE);


                if (animStartSize > 0) {
                    scanStatusText.setText(
                            StringDecoder.decode("") + AppUtils.formatSize(animStartSize, false)
                    );
                    scanStatusText.setTextColor(0xff666666);
                    String buttonText = this.getString(R.string.onekeyclear) + " " + AppUtils.formatSize(animStartSize, false);
                    cleanButtonText = buttonText;
                    cleanButton.setEnabled(true);
                    cleanButtonLabel.setText(cleanButtonText);

                    // The select-all box shows checked whenever anything at all is ticked, not
                    // only when every item is.
                    selectAllCheckBox.setChecked(true);
                } else {
                    // 未选中
                    scanStatusText.setText(AppUtils.formatSize(animCurrentSize, false));
                    scanStatusText.setTextColor(0xffcccccc);
                    cleanButton.setEnabled(false);
                    cleanButtonLabel.setText(getString(R.string.clean_music_video));
                    selectAllCheckBox.setChecked(false);
                }

            } else {
                // 没有垃圾
                emptyHintText.setText(StringDecoder.decode(""));
                cleanButton.setEnabled(false);
                cleanButtonLabel.setText(getString(R.string.clean_music_video));
                selectAllCheckBox.setChecked(false);

                scanStatusText.setText(getString(R.string.clean_notfound));
                scanStatusText.setTextColor(0xffcccccc);
            }

            // Every category row follows one rule. A ticked size above 0 gives a checked box and a
            // dark label with that size. Otherwise the box is unchecked and the label is light: it
            // shows the whole size if anything was found, and if the category is empty the row is
            // disabled and the box hidden. Nothing here enables a row again.
            if (audioCheckedSize > 0) {
                // 有数据
                tempLayout.setVisibility(View.VISIBLE);
                documentBox.setChecked(true);
                fileSizeText.setTextColor(0xff666666);
                fileSizeText.setText(StringDecoder.decode("") + AppUtils.formatSize(audioCheckedSize, false));
            } else {
                // 没数据
                documentBox.setChecked(false);
                fileSizeText.setTextColor(0xffcccccc);

                if (audioSize > 0) {
                    tempLayout.setVisibility(View.VISIBLE);
                    fileSizeText.setText(AppUtils.formatSize(audioSize, false));
                } else {
                    documentBox.setEnabled(false);
                    cleanButtonLayout.setEnabled(false);
                    fileSizeText.setEnabled(false);

                    tempLayout.setVisibility(View.INVISIBLE);
                    fileSizeText.setText(StringDecoder.decode(""));
                }
            }

            if (checkedSize102 > 0) {
                // 有数据
                audioBox.setVisibility(View.VISIBLE);
                audioBox.setChecked(true);
                photoSizeText.setTextColor(0xff666666);
                photoSizeText.setText(StringDecoder.decode("") + AppUtils.formatSize(checkedSize102, false));
            } else {
                // 没数据
                audioBox.setChecked(false);
                photoSizeText.setTextColor(0xffcccccc);
                if (cachedTotalSize > 0) {
                    audioBox.setVisibility(View.VISIBLE);
                    photoSizeText.setText(AppUtils.formatSize(cachedTotalSize, false));
                } else {
                    audioBox.setEnabled(false);
                    deepLayout.setEnabled(false);
                    photoSizeText.setEnabled(false);
                    audioBox.setVisibility(View.INVISIBLE);
                    photoSizeText.setText(StringDecoder.decode(""));
                }
            }

            if (checkedSizeApk > 0) {
                cacheCheckBox.setVisibility(View.VISIBLE);
                cacheCheckBox.setChecked(true);
                cacheSizeText.setTextColor(0xff666666);
                cacheSizeText.setText(StringDecoder.decode("") + AppUtils.formatSize(checkedSizeApk, false));
            } else {
                cacheCheckBox.setChecked(false);
                cacheSizeText.setTextColor(0xffcccccc);
                if (garbageFileSum > 0) {
                    cacheCheckBox.setVisibility(View.VISIBLE);
                    cacheSizeText.setText(AppUtils.formatSize(garbageFileSum, false));
                } else {
                    cacheCheckBox.setEnabled(false);
                    apkLayout.setEnabled(false);
                    cacheSizeText.setEnabled(false);
                    cacheCheckBox.setVisibility(View.INVISIBLE);
                    cacheSizeText.setText(StringDecoder.decode(""));
                }
            }

            if (audioCleanedSize > 0) {
                cacheDetailCheckBox.setVisibility(View.VISIBLE);
                cacheDetailCheckBox.setChecked(true);
                cacheTitleText.setTextColor(0xff666666);
                cacheTitleText.setText(StringDecoder.decode("") + AppUtils.formatSize(audioCleanedSize, false));
            } else {
                cacheDetailCheckBox.setChecked(false);
                cacheTitleText.setTextColor(0xffcccccc);
                if (footerBytes > 0) {
                    cacheDetailCheckBox.setVisibility(View.VISIBLE);
                    cacheTitleText.setText(AppUtils.formatSize(footerBytes, false));
                } else {
                    cacheDetailCheckBox.setEnabled(false);
                    spaceCacheLayout.setEnabled(false);
                    cacheTitleText.setEnabled(false);
                    cacheDetailCheckBox.setVisibility(View.INVISIBLE);
                    cacheTitleText.setText(StringDecoder.decode(""));
                }
            }

            if (shortVideoCacheCheckedSize > 0) {
                shortVideoCacheCheckBox.setVisibility(View.VISIBLE);
                shortVideoCacheCheckBox.setChecked(true);
                shortVideoCacheSizeText.setTextColor(0xff666666);
                shortVideoCacheSizeText.setText(StringDecoder.decode("") + AppUtils.formatSize(shortVideoCacheCheckedSize, false));
            } else {
                shortVideoCacheCheckBox.setChecked(false);
                shortVideoCacheSizeText.setTextColor(0xffcccccc);
                if (shortVideoCacheSize > 0) {
                    shortVideoCacheCheckBox.setVisibility(View.VISIBLE);
                    shortVideoCacheSizeText.setText(AppUtils.formatSize(shortVideoCacheSize, false));
                } else {
                    shortVideoCacheCheckBox.setEnabled(false);
                    apkDetailLayout.setEnabled(false);
                    shortVideoCacheSizeText.setEnabled(false);
                    shortVideoCacheCheckBox.setVisibility(View.INVISIBLE);
                    shortVideoCacheSizeText.setText(StringDecoder.decode(""));
                }
            }
        }


    }
    boolean scanActive = true;


	/**
	 * 数字递减动画，逐步减到结束值
	 */
	private void animateProgress() {
		lastUpdateTime = 0;
		lastCleanTime = 0;
		// lastCleanTime is the end value (found minus ticked), and lastUpdateTime is the step: the
		// ticked size / 300 when more than 500 MiB are ticked, otherwise / 150. Example: 300 MiB
		// (314,572,800) ticked gives a step of 2,097,152, so the count-down takes about 150 ticks.
		lastCleanTime = animCurrentSize - animStartSize;
		lastUpdateTime = (animStartSize >> 20) > 500 ? animStartSize / 300
				: animStartSize / 150;

		// Each tick reposts itself one millisecond later on scanHandler. A step of 0, which
		// happens when under 150 bytes are ticked, jumps straight to the end value.
		this.scanHandler.postDelayed(new Runnable() {
			public void run() {
				if (lastUpdateTime > 0
						&& animCurrentSize > lastCleanTime + lastUpdateTime) {
					animCurrentSize -= lastUpdateTime;
					setSizeText(cleanedSizeText, scanPercentText,
							animCurrentSize);
					scanHandler.postDelayed(this, 1);
				} else {
					// 当剩余不足以动画修改时，直接填入结束值
					animCurrentSize = lastCleanTime;
					setSizeText(cleanedSizeText, scanPercentText,
							animCurrentSize);

					// Reaching zero shows the decoded empty text and disables the clean button.
					if (animCurrentSize <= 0) {
						animCurrentSize = 0;
						emptyHintText.setText(StringDecoder.decode(""));
						cleanButton.setEnabled(false);
					}
				}

			}
		}, 0);
	}


	/**
	 * 在子线程中计算缓存大小，结果发给 handler
	 */
	private void calculateCacheSize() {
		TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
			public void run() {
				GarbageScanner wechatHandler = new GarbageScanner(
						getApplicationContext());
				// The decoded package name and -1 go straight to GarbageScanner. The result, which
				// may be null, reaches showTotalSize through message 5.
				Long wechatCacheSize = wechatHandler.getPackageCacheSize(
						StringDecoder.decode(""), -1);

				LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
						StringDecoder.decode("") + wechatCacheSize);

				Message message = scanHandler.obtainMessage();
				message.obj = wechatCacheSize;
				message.what = 5;
				scanHandler.sendMessage(message);
			}
		});
	}


	/**
	 * Builds and starts the scan on a background task. It loads the five pre-tick flags and checks
	 * the root folder; in deep-only mode it drops the summary categories and marks their flags
	 * done. It then collects account folder names, expands template paths into one path per
	 * account, groups the paths by type and starts one task per group. Each early exit sends
	 * message 2, so the summary half is still closed.
	 */
	private void scanQqFiles() {
		// 相关计算放子线程进行
		TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {

			@Override
			public void run() {

				// Each flag defaults to true when never stored, so a first scan pre-ticks all five
				// summary categories: cleanFinished for 101, isScanning for 102,
				// shortVideoCacheChecked for 112, allChecked for 103 and apkScanned for 104.
				cleanFinished = PreferenceHelper.getInstance().getBoolean(
						StringDecoder.decode(""), true);
				isScanning = PreferenceHelper.getInstance().getBoolean(
						StringDecoder.decode(""), true);
				shortVideoCacheChecked = PreferenceHelper.getInstance().getBoolean(
						StringDecoder.decode(""), true);
				allChecked = PreferenceHelper.getInstance().getBoolean(
						StringDecoder.decode(""), true);
				apkScanned = PreferenceHelper.getInstance().getBoolean(
						StringDecoder.decode(""), true);

				File file = new File(Environment.getExternalStorageDirectory()
						+ StringDecoder.decode(""));
				if (file.exists()) {

					// 重置帐号目录列表
					if (accountDirs == null) {
						accountDirs = new ArrayList<String>();
					} else {
						accountDirs.clear();
					}

					// 记录可被扫描的路径列表
					List<WxAndQqScanPathInfo> waitScan = WxAndQqScanPaths
							.getScanPaths();

					// In deep-only mode, the four summary flags are set before scanning, because
					// no summary group will report; the five summary types are removed from the
					// list.
					if (StringDecoder.decode("").equals(currentPath)
							|| StringDecoder.decode("").equals(currentPath)) {
						deepScanReady = true;
						audioSelected = true;
						cacheListLoaded = true;
						easyCacheChecked = true;

						for (int i = 0; i < waitScan.size(); i++) {
							if (waitScan.get(i).getType() == 101
									|| waitScan.get(i).getType() == 102
									|| waitScan.get(i).getType() == 103
									|| waitScan.get(i).getType() == 104
									|| waitScan.get(i).getType() == 112) {
								waitScan.remove(i);
								i--;
							}
						}

					}

					Pattern p = Pattern
							.compile(StringDecoder.decode(""));
					// 获取一级子目录列表
					File[] qqDictioSubs = file.listFiles();

					if (qqDictioSubs == null) {
						LogWriter.writeLog(LogWriter.logTag,
								LogWriter.logSeparator,
								StringDecoder.decode(""));
						scanHandler.sendEmptyMessage(2);
					} else {
						// Example: a subfolder name of 4 or 17 characters is skipped before the
						// decoded pattern is tried; only names of 5 to 16 characters that fully
						// match are kept.
						for (int i = 0; i < qqDictioSubs.length; i++) {
							if (TextUtils.isEmpty(qqDictioSubs[i].getName())
									|| qqDictioSubs[i].getName().length() < 5
									|| qqDictioSubs[i].getName().length() > 16
									|| !p.matcher(qqDictioSubs[i].getName()).matches())
							{
								continue;
							}
							accountDirs.add(qqDictioSubs[i].getName());
						}
					}

					// 按每个帐号目录展开对应的路径项
					for (int i = 0; i < waitScan.size(); i++) {
						// A path containing the decoded placeholder becomes one new entry per
						// account, with the placeholder replaced. New entries are appended at the
						// end, the template is removed and i steps back. With no account folders,
						// the template stays unchanged.
						if (waitScan.get(i).getFilePath()
								.contains(StringDecoder.decode(""))
								&& accountDirs != null && accountDirs.size() > 0) {
							for (String account : accountDirs) {

								String replaceString = waitScan.get(i)
										.getFilePath()
										.replace(StringDecoder.decode(""), account);
								waitScan.add( new WxAndQqScanPathInfo(
												waitScan.get(i).getType(),
												replaceString));
							}
							waitScan.remove(i);
							i--;
						}
					}

					// With nothing left to scan, message 2 closes the summary half; the deep flags
					// then stay unset, so message 1 never follows.
					if (waitScan.size() <= 0) {
						LogWriter.writeLog(LogWriter.logTag,
								LogWriter.logSeparator,
								StringDecoder.decode(""));
						scanHandler.sendEmptyMessage(2);
					}

					List<WxAndQqScanPathInfo> itemList;
					// 按类型分组后逐组处理
					while (waitScan.size() > 0) {
						itemList = new ArrayList<WxAndQqScanPathInfo>();
						itemList.add(waitScan.get(0));
						waitScan.remove(0);
						if (waitScan.size() > 0) {
							for (int i = 0; i < waitScan.size(); i++) {
								if (waitScan.get(i).getType() == itemList.get(0)
										.getType()) {
									itemList.add(waitScan.get(i));
									waitScan.remove(i);
									i--;
								}
							}
						}

						if (itemList.size() > 0) {
							// scanActive starts true; once it is false, no further groups are
							// started, but groups already started keep running.
							if (!scanActive) {
								break;
							}
							scanPathsInBackground(itemList);
						}
					}
				} else {
					LogWriter.writeLog(LogWriter.logTag,
							LogWriter.logSeparator,
							StringDecoder.decode(""));
					scanHandler.sendEmptyMessage(2);
				}
			}
		});
	}
    boolean scanComplete;
    List<CleanWxClearInfo> deepCacheList = new ArrayList<>();
    List<CleanWxClearInfo> checkedList = new ArrayList<>();


    /**
     * 把收集结果的各个 buffer 合并到主列表
     */
    private void flushBuffers() {
        // Each buffer is appended to the main list of the same id and then cleared, so a second
        // flush right after adds nothing. For example, the 104 buffer audioCacheItems goes into
        // documentCacheItems.
        documentCacheItems.addAll(audioCacheItems);
        apkList.addAll(otherCacheItems);
        cacheFiles.addAll(documentList);
        databaseList.addAll(finishedBuffer);
        apkFiles.addAll(checkedList);
        allList.addAll(deepScanList);
        listType108.addAll(fileDetailList);
        audioItems.addAll(documentItems);
        archivedItems.addAll(archivedBuffer);
        archivedAll.addAll(deepCacheList);
        easyScanList.addAll(photoDetailList);
        audioCacheItems.clear();
        otherCacheItems.clear();
        documentList.clear();
        finishedBuffer.clear();
        checkedList.clear();
        deepScanList.clear();
        fileDetailList.clear();
        documentItems.clear();
        archivedBuffer.clear();
        deepCacheList.clear();
        photoDetailList.clear();
    }
}
