/*
 * Floating icon with a close button, tied to one ActivityDataBean whose icon it loads from a URL.
 * The constructor reads styled attributes, inflates the two image views, and then applies the
 * close image and, when one was given, an icon drawable. setIconDrawable stores the bean, and both
 * click listeners pass that stored bean to the caller's callback at click time. A click before
 * setIconDrawable therefore passes null.
 */
package com.mivolin.next.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivolin.next.bean.ActivityDataBean;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.util.ImageLoader;

public class HomeFloatingView extends FrameLayout {
    private ImageView iconImageView;
    private ImageView closeImageView;

    private Drawable iconDrawable = null;
    /**
     * Default close image, kept by initAttrs when the layout sets no resource at index 0.
     */
    private int closeDrawable = R.mipmap.home_floating_close;

    private Context mContext;
    private ActivityDataBean homeActiveBean;
    public HomeFloatingView(Context context) {
        this(context, null);
    }

    public HomeFloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Making the frame clickable lets it consume touches its children do not handle, so those
        // touches do not fall through to views beneath it.
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        mContext = context;
        initAttrs(attrs);
        initView();

        // The images are applied here, not in initAttrs, because the image views exist only once
        // initView has inflated them.
        closeImageView.setImageResource(closeDrawable);
        if (iconDrawable != null) {
            iconImageView.setImageDrawable(iconDrawable);
        }
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.HomeFloatingView);
        // Index 1 holds the icon and index 0 holds the close image; getDrawable returns null when
        // the icon is unset, which the constructor checks before applying it.
        iconDrawable = typedArray.getDrawable(1);
        closeDrawable = typedArray.getResourceId(0, closeDrawable);
        typedArray.recycle();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_home_floating, this);
        iconImageView = (ImageView) findViewById(R.id.iv_home_floating_icon);
        closeImageView = (ImageView) findViewById(R.id.iv_home_floating_close);
    }

    public void setIconDrawable(ActivityDataBean bean) {
        homeActiveBean = bean;
        // Replaces any icon set from attributes. bean must not be null, since its URL is read on
        // this line.
        ImageLoader.loadImage(mContext, iconImageView, bean.getIcoUrl(), 0, R.mipmap.home_active_default_icon);
    }

    public void setDeleteDrawable(int id) {
        closeImageView.setImageResource(id);
    }

    /**
     * A view keeps one click listener, so calling this again replaces the earlier callback; the
     * bean is read when the click happens, not when the listener is set.
     */
    public void setOnFloatingCloseClickListener(final FloatingCloseClickListener onFloatingCloseClickListener) {
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onFloatingCloseClickListener.onCloseClick(homeActiveBean);
            }
        });
    }

    /**
     * Like the close listener, but on the icon; the latest bean from setIconDrawable is the one
     * passed at click time.
     */
    public void OnFloatingEnterClickListener(final FloatingEnterClickListener onFloatingEnterClickListener){
        iconImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onFloatingEnterClickListener.onEnterClick(homeActiveBean);
            }
        });
    }


    public interface FloatingCloseClickListener {
        void onCloseClick(ActivityDataBean bean);
    }

    public  interface FloatingEnterClickListener{
        void onEnterClick(ActivityDataBean bean);
    }
}
