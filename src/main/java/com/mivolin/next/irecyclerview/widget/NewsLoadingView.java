/*
 * Shows a three-dot loading indicator for a pull-to-refresh header and, once loading ends, swaps
 * it for a line of text with an optional leading image. The refresh callbacks drive it: onStart
 * shows the dots standing still, onRefresh shows them and starts a staggered pulse, and
 * onComplete(String, Drawable) stops the pulse and shows the text. startAnimation posts three
 * delayed runnables that each send a message to mHandler, which builds a fresh fade-and-grow
 * animation and starts it on the dot chosen by msg.what. The dot and text views come from an
 * inflated layout, so they exist only after initView has run in the constructor.
 */
package com.mivolin.next.irecyclerview.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolin.next.irecyclerview.RefreshTrigger;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.DisplayUtil;

public class NewsLoadingView extends RelativeLayout implements RefreshTrigger {
    private Context mContext;

    private View mFirstDotView;
    private View mSecondDotView;
    private View mThirdDotView;
    private LinearLayout ll_dots_container;
    private TextView tips_tv_recycler;

    private int mDotColor = Color.parseColor(StringDecoder.decode(""));
    /**
     * Default radius of 3 dp converted to pixels; initAttrs replaces it when the layout supplies
     * the attribute.
     */
    private float mDotRadius = DisplayUtil.dip2pxWithAppContext(3.0F);
    private int mAlpha = 255;

    /**
     * Stagger in milliseconds between dot starts, giving 0, 200 and 400 ms for the first, second
     * and third dot.
     */
    private final int ANIMATION_DELAY = 200;

    public NewsLoadingView(Context context) {
        this(context, null);
    }

    public NewsLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // initAttrs reads through mContext, so it must follow the assignment on the previous line.
        initAttrs(attrs);
        initView();
    }

    private void initAttrs(AttributeSet attrs) {
        // Attributes are read by index 0, 1 and 2 of the styleable array, and the current field
        // values serve as defaults when an attribute is absent; after recycle the TypedArray must
        // not be touched.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.NewsLoadingView);
        mDotColor = typedArray.getColor(0, mDotColor);
        mDotRadius = typedArray.getDimension(1, mDotRadius);
        mAlpha = typedArray.getInteger(2, mAlpha);
        typedArray.recycle();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below search inside this view.
        LayoutInflater.from(mContext).inflate(R.layout.news_loading_view, this);
        ll_dots_container = (LinearLayout) findViewById(R.id.ll_dots_container);
        mFirstDotView = findViewById(R.id.first_dot);
        mSecondDotView = findViewById(R.id.second_dot);
        mThirdDotView = findViewById(R.id.third_dot);
        tips_tv_recycler = (TextView) findViewById(R.id.tips_tv_recycler);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setFillAfter(true);
            // The children get the same 600 ms, infinite repeat and REVERSE mode, so each cycle
            // fades from opaque to clear while growing from 1x to 1.6x, then plays backwards over
            // the next 600 ms.
            animationSet.setDuration(600);
            animationSet.setRepeatCount(Animation.INFINITE);
            animationSet.setRepeatMode(Animation.REVERSE);

            //透明度
            Animation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(600);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setFillAfter(true);

            //缩放
            Animation scaleAnimation = new ScaleAnimation(1, 1.6f, 1, 1.6f, Animation.RELATIVE_TO_SELF, 0.6f, Animation.RELATIVE_TO_SELF, 0.6f);
            scaleAnimation.setDuration(600);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setFillAfter(true);

            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);

            // Values other than 1, 2 and 3 build the set but start nothing.
            switch (msg.what) {
                case 1:
                    mFirstDotView.startAnimation(animationSet);
                    break;
                case 2:
                    mSecondDotView.startAnimation(animationSet);
                    break;
                case 3:
                    mThirdDotView.startAnimation(animationSet);
                    break;
            }
        }
    };

    /**
     * The three runnables send messages 1, 2 and 3 after 0, 200 and 400 ms, so the dots begin
     * pulsing one after another rather than together.
     */
    public void startAnimation() {
        mFirstDotView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }, 0);

        mSecondDotView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 2;
                mHandler.sendMessage(message);
            }
        }, ANIMATION_DELAY);

        mThirdDotView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 3;
                mHandler.sendMessage(message);
            }
        }, ANIMATION_DELAY * 2);
    }

    /**
     * clearAnimation removes each dot's running set, so the fill-after end state no longer applies
     * and the dots return to their unanimated look.
     */
    private void stopAnimation() {

        mFirstDotView.clearAnimation();
        mSecondDotView.clearAnimation();
        mThirdDotView.clearAnimation();

    }


    @Override
    public void onStart(boolean refreshing, int headerHeight, int height) {
        showDots(true);
        stopAnimation();
    }

    @Override
    public void onMove(boolean auto, boolean visible, int headerHeight) {

    }

    private void startTranslate(int headerHeight_height) {

    }

    @Override
    public void onRefresh() {
        showDots(true);
        startAnimation();
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {

    }

    /**
     * The drawable goes to the left of the text; setCompoundDrawables draws it at its existing
     * bounds, so the caller has to set those bounds first.
     */
    public void onComplete(String text, Drawable drawable) {
        stopAnimation();
        showDots(false);
        tips_tv_recycler.setText(text);
        tips_tv_recycler.setCompoundDrawables(drawable, null, null,null);
    }

    @Override
    public void onReset() {

    }

    /**
     * true shows the dots and hides the text, and false does the reverse; GONE frees the hidden
     * view's space instead of only hiding it.
     */
    public void showDots(boolean isShow) {
        if (isShow) {
            ll_dots_container.setVisibility(VISIBLE);
            tips_tv_recycler.setVisibility(GONE);
        } else {
            ll_dots_container.setVisibility(GONE);
            tips_tv_recycler.setVisibility(VISIBLE);
        }
    }
}
