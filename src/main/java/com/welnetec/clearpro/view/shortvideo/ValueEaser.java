/*
 * Steps an integer current toward target by speed each tick while advancing progress by increment.
 * interpolate() then maps that progress onto a value between two endpoints.
 */
package com.welnetec.clearpro.view.shortvideo;

public class ValueEaser {

    final String simpleName = this.getClass().getSimpleName();
    public String name;
    public int progress;
    public int value;
    public int increment;
    public int current;
    public int target;
    public int speed;
    public int counter;




    public void step() {
        progress = progress + increment;
        if (current > target) {
            // Landing exactly on target avoids overshooting and oscillating around it.
            if (current - speed <= target)
                current = target;
            else
                current -= speed;
        } else if (current < target) {
            if (current + speed >= target)
                current = target;
            else
                current += speed;
        }
    }

    public void interpolate(int totalLen, int a, int b) {
        // linear blend from b (progress 0) to a (progress == totalLen)
        value = (int) (a - ((totalLen - progress) / Float.valueOf(totalLen) * (a - b)));
    }

}
