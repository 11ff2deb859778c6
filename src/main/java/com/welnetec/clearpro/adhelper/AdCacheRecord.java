/*
 * xUtils entity for one row of the ad cache table, holding an ad's image URL and title; AdCache
 * looks rows up by image URL.
 */
package com.welnetec.clearpro.adhelper;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "com_shyz_clean_adcache", onCreated = "")
public class AdCacheRecord {
    /**
     * Primary key column.
     */
    @Column(isId = true, name = "id")
    private long id;
    @Column(name = "imgUrl")
    private String imgUrl;
    @Column(name = "title")
    private String title;


    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
