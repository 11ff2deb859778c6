/*
 * Fixes five stars in the small platform rating style, half-star steps and indicator mode, so
 * touches never change the rating; setStar only forwards to setRating, which snaps to the nearest
 * half star.
 */
package com.welnetec.clearpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 只读的五星评分条，setStar 给出星数（可含半星）
 */
public class CleanRatingBar extends RatingBar {

    public CleanRatingBar(Context context) {
        this(context, null);
    }

    public CleanRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.5f);
        setIsIndicator(true);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
