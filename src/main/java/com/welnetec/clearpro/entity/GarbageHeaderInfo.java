/*
 * Expandable header node holding a junk kind, its total size, a whole-group check flag, an int
 * status and two stored ValueAnimators. Nothing here keeps totalSize or allchecked in step with
 * the sub-items. Callers must update them after changing the children.
 */
package com.welnetec.clearpro.entity;

import android.animation.ValueAnimator;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;

// Header of one junk kind in the scan result list; its rows are the apps' junk entries.
public class GarbageHeaderInfo extends AbstractExpandableItem<OnelevelGarbageInfo> implements MultiItemEntity {
    private GarbageType garbagetype;
    private boolean allchecked;
    /**
     * Raw int with no values defined in this class.
     */
    private int animStatus;
    private long totalSize;
    private ValueAnimator upAnimator;
    private ValueAnimator downAnimator;

    public GarbageType getGarbagetype() {
        return garbagetype;
    }

    public void setGarbagetype(GarbageType garbagetype) {
        this.garbagetype = garbagetype;
    }

    public boolean isAllchecked() {
        return allchecked;
    }

    public void setAllchecked(boolean allchecked) {
        this.allchecked = allchecked;
    }

    public int getAnimStatus() {
        return animStatus;
    }

    public void setAnimStatus(int animStatus) {
        this.animStatus = animStatus;
    }

    public ValueAnimator getUpAnimator() {
        return upAnimator;
    }

    public void setUpAnimator(ValueAnimator upAnimator) {
        this.upAnimator = upAnimator;
    }

    public ValueAnimator getDownAnimator() {
        return downAnimator;
    }

    public void setDownAnimator(ValueAnimator downAnimator) {
        this.downAnimator = downAnimator;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Narrows the inherited setter to ArrayList and passes the list straight to the base class.
     */
    public void setSubItems(ArrayList<OnelevelGarbageInfo> list) {
        super.setSubItems(list);
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
