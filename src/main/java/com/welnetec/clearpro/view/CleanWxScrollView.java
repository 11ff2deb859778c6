/*
 * Adds pull-to-zoom and edge bounce to a ScrollView. After inflation, the scroll view's child
 * becomes inner, and that child's first child is the header that is enlarged while dragging.
 * dispatchTouchEvent watches every gesture; once a gesture is judged vertical, it hands each event
 * to commOnTouchEvent. That method shifts inner at the top or bottom edge and enlarges the header
 * at the top. On release, replyImage shrinks the header back and animation returns inner to its
 * saved bounds. onScrollChanged fades and shrinks two caller-registered views, using the header's
 * original height.
 */
package com.welnetec.clearpro.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class CleanWxScrollView extends ScrollView {
    /**
     * Divisor for the edge shift: a 40 px drag moves inner by 10 px.
     */
    private int bottomDamp = 4;
    private float currentX = 0;
    private float currentY = 0;
    private View dropRlView;
    private View buttomView;

    private float distanceX = 0;
    private float distanceY = 0;
    private boolean isCount = false;
    private float lastX = 0;
    private float lastY = 0;
    private float mFirstPosition = 0;
    private Boolean mScaling = false;
    private View dropZoomView;
    private View dropButtomView;
    private int dropZoomViewWidth;
    private int dropZoomViewHeight;
    private View inner;
    /**
     * Bounds of inner saved when an edge shift begins; empty means inner sits at its normal place.
     */
    private Rect normal;
    /**
     * Y of the previous move handled by commOnTouchEvent, used to compute the per-move delta.
     */
    private float y;
    private boolean upDownslide = false;

    public CleanWxScrollView(Context context) {
        super(context, null);
        this.normal = new Rect();
    }

    public CleanWxScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.normal = new Rect();
    }

    /**
     * 根据 XML 文件初始化孩子
     */
    protected void onFinishInflate() {
        // Children exist once inflation finishes, so inner and the header can be looked up here.
        init();
        super.onFinishInflate();
    }

    private void init() {
        if (getChildAt(0) != null) {
            inner = getChildAt(0);
            ViewGroup innerviewGroup = (ViewGroup)getChildAt(0);
            if (innerviewGroup.getChildAt(0) != null) {
                dropZoomView = innerviewGroup.getChildAt(0);
            }

        }
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        currentX = motionEvent.getX();
        currentY = motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                distanceX = currentX - lastX;
                distanceY = currentY - lastY;

                // A move counts as vertical when it travels farther in Y than in X and more than
                // 12 px in Y; for example, dx 3 and dy 15 qualifies. The flag then stays on until
                // release clears it.
                if (Math.abs(distanceX) < Math.abs(distanceY) &&
                        Math.abs(distanceY) > 12) {
                    upDownslide = true;
                }
                break;
        }
        lastX = currentX;
        lastY = currentY;

        if (upDownslide) {
            if (inner != null) {
                commOnTouchEvent(motionEvent);
            }
        }

        // Every event still reaches the ScrollView, so normal scrolling runs alongside the zoom
        // and bounce.
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * 触摸事件
     */
    public void commOnTouchEvent(MotionEvent event) {

        // Header size is captured on the first handled event, after layout, and kept as the
        // unzoomed baseline for setZoom and onScrollChanged.
        if (dropZoomViewWidth <= 0 || dropZoomViewHeight <= 0) {
            dropZoomViewWidth = dropZoomView.getMeasuredWidth();
            dropZoomViewHeight = dropZoomView.getMeasuredHeight();
        }

        int i = event.getAction();
        switch (i) {
            case MotionEvent.ACTION_UP:
                mScaling = false;
                replyImage();

                if (isNeedAnimation()) {
                    animation();
                    isCount = false;
                }
                // Resets gesture tracking so the next gesture must again prove it is vertical.
                clear0();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = (int) (this.y - event.getY());
                // Until a move has been recorded since start or since the last bounce-back, this.y
                // may be stale, so the delta is forced to 0 to avoid a jump.
                if (!isCount) {
                    deltaY = 0;
                }

                this.y = event.getY();
                if (isNeedMove()) {
                    // Only the first shift records the bounds, so they keep the untouched position
                    // for the bounce-back.
                    if (normal.isEmpty()) {
                        this.normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
                    }

                    inner.layout(
                            inner.getLeft(),
                            inner.getTop() - (deltaY / bottomDamp),
                            inner.getRight(),
                            inner.getBottom() - (deltaY / bottomDamp));

                }

                isCount = true;
                if (!mScaling) {
                    // Zoom starts only at scroll position 0, where this y becomes the anchor; if
                    // the view is scrolled and not already scaling, the zoom step is skipped.
                    if (getScrollY() == 0) {
                        mFirstPosition = event.getY();
                    } else {
                        break;
                    }
                }
                // The drag is amplified by 1.2: pulling 50 px below the anchor gives 60, and
                // setZoom(61) widens the header by 61 px. Pulling above the anchor gives a
                // negative value and no zoom.
                int distance = (int) ((event.getY() - mFirstPosition) * 1.2);
                if (distance >= 0) {
                    mScaling = true;
                    setZoom(distance + 1);
                }
                break;
            default:
                break;
        }
    }

    public void animation() {
        TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(),
                normal.top);
        ta.setDuration(200);
        inner.startAnimation(ta);

        inner.layout(normal.left, normal.top, normal.right, normal.bottom);
        // Emptying normal makes isNeedAnimation false until the next edge shift records new
        // bounds.
        normal.setEmpty();

    }

    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    /**
     * 回弹动画
     */
    public void replyImage() {
        // Width gained so far. The animation runs f from this value down to 0 at 1.7 ms per pixel,
        // so 60 px takes 102 ms.
        final float distance = dropZoomView.getMeasuredWidth() - dropZoomViewWidth;
        /*回弹时长与放大的宽度成正比*/
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F)
                .setDuration((long) (distance * 1.7));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                setZoom(distance - cVal * distance);

            }
        });
        anim.start();
    }

    /**
     * 缩放
     */
    public void setZoom(float f) {
        // Does nothing until the baseline size is known.
        if (dropZoomViewHeight > 0 && dropZoomViewWidth > 0) {
            ViewGroup.LayoutParams layoutParams = dropZoomView.getLayoutParams();
            layoutParams.width = (int) (dropZoomViewWidth + f);
            // Height grows by the same ratio as width, keeping the aspect: a 300×200 header with f
            // 60 becomes 360×240.
            layoutParams.height = (int) (dropZoomViewHeight * ((dropZoomViewWidth + f) / dropZoomViewWidth));
            dropZoomView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 是否需要移动布局
     * <p>
     * 当scrollY=0时，说明被观察布局处于顶部
     * 当 scrollY = inner.getMeasuredHeight() - getHeight() 时，为底部
     */
    public boolean isNeedMove() {
        int offset = inner.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        // True at the top, or exactly at the bottom, where the ScrollView itself cannot move
        // further.
        if (scrollY == 0 || scrollY == offset) {
            return true;
        }
        return false;
    }

    private void clear0() {
        lastX = 0;
        lastY = 0;
        distanceX = 0;
        distanceY = 0;

        upDownslide = false;
    }

    /**
     * 设置dropRlView
     */
    public void setDropRlView(View dropRlView) {
        this.dropRlView = dropRlView;
    }

    /**
     * 设置buttomView
     */
    public void setButtomView(View buttomView) {
        this.buttomView = buttomView;
    }

    /**
     * 滚动时按滚动距离调整 dropRlView 与 buttomView 的透明度和缩放
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (dropRlView != null && dropZoomViewHeight > 0) {
            // Uses the factor (height − 1.5·scroll) / height: with a 200 px header, scrolling 40
            // px gives 0.7 for alpha and both scales, and the factor reaches 0 at about 133 px.
            dropRlView.setAlpha((float) (dropZoomViewHeight - t*1.5) / dropZoomViewHeight);
            dropRlView.setScaleX((float) (dropZoomViewHeight - t*1.5) / dropZoomViewHeight);
            dropRlView.setScaleY((float) (dropZoomViewHeight - t*1.5) / dropZoomViewHeight);
        }

        if (buttomView != null && dropZoomViewHeight > 0) {
            // Fades five times per scrolled pixel: with a 200 px header, alpha reaches 0 at 40 px
            // of scroll.
            buttomView.setAlpha((float) (dropZoomViewHeight - t * 5) / dropZoomViewHeight);
        }
    }
}
