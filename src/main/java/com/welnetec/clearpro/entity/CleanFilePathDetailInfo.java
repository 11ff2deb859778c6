/*
 * Holds one garbage database record: id, database version, download URL, creator and MD5. toString
 * prints these for logs, and every other member only reads or writes its field.
 */
package com.welnetec.clearpro.entity;

import com.longbo.wsclean.StringDecoder;

public class CleanFilePathDetailInfo {
    private int id;
    private int db_verCode;//db库版本号
    private String downUrl;//db库下载地址
    private String createBy;
    private String md5;//md5码

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDb_verCode() {
        return db_verCode;
    }

    public void setDb_verCode(int db_verCode) {
        this.db_verCode = db_verCode;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        // Joins labels from StringDecoder.decode with each field in declaration order. String
        // fields get a closing quote, and null strings print as "null".
        return StringDecoder.decode("") +
                id +
                StringDecoder.decode("") + db_verCode +
                StringDecoder.decode("") + downUrl + '\'' +
                StringDecoder.decode("") + createBy + '\'' +
                StringDecoder.decode("") + md5 + '\'' +
                '}';
    }
}
