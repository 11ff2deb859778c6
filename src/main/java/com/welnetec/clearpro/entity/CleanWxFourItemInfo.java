/*
 * itemType starts at 11, and only setItemType changes it; getItemType reports the current value.
 */
package com.welnetec.clearpro.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;

// A row of up to four WeChat files of one day under a day header (type 11 pictures, 12 list).
public class CleanWxFourItemInfo implements MultiItemEntity {
    private int itemType = 11;
    private int days;
    /**
     * Never replaced, but nothing here caps it at four items, so callers must keep that limit.
     */
    private ArrayList<CleanWxItemInfo> fourItem = new ArrayList<>();

    public ArrayList<CleanWxItemInfo> getFourItem() {
        return fourItem;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
