/*
 * Adds a pull-to-zoom header and an edge rubber-band effect to a ScrollView, and snaps the scroll
 * position to either the top or the bottom of the header. onFinishInflate finds the content view
 * (the first child of the first child) and the header (the content's first child). onSizeChanged
 * records the header's original size, which setZoom scales from. dispatchTouchEvent tracks finger
 * state and, once a move has been seen, forwards events to commOnTouchEvent, which offsets the
 * content at the edges, enlarges the header on a pull from the top, and on release restores both
 * and picks a snap target. Snaps from both the touch code and onScrollChanged go through
 * customSmoothScrollTo, which throttles them.
 */
package com.welnetec.clearpro.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.StringChecks;

public class BounceZoomScrollView extends ScrollView {

    /**
     * Original header size, captured in onSizeChanged; setZoom does nothing while either value is
     * 0, and the height is the snap target and the "stuck" threshold.
     */
    private int             dropZoomViewWidth;
    private int             dropZoomViewHeight;
    /**
     * Header whose layout params setZoom rewrites.
     */
    private View            dropZoomView;
    /**
     * Overlay faded and shrunk in onScrollChanged about a bottom-centre pivot.
     */
    private View            dropRlView;
    /**
     * Content view moved directly with layout() for the bounce; commOnTouchEvent is only called
     * while this is non-null.
     */
    private View            inner;
    /**
     * Becomes true on the first move at scrollY 0; after that mFirstPosition is frozen, so the
     * zoom distance is measured from where the pull began until release.
     */
    private Boolean         mScaling;

    private OnScrollListener onScrollListener;

    /**
     * -1 means no previous sample, so the first move of a gesture yields a delta of 0;
     * dispatchTouchEvent resets it on ACTION_UP.
     */
    private float           y;  // 滑动Y坐标
    /**
     * Non-empty exactly while the content is displaced, which makes isNeedAnimation true.
     */
    private Rect            normal; // 矩形(这里只是个形式,只是用于判断是否需要动画.)

    /**
     * False until one move has been processed, both at start and after each bounce-back, so the
     * first move's delta is not applied to the content.
     */
    private boolean         isCount;
    private float           currentY;
    private float           currentX;

    /**
     * Set on the first ACTION_MOVE and cleared by clear0 on release; until then events are not
     * forwarded to commOnTouchEvent.
     */
    private boolean    upDownSlide;
    /**
     * Divisor for the edge offset: a 30 px drag moves the content 10 px.
     */
    private int bottomDamp = 3;

    /**
     * True from the first move until release; while true, onScrollChanged does not start an
     * automatic snap.
     */
    private boolean       isTouchMove;

    /**
     * Time of the last customSmoothScrollTo call that was accepted, used for its 200 ms throttle.
     */
    long lastInvokeCustomSmoothTime;

    /**
     * onScrollStickChange fires on every scroll change, not only when the state flips.
     */
    public interface OnScrollListener {
        void onScroll(int l, int scrollY);
        void onScrollStickChange(boolean isStick);
    }

    public BounceZoomScrollView(Context context) {
        this(context, null);
    }

    public BounceZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normal = new Rect();
        mScaling = false;
        isCount = false;
        isTouchMove = false;
        currentX = 0;
        currentY = 0;
        upDownSlide = false;
        y = -1;
    }

    /**
     * 回弹动画
     */
    public void animation() {
        // Animates from the current top to the saved top over 200 ms while layout() below puts the
        // view back at once; clearing normal then ends isNeedAnimation until the next edge drag.
        TranslateAnimation ta = new TranslateAnimation(0, 0, inner.getTop(), normal.top);
        ta.setDuration(200);
        inner.startAnimation(ta);

        // 设置回到正常的布局位置
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);
        normal.setEmpty();
    }

    /**
     * Handles the bounce, zoom and snap logic for events forwarded by dispatchTouchEvent.
     */
    public void commOnTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                mScaling = false;
                // Shrinks the header back from its current zoom to its original size.
                replyImage();
                // 移动结束后,回到原始位置的动画
                if (isNeedAnimation()) {
                    animation();
                    isCount = false;
                }

                // Stops forwarding until the next ACTION_MOVE.
                clear0();
                int scrollY = getScrollY();
                // Snaps only when resting inside the header band. After a net upward drag slower
                // than 6000 px/s, any position past 1 dp goes to the header bottom; faster upward
                // flings are not snapped here. After a downward drag, only positions within 1 dp
                // of the bottom go there. Example with a 600 px header and 3 px per dp: an upward
                // drag ending at 200 snaps to 600, and a downward drag ending at 500 snaps to 0.
                if (scrollY > 0 && scrollY < dropZoomViewHeight) {
                    if (accumulationMoveY > 0) {
                        if (Math.abs(yVelocity) < 6000) {
                            if (scrollY > mMinTriggerCustomSmoothDeltaY) {
                                customSmoothScrollTo(0, dropZoomViewHeight, 1);
                            } else {
                                customSmoothScrollTo(0, 0, 1);
                            }
                        }
                    } else {
                        if (scrollY > dropZoomViewHeight - mMinTriggerCustomSmoothDeltaY)
                            customSmoothScrollTo(0, dropZoomViewHeight, 1);
                        else
                            customSmoothScrollTo(0, 0, 1);
                    }
                }
                // Because these are zeroed here, the delayed re-check below normally takes the
                // downward-drag branch.
                yVelocity = 0;
                moveDeltaY = 0;
                accumulationMoveY = 0;

                // After 500 ms, if no finger is down, runs the same check again for a position
                // reached after release, such as the end of a fling skipped above.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isFingerTouch) {
                            int scrollY = getScrollY();
                            if (scrollY > 0 && scrollY < dropZoomViewHeight) {
                                if (accumulationMoveY > 0) {
                                    if (Math.abs(yVelocity) < 6000) {
                                        if (scrollY > mMinTriggerCustomSmoothDeltaY) {
                                            customSmoothScrollTo(0, dropZoomViewHeight, 1);
                                        } else {
                                            customSmoothScrollTo(0, 0, 1);
                                        }
                                    }
                                } else {
                                    if (scrollY > dropZoomViewHeight - mMinTriggerCustomSmoothDeltaY)
                                        customSmoothScrollTo(0, dropZoomViewHeight, 1);
                                    else
                                        customSmoothScrollTo(0, 0, 1);
                                }
                            }
                        }
                    }
                },500);
                break;
            case MotionEvent.ACTION_MOVE:
                float preY = y;
                float nowY = event.getY();
                // Positive when the finger moves up; the cast drops fractions per event before
                // accumulating.
                int deltaY = preY == -1 ? 0 : (int) (preY - nowY);
                moveDeltaY = preY - nowY;
                accumulationMoveY += deltaY;
                if (!isCount) {
                    deltaY = 0;
                }
                // Velocity is in px per second because of the 1000 ms unit.
                mVelocityTracker.addMovement(event);
                mVelocityTracker.computeCurrentVelocity(1000);
                yVelocity = mVelocityTracker.getYVelocity();
                y = nowY;
                // 当前移动值
                if (isNeedMove()) {
                    // Saves the resting bounds once per displacement, so the bounce returns to
                    // where the drag began.
                    if (normal.isEmpty()) {
                        normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
                    }

                    // Applied only when StringChecks.matchesSecond() returns false. Integer
                    // division means moves under 3 px shift nothing.
                    if (!StringChecks.matchesSecond()) {
                        inner.layout(inner.getLeft(), inner.getTop() - deltaY / bottomDamp, inner.getRight(), inner.getBottom() - deltaY / bottomDamp);
                    }
                }
                isCount = true;

                if (!mScaling) {
                    if (getScrollY() == 0) {
                        mFirstPosition = event.getY();
                    } else {
                        break;
                    }
                }
                // Example: a finger 100 px below the start gives 60, then setZoom(61). Upward
                // pulls give a negative value and leave the zoom unchanged.
                int distance = (int) ((event.getY() - mFirstPosition) * 0.6);
                if (distance < 0) {
                    break;
                }

                mScaling = true;
                setZoom(distance+1);
                break;
        }
    }

    /**
     * 是否启动回弹动画
     * @return
     */
    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }

    /**
     * 是否启动滑动动画
     * @return
     */
    public boolean isNeedMove() {
        // The offset is the maximum scroll, measured from the content view's height.
        int offset = inner.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();

        if (scrollY == 0 || scrollY == offset) {
            return true;
        }
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        currentX = ev.getX();
        currentY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isFingerTouch = true;
                break;
            case MotionEvent.ACTION_UP:
                isFingerTouch = false;
                isTouchMove = false;
                y = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                isFingerTouch = true;
                upDownSlide = true;
                isTouchMove = true;
                break;
            default:
                break;
        }

        if (upDownSlide) {
            if (inner != null) {
                commOnTouchEvent(ev);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    float moveDeltaY = 0;

    /**
     * Read by the delayed snap so it does nothing while a new gesture is in progress.
     */
    private boolean isFingerTouch = false;

    /**
     * 重置位置
     */
    public void replyImage() {
        // Extra width gained by zooming; the animation lasts 1.7 ms per pixel (100 px gives 170
        // ms), and a negative value uses 300 ms.
        final float distance = (dropZoomView.getMeasuredWidth() - dropZoomViewWidth) ;
        long time = (long) (distance*1.7);
        if(time<0){
            time = 300;
        }
        try {
            ValueAnimator objectAnimator = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration(time);
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (Float) animation.getAnimatedValue();
                    // Drives setZoom from distance down to 0; at the end the header is back to its
                    // original size.
                    setZoom( distance- cVal * distance);
                }
            });
            objectAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int exceptHeight;

    public void setDropRlView(View dropRlView) {
        this.dropRlView = dropRlView;
    }

    public void setExceptHeight(int exceptHeight) {
        this.exceptHeight = exceptHeight;
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + exceptHeight);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Sum of per-move deltas for the current gesture; positive means net upward finger movement.
     */
    private int accumulationMoveY;
    /**
     * 1 dp in pixels, recomputed on each size change.
     */
    private int mMinTriggerCustomSmoothDeltaY;

    private float mFirstPosition = 0;

    /**
     * Half of s is added to the width, and the height is scaled by the same ratio to keep the
     * aspect. Example: 1080x600 with s 120 gives 1140 wide, ratio 1.0556, 633 high.
     */
    public void setZoom(float s) {
        if (dropZoomViewHeight <= 0 || dropZoomViewWidth <= 0) {
            return;
        }
        s /= 2.0f;
        ViewGroup.LayoutParams lp = dropZoomView.getLayoutParams();
        lp.width = (int) (dropZoomViewWidth + s);
        float proportion = (dropZoomViewWidth + s) / (float) dropZoomViewWidth;
        lp.height = (int) (dropZoomViewHeight * proportion);
        dropZoomView.setLayoutParams(lp);
    }

    /**
     * Set when a posted snap starts; cleared whenever scrollY is at or above the header bottom.
     */
    private boolean isRequestScroll;

    @Override
    protected void onScrollChanged(int l, int scrollY, int oldl, int oldt) {
        super.onScrollChanged(l, scrollY, oldl, oldt);
        if (scrollY <= dropZoomViewHeight) {
            isRequestScroll = false;
        }


        final int keepHeight = dropZoomViewHeight;

        if (dropRlView != null && keepHeight > 0) {
            // With a 600 px header, alpha falls to 0.5 at scrollY 200 and to 0 at 400; scale
            // reaches 0 near 462, and non-positive scales are not applied, so the last positive
            // scale stays.
            float alpha = (float) (keepHeight - scrollY * 1.5) / keepHeight;
            dropRlView.setAlpha(alpha);
            float scale = (float) (keepHeight - scrollY * 1.3) / keepHeight;
            if (scale > 0) {
                dropRlView.setScaleX(scale);
                dropRlView.setScaleY(scale);
            }
        }

        if (onScrollListener != null) {
            onScrollListener.onScroll(l, scrollY);
            // Reports stuck once the header is scrolled fully out of view.
            if (scrollY >= dropZoomViewHeight) {
                onScrollListener.onScrollStickChange(true);
            } else {
                onScrollListener.onScrollStickChange(false);
            }
        }
		// Without a finger dragging, movement inside the header band is completed: moving toward
		// the top snaps to 0, moving down snaps to the header bottom.
		if (oldt > scrollY && !isTouchMove && !isRequestScroll && scrollY <= dropZoomViewHeight) {
            customSmoothScrollTo(0, 0, 2);
        }else if(oldt < scrollY && !isTouchMove && !isRequestScroll && scrollY <= dropZoomViewHeight){
            customSmoothScrollTo(0,dropZoomViewHeight,2);
        }
    }

    private VelocityTracker mVelocityTracker;

    private float yVelocity;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes are taken only while unset, so later zoom changes never overwrite the originals;
        // dropZoomView must have been found by init, and dropRlView must already be set for its
        // pivot to be placed.
        if (dropZoomViewWidth <= 0 || dropZoomViewHeight <= 0) {
            dropZoomViewWidth = dropZoomView.getMeasuredWidth();
            dropZoomViewHeight = dropZoomView.getMeasuredHeight();
            if (dropRlView != null){
                dropRlView.setPivotX(dropZoomViewWidth / 2.0F);
                dropRlView.setPivotY(dropZoomViewHeight);
            }
        }
        mMinTriggerCustomSmoothDeltaY = DisplayUtil.dip2px(getContext(), 1);
    }

    @Override
    protected void onFinishInflate() {
        // The tracker is obtained here and reused for every gesture.
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
            mVelocityTracker.computeCurrentVelocity(1000);
        }
        // Runs before super so inner and dropZoomView exist before any layout or touch.
        init();
        super.onFinishInflate();
    }

    private void clear0() {
        upDownSlide = false;
    }

    long lastSmoothTime;

    int lastSmoothToY = 0;

    /**
     * Two-stage throttle. Calls within 200 ms of the last accepted call are dropped. An accepted
     * call posts a runnable that, when it runs, skips if scrolled past the header, already at y,
     * or asked for the same y within 200 ms; otherwise it starts smoothScrollTo.
     */
    private void customSmoothScrollTo(final int x, final int y, int type) {
        synchronized (this) {
            long curTime = System.currentTimeMillis();
            if (curTime - lastInvokeCustomSmoothTime < 200) return;

            lastInvokeCustomSmoothTime = curTime;

            post(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        if (getScrollY() > dropZoomViewHeight) return;

                        if (getScrollY() == y) return;

                        if (y == lastSmoothToY && (System.currentTimeMillis() - lastSmoothTime < 200)) {
                            return;
                        }
                        isRequestScroll = true;
                        lastSmoothToY = y;
                        lastSmoothTime = System.currentTimeMillis();
                        smoothScrollTo(x, y);
                    }
                }
            });
        }
    }

    /**
     * Requires the first child's first child to be a ViewGroup because of the cast.
     */
    private void init() {
        if (getChildAt(0) != null) {
            inner = ((ViewGroup) getChildAt(0)).getChildAt(0);
            ViewGroup viewGroup = (ViewGroup) inner;
            if (viewGroup.getChildAt(0) != null) {
                dropZoomView = viewGroup.getChildAt(0);
            }
        }
    }
}
