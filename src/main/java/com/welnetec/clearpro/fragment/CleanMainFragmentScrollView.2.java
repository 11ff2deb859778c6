package com.welnetec.clearpro.fragment;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.callback.AdLoader2;
import com.welnetec.clearpro.callback.FloatAdManager;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils2;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.LogUtil2;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import java.lang.ref.WeakReference;
import org.greenrobot.eventbus.EventBus;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        GarbageScanner.ProgressListener,
        BounceZoomScrollView.OnScrollListener, ProgressListener,
        CountdownListener {


    public static boolean adShown3 = true;
    public static boolean isAdLoaded = true;
    public static boolean adShown = false;
    private TextView modeB;
    private TextView modeA;
    private TextView modeC;
    private View threshold70;
    private LinearLayout stateIdle;
    private RelativeLayout keyNameDelta;
    private ImageView keyNameBeta;
    private TextView keyNameGamma;
    private long garbageSize;
    private LinearLayout emptyContainer;

    MainHandler handler;

    public AdLoader2 adHelper;

    private ImageView iconView;

    int scanCount = 0;
    private double cleanRatio = 0;
    private boolean flagB = false;
    private boolean flagD = false;
    private boolean flagE = false;
    private FloatAdManager floatManager = new FloatAdManager();

    public boolean animationRunning = false;
    public boolean isPaused = false;

    public int garbageLevel = 1;

    GlideImageLoader.PathCallback adCallback = new GlideImageLoader.PathCallback() {

        @Override
        public void onFailure(String pathname) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + pathname);
            if (pathname.equals(FloatAdManager.LOG_TAG)) {
                stateIdle.setVisibility(View.GONE);
                threshold70.setVisibility(View.GONE);
            } else if (pathname.equals(FloatAdManager.LOG_PREFIX)) {
                keyNameBeta.setVisibility(View.GONE);
            }
        }

        @Override
        public void onSuccess(String pathname) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + pathname);

            if (pathname.equals(FloatAdManager.LOG_TAG)) {
                threshold70.setVisibility(View.VISIBLE);
                stateIdle.setVisibility(View.VISIBLE);

                if (activeAd != null && activeAd.getCurrentIcon() != null) {
                    modeA.setText(activeAd.getCurrentIcon().getIconName());
                    if (StringUtils2.isEmpty(activeAd.getCurrentIcon().getAdDesc())) {
                        modeB.setVisibility(View.GONE);
                    } else {
                        modeB.setText(activeAd.getCurrentIcon().getAdDesc());
                        modeB.setVisibility(View.VISIBLE);
                    }
                    if (StringUtils2.isEmpty(activeAd.getCurrentTips())) {
                        modeC.setVisibility(View.GONE);
                    } else {
                        modeC.setVisibility(View.VISIBLE);
                        modeC.setText(activeAd.getCurrentIcon().getTips());
                    }
                } else {
                    threshold70.setVisibility(View.GONE);
                    stateIdle.setVisibility(View.GONE);
                }

            } else if (pathname.equals(FloatAdManager.LOG_PREFIX)) {
                if (floatManager == null) {
                    if (keyNameDelta != null) {
                        keyNameDelta.setVisibility(View.GONE);
                    }
                    if (iconView != null) {
                        iconView.setVisibility(View.GONE);
                    }
                    return;
                }
                ViewStub stub = (ViewStub) obtainView(R.id.vs_clean_main_fragment_top_market_view);
                if (stub != null) {
                    stub.inflate();
                }
                keyNameGamma = (TextView) obtainView(R.id.tv_main_pop);
                iconView = (ImageView) obtainView(R.id.iv_main_top_jian);
                keyNameDelta = (RelativeLayout) obtainView(R.id.rl_main_pop);
                keyNameDelta.setOnClickListener(CleanMainFragmentScrollView.this);

                if (StringUtils2.isEmpty(floatManager.getCurrentTips())) {
                    iconView.setVisibility(View.GONE);
                    keyNameDelta.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    keyNameDelta.setVisibility(View.VISIBLE);
                    keyNameGamma.setText(floatManager.getCurrentTips());

                    handler.removeMessages(36);
                    handler.sendEmptyMessageDelayed(36, 3000L);

                }
            }
        }
    };

    int counter = 0;
    private boolean stateFlag = false;
    private boolean markFlag = false;
    boolean readyFlag = false;

    private AlphaAnimation firstAlphaAnimation = null;
    private AlphaAnimation secondAlphaAnimation = null;

    @Override
    public void onScanStep() {
    }

    @Override
    public void onScanStop() {
        if (getActivity() != null) {
            handler.sendEmptyMessage(22);
        }
    }

    @Override
    public void onScanStart() {
    }

    @Override
    public void onProgress(int progress) {
        if (progress == 0) {
            postUiUpdate();
        }
    }

    static class MainHandler extends Handler {

        WeakReference<CleanMainFragmentScrollView> ref;

        MainHandler(CleanMainFragmentScrollView v) {
            ref = new WeakReference<CleanMainFragmentScrollView>(v);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ref != null && ref.get() != null)
                ref.get().dispatchMessage(msg);
        }
    }

    @Override
    public int getContentViewId() {
        flagE = true;
        return R.layout.fragment_main_srcollview;
    }

    @Override
    public void onSizeFound(long bytes) {
        garbageSize += bytes;

    }

    @SuppressLint("")
    private void loadCleanConfig() {
        flagB = PreferenceHelper.getCacheInstance().getBoolean(StringDecoder.decode(""), false);
        flagD = (boolean) SpUtil
                .get(getActivity().getApplication(), StringDecoder.decode(""), flagD);
        scanCount = (int) SpUtil
                .get(getActivity()
                                .getApplicationContext(),
                        StringDecoder.decode(""), scanCount);
        cleanRatio = Double.parseDouble(PreferenceHelper.getInstance()
                .getString(StringDecoder.decode(""), StringDecoder.decode("")));
        if (scanCount > 0) {
            LogUtil2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            refreshGarbageTotal();
        } else {
            emptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        EventBus.getDefault().喽堗秷喽堗秷喽堗秷喽堗秷(this);
        loadFloatData();
        loadCleanConfig();
        if ((boolean) SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""),
                true)) {
            initAdCallback();
        }
    }
}
