/*
 * Groups the drawable resource ids for packets, ribbons, bursts and gift frames, and picks random
 * packet or ribbon images from one shared generator.
 */
package com.welnetec.clearpro.redpacket.animation;

import com.longbo.wsclean.R;

import java.util.Random;

public class RedPacketImages {
    public static final int[] PACKET_IMAGES = new int[]{
            R.mipmap.img_red_packet_1, R.mipmap.img_red_packet_2, R.mipmap.img_red_packet_3
    };

    public static final int[] RIBBON_IMAGES = new int[]{
            R.mipmap.img_red_packet_ribbon_1, R.mipmap.img_red_packet_ribbon_2, R.mipmap.img_red_packet_ribbon_3,
    };

    public static final int[] BOOM_IMAGES = new int[]{

            R.mipmap.img_red_packet_boom_1, R.mipmap.img_red_packet_boom_2, R.mipmap.img_red_packet_boom_3, R.mipmap.img_red_packet_boom_4
    };

    public static final int[] GIFT_IMAGES = new int[]{
            R.mipmap.img_red_packet_gift_00, R.mipmap.img_red_packet_gift_02, R.mipmap.img_red_packet_gift_04, R.mipmap.img_red_packet_gift_06,
            R.mipmap.img_red_packet_gift_08, R.mipmap.img_red_packet_gift_10, R.mipmap.img_red_packet_gift_12, R.mipmap.img_red_packet_gift_14,
    };
    public static final int[] GIFT_IMAGES_EXTRA = new int[]{


            R.mipmap.img_red_packet_gift_16, R.mipmap.img_red_packet_gift_18,
            R.mipmap.img_red_packet_gift_20, R.mipmap.img_red_packet_gift_22
    };
    private static final Random RANDOM = new Random();

    /**
     * The bound passed to nextInt is the array length, so each of the three packet images is
     * equally likely and the index stays in range.
     */
    public static int randomPacketImage() {
        return PACKET_IMAGES[RANDOM.nextInt(PACKET_IMAGES.length)];
    }

    public static int randomRibbonImage() {
        return RIBBON_IMAGES[RANDOM.nextInt(RIBBON_IMAGES.length)];
    }

    public static boolean isGiftImage(int resId) {
        // Only the second half of GIFT_IMAGES counts: with eight entries the loop starts at 8 / 2
        // = 4, so gift_08 to gift_14 match and gift_00 to gift_06 do not.
        for (int i = GIFT_IMAGES.length / 2; i < GIFT_IMAGES.length; i++) {
            if (GIFT_IMAGES[i] == resId) return true;
        }
        // Every extra gift frame also counts; any other id, including ids from the packet, ribbon
        // or burst arrays, gives false.
        for (int i : GIFT_IMAGES_EXTRA) {
            if (i == resId) return true;
        }
        return false;
    }
}
