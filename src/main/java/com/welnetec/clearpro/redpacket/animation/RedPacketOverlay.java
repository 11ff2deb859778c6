/*
 * Lays a transparent TextureView over the activity's decor view, hands its surface events to a
 * PacketRain, and routes presses that hit packets to that rain. The started flag lets only one
 * rain run at a time. The rain's stop callback, on the UI thread, removes the view, drops the rain
 * and clears the flag. The Callback is told to hide at start, to show when the rain reports it
 * started, and to reset when it stops. stop only asks the rain to end and leaves that cleanup to
 * the stop callback.
 */
package com.welnetec.clearpro.redpacket.animation;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.redpacket.model.RedPacketInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Random;

public class RedPacketOverlay {
    private Activity activity;
    private boolean started;
    private TextureView textureView;
    private PacketRain packetRain;
    private Callback controller;
    private int type;

    public RedPacketOverlay(Activity activity) {
        this.activity = activity;
    }

    public boolean start(int type, List<RedPacketInfo> list, Callback controller) {
        // A running rain or an empty list gives false and changes nothing; a null list throws.
        if (started || list.isEmpty()) return false;
        started = true;
        this.type = type;
        this.controller = controller;
        this.controller.onHide();
        showOverlay(list);
        return true;
    }

    private void hitPacket(int index) {
        if (packetRain != null) {
            packetRain.dropSprite(index);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showOverlay(List<RedPacketInfo> list) {
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        textureView = new TextureView(activity);
        // Touches other than a press are consumed; a press only when it lands on a packet.
        textureView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Screen coordinates go to tryTouch. A negative index means no packet was hit, and
                // returning false lets the press reach the views beneath.
                int index = packetRain.tryTouch((int) event.getRawX(), (int) event.getRawY());
                if (index >= 0) {
                    new Random();
                    hitPacket(index);
                    return true;
                }
                return false;
            }
            // Moves, releases and other actions are consumed even when they are not over a packet.
            return true;
        });
        textureView.setOpaque(false);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(textureView);
        // The rain is sized by the number of packet entries in the list.
        packetRain = new PacketRain(activity.getResources(), list.size());
        packetRain.setListener(new PacketRain.Listener() {
            @Override
            public void onStart() {
                // The view change and the callback are posted to the UI thread and skipped once
                // the activity is finishing.
                if (textureView != null && activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        textureView.setVisibility(View.VISIBLE);
                        controller.onShow();
                    });
                }
            }

            @Override
            public void onStop() {
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        controller.onReset();
                        // After the first cleanup the view is null, so a repeated stop report does
                        // nothing further.
                        if (textureView != null) {
                            textureView.setVisibility(View.GONE);
                            textureView.setSurfaceTextureListener(null);
                            decorView.removeView(textureView);
                            textureView = null;
                            packetRain = null;
                            started = false;
                            Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    });
                }
            }
        });
        // PacketRain must be a SurfaceTextureListener for this call, so it gets the surface of the
        // view it draws on.
        textureView.setSurfaceTextureListener(packetRain);
        packetRain.start();
    }

    public void stop() {
        if (packetRain != null) {
            packetRain.stopRain();
        }
    }

    public interface Callback {
        void onShow();
        void onHide();
        void onReset();
    }
}
