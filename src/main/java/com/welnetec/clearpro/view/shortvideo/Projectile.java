/*
 * Holds a moving item's position and motion, where each advance() call is one frame: speed drops
 * by one and velocity grows in size by gravity.
 */
package com.welnetec.clearpro.view.shortvideo;

public class Projectile {
    public String label;
    public int x;
    public int y;
    public int speed;
    public int velocity;
    public int gravity;
    public int drift;
    public int rotation;
    public int offset;

    public void advance(){
        x += speed;
        y += velocity;
        // Speed falls by one each frame, so a speed of 3 moves x by 3, 2, 1, 0, then -1, and the
        // horizontal direction reverses.
        --speed;
        // Gravity adds size in the current vertical direction; a velocity of zero counts as
        // non-positive and becomes -gravity.
        if (velocity > 0)
            velocity += gravity;
        else
            velocity -= gravity;
        rotation += drift;
    }
}
