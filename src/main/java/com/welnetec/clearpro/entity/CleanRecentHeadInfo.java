/*
 * Expandable header for a group of CleanRecentFileContentInfo rows, holding the group's title,
 * subtitle, sizes, selection flag, file type and time grouping values. It always reports level 0
 * and view type 1, which is distinct from the 2, 3 and 4 that content rows report. It also
 * supports a shallow clone.
 */
package com.welnetec.clearpro.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CleanRecentHeadInfo extends AbstractExpandableItem<CleanRecentFileContentInfo> implements MultiItemEntity, Cloneable {
    private String selectImgUrl;
    /**
     * size and selectSize are independent stored values; nothing here keeps selectSize at or below
     * size.
     */
    private long size;
    private long selectSize;
    private boolean isChecked;
    private String title;
    private String subTitle;
    private int fileType;
    private long fileDateTime;
    private int fileTimeByDay;  //按照时间分组筛选   这里的day表示前两年的数值
    private int fileTimeByMin;  //按照时间分组筛选   这里的month表示前两年的数值
    /**
     * textColor is a boolean switch, not a color value; the actual colors are chosen by the view
     * code.
     */
    private boolean textColor; //顶部和底部字体颜色不一样

    public long getFileDateTime() {
        return fileDateTime;
    }

    public void setFileDateTime(long fileDateTime) {
        this.fileDateTime = fileDateTime;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileTimeByDay() {
        return fileTimeByDay;
    }

    public void setFileTimeByDay(int fileTimeByDay) {
        this.fileTimeByDay = fileTimeByDay;
    }

    public int getFileTimeByMin() {
        return fileTimeByMin;
    }

    public void setFileTimeByMin(int fileTimeByMin) {
        this.fileTimeByMin = fileTimeByMin;
    }

    public String getSelectImgUrl() {
        return selectImgUrl;
    }

    public void setSelectImgUrl(String selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isTextColor() {
        return textColor;
    }

    public void setTextColor(boolean textColor) {
        this.textColor = textColor;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Object.clone copies every field value, including those inherited from
     * AbstractExpandableItem, so the copy shares any child list and all string references with the
     * original. Implementing Cloneable is what keeps super.clone from throwing
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();

    }
}
