/*
 * Serves as the expandable parent row of a multi-type list, with its children kept by
 * AbstractExpandableItem. getLevel always answers 0 and getItemType always answers 1, so the
 * adapter treats every instance as a top-level header.
 */
package com.welnetec.clearpro.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

// Group header (item type 1, level 0) over the short videos of one source app; sizes in bytes.
public class CleanVideoHeadInfo extends AbstractExpandableItem<CleanShortVideoInfo> implements MultiItemEntity {
    private String subTitle;
    private String selectImgUrl;
    private long size;
    /**
     * size and selectSize are separate fields. Nothing here sums the children or keeps selectSize
     * within size, so callers must update both.
     */
    private long selectSize;
    /**
     * The header's checked flag is independent of its children's flags; changing one does not
     * change the others.
     */
    private boolean checked;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSelectImgUrl() {
        return selectImgUrl;
    }

    public void setSelectImgUrl(String selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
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
