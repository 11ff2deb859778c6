/*
 * Runs a frame loop: tick is reposted on every animation frame while mode is not MODE_NONE, and
 * each tick calls step and then invalidates so onDraw paints the new state. start resets the frame
 * counter and the stop flag and begins the loop. step sets mode to MODE_NONE when a run is over,
 * which ends the reposting. onDraw reads mode, sweep, ring and sprites but never changes them.
 */
package com.welnetec.clearpro.view.shortvideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Animation of the short-video page. Scanning: a sweep turns round the centre (ValueEaser). Cleaning:
 * sprites fly out of the centre and fade (Sprite), while the ring shrinks to nothing (TrackedValueEaser).
 * stopAnim lets the running animation end; stopAnimForce and destroy end it at once.
 */
public class CleanShortVideoView extends View {

    private static final int MODE_NONE = 0;
    private static final int MODE_SCAN = 1;
    private static final int MODE_CLEAN = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueEaser sweep = new ValueEaser();
    private final TrackedValueEaser ring = new TrackedValueEaser();
    private final List<Sprite> sprites = new ArrayList<>();
    private int mode = MODE_NONE;
    /**
     * Set by stopAnim; step reads it to end a run at its next allowed point instead of at once.
     */
    private boolean stopping;
    private int frame;

    /**
     * Invalidating after step gives a step that ends the run one last draw, in the idle state.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
            invalidate();
            if (mode != MODE_NONE) {
                postOnAnimation(this);
            }
        }
    };

    public CleanShortVideoView(Context context) {
        super(context);
    }

    public CleanShortVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startScanAnim() {
        sweep.progress = 0;
        sweep.increment = 6;
        start(MODE_SCAN);
    }

    public void startCleanAnim() {
        sprites.clear();
        ring.progress = 0;
        ring.rate = 1;
        ring.current = 100;
        ring.target = 0;
        ring.speed = 2;
        start(MODE_CLEAN);
    }

    public void stopAnim() {
        stopping = true;
    }

    public void stopAnimForce() {
        mode = MODE_NONE;
        stopping = false;
        sprites.clear();
        removeCallbacks(tick);
        invalidate();
    }

    public void destroy() {
        stopAnimForce();
    }

    private void start(int newMode) {
        // Dropping any queued tick keeps a restart from running two loops, which would step twice
        // per frame.
        removeCallbacks(tick);
        mode = newMode;
        stopping = false;
        frame = 0;
        postOnAnimation(tick);
    }

    private void step() {
        frame++;
        if (mode == MODE_SCAN) {
            sweep.step();
            // A stop during a scan waits until the sweep sits within one increment past a whole
            // turn; with increment 6, progress 720 to 725 qualifies.
            if (stopping && sweep.progress % 360 < sweep.increment) {
                mode = MODE_NONE;
            }
        } else if (mode == MODE_CLEAN) {
            ring.step();
            // While the ring is above zero, a sprite is spawned at the centre every third frame.
            if (frame % 3 == 0 && ring.current > 0) {
                Sprite sprite = new Sprite();
                sprite.x = sprite.left = getWidth() / 2;
                sprite.y = sprite.top = getHeight() / 2;
                // dx cycles through -3..3 and dy through -2..-4 with frame, e.g. frame 9 gives dx
                // -1 and dy -2, so sprites head upward at varied angles.
                sprite.dx = (frame % 7) - 3;
                sprite.dy = -2 - frame % 3;
                sprite.alpha = 255;
                sprites.add(sprite);
            }
            Iterator<Sprite> iterator = sprites.iterator();
            while (iterator.hasNext()) {
                Sprite sprite = iterator.next();
                sprite.move();
                // Sprites whose alpha is no longer positive are dropped, which keeps the list
                // bounded.
                if (sprite.alpha <= 0) {
                    iterator.remove();
                }
            }
            // Normally the run waits for the ring to reach 0 and the last sprite to fade; after
            // stopAnim it ends as soon as the ring is 0.
            if (ring.current == 0 && sprites.isEmpty() || stopping && ring.current == 0) {
                mode = MODE_NONE;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring fills 80% of the smaller half-dimension, e.g. 400 px in a 1000 by 1200 view,
        // with a stroke a tenth of that.
        float radius = Math.min(cx, cy) * 0.8f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 10);
        paint.setColor(0xFFFFFFFF);
        if (mode == MODE_SCAN) {
            paint.setAlpha(255);
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, sweep.progress % 360, 90, false, paint);
        } else if (mode == MODE_CLEAN) {
            // ring.current runs from 100 down to 0, so it serves as a percentage of the full
            // radius.
            float r = radius * ring.current / 100f;
            paint.setAlpha(255);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Sprite sprite : sprites) {
                paint.setAlpha(Math.max(0, sprite.alpha));
                canvas.drawCircle(sprite.x, sprite.y, radius / 20, paint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the tick stops the loop from running on a detached view; mode is left as it
        // was.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
