/*
 * Keeps only the answer's integer status, which stays 0 unless set.
 */
package com.welnetec.clearpro.entity;

// Server answer for the recommended-app list.
public class AppBoutiqueData {
    private int status;

    public int getStatus() {
        return status;
    }
}
