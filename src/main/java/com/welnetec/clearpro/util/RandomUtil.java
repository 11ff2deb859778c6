package com.welnetec.clearpro.util;

import com.longbo.wsclean.StringDecoder;

import java.util.Random;

public class RandomUtil {
    public static final String textFieldOne = StringDecoder.decode("");
    public static final String textFieldTwo = StringDecoder.decode("");
    public static final String textFieldThree = StringDecoder.decode("");
    public static final String textFieldFour = StringDecoder.decode("");
    public static final String textFieldFive = StringDecoder.decode("");

    /**
     * Returns a random value in [min, max), min itself when both are equal, or 0 when min exceeds max.
     */
    public static int randomInRange(int min, int max) {

        if (min > max)
            min = 0;
        else if (min != max) {
            min += new Random().nextInt(max - min);
        }

        return min;
    }
}
