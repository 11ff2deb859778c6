/*
 * Maps the stored version of the garbage database to the xUtils table verCodeInfo. xUtils
 * DbManager reads and writes rows as instances of this class.
 */
package com.welnetec.clearpro.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 垃圾文件库的版本号
 */
@Table(name = "verCodeInfo",onCreated = "")
public class CleanFilePathVersionInfo {

    /**
     * isId marks id as the table's primary key, so each row has a distinct id.
     */
    @Column(name = "id",isId = true)
    private int id;
    @Column(name = "verCode")
    private int verCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }
}
