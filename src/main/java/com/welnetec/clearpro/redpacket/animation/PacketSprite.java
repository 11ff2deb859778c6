/*
 * Holds one packet's position, state, frame count and image. Position and frame change by adding a
 * delta and reading back the new value.
 */
package com.welnetec.clearpro.redpacket.animation;

public class PacketSprite {
    private int x;
    private int y;
    private int state = 1;
    private int id = -1;
    private int frame;
    private int resId;

    public PacketSprite() {
    }

    public PacketSprite(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int xAt(int dx) {
        x += dx;
        return x;
    }

    public int yAt(int dy) {
        y += dy;
        return y;
    }

    public int getResId() {
        return resId;
    }

    public void setImage(int resId) {
        this.resId = resId;
    }

    public boolean isTouchable() {
        return state == 1;
    }

    public int getType() {
        return state;
    }

    public void setState(int state) {
        // The frame restarts at 0 only when the state really changes; setting the same state again
        // keeps the running count.
        if (this.state != state) frame = 0;
        this.state = state;
    }

    public int getFrame(int n) {
        frame += n;
        return frame;
    }

    /**
     * True when the point (minX, minY) lies strictly inside the w by h box with its corner at (x,
     * y): with x = 10 and w = 20, minX 15 hits, but 10 and 30 do not.
     */
    public boolean contains(int minX, int minY, int w, int h) {
        boolean x = minX > this.x && minX < this.x + w;
        boolean y = minY > this.y && minY < this.y + h;
        return x && y;
    }
}
