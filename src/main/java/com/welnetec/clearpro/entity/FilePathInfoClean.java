/*
 * Each field maps through the xUtils DB annotations to a column of table FilePathInfoClean, with
 * id as the primary key. garbageName and garbagetype have getters only, so code can read them but
 * cannot set them through this class.
 */
package com.welnetec.clearpro.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

// A known junk folder of an app (row of the bundled junk-path database).
@Table(name = "FilePathInfoClean", onCreated = "")
public class FilePathInfoClean {

    /**
     * Primary key. It has no getter or setter, so only the ORM fills it.
     */
    @Column(isId = true, name = "id")
    private long id;

    @Column(name = "packageName")
    private String packageName;

    @Column(name = "appName")
    private String appName;

    @Column(name = "garbageName")
    private String garbageName;

    /**
     * Stored as a String column, not as an enum.
     */
    @Column(name = "garbagetype")
    private String garbagetype;

    @Column(name = "filePath")
    private String filePath;

    @Column(name = "rootPath")
    private String rootPath;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getGarbageName() {
        return garbageName;
    }

    public String getGarbagetype() {
        return garbagetype;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }
}
