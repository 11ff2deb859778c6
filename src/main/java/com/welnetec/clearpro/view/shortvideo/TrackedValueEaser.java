/*
 * Moves an integer current toward target by a fixed step each tick and keeps a progress counter.
 * interpolate() later reads that counter to blend two values. toString() reports the tracked
 * fields on one line.
 */
package com.welnetec.clearpro.view.shortvideo;

import com.longbo.wsclean.StringDecoder;

public class TrackedValueEaser {

    final String simpleName = this.getClass().getSimpleName();
    public String title;
    public String tag;
    public int weight;
    public int progress;
    public int value;
    public int increment;
    public int current;
    public int target;
    public int speed;
    public int rate;
    public int total;




    public void step() {
        // Progress grows by rate, not by increment.
        progress = progress + rate;
        // Each branch clamps at target so current never overshoots; current 10, target 3 and speed
        // 5 give 10, 5, then 3. When current equals target, nothing changes.
        if (current > target) {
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
        // linear blend toward a, with progress measured against twice totalLen
        value = (int) (a - ((totalLen - progress) / Float.valueOf(totalLen*2) * (a - b)));
    }

    @Override
    public String toString() {
        // The title and tag values are each followed by a quote, and the text ends with a closing
        // brace.
        return StringDecoder.decode("") +
                title + "'" +
                StringDecoder.decode("") +
                tag + "'" +
                StringDecoder.decode("") +
                current +
                StringDecoder.decode("") +
                progress +
                StringDecoder.decode("") +
                target +
                StringDecoder.decode("") +
                total +
                StringDecoder.decode("") +
                value +
                StringDecoder.decode("") +
                rate +
                StringDecoder.decode("") +
                speed + "}";
    }
}
