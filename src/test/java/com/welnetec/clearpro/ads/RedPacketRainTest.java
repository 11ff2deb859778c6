/*
 * Starts a RedPacketOverlay over a bare Activity with three packets, then probes its layer with
 * touches until one lands on a packet. Robolectric never creates a texture, so the test finds the
 * overlay's TextureView in the window and calls its listener with a surface by hand. The overlay's
 * Callback reports show, hide and reset, and show and reset come from the rain's own thread
 * through the main looper, so every wait idles that looper in a loop. The steps run in order:
 * start must return true, the surface is supplied before waiting for show, and stop is followed by
 * waiting for reset.
 */
package com.welnetec.clearpro.ads;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.welnetec.clearpro.redpacket.animation.RedPacketOverlay;
import com.welnetec.clearpro.redpacket.model.RedPacketInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The red-packet rain over a screen: it starts, a touch on a packet hits it, and stopping it ends
 * the rain and takes its layer away.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketRainTest {

    /**
     * Depth-first search of the view tree that returns the first TextureView it meets, or null if
     * there is none. Here it finds the layer the overlay added under the window's decor view.
     */
    private static TextureView findTextureView(View view) {
        if (view instanceof TextureView) {
            return (TextureView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextureView found = findTextureView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTouchHitsAPacketAndTheRainEnds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        List<RedPacketInfo> packets = new ArrayList<>();
        // Three packets, each with a label and the amount string "0.5"; the test never checks the
        // amounts.
        for (int i = 0; i < 3; i++) {
            packets.add(new RedPacketInfo("packet " + i, "0.5"));
        }
        RedPacketOverlay overlay = new RedPacketOverlay(activity);
        assertTrue(overlay.start(1, packets, new RedPacketOverlay.Callback() {
            @Override public void onShow() { calls.add("show"); }
            @Override public void onHide() { calls.add("hide"); }
            @Override public void onReset() { calls.add("reset"); }
        }));

        TextureView layer = findTextureView(activity.getWindow().getDecorView());
        // The 1080x1920 surface size matches the grid the touch sweep covers below.
        layer.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 1080, 1920);

        // the rain tells the screen it shows from its own thread, through the main thread
        for (int i = 0; i < 250 && !calls.contains("show"); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        boolean hit = false;
        // Packets move between frames, so a single sweep can miss. The outer loop repeats the
        // sweep for up to ten seconds and idles the main looper before each pass.
        long end = System.currentTimeMillis() + 10000;
        while (!hit && end > System.currentTimeMillis()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // A 4-pixel grid gives 270 × 480 = 129,600 ACTION_DOWN events per sweep. A true return
            // from dispatchTouchEvent counts as a hit, and both loops stop at the first one.
            for (int x = 0; x < 1080 && !hit; x += 4) {
                for (int y = 0; y < 1920 && !hit; y += 4) {
                    MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
                    hit = layer.dispatchTouchEvent(down);
                    // Each event comes from MotionEvent's pool and goes back to it right after
                    // dispatch.
                    down.recycle();
                }
            }
            Thread.sleep(20);
        }
        assertTrue("no packet was hit", hit);

        overlay.stop();
        // The test waits up to 100 × 20 ms for reset. Each assertion prints the whole call list,
        // so a failure shows which callbacks did arrive.
        for (int i = 0; i < 100 && !calls.contains("reset"); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(calls.toString(), calls.contains("hide"));
        assertTrue(calls.toString(), calls.contains("show"));
        assertTrue(calls.toString(), calls.contains("reset"));
    }
}
