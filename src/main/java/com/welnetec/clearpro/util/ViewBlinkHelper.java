/*
 * Makes an ImageView blink by fading its alpha between 0.1 and 1.0, then hides the view when the
 * animation ends.
 */
package com.welnetec.clearpro.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class ViewBlinkHelper {

    public static void blinkAndHide(final ImageView view) {
        Animation fadeInAnimation = new AlphaAnimation(0.1f, 1.0f);
        fadeInAnimation.setDuration(1000);
        // Ten repeats in REVERSE mode give 11 one-second passes that alternate fade-in and
        // fade-out, ending on a fade-in.
        fadeInAnimation.setRepeatCount(10);
        fadeInAnimation.setRepeatMode(Animation.REVERSE);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the view's layout space, so nearby views do not shift.
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setAnimation(fadeInAnimation);
        fadeInAnimation.start();
    }
}
