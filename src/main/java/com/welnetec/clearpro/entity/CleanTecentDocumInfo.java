/*
 * Holds two separate lists of CleanRecentFileContentInfo, one for files and one for videos. Both
 * start null, setters store the given list without copying and getters return it, so callers must
 * handle null before reading.
 */
package com.welnetec.clearpro.entity;

import java.util.List;

// Files and videos received through QQ/WeChat, for the recent-files page.
public class CleanTecentDocumInfo {
    private List<CleanRecentFileContentInfo> tecentFileList;
    private List<CleanRecentFileContentInfo> tecentVideoList;

    public List<CleanRecentFileContentInfo> getTecentFileList() {
        return tecentFileList;
    }

    public void setTecentFileList(List<CleanRecentFileContentInfo> tecentFileList) {
        this.tecentFileList = tecentFileList;
    }

    public List<CleanRecentFileContentInfo> getTecentVideoList() {
        return tecentVideoList;
    }

    public void setTecentVideoList(List<CleanRecentFileContentInfo> tecentVideoList) {
        this.tecentVideoList = tecentVideoList;
    }
}
