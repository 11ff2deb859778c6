/*
 * Leaf row of the junk tree. It has item type 2 and no level or sub-items of its own. All fields
 * are set by callers; garbagetype is plain text rather than a GarbageType, and nothing ties
 * filesCount or garbageSize to the folder on disk. Being Serializable, it can be put into a Bundle
 * or Intent.
 */
package com.welnetec.clearpro.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

// A junk folder under one app's junk entry: its name, owner, folder, file count and size.
public class SecondlevelGarbageInfo implements MultiItemEntity, Serializable {
    /**
     * Fixed at 1 for Java serialization.
     */
    private static final long serialVersionUID = 1L;
    private String garbageName;
    private String appGarbageName;
    private String packageName;
    private String filecatalog;
    private String garbagetype;
    private int filesCount;
    private long garbageSize;
    /**
     * Per-folder selection; nothing here updates a parent's all-checked flag.
     */
    private boolean checked;

    public String getGarbageName() {
        return garbageName;
    }

    public void setGarbageName(String garbageName) {
        this.garbageName = garbageName;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFilecatalog() {
        return filecatalog;
    }

    public void setFilecatalog(String filecatalog) {
        this.filecatalog = filecatalog;
    }

    public String getGarbagetype() {
        return garbagetype;
    }

    public void setGarbagetype(String garbagetype) {
        this.garbagetype = garbagetype;
    }

    public int getFilesCount() {
        return filesCount;
    }

    public void setFilesCount(int filesCount) {
        this.filesCount = filesCount;
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        // Type 2 differs from the junk header's 0, so one adapter can lay out each level
        // separately.
        return 2;
    }
}
