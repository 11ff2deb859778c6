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
import com.longbo.wsclean.字符串解密;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StatusBarUtil;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CleanQqClearActivity extends BaseFragmentActivity implements View.OnClickListener {

    // Forwards messages to the activity while it is still alive
    static class ActivityHandler extends Handler {
        WeakReference<CleanQqClearActivity> activityRef;

        private ActivityHandler(CleanQqClearActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleMessage(msg);
            }
        }
    }

    private RelativeLayout deepLayout;
    private CheckBox selectAllCheckBox;
    public long lastCleanTime;
    private ImageView arrowImage;
    public long lastUpdateTime;
    boolean cleanPending;
    public long emojiBytes;
    boolean apkScanned;
    public long dbBytes;
    DecimalFormat gbFormat;
    ActivityHandler scanHandler;
    DecimalFormat kbFormat;
    AnimationDrawable cleanAnimation;
    List<String> accountDirs;
    Button cleanButton;
    CleanQqDeepFragment deepFragment;
    public boolean deepScanReady;
    public boolean documentListLoaded;
    CleanQqEasyFragment easyFragment;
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
    private CheckBox apkCheckBox;
    private RelativeLayout apkDetailLayout;
    private TextView apkSizeText;
    public long logBytes;
    public long documentBytes;
    public long apkBytes;
    public long otherBytes;
    public long fileBytes;
    public long headImageBytes;
    public long headImageSize;
    public long cacheBytes;
    public long emojiCleanedSize;
    public long audioCleanedSize;
    public long audioSize;
    public long audioCheckedSize;
    public long deepBytesMisc;
    boolean scanFinished;
    public long cacheFileBytes;
    boolean cleanStarted;
    public long garbageFileBytes;
    public long garbageCacheCount;
    boolean resultShown;
    public long fileCount;
    public long easyCacheCount;
    public long selectedCount;
    public long qqFileSize;
    private TextView garbageSizeText;
    private String cleanPathList;
    private int currentIndex;
    private String currentPath;
    private int selectedPosition;
    private TextView resultText;
    private TextView scanPercentText;
    private TextView spaceSizeText;
    private TextView photoSizeText;
    private long animStartSize;
    private Fragment currentFragment;
    private long scanStartTime;
    private RelativeLayout resultLayout;
    private TextView cleanButtonLabel;
    private RelativeLayout cleanButtonLayout;
    // Holds the fragments shown over the activity
    private FrameLayout animContainer;
    List<CleanWxClearInfo> photoItems = new ArrayList<>();
    String cleanButtonText = 字符串解密.decrypt("");
    boolean isScanning = false;
    private String pendingTag = "";
    long animTargetSize = 0L;
    long animCurrentSize = 0L;
    long animStepSize = 0L;
    long animLastSize = 0L;
    String cacheSizeUnit = 字符串解密.decrypt("");
    long fileSizeValue = 0L;
    String fileSizeUnit = 字符串解密.decrypt("");
    long imageSizeValue = 0L;
    String imageSizeUnit = 字符串解密.decrypt("");
    long videoSizeValue = 0L;
    String videoSizeUnit = 字符串解密.decrypt("");
    long audioSizeValue = 0L;
    String audioSizeUnit = 字符串解密.decrypt("");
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
    List<CleanWxClearInfo> listType108 = new ArrayList<>();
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
    long minTimeCounter = Long.MAX_VALUE;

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
        currentFragment = fragment;
        animContainer.setVisibility(View.VISIBLE);

        StatusBarUtil.initImmersionBar(this, true, R.color.white);
    }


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
        StatusBarUtil.initImmersionBar(this, true, R.color.white);
    }

    @SuppressLint("")
    public void setSizeText(TextView valueView, TextView unitView, long sizeKb) {
        if (kbFormat == null)
            kbFormat = new DecimalFormat(字符串解密.decrypt(""));
        if (sizeKb <= 0) {
            if (unitView != null) {
                unitView.setText(字符串解密.decrypt(""));
            }
            valueView.setText(String.valueOf(0));
        } else if (sizeKb < 1000) {
            if (unitView != null) {
                unitView.setText(字符串解密.decrypt(""));
            }
            valueView.setText(String.valueOf(sizeKb));
        } else if (sizeKb < 1024 * 1024) {
            if (unitView != null) {
                unitView.setText(字符串解密.decrypt(""));
            }
            valueView.setText(kbFormat.format((float) sizeKb / 1024));
        } else if (sizeKb < 1024 * 1024 * 1024) {
            if (unitView != null) {
                unitView.setText(字符串解密.decrypt(""));
            }
            valueView.setText(kbFormat.format((float) (sizeKb >> 10) / 1024));
        } else {

            if (gbFormat == null)
                gbFormat = new DecimalFormat(字符串解密.decrypt(""));
            if (unitView != null) {
                unitView.setText(字符串解密.decrypt(""));
            }
            valueView.setText(gbFormat.format((float) (sizeKb >> 20) / 1024));
        }

    }

    public void hideFragment(final Fragment fragment) {
        if (!字符串解密.decrypt("").equals(currentPath) && !字符串解密.decrypt("").equals(currentPath)) {
            if (fragment == null) return;
            flushBuffers();
            animContainer.setVisibility(View.GONE);
            StatusBarUtil.initImmersionBar(this, true, R.color.transparanet);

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
            finish();
        }
    }

    @Override
    public void initWindow() {

    }

    @Override
    public void finish() {
        isScanning = false;
        if (animCurrentSize == 0) {
            PreferenceHelper.getInstance().putLong(字符串解密.decrypt(""), 0);
        }
        super.finish();
    }

    /**
     * Returns the list that holds the items of the given clear type, or null for an unknown type.
     */
    public List<CleanWxClearInfo> getListByType(int clearType) {
        switch (clearType) {
            case 102: return listType102;
            case 103: return listType103;
            case 104: return listType104;
            case 105: return listType105;
            case 106: return listType106;
            case 107: return listType107;
            case 108: return listType108;
            case 109: return listType109;
            case 110: return listType110;
            case 111: return listType111;
            case 112: return documentItems;
            default:  return null;
        }
    }

}
