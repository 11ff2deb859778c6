/*
 * Top-level row of an expandable list, holding a title and a package name, whose child items are
 * NotifyViewBean objects.
 */
package com.welnetec.clearpro.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CleanNotifyListHeadInfo extends AbstractExpandableItem<NotifyViewBean> implements MultiItemEntity {
    private String title ;
    private String packageName ;
    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Level 0 marks a top-level group. View type 0 is fixed for every instance, so the adapter has
     * to map view type 0 to this header's layout.
     */
    @Override
    public int getLevel() {
        return 0;
    }
    @Override
    public int getItemType() {
        return 0;
    }
}
