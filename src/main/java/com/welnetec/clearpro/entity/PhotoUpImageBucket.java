/*
 * Serializable group of PhotoUpImageItem entries with a name, a count and a total size. Each field
 * is set on its own, so count and Size are not derived from imageList.
 */
package com.welnetec.clearpro.entity;

import java.io.Serializable;
import java.util.List;

public class PhotoUpImageBucket implements Serializable {

    private long Size;
    /**
     * count is public and starts at 0. imageList is null until set, so code that reads it directly
     * must handle null.
     */
    public int count = 0;
    public String bucketName;
    public List<PhotoUpImageItem> imageList;

    public long getSize() {
        return Size;
    }

    public void setSize(long size) {
        Size = size;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
    }

    public List<PhotoUpImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<PhotoUpImageItem> imageList) {
        this.imageList = imageList;
    }

}
