/*
 * Tracks a fading item: move() shifts it by dx/dy each call, while computeAlpha() sets opacity
 * from how far x has travelled.
 */
package com.welnetec.clearpro.view.shortvideo;

public class Sprite {

    public int alpha;
    public int left;
    public int top;
    public int x;
    public int y;
    public int dx;
    public int dy;

    public void move(){
        left += dx;
        top += dy;
        x += dx;
        y += dy;
        // Each move fades alpha by 4 without clamping, so it can go below zero.
        alpha -= 4;
    }

    /**
     * Alpha falls linearly from maxAlpha at startPosition to 0 at endPosition; for example, start
     * 0, end 100, x 25 and max 200 give 150.
     */
    public void computeAlpha(int maxAlpha, int endPosition, int startPosition) {
        alpha = (int) ((1.0f - (x - startPosition) / Float.valueOf(endPosition - startPosition)) * maxAlpha);
    }
}
