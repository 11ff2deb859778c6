/*
 * Shows the screen that appears once cleaning has finished: a headline with the amount freed, and
 * a bottom pager that receives either an ad page or a no-ad page. initView copies the launching
 * intent's extras into intentData, sets the headline text, builds the fragment pager and swaps in
 * a slower scroller by reflection. showResultForInfo picks an ad slot from the content type and
 * tries to load an ad. It runs from initData and again on every resume after the first, each time
 * with firstLoad false. Leaving through the close icon, the back arrow or the Back key forwards
 * the same extras to an interstitial page or the main screen, posts an EventBus event and
 * finishes.
 */
package com.welnetec.clearpro.adclosedcyclehelper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolin.adlibrary.AdManager;
import com.mivolin.adlibrary.bean.AggAd;
import com.gyf.immersionbar.ImmersionBar;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.ad.AdCacheManager;
import com.welnetec.clearpro.ad.CleanDoneHelper;
import com.welnetec.clearpro.cleandone.bean.CleanDoneConfigBean;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.util.AdConfigStore;
import com.welnetec.clearpro.entity.AdControllerInfoList;
import com.welnetec.clearpro.entity.CleanEventBusEntity;
import com.welnetec.clearpro.entity.CleanEventBusEntityEvent;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.DurationScroller;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NoScrollViewPager;
import com.welnetec.clearpro.util.StringConstants;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class HurryFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Set by showResultForInfo for each content type; no code shown here reads it.
     */
    public String sourceTag = "";
    private ImageView adCloseView;
    /**
     * Never null, since it is created here and never reassigned; loadIntentExtras fills it only
     * when the intent carries extras, otherwise its fields keep their defaults.
     */
    private CleanDoneIntentDataInfo intentData = new CleanDoneIntentDataInfo();
    private LinearLayout topTextLayout;
    private NoScrollViewPager bottomViewPager;
    private FragmentTabAdapter pagerAdapter;
    /**
     * Forwards messages to handleHandlerMessage through a weak reference to this activity.
     */
    HurryFinishHandler mHandler;
    /**
     * Backing list shared with pagerAdapter; addFragment grows it, its size picks the page to
     * scroll to, and addNoAdFragment uses it to tell whether any page exists yet.
     */
    ArrayList<Fragment> fragments;
    FragmentManager fragmentManager;
    /**
     * Lets onResume skip the first resume, so the ad loaded from initData is not loaded a second
     * time right away.
     */
    boolean firstResume = true;

    @Override
    public void initWindow() {
    }

    /**
     * Message code 1 falls back to the no-ad page; other codes are ignored.
     */
    public void handleHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                addNoAdFragment();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        setStatusBarColor2(R.color.transparanet);
        setLightStatusBar(false);
        return R.layout.activity_clean_finish_done_hurry;
    }


    @Override
    public void initData() {
        showResultForInfo(intentData, true);
    }

    /**
     * Matches intentData's content type against the decoded keys to choose a source tag and an ad
     * slot key, then loads that slot; firstLoad is passed through so only the first load animates
     * the bottom panel in.
     */
    public void showResultForInfo(CleanDoneIntentDataInfo intentData, boolean firstLoad) {
        if (StringDecoder.decode("").equals(intentData.getmContent()) || StringDecoder.decode("").equals(intentData.getmContent())) {
            setSourceTag(StringDecoder.decode(""));
            loadAndShowAd(StringDecoder.decode(""), firstLoad);
        } else if (StringDecoder.decode("").equals(intentData.getmContent())) {
            setSourceTag(StringDecoder.decode(""));
            loadAndShowAd(StringDecoder.decode(""), firstLoad);
        } else if (StringDecoder.decode("").equals(intentData.getmContent())) {
            setSourceTag(StringDecoder.decode(""));
            loadAndShowAd(StringDecoder.decode(""), firstLoad);
        } else if (!StringDecoder.decode("").equals(intentData.getmContent())) {
            setSourceTag(StringDecoder.decode(""));
            loadAndShowAd(StringDecoder.decode(""), firstLoad);
        } else {
            setSourceTag(StringDecoder.decode(""));
            loadAndShowAd(StringDecoder.decode(""), firstLoad);
        }
        // Runs on every call, so each later resume records usage again for the same content type.
        CleanDoneHelper.recordUsage(AdCacheManager.getInstance().getFinishConfigBean(intentData.getmContent()));
    }

    @Override
    public void initView() {
        mHandler = new HurryFinishHandler(this);
        ImmersionBar.with(HurryFinishDoneActivity.this);
        ImmersionBar.setStatusBarView(HurryFinishDoneActivity.this, findViewById(R.id.v_tong_zhi_lan));
        findViewById(R.id.rl_back).setOnClickListener(this);
        adCloseView = ((ImageView) findViewById(R.id.iv_ad_close));
        adCloseView.setOnClickListener(this);
        String cleanContent;
        TextView tvGarbageSize = (TextView) findViewById(R.id.tv_clean_desc);
        loadIntentExtras();
        // A missing or non-positive garbage size gives the fallback text; otherwise the branches
        // wrap AppUtils.formatSize output, and only the speed branch also retitles the screen.
        if (intentData == null || intentData.getGarbageSize() == null || intentData.getGarbageSize() <= 0) {
            cleanContent = StringDecoder.decode("");
        } else if (StringDecoder.decode("").equals(intentData.getmContent())) {
            ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.clean_finishdone_for_speed));// 更新顶部title
            cleanContent = StringDecoder.decode("") + AppUtils.formatSize(intentData.getGarbageSize(), true) + StringDecoder.decode("");
        } else if (!StringDecoder.decode("").equals(intentData.getmContent())) {
            cleanContent = StringDecoder.decode("") + AppUtils.formatSize(intentData.getGarbageSize(), true) + StringDecoder.decode("");
        } else {
            // This last branch appends the raw size number instead of a formatted size.
            cleanContent = StringDecoder.decode("") + intentData.getGarbageSize() + StringDecoder.decode("");
        }
        tvGarbageSize.setText(cleanContent);
        topTextLayout = (LinearLayout) findViewById(R.id.ll_top_text);
        // The headline holds in a centred animation until showBottomPanel clears it and slides it
        // up once a page is ready.
        topTextLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_top_text_keep_center));
        //初始化 广告frag
        bottomViewPager = (NoScrollViewPager) findViewById(R.id.vp_bottom_viewpagerr);
        // Keeps a manager that was already set and only falls back to the support manager.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragments = new ArrayList<>();
        pagerAdapter = new FragmentTabAdapter(fragmentManager, fragments);
        // Keeps one page on each side of the current one attached while new pages are appended and
        // scrolled to.
        bottomViewPager.setOffscreenPageLimit(1);
        bottomViewPager.setAdapter(pagerAdapter);
        // Replaces ViewPager's private scroller field by reflection with a DurationScroller set to
        // 1000 ms, so the smooth setCurrentItem calls take one second; if the lookup or set
        // throws, the trace is printed and the default scroller stays.
        try {
            Field field = ViewPager.class.getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            DurationScroller scroller = new DurationScroller(HurryFinishDoneActivity.this, new AccelerateInterpolator());
            scroller.setDuration(1000);
            field.set(bottomViewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The close icon and the back arrow leave the screen the same way.
            case R.id.iv_ad_close:
            case R.id.rl_back:
                openNextPageAndFinish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; returning true consumes it, so the default back
        // handling never runs for this key.
        if (i == 4) {
            openNextPageAndFinish();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    public void setSourceTag(String sceneType) {
        this.sourceTag = sceneType;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The first resume follows initData's load; each later resume loads the slot again and
        // appends another page.
        if (firstResume) {
            firstResume = false;
        } else {
            showResultForInfo(intentData, false);
        }
        super.onResume();
    }


    /**
     * getLong returns 0 when the size key is absent, which initView then treats as nothing
     * cleaned.
     */
    private void loadIntentExtras() {
        if (getIntent().getExtras() != null) {
            intentData.setComeFrom(getIntent().getExtras().getString(StringDecoder.decode("")));
            intentData.setGarbageSize(getIntent().getExtras().getLong(StringDecoder.decode("")));
            intentData.setmContent(this.getIntent().getStringExtra(StringDecoder.decode("")));
            intentData.setmWxData(this.getIntent().getStringExtra(StringDecoder.decode("")));
        }
    }

    private void addAdFragment(AggAd aggAd, AdControllerInfoList.DetailBean detailBean, boolean firstLoad) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(1);
        }
        // Only the first load animates the panel in; later loads add a page to a pager that is
        // already visible.
        if (firstLoad)
            showBottomPanel();
        // Pages are only ever appended, so each successful reload grows the pager by one and
        // slides to the newest page.
        pagerAdapter.addFragment(CleanHurryFinishDoneAdFragment.newInstance(aggAd, detailBean));
        bottomViewPager.setCurrentItem(fragments.size() - 1, true);
    }

    private void loadAndShowAd(String adsKey, boolean firstLoad) {
        AggAd adBean = AdManager.getInstance().fetchAd(4, adsKey);
        AdControllerInfoList ad = AdConfigStore.getInstance().getAdControllerInfoList(adsKey);
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adBean);
        // An ad page is added only when fetchAd returned an ad with an origin ad and the slot has
        // controller config; anything else falls back to the no-ad page.
        if (adBean != null && adBean.getOriginAd() != null && ad != null) {
            AdControllerInfoList.DetailBean detailBean = null;
            // The first detail entry of the slot config is used when there is one.
            if (ad != null && ad.getDetail() != null && ad.getDetail().size() > 0) {
                detailBean = ad.getDetail().get(0);
            }
            // Without a detail entry, one is built from the ad's own parameters: slot code, id,
            // source and a single switch entry carrying the ads id; if the ad has no parameters
            // the bean stays empty.
            if (detailBean == null) {
                detailBean = new AdControllerInfoList.DetailBean();
                if (adBean != null && adBean.getAdParam() != null) {
                    detailBean.setAdsCode(adsKey);
                    detailBean.setId(adBean.getAdParam().getId());
                    detailBean.setResource(adBean.getAdParam().getSource());
                    ArrayList<AdControllerInfoList.DetailBean.CommonSwitchBean> list = new ArrayList<>();
                    AdControllerInfoList.DetailBean.CommonSwitchBean switchBean = new AdControllerInfoList.DetailBean.CommonSwitchBean();
                    switchBean.setAdsId(adBean.getAdParam().getAdsId());
                    list.add(switchBean);
                    detailBean.setCommonSwitch(list);
                }
            }
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + detailBean);
            addAdFragment(adBean, detailBean, firstLoad);
        } else {
            addNoAdFragment();
        }
    }

    private void showBottomPanel() {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        // Stops the centred hold animation so the slide-up starts from the current state.
        topTextLayout.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_top_text_up);
        topTextLayout.startAnimation(animation);
        bottomViewPager.setVisibility(View.VISIBLE);
        bottomViewPager.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_bottom_up));
        // The close icon appears only when the headline's slide-up ends, so the screen cannot be
        // closed through it before the panel is shown.
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                adCloseView.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * The interstitial page is chosen only when the finish config has backAd 1 and both ad checks
     * pass; the && chain stops at the first failing check. Otherwise the main screen is opened
     * with the FROM_HURRY_FINISH marker, and the logging calls shouldDisplay and tryShow again.
     */
    private void openNextPageAndFinish() {
        Intent intent = new Intent();
        CleanDoneConfigBean config = AdCacheManager.getInstance().getFinishConfigBean(intentData.getmContent());
        if (config != null && config.getBackAd() == 1
                && AdManager.getInstance().tryShow(4, StringDecoder.decode(""))
                && AdCacheManager.getInstance().shouldDisplay(StringDecoder.decode(""), StringDecoder.decode(""))) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(this, CleanInsertPageActivity.class);
        } else {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + config);
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + AdCacheManager.getInstance().shouldDisplay(StringDecoder.decode(""), StringDecoder.decode("")));
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + AdManager.getInstance().tryShow(4, StringDecoder.decode("")));
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(this, FragmentViewPagerMainActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringConstants.FROM_HURRY_FINISH);
        }
        intent.putExtra(StringDecoder.decode(""), intentData.getComeFrom());
        intent.putExtra(StringDecoder.decode(""), intentData.getmContent());
        intent.putExtra(StringDecoder.decode(""), intentData.getGarbageSize());
        // The extra is forwarded only when it is longer than two characters.
        if (!TextUtils.isEmpty(intentData.getmWxData()) && intentData.getmWxData().length() > 2) {
            intent.putExtra(StringDecoder.decode(""), intentData.getmWxData());
        }
        // The main screen is started only when its static isVisible flag is false, so an already
        // visible main screen is not opened again; the interstitial page is always started.
        if (intent.getComponent() != null && FragmentViewPagerMainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            if (!FragmentViewPagerMainActivity.isVisible) {
                this.startActivity(intent);
            }
        } else {
            this.startActivity(intent);
        }

        // This is a separate AdManager from the ad library one, asked to show an ad for the source
        // and content type.
        com.welnetec.clearpro.adhelper.adcontrol.AdManager.getInstance().showAdForPlacement(this, intentData.getComeFrom(), intentData.getmContent());

        // Builds an event entity whose intent carries the content type, and posts it on the
        // default EventBus for subscribers.
        CleanEventBusEntity entity = new CleanEventBusEntity(StringDecoder.decode(""),
                new Intent().putExtra(StringDecoder.decode(""), StringDecoder.decode("")).putExtra(StringDecoder.decode(""),
                        intentData.getmContent()));
        org.greenrobot.eventbus.EventBus.getDefault().post(new CleanEventBusEntityEvent(StringDecoder.decode(""), entity));
        // No enter animation is set; this screen leaves by sliding out to the right.
        this.overridePendingTransition(0, R.anim.slide_out_to_right);
        finish();
    }

    /**
     * Adds the fallback page only when the pager is still empty, so it never stacks on an ad page
     * or on an earlier fallback; when it does add, it always animates the panel in.
     */
    private void addNoAdFragment() {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (fragments.size() == 0) {
            showBottomPanel();
            pagerAdapter.addFragment(new CleanHurryFinishDoneNoAdFragment());
            bottomViewPager.setCurrentItem(fragments.size() - 1, true);
        }
    }

    /**
     * A static nested class with a weak reference, so queued messages do not keep a finished
     * activity in memory; messages arriving after the activity has been collected are dropped.
     */
    static class HurryFinishHandler extends Handler {
        WeakReference<HurryFinishDoneActivity> activityRef;

        private HurryFinishHandler(HurryFinishDoneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleHandlerMessage(msg);
            }
        }
    }
}
