/*
 * Feeds ImageHasher.isSimilar pairs of 64-entry bit arrays that differ in a chosen number of bits,
 * together with a time gap, and checks where the allowed distance ends.
 */
package com.welnetec.clearpro.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnetec.clearpro.util.ImageHasher;

import org.junit.Test;

/** Similar-photo rule: hashes differing in fewer than 17 bits match; 17 to 24 bits match only for shots taken close together. */
public class ImageHasherTest {

    private final ImageHasher hasher = new ImageHasher();

    @Test
    public void allowedDistanceShrinksAsShotsLieFurtherApart() {
        // 16 differing bits match even an hour, 3,600,000 ms, apart.
        assertTrue(hasher.isSimilar(hash(0), hash(16), 3_600_000));
        assertTrue(hasher.isSimilar(hash(0), hash(18), 3000));
        // With 18 bits, the gap may be at most 3000 ms; one millisecond more fails.
        assertFalse(hasher.isSimilar(hash(0), hash(18), 3001));
        // A negative gap passes too. With 20 bits the limit is 2000 ms, so 2001 fails.
        assertTrue(hasher.isSimilar(hash(0), hash(20), -2000));
        assertFalse(hasher.isSimilar(hash(0), hash(20), 2001));
        assertTrue(hasher.isSimilar(hash(0), hash(24), 1000));
        // 25 bits never match, even at a gap of 0.
        assertFalse(hasher.isSimilar(hash(0), hash(25), 0));
    }

    @Test
    public void hashesOfDifferentLengthNeverMatch() {
        // A length of 64 against 63 fails even though every entry in both arrays is 0.
        assertFalse(hasher.isSimilar(new int[64], new int[63], 0));
    }

    /** A 64-bit hash whose first {@code ones} bits are set. */
    private static int[] hash(int ones) {
        // Setting the first ones entries of an otherwise zero array gives exactly that many
        // differences against hash(0).
        int[] bits = new int[64];
        for (int i = 0; i < ones; i++) {
            bits[i] = 1;
        }
        return bits;
    }
}
