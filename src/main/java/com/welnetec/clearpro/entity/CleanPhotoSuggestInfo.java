/*
 * Holds the state of one suggested cleaning category: display texts, selected and total sizes,
 * counts, progress values for an estimated scan, a load-complete flag, and two lists. The list of
 * MultiItemEntity rows and the tempList of CleanWxClearInfo start empty and are returned by
 * reference, so callers fill and read them in place. Nothing here moves items between the two
 * lists or derives the sizes and counts from them.
 */
package com.welnetec.clearpro.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class CleanPhotoSuggestInfo {
    private String realName;
    private String title;
    private String desc;
    private String icon;
    private long selectSize;
    private long totalSize;  //全选的大小
    private boolean isIntelligentChecked;  //是否选中智能清理
    private boolean isLoadComplete;  //数据是否加载完毕
    /**
     * maxProgress and progress are stored separately. A share such as 30 of an estimate of 120,
     * which is 25%, has to be computed by the caller.
     */
    private int maxProgress;    //大概数量，测算进度用
    private int progress;  //智能清理进度
    private int totalNum;  //总数量
    /**
     * selectNum is a long while totalNum is an int; neither is kept in step with the lists here.
     */
    private long selectNum;  //选中数量
    /**
     * volatile only makes a list swapped in through setList visible to other threads. Adds and
     * removes on the ArrayList itself are not synchronized by it.
     */
    private volatile ArrayList<MultiItemEntity> list = new ArrayList<>();
    private volatile ArrayList<CleanWxClearInfo> tempList = new ArrayList<>();

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public long getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(long selectNum) {
        this.selectNum = selectNum;
    }

    public ArrayList<CleanWxClearInfo> getTempList() {
        return tempList;
    }

    public void setTempList(ArrayList<CleanWxClearInfo> tempList) {
        this.tempList = tempList;
    }

    public ArrayList<MultiItemEntity> getList() {
        return list;
    }

    public void setList(ArrayList<MultiItemEntity> list) {
        this.list = list;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isIntelligentChecked() {
        return isIntelligentChecked;
    }

    public void setIntelligentChecked(boolean intelligentChecked) {
        isIntelligentChecked = intelligentChecked;
    }

    public boolean isLoadComplete() {
        return isLoadComplete;
    }

    public void setLoadComplete(boolean loadComplete) {
        isLoadComplete = loadComplete;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
