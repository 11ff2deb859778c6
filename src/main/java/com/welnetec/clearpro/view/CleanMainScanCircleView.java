/*
 * Animates six small filled dots for a scan screen: while scanning, each dot starts somewhere in a
 * ring around the view's center, steps toward the center while shrinking, and respawns once it
 * comes within 100 px of it. After stopAnimWithOrder, a second set of six dots glides from the
 * view's edges to fixed resting points and then moves vertically. readyViewDraw must run after
 * layout and before startAnim, because it creates the paint and computes the center and the spawn
 * band. Two loops run together: a Handler message redraws every 12 ms, and an endlessly repeating
 * ValueAnimator advances positions on each of its frames. The stopScanAnim flag picks both the
 * update step and the arrays onDraw paints.
 */
package com.welnetec.clearpro.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welnetec.clearpro.util.DisplayUtil;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanAppApplication;

import java.util.Random;

public class CleanMainScanCircleView extends View {
    public static final int GreenColor = 0;
    public static final int YellowColor = 2;
    public static final int RedColor = 3;


    private Paint paint;
    //大小圓半徑 , 大圓半徑范圍
    private int radial = DisplayUtil.dip2px(getContext(), 10);
    private int maxR = 0;
    private int minR = 0;
    /**
     * Width of the spawn band (maxR - minR); it is used as a Random.nextInt bound, which throws on
     * zero, so the initial 1 keeps getRandomCoordinate usable before readyViewDraw.
     */
    int tempR = 1;


    //出現的圓，設置為變量 6個
    private float[] setX = new float[]{0, 0, 0, 0, 0, 0};
    private float[] setY = new float[]{0, 0, 0, 0, 0, 0};
    private int[] setR = new int[]{0, 0, 0, 0, 0, 0};

    /**
     * Per-dot step size toward the center, set at spawn time to 1/50 of the dot's x or y offset.
     */
    private float[] reduceX = new float[]{0, 0, 0, 0, 0, 0};
    private float[] reduceY = new float[]{0, 0, 0, 0, 0, 0};

    //6個點的顏色
    private int[] oneCircleColor = new int[]{0, 0, 0, 0, 0, 0};
    /**
     * Color copied into a dot each time it respawns; initView resets it to the green resource, so
     * setCircleColor only holds if it is called after readyViewDraw.
     */
    private int circleColor;


    /**
     * One counter shared by all six dots, not one per dot, so every third movement step of any dot
     * shrinks whichever dot is being processed at that moment.
     */
    int count;


    //中間遮罩的半徑
    private int hideCircle = DisplayUtil.dip2px(getContext(), 30);

    private int centerWidth = 0;
    private int centerHeight = 0;

    /**
     * Selects the finish phase for both the animator update and onDraw; stopAllAnim additionally
     * makes the finish dots transparent on every tick.
     */
    private boolean stopScanAnim = false;
    private boolean stopAllAnim = false;


    private ValueAnimator animator;


    boolean bShouldHide;

    /**
     * Each message invalidates and re-posts itself 12 ms later, so one sendEmptyMessage keeps
     * redraws going at about 83 per second, independent of the animator.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            invalidate();
            handler.sendEmptyMessageDelayed(1, 12);
        }
    };


    public CleanMainScanCircleView(Context context) {
        super(context, null);
    }

    //掃描結束點運動
    private int[] setScanFinishX = new int[]{0, 0, 0, 0, 0, 0};
    /**
     * Float, unlike the x array, because the vertical phase moves y by 0.2 px per step.
     */
    private float[] setScanFinishY = new float[]{0f, 0f, 0f, 0f, 0f, 0f};


    private  int[] setScanFinishStopX = new int[]{0, 0, 0, 0, 0, 0};
    private  int[] setScanFinishStopY = new int[]{0, 0, 0, 0, 0, 0};

    private int[] setScanFinishR = new int[]{0, 0, 0, 0, 0, 0};

    /**
     * Per-step deltas from start to resting point: x is truncated integer division, y keeps
     * fractions.
     */
    private int[] reduceScanFinishX = new int[]{0, 0, 0, 0, 0, 0};
    private float[] reduceScanFinishY = new float[]{0, 0, 0, 0, 0, 0};

    /**
     * All zero by default, which is fully transparent, so the finish dots stay invisible until
     * setStopColor fills this array.
     */
    private int[] scanFinishCircleColor = new int[]{0, 0, 0, 0, 0, 0};

    /**
     * Remaining glide steps; the glide ends when it reaches 0.
     */
    int totalCount;
    /**
     * Signed step counter: positive counts down while y grows, negative counts up while y shrinks,
     * and zero triggers a reload.
     */
    int floatCurrentCount;
    int floatTotalCount = 40;
    boolean resetDirect = false;

    public CleanMainScanCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the view bounds, so it must run after layout. Example: a 400x300 view with radial 30
     * gives a center of (200,150), minR = 150 - 15 = 135, maxR = sqrt(150² + 200²) = 250 and tempR
     * = 115, so dots spawn 135 to 249 px from the center and can start outside the visible area
     * near the corners.
     */
    public void readyViewDraw() {
        initView();
        // dip2px can round to 0 on low densities; 30 px then keeps the spawn radius and the
        // nextInt bound positive.
        if (radial <= 0) {
            radial = 30;
        }
        centerWidth = (getRight() - getLeft()) / 2;
        centerHeight = (getBottom() - getTop()) / 2;


        minR = centerWidth > centerHeight ? centerHeight - radial / 2 : centerWidth - radial / 2;
        maxR = (int) (Math.sqrt(centerHeight * centerHeight + centerWidth * centerWidth));
        tempR = Math.abs(maxR - minR);
    }

    /**
     * Only dots that respawn after this call take the new color.
     */
    public void setCircleColor(int color) {
        circleColor = color;
    }

    // 0 是綠色 ，2 是黃色 ， 3 是紅色
    public void setStopColor(int color) {
        // Only RedColor selects the red set; GreenColor, YellowColor and any other value all get
        // the orange set. Within a set, the six entries share one RGB and differ only in the alpha
        // byte.
        if (color == RedColor) {
            scanFinishCircleColor[0] = 0x38FF3B30; //設置圓的顏色
            scanFinishCircleColor[1] = 0x80FF3B30; //設置圓的顏色
            scanFinishCircleColor[2] = 0x33FF3B30; //設置圓的顏色
            scanFinishCircleColor[3] = 0x4DFF3B30; //設置圓的顏色

            scanFinishCircleColor[4] = 0x38FF3B30; //設置圓的顏色
            scanFinishCircleColor[5] = 0x66FF3B30; //設置圓的顏色

        } else {
            scanFinishCircleColor[0] = 0x38FF9900; //設置圓的顏色
            scanFinishCircleColor[1] = 0x80FF9900; //設置圓的顏色
            scanFinishCircleColor[2] = 0x33FF9900; //設置圓的顏色
            scanFinishCircleColor[3] = 0x4DFF9900; //設置圓的顏色

            scanFinishCircleColor[4] = 0x38FF9900; //設置圓的顏色
            scanFinishCircleColor[5] = 0x66FF9900; //設置圓的顏色

        }
    }

    /**
     * Respawns all dots, starts the Handler redraw loop, clears both stop flags and builds a fresh
     * animator. Its 1..1000 values are never read: it only serves as a per-frame tick, so movement
     * speed follows the frame rate.
     */
    public void startAnim() {
        setVisibility(View.VISIBLE);
        for (int i = 0; i < setX.length; i++) {
            getRandomCoordinate(i);
        }
        handler.sendEmptyMessage(1);
        stopAllAnim = false;
        stopScanAnim = false;
        animator = ValueAnimator.ofInt(1, 1000);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                // Read on every frame, so stopAnimWithOrder switches to the finish phase on the
                // next tick without restarting the animator.
                if (stopScanAnim) {
                    //停止掃描，掃描小圓消失移動
                    startScanFinishAnim();
                } else {
                    startScanAnim();
                }
            }
        });
        animator.start();
    }

    //掃描結束，小圓移動到停留位置後上下浮動
    public void startScanFinishAnim() {
        // Once everything is stopped, each call keeps clearing the finish colors instead of moving
        // dots.
        if (stopAllAnim) {
            for (int i = 0; i < scanFinishCircleColor.length; i++) {
                scanFinishCircleColor[i] = 0x00000000;
            }
        } else if (totalCount > 0) {
            totalCount--;
            for (int i = 0; i < setScanFinishX.length; i++) {
                setScanFinishX[i] += reduceScanFinishX[i];
                setScanFinishY[i] += reduceScanFinishY[i];
            }
        } else {
            if (floatCurrentCount > 0) {
                floatCurrentCount--;
                for (int i = 0; i < setScanFinishX.length; i++) {
                    setScanFinishY[i] += 0.2;
                }

            } else if (floatCurrentCount == 0) {
                // The counter reloads to +floatTotalCount when resetDirect is set and to
                // -floatTotalCount otherwise; resetDirect becomes true at the first reload and
                // nothing in this class clears it.
                floatCurrentCount = resetDirect ? floatTotalCount : -floatTotalCount;
                if (!resetDirect) {
                    resetDirect = true;
                }
            } else {
                floatCurrentCount++;
                for (int i = 0; i < setScanFinishX.length; i++) {
                    setScanFinishY[i] -= 0.2;
                }

            }
        }

    }

    /**
     * Cancels the animator after removing its listener, so no further update steps run, then
     * blanks the finish colors. postInvalidate allows this to be called from a non-UI thread.
     */
    public void stopAllAnim() {
        stopAllAnim = true;
        stopScanAnim = true;
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        for (int i = 0; i < scanFinishCircleColor.length; i++) {
            scanFinishCircleColor[i] = 0x00000000;
        }
        postInvalidate();
    }

    /**
     * Sets up the finish phase: start points on the view's edges and corners, resting points as
     * fractions of width and height, and radii in dp. Movement only happens while the animator
     * from startAnim is running, and the dots stay transparent unless setStopColor was called.
     */
    public void stopAnimWithOrder() {
        floatCurrentCount = floatTotalCount;
        totalCount = 30;
        setScanFinishX[0] = getLeft();
        setScanFinishY[0] = getTop();
        setScanFinishStopX[0] = (getRight() - getLeft()) / 4;
        setScanFinishStopY[0] = (getBottom() - getTop()) / 14;
        setScanFinishR[0] = DisplayUtil.dip2px(getContext(), 8);

        setScanFinishX[1] = getLeft();
        setScanFinishY[1] = (getBottom() - getTop()) / 2;
        setScanFinishStopX[1] = (getRight() - getLeft()) / 8;
        setScanFinishStopY[1] = (getBottom() - getTop()) / 4;
        setScanFinishR[1] = DisplayUtil.dip2px(getContext(), 12);

        setScanFinishX[2] = getLeft();
        setScanFinishY[2] = getBottom();
        setScanFinishStopX[2] = (getRight() - getLeft()) / 4;
        setScanFinishStopY[2] = (getBottom() - getTop()) * 3 / 5;
        setScanFinishR[2] = DisplayUtil.dip2px(getContext(), 7);

        setScanFinishX[3] = getRight();
        setScanFinishY[3] = getBottom();
        setScanFinishStopX[3] = (getRight() - getLeft()) * 3 / 4;
        setScanFinishStopY[3] = (getBottom() - getTop()) * 3 / 6;

        setScanFinishR[3] = DisplayUtil.dip2px(getContext(), 12);

        setScanFinishX[4] = getRight();
        setScanFinishY[4] = (getBottom() - getTop()) * 3 / 5;
        setScanFinishStopX[4] = (getRight() - getLeft()) * 13 / 16;
        setScanFinishStopY[4] = (getBottom() - getTop()) * 5 / 16;
        setScanFinishR[4] = DisplayUtil.dip2px(getContext(), 7);

        setScanFinishX[5] = getRight();
        setScanFinishY[5] = getTop();
        setScanFinishStopX[5] = (getRight() - getLeft()) * 3 / 4;
        setScanFinishStopY[5] = (getBottom() - getTop()) / 12;
        setScanFinishR[5] = DisplayUtil.dip2px(getContext(), 8);


        for (int i = 0; i < setScanFinishX.length; i++) {
            // Example for dot 1 in a view 300 px tall: y goes from 150 to 75, so the delta is (75
            // - 150) / 30 = -2.5, a float. The x deltas, by contrast, are integer divisions.
            reduceScanFinishX[i] = (setScanFinishStopX[i] - setScanFinishX[i]) / totalCount;
            reduceScanFinishY[i] = (setScanFinishStopY[i] - setScanFinishY[i]) / totalCount;
        }
        // Set last so that onDraw and the next animator tick switch phase only after every array
        // above is filled.
        stopScanAnim = true;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until readyViewDraw creates the paint, nothing is drawn in either phase.
        if (stopScanAnim) {
            for (int i = 0; i < setScanFinishX.length; i++) {
                if (paint != null) {
                    paint.setColor(scanFinishCircleColor[i]);
                    canvas.drawCircle(setScanFinishX[i], setScanFinishY[i], setScanFinishR[i], paint);

                }
            }
        } else {
            for (int i = 0; i < setX.length; i++) {
                if (paint != null) {
                    paint.setColor(oneCircleColor[i]);
                    canvas.drawCircle(setX[i], setY[i], setR[i], paint);
                }
            }
        }
    }


    /**
     * 在圓環範圍內隨機取一點作為小顆粒的出發位置
     * 隨機大小在某個範圍內
     * 根據隨機的角度和半徑獲取x y
     * 角度 < 90 在右下方 (x,y) ； 角度 < 180 在左下方 (-x,y)；
     * 角度 < 270 在左上方 (-x,-y); 角度 < 360 在右上方 (x,-y);
     */
    private void getRandomCoordinate(int i) {
        Random random = new Random();
        // With radial 30 the dot radius falls in 30..39.
        setR[i] = radial + random.nextInt(radial / 3);

        int targetAngle = random.nextInt(360);
        int max = new Random().nextInt(tempR);


        // Distance from the center, from minR up to just below maxR.
        int centerR = minR + max;


        // 象限內的角度，靠近坐標軸時往內偏 10度
        int quadrantAngle = targetAngle % 90;
        // Folding the angle into 0..89 and then shifting 0..20 up and 70..89 down leaves 10..79,
        // which keeps dots off the axes so that both x and y offsets are nonzero.
        if (quadrantAngle <= 20) {
            quadrantAngle = quadrantAngle + 10;
        } else if (quadrantAngle >= 70) {
            quadrantAngle = quadrantAngle - 10;
        }


        // 0.017453 converts degrees to radians. Example: centerR 200 at 30° gives targetX = 99
        // (200 × 0.49999 truncated) and targetY = 173.
        int targetX = (int) (centerR * Math.sin(quadrantAngle * 0.017453));
        int targetY = (int) (centerR * Math.cos(quadrantAngle * 0.017453));

        // Integer division: the example offsets 99 and 173 give steps of 1 and 3 px, roughly 50
        // steps to reach the center along the larger axis.
        reduceX[i] = targetX / 50;
        reduceY[i] = targetY / 50;


        // The full 0..359 angle picks the quadrant, which sets the signs, since targetX and
        // targetY are both non-negative.
        if (targetAngle < 90) {
            setX[i] = centerWidth + targetX;
            setY[i] = centerHeight + targetY;
        } else if (targetAngle < 180) {
            setX[i] = centerWidth - targetX;
            setY[i] = centerHeight + targetY;
        } else if (targetAngle < 270) {
            setX[i] = centerWidth - targetX;
            setY[i] = centerHeight - targetY;
        } else {
            setX[i] = centerWidth + targetX;
            setY[i] = centerHeight - targetY;
        }

        oneCircleColor[i] = circleColor;


    }

    private void initView() {
        // Overwrites any color set earlier through setCircleColor.
        circleColor = CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_circle_green_color);

        paint = new Paint();
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.FILL); //設置為填充模式


    }


    /**
     * 判斷是否已進入中間需要隱藏的範圍
     */
    private boolean shouldHide(float x, float y) {
        // Straight-line distance to the center, truncated to an int and reduced by a fixed 100 px,
        // so the result is true within 100 px of the center.
        int interval = (int) Math.sqrt(Math.abs(centerWidth - x) * Math.abs(centerWidth - x) + Math.abs(centerHeight - y) * Math.abs(centerHeight - y)) - 100;
        return interval < 0 ? true : false;
    }

    private void startScanAnim() {
        // Each dot either respawns, if it is near the center, or moves one step toward the center
        // on each axis, by subtracting when it is past the center and adding otherwise.
        if (!stopScanAnim) {
            for (int i = 0; i < setX.length; i++) {

                //計算是否已經進入中間需要隱藏的半徑
                bShouldHide = shouldHide(setX[i], setY[i]);
                if (bShouldHide) {
                    //重新隨機出發位置
                    getRandomCoordinate(i);
                } else {
                    if (setY[i] > centerHeight) {
                        setY[i] -= reduceY[i];
                    } else {
                        setY[i] += reduceY[i];
                    }

                    if (setX[i] > centerWidth) {
                        setX[i] -= reduceX[i];
                    } else {
                        setX[i] += reduceX[i];
                    }

                    //離中心點越來越近的顆粒逐漸變小

                    count++;
                    // Six dots moving per frame means about two 1 px shrink steps per frame across
                    // the group.
                    if (count >= 3) {
                        count = 0;
                        setR[i] -= 1;
                    }
                }

            }

        }


    }


}
