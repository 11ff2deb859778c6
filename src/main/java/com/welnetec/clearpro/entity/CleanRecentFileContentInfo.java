/*
 * Describes one file row in a grouped file list. It holds the file's time, type code, size, paths,
 * media details, package details and selection flag, plus a link back to its CleanRecentHeadInfo
 * header and an optional nested list of photo entries. getItemType turns the fileType code into
 * the adapter view type, the only derived value in the class.
 */
package com.welnetec.clearpro.entity;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CleanRecentFileContentInfo implements MultiItemEntity, Serializable {
    /**
     * transient keeps the Drawable out of Java serialization, so after a serialized copy is read
     * back this field is null and has to be set again if needed.
     */
    private transient Drawable thumpVideoIcon;
    private Date fileTime;
    private long fileType; //文件类型
    private long fileSize;
    private String fileUrl;
    private String imgUrl;
    private String fromVideoSoure;
    private String title;
    private int duration;
    private String packageName;
    private String verName;
    private boolean isChecked;
    /**
     * headInfo is held by reference; setHeadInfo does not add this item to the header's children.
     */
    private CleanRecentHeadInfo headInfo;
    /**
     * photos holds further entries of this same class and stays null until set.
     */
    private List<CleanRecentFileContentInfo> photos;
    private String thirdVideoUrl;

    public String getThirdVideoUrl() {
        return thirdVideoUrl;
    }

    public void setThirdVideoUrl(String thirdVideoUrl) {
        this.thirdVideoUrl = thirdVideoUrl;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFromVideoSoure() {
        return fromVideoSoure;
    }

    public void setFromVideoSoure(String fromVideoSoure) {
        this.fromVideoSoure = fromVideoSoure;
    }

    public Drawable getThumpVideoIcon() {
        return thumpVideoIcon;
    }

    public void setThumpVideoIcon(Drawable thumpVideoIcon) {
        this.thumpVideoIcon = thumpVideoIcon;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public Date getFileTime() {
        return fileTime;
    }

    public void setFileTime(Date fileTime) {
        this.fileTime = fileTime;
    }

    public long getFileType() {
        return fileType;
    }

    public void setFileType(long fileType) {
        this.fileType = fileType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int getItemType() {
        // fileType 1 maps to view type 3, and 2 or 6 map to 4. Every other value, including the
        // default 0, maps to 2; a fileType of 5, for example, gives 2. None of these overlaps the
        // header's view type 1.
        if (fileType == 1) {
            return 3;
        } else if (fileType == 2 || fileType == 6) {
            return 4;
        } else {
            return 2;
        }
    }

    public List<CleanRecentFileContentInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<CleanRecentFileContentInfo> photos) {
        this.photos = photos;
    }

    public CleanRecentHeadInfo getHeadInfo() {
        return headInfo;
    }

    public void setHeadInfo(CleanRecentHeadInfo headInfo) {
        this.headInfo = headInfo;
    }
}
