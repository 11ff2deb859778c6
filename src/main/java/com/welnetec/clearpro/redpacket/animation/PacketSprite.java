package com.welnetec.clearpro.redpacket.animation;

public class PacketSprite {
    private int x;
    private int y;
    private int direction = 1;
    private int speed = -1;
    private int ticks;
    private int offset;

    public PacketSprite() {
    }

    public PacketSprite(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int moveX(int dx) {
        x += dx;
        return x;
    }

    public int moveY(int dy) {
        y += dy;
        return y;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isForward() {
        return direction == 1;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        if (this.direction != direction) ticks = 0;
        this.direction = direction;
    }

    public int addTicks(int n) {
        ticks += n;
        return ticks;
    }

    public boolean contains(int minX, int minY, int w, int h) {
        boolean x = minX > this.x && minX < this.x + w;
        boolean y = minY > this.y && minY < this.y + h;
        return x && y;
    }
}
