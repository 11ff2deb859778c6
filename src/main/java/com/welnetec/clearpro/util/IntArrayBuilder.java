/*
 * Int array that doubles its storage when full.
 */
package com.welnetec.clearpro.util;

import java.util.Arrays;

// A growing list of ints (the browse page keeps the scroll position of each folder it enters).
public class IntArrayBuilder {
    private int[] values;
    private int size;

    public IntArrayBuilder(int capacity) {
        // Capacity is at least 1 because doubling a zero-length array would leave it at zero. For
        // example, capacity 0 gives 1, which then grows to 2 and 4 as values arrive.
        values = new int[Math.max(capacity, 1)];
    }

    public void append(int value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }
}
