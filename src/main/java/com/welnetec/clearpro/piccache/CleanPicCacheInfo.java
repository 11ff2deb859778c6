/*
 * Serializable record for one cached picture file. It serves as a list entry with a single item
 * type and as the data object for the big-photo and photo-send dialog interfaces. It stores
 * identity, app, file, size, time and date fields, plus a selection flag that those interfaces
 * read and toggle. toString prints a subset of the fields.
 */
package com.welnetec.clearpro.piccache;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.view.CleanPhotoBigPhotoDialog;
import com.welnetec.clearpro.view.DialogWxSend2Photo;

import java.io.Serializable;
import java.util.Date;

public class CleanPicCacheInfo implements MultiItemEntity, CleanPhotoBigPhotoDialog.BigPhotoInfo, DialogWxSend2Photo.DialogWxSend2PhotoInfo, Serializable{

    private int id;
    private String fileName;
    /**
     * time and date are independent fields; setting one does not change the other.
     */
    private long time;
    private String appName;
    private String packageName;
    private int type;
    private long size;
    private String filePath;
    /**
     * Stored only as given; CleanPicCacheAdapter finds an item's place through mData.indexOf, not
     * through this field.
     */
    private int position;

    private boolean isChecked;
    /**
     * getDate returns this Date object itself, so a caller that changes it changes this item.
     */
    private Date date;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int getItemType() {
        // Always 0, so every instance maps to the same view type in a multi-item adapter.
        return 0;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        // Leaves out fileName, time, position and date; string fields are followed by a quote
        // character, null fields print as "null", and the text ends with a closing brace.
        return StringDecoder.decode("") + id +
                StringDecoder.decode("")+ appName  +  '\'' +
                StringDecoder.decode("")+ packageName +  '\'' +
                StringDecoder.decode("")+ type +
                StringDecoder.decode("")+ isChecked +
                StringDecoder.decode("")+ filePath +  '\'' +
                StringDecoder.decode("")+ size +
                '}';
    }
}
