/*
 * Group header for one day in an expandable, multi-type list. It holds the day, its label, a row
 * count and a check flag, and it owns its child rows through AbstractExpandableItem.
 */
package com.welnetec.clearpro.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

// Day header of the WeChat file lists; its rows are CleanWxFourItemInfo.
public class CleanWxHeadInfo extends AbstractExpandableItem<CleanWxFourItemInfo> implements MultiItemEntity {
    private int days;
    private String stringDay;
    private int totalNum;
    private boolean checked;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getStringDay() {
        return stringDay;
    }

    public void setStringDay(String stringDay) {
        this.stringDay = stringDay;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        // Item type 1 is the value a MultiItemEntity adapter switches on to pick this header's
        // layout, apart from the junk header's 0.
        return 1;
    }

    @Override
    public int getLevel() {
        // Level 0 puts the header at the top of the expand tree, above its sub-items.
        return 0;
    }
}
