/*
 * Builds a finished-cleaning screen that stacks a banner, a header child fragment and a lower
 * content area inside a sticky scrolling layout. initView wires the header fragment's callbacks
 * and sizes the lower container once, after its first layout. It then fills that container with
 * the video fragment or an offline fragment, chosen from connectivity and a stored flag. The
 * sticky layout's top callback records toTop, toggles scrolling and forwards the state to the
 * children and an optional ToTopListener. exitIfNeeded combines toTop with adLoaded to decide
 * whether the host activity finishes.
 */
package com.welnetec.clearpro.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.StickyNavVideoLayout;

public class CleanShortVideoNewsFragment extends BaseFragment {
    /**
     * Both child fragments are created with the object, so initView can set their listeners before
     * it adds them.
     */
    VideoMainFragment videoMainFragment = new VideoMainFragment();
    CleanShortVideoFragment shortVideoFragment = new CleanShortVideoFragment();
    ToTopListener listener;
    /**
     * Only the header fragment's refresh callback sets this; once true, exitIfNeeded finishes the
     * activity even while the layout sits at the top.
     */
    public boolean adLoaded = false;
    StickyNavVideoLayout stickyLayout;
    public boolean toTop = false;
    boolean netAvailable = false;
    boolean featureEnabled = false;
    /**
     * Subtracted from the sticky layout's height when the container is sized; with 0 and a layout
     * 1800 pixels high, the container gets 1800.
     */
    int topOffset = 0;
    int containerHeight = 0;
    View newsContainer;

    private FrameLayout adBannerLayout;
    private Button fastCleanButton;
    private Button shortButton;
    private TextView buttonText;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shortvideo_news;
    }

    public void exitIfNeeded() {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        TtAdManager.loadInteractionAd(getActivity(), StringDecoder.decode(""));
        // The activity stays open only when the layout is at the top and no refresh has been
        // reported; for example, toTop true and adLoaded false skips finish().
        if (!toTop || adLoaded) {
            getActivity().finish();
        }
    }

    @Override
    public void initData() {
        // Relies on initView having already assigned adBannerLayout, since the banner is placed
        // into that field.
        loadBanner(StringConstants.bannerPlacementId, adBannerLayout);
    }

    @Override
    public void initView() {

        adBannerLayout = (FrameLayout)obtainView(R.id.clean_finish_head_rlyt_adbanner);

        stickyLayout = (StickyNavVideoLayout) obtainView(R.id.myStickLayout);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        buttonText = (TextView) obtainView(R.id.tv_btn_text);
        shortButton = (Button) obtainView(R.id.duan_btn);
        buttonText.setText(R.string.clean_finish_button);
        fastCleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity mContext = getActivity();
                // getActivity() can return null once the fragment is detached, so the ad call and
                // finish are skipped in that case.
                if (mContext != null) {
                    TtAdManager.loadInteractionAd(mContext, StringDecoder.decode(""));
                    mContext.finish();
                }
            }
        });
        shortVideoFragment.setHeightListener(new CleanShortVideoFragment.HeightListener() {
            @Override
            public void onHeightChanged(int height) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + height);
                stickyLayout.postInvalidate();
                // The height reported by the header fragment is handed back to that same fragment
                // after the sticky layout is asked to redraw.
                shortVideoFragment.setStatusBarHeight(height);
            }
        });
        shortVideoFragment.setRefreshListener(new CleanShortVideoFragment.RefreshListener() {
            @Override
            public void refresh() {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                adLoaded = true;
            }
        });
        // commitAllowingStateLoss lets the add go ahead even after the activity has saved its
        // state, at the cost of that transaction not being restored.
        getChildFragmentManager().beginTransaction().add(R.id.clean_finish_head_rlyt, shortVideoFragment)
                .commitAllowingStateLoss();
        newsContainer = obtainView(R.id.news_fragment_container);
        newsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int currentHeight = stickyLayout.getHeight();
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + currentHeight);
                // Sizing the news container from the whole sticky layout lets it fill the screen
                // once the header scrolls away.
                containerHeight = currentHeight - topOffset;
                newsContainer.getLayoutParams().height = containerHeight;
                // The listener removes itself, so containerHeight is measured on the first layout
                // pass only and later layouts do not change it.
                newsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
        netAvailable = NetworkUtils.isNetworkConnected();
        featureEnabled = PreferenceHelper.getInstance().getBoolean(StringConstants.featureEnabledKey, false);
        // The video fragment is shown only when both conditions hold; otherwise the offline
        // fragment is added and scrolling is turned off so the header cannot be scrolled away.
        if (netAvailable && featureEnabled) {
            Bundle infoBundle = new Bundle();
            infoBundle.putBoolean(StringDecoder.decode(""), false);
            infoBundle.putInt(StringDecoder.decode(""), R.drawable.cleanapp_icon_back);
            videoMainFragment.setListener(videoMainListener);
            // Arguments must be set before the fragment is added by the transaction below.
            videoMainFragment.setArguments(infoBundle);
            getChildFragmentManager().beginTransaction().add(R.id.news_fragment_container, videoMainFragment)
                    .commitAllowingStateLoss();
            videoMainFragment.setListener(new VideoMainFragment.PacketRain() {
                @Override
                public void fall(int id) {

                }
            });
        } else {
            stickyLayout.setScrollable(false);
            getChildFragmentManager().beginTransaction().add(R.id.news_fragment_container, new CleanShortVideoNoNetFragment())
                    .commitAllowingStateLoss();
        }
        stickyLayout.setOnToTopListener(new StickyNavVideoLayout.OnToTopListener() {
            @Override
            public void onToTop(boolean arg) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + arg);
                toTop = arg;
                if (arg) {
                    // Scrolling is disabled on reaching the top, and the else branch does not turn
                    // it back on.
                    stickyLayout.setScrollable(false);
                    // The isAdded check is needed because videoMainFragment is added only in the
                    // online branch of initView.
                    if (videoMainFragment.isAdded()) {
                        videoMainFragment.setToTopState(true);
                    }
                    shortVideoFragment.setStatusBarVisible(true);
                    if (listener != null) {
                        listener.onStateChanged(true);
                    }
                } else {
                    if (videoMainFragment.isAdded()) {
                        videoMainFragment.setToTopState(false);
                    }

                    shortVideoFragment.setStatusBarVisible(false);
                    if (listener != null) {
                        listener.onStateChanged(false);
                    }
                }
            }
        });
    }

    VideoMainFragment.PacketSprite videoMainListener = new VideoMainFragment.PacketSprite() {

    };

    public void adjustContainerHeight(int height) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + height);
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + containerHeight);
        // Zero or a positive offset restores the height measured in initView; for example, with
        // containerHeight 1800, a height of -200 gives 1600.
        if (height == 0) {
            newsContainer.getLayoutParams().height = containerHeight;
        } else if (height > 0) {
            newsContainer.getLayoutParams().height = containerHeight;
        } else {
            // a negative offset shrinks the container by that amount
            newsContainer.getLayoutParams().height = containerHeight + height;
        }
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + newsContainer.getLayoutParams().height);
    }

    public void setListener(ToTopListener listener) {
        this.listener = listener;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad for the same placement id that initData loaded into the banner.
        TtAdManager.destroyExpressAd(StringConstants.bannerPlacementId);
    }

    private void loadBanner(String codeId, ViewGroup adBannerLayout) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + codeId);
        try {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            // The banner is requested at a fixed 600 by 150 size, and any exception is caught and
            // printed so it does not propagate out of initData.
            TtAdManager.loadBannerIntoGroupWithSize(getActivity(),
                    codeId, adBannerLayout, 600.0F, 150.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the same boolean that is stored in toTop each time the sticky layout reports a
     * change.
     */
    public interface ToTopListener {
        void onStateChanged(boolean top);
    }

}
