/*
 * Serializable record of one image: its id, path, checked flag, date and size.
 */
package com.welnetec.clearpro.entity;

import com.longbo.wsclean.StringDecoder;

import java.io.Serializable;
import java.util.Date;

public class PhotoUpImageItem implements Serializable {

    @Override
    public String toString() {
        // Joins StringDecoder.decode results with the fields, adds a ' after the id and the path,
        // and ends with a closing brace. The date prints through Date.toString, and a null date
        // prints as null.
        return StringDecoder.decode("") +
                imageId + "'" +
                StringDecoder.decode("") +
                imagePath + "'" +
                StringDecoder.decode("") +
                checked +
                StringDecoder.decode("") +
                date +
                StringDecoder.decode("") +
                size + "}";
    }

    private String imageId;// id
    private String imagePath;// 路径
    /**
     * checked starts false, so a new item is unselected until setChecked(true) is called.
     */
    private boolean checked = false;// 是否选中
    private Date date;//日期
    private long size;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }


    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean getChecked() {
        return checked;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
