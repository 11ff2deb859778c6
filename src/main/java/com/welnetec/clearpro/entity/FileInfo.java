/*
 * Serializable holder that mixes public fields with getter and setter pairs. path, size, time,
 * type, icon, bytesize, lastModify and packName are reached only as fields.
 */
package com.welnetec.clearpro.entity;

import java.io.Serializable;

// A file or folder shown in the file lists (leftover folders, file browser): name, path, sizes, dates.
public class FileInfo implements Serializable {
    /**
     * Fixed at 1 so that Java serialization treats the class as one stable version.
     */
    private static final long serialVersionUID = 1L;
    public String name;
    public String path;
    /**
     * Text form of the size; the long counts sit in bytesize and allSize.
     */
    public String size;
    public String time;
    public int type;
    public int icon;
    public long bytesize;
    public long lastModify;
    public String packName;
    private String rootPath;
    private long allSize;
    private boolean hasDelete;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * There is no setter, so path is written through the public field.
     */
    public String getPath() {
        return path;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public long getAllSize() {
        return allSize;
    }

    public void setAllSize(long allSize) {
        this.allSize = allSize;
    }

    public boolean isHasDelete() {
        return hasDelete;
    }

    public void setHasDelete(boolean hasDelete) {
        this.hasDelete = hasDelete;
    }
}
