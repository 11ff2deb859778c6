/*
 * Compares photos with a DCT-based perceptual hash and scores their sharpness. decodeSampledBitmap
 * loads a file downsampled towards 128 pixels, scaleBitmap squashes it to 16x16, and computeHash
 * turns that into 64 values taken from the top-left 8x8 DCT block. isSimilar counts differing
 * positions between two hashes and allows more of them when the time difference j is small.
 * computeGradient scores any bitmap on its own.
 */
package com.welnetec.clearpro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class ImageHasher {
    /**
     * Side of the low-frequency DCT block kept by the hash, giving 8x8 = 64 output values.
     */
    private int blockSize;
    private double[] dctCoefficients;
    /**
     * Edge length of the square image that dct works on; dct reads exactly size*size pixels.
     */
    private int size = 16;

    public ImageHasher() {
        this.blockSize = 8;
        initCoefficients();
    }


    private int computeInSampleSize(BitmapFactory.Options options) {
        int i = options.outWidth;
        int i2 = options.outHeight;
        int i3 = 1;
        // Example: a 1000x600 image gives ratios 8 and 5, and the smaller, 5, is chosen so that
        // the shorter side ends up near 128 instead of well below it.
        if (i > 128 || i2 > 128) {
            int round = Math.round(((float) i) / 128.0f);
            int round2 = Math.round(((float) i2) / 128.0f);
            if (round < round2) {
                round2 = round;
            }
            i3 = round2;
        }
        return i3;
    }

    private void initCoefficients() {
        this.dctCoefficients = new double[this.size];
        for (int i = 1; i < this.size; i++) {
            this.dctCoefficients[i] = 1.0d;
        }
        this.dctCoefficients[0] = 1.0d / Math.sqrt(2.0d);
    }

    // 2D discrete cosine transform of a size x size block; each term is truncated to int before summing.
    private int[] dct(int[] iArr) {
        int[] iArr2 = new int[(this.size * this.size)];
        for (int i = 0; i < this.size; i++) {
            for (int i2 = 0; i2 < this.size; i2++) {
                int d = 0;
                for (int i3 = 0; i3 < this.size; i3++) {
                    for (int i4 = 0; i4 < this.size; i4++) {
                        d += (int) (((double) iArr[(this.size * i3) + i4]) * (Math.cos((((double) ((i3 * 2) + 1)) / ((double) (this.size * 2))) * ((double) i) * 3.141592653589793d) * Math.cos((((double) ((i4 * 2) + 1)) / ((double) (this.size * 2))) * ((double) i2) * 3.141592653589793d)));
                    }
                }
                // dctCoefficients holds 1/sqrt(2) for index 0 and 1 elsewhere; d is already a sum
                // of truncated terms, so precision lost there is not recovered.
                iArr2[(this.size * i) + i2] = (int) ((d * ((this.dctCoefficients[i] * this.dctCoefficients[i2]) / 4.0d)));
            }
        }
        return iArr2;
    }


    public Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Width and height scale independently, so aspect ratio is not kept; a 200x120 bitmap
        // scales by 0.08 and about 0.133 to reach 16x16.
        float f = ((float) this.size) / ((float) width);
        float f2 = ((float) this.size) / ((float) height);
        Matrix matrix = new Matrix();
        matrix.postScale(f, f2);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        // The input bitmap is recycled, so callers must not use it after this call.
        bitmap.recycle();
        return createBitmap;
    }


    public Bitmap decodeSampledBitmap(String str) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, letting computeInSampleSize pick the factor
        // before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        options.inSampleSize = computeInSampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(str, options);
    }

    // Average gradient magnitude per pixel, used as a sharpness measure.
    public double computeGradient(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] iArr = new int[(width * height)];
        bitmap.getPixels(iArr, 0, width, 0, 0, width, height);
        double width2 = (double) (bitmap.getWidth() * bitmap.getHeight());
        double d = 0.0d;
        for (int i = 0; i < height - 1; i++) {
            for (int i2 = 0; i2 < width - 1; i2++) {
                int i3 = (i + 1) * width;
                // Works on whole packed ARGB ints rather than separate channels, adding the
                // Euclidean and the absolute sums of the downward and rightward differences; the
                // last row and column only serve as neighbours.
                d += Math.sqrt(Math.pow((double) (iArr[i3 + i2] - iArr[(i * width) + i2]), 2.0d) + Math.pow((double) (iArr[(i * width) + (i2 + 1)] - iArr[(i * width) + i2]), 2.0d)) + ((double) (Math.abs(iArr[i3 + i2] - iArr[(i * width) + i2]) + Math.abs(iArr[(i * width) + (i2 + 1)] - iArr[(i * width) + i2])));
            }
        }
        return d / width2;
    }


    // Perceptual hash: grayscale, DCT, then compare the low-frequency block against its mean.
    public int[] computeHash(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Expects a size x size bitmap as produced by scaleBitmap, since dct reads exactly
        // size*size pixels and the block loops step rows by width.
        int[] iArr = new int[(width * height)];
        bitmap.getPixels(iArr, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; i++) {
            for (int i2 = 0; i2 < width; i2++) {
                int i3 = iArr[(width * i) + i2];
                // Gray uses weights 0.3 R, 0.59 G and 0.11 B, and is written back into all three
                // channels with full alpha; dct then reads the whole packed int.
                int i4 = (int) ((((double) ((65280 & i3) >> 8)) * 0.59d) + (((double) ((16711680 & i3) >> 16)) * 0.3d) + (((double) (i3 & 255)) * 0.11d));
                iArr[(width * i) + i2] = ((i4 << 16) | 0xff000000 | (i4 << 8)) | i4;
            }
        }
        int[] dct = dct(iArr);
        int i5 = 0;
        for (int i6 = 0; i6 < this.blockSize; i6++) {
            for (int i7 = 0; i7 < this.blockSize; i7++) {
                i5 += dct[(width * i6) + i7];
            }
        }
        // Mean of the 8x8 block without the DC term dct[0], so the divisor is 63.
        int i9 = (i5 - dct[0]) / ((this.blockSize * this.blockSize) - 1);
        int[] iArr2 = new int[(this.blockSize * this.blockSize)];
        for (int i10 = 0; i10 < this.blockSize; i10++) {
            for (int i11 = 0; i11 < this.blockSize; i11++) {
                // Coefficients above that mean become 0 and the rest become 1; both hashes passed
                // to isSimilar must come from this method to be comparable.
                if (dct[(width * i10) + i11] > i9) {
                    iArr2[(this.blockSize * i10) + i11] = 0;
                } else {
                    iArr2[(this.blockSize * i10) + i11] = 1;
                }
            }
        }
        return iArr2;
    }


    // Hamming distance threshold loosens as the time difference gets smaller.
    public boolean isSimilar(int[] iArr, int[] iArr2, long j) {
        // Hashes of different lengths are never similar.
        if (iArr.length != iArr2.length) {
            return false;
        }
        int i = 0;
        for (int i2 = 0; i2 < iArr.length; i2++) {
            if (iArr[i2] != iArr2[i2]) {
                i++;
            }
        }
        // Fewer than 17 differing positions always counts as similar. Otherwise the limit widens
        // as |j| shrinks: 20 differences pass only when |j| <= 2000, and 24 only when |j| <= 1000.
        if (i >= 17) {
            if (Math.abs(j) <= 3000 && i < 19) {
                return true;
            }
            if (Math.abs(j) <= 2000 && i < 21) {
                return true;
            }
            if (Math.abs(j) <= 1000 && i < 25) {
                return true;
            }
            return false;
        }

        return true;
    }
}
