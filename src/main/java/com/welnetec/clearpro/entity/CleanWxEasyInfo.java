/*
 * Keeps one clean group's scan state: a fixed tag, the checked flag, counters, progress and four
 * lists that scanning code fills through the getters. The lists are created with the object and
 * never replaced, so they are never null and every holder of a list sees later changes. reDataInfo
 * resets everything a scan produced, so a group can be scanned again without building a new
 * object.
 */
package com.welnetec.clearpro.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

// One WeChat/QQ clean group (chat cache, video, hidden, expired...): its tag, whether it is checked,
// the files found (grouped by day in list), the selection and the scan progress.
public class CleanWxEasyInfo {
    /**
     * Set only by the constructor and has no setter, so a group's tag stays fixed for its
     * lifetime.
     */
    private int tag;
    private boolean checked;
    private boolean finished;
    private boolean mergTemp;
    /**
     * progress, totalNum, selectNum, totalSize and selectSize are independent values. Nothing here
     * limits progress to a range or keeps the selected figures at or below the totals.
     */
    private int progress;
    private int totalNum;
    private int selectNum;
    private long totalSize;
    private long selectSize;
    private List<MultiItemEntity> list = new ArrayList<>();
    private List<MultiItemEntity> filterList = new ArrayList<>();
    private List<CleanWxItemInfo> mineList = new ArrayList<>();
    private List<CleanWxItemInfo> tempList = new ArrayList<>();

    public CleanWxEasyInfo(int tag, boolean checked) {
        this.tag = tag;
        this.checked = checked;
    }

    // Clears what a previous scan found, keeping the tag and the checked state.
    public void reDataInfo() {
        finished = false;
        mergTemp = false;
        progress = 0;
        totalNum = 0;
        selectNum = 0;
        totalSize = 0;
        selectSize = 0;
        // The lists are cleared in place rather than replaced, so a list reference taken earlier
        // through a getter now sees an empty list instead of the old results.
        list.clear();
        filterList.clear();
        mineList.clear();
        tempList.clear();
    }

    public int getTag() {
        return tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isMergTemp() {
        return mergTemp;
    }

    public void setMergTemp(boolean mergTemp) {
        this.mergTemp = mergTemp;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    /**
     * Returns the live list, not a copy; callers add and remove items through it.
     */
    public List<MultiItemEntity> getList() {
        return list;
    }

    public List<MultiItemEntity> getFilterList() {
        return filterList;
    }

    public List<CleanWxItemInfo> getMineList() {
        return mineList;
    }

    public List<CleanWxItemInfo> getTempList() {
        return tempList;
    }
}
