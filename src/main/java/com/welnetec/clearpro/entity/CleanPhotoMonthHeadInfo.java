/*
 * Expandable header for one year and month, whose children are CleanWxClearInfo items. It reports
 * level 0 and a fixed view type 1 to the adapter.
 */
package com.welnetec.clearpro.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CleanPhotoMonthHeadInfo extends AbstractExpandableItem<CleanWxClearInfo> implements MultiItemEntity {

    private int year;
    private int month;
    /**
     * selectSize, totalSize and checked are plain stored values. Nothing here recomputes them when
     * children change, so code that toggles a child has to update the header too.
     */
    private long selectSize;
    private long totalSize;
    private boolean checked;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
