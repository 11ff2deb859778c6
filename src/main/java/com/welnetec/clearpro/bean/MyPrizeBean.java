/*
 * Holds one won prize as a name and an amount; extending LitePalSupport lets instances be saved
 * and queried as database rows through LitePal.
 */
package com.welnetec.clearpro.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A prize the user won on the lucky wheel and how much of it (kept by LitePal).
 */
public class MyPrizeBean extends LitePalSupport {

    private String prizeName;
    /**
     * A float, so a fractional amount can be stored as well as a whole one.
     */
    private float count;

    public MyPrizeBean() {
    }

    public MyPrizeBean(String prizeName, float count) {
        this.prizeName = prizeName;
        this.count = count;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }
}
