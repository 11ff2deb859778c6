/*
 * Immutable pair: the type and the path are set once by the constructor and only read afterwards.
 */
package com.welnetec.clearpro.entity;

// One WeChat/QQ folder to scan: the kind of files it holds and its path under external storage.
public class WxAndQqScanPathInfo {
    private int type;
    private String filePath;

    public WxAndQqScanPathInfo(int type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }
}
