/*
 * Models a top-level entry in a grouped junk list: a named, sized group tied to a package, with
 * SecondlevelGarbageInfo children. It is both an expandable level-1 item for
 * BaseRecyclerViewAdapterHelper and a row of the xUtils table OnelevelGarbageInfo_Item, and it is
 * Serializable. Only fields marked @Column map to table columns, while selectSize, isRemoved,
 * position, the icon and the child list live only in memory. Children are added with
 * addSecondGabage and read back with getSubGarbages.
 */
package com.welnetec.clearpro.entity;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * onCreated is empty, so no extra SQL is given to run after the table is created.
 */
@Table(name = "OnelevelGarbageInfo_Item", onCreated = "")
public class OnelevelGarbageInfo extends AbstractExpandableItem<SecondlevelGarbageInfo> implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "appGarbageName")
    private String appGarbageName;// 垃圾名称

    @Column(name = "appPackageName")
    private String appPackageName;// 垃圾包名

    @Column(name = "isAllchecked")
    private boolean isAllchecked;// 是否全部被选中了

    /**
     * totalSize and selectSize are both in bytes, per their notes. Nothing here keeps selectSize
     * at or below totalSize, or updates either one when children or isAllchecked change.
     */
    @Column(name = "totalSize")
    private long totalSize;// 总共大小 ；单位是byte

    private long selectSize;// 选中总大小 ；单位是byte
    private boolean isRemoved;// 是否已被清理了
    private boolean isApkInstalled; //apk文件是否安装了

    @Column(name = "garbagetype")
    private GarbageType garbagetype;// 垃圾类型

    private int pid;
    private String sGarbageType;

    /**
     * descp starts as an empty string, so a fresh item returns "" rather than null from getDescp.
     */
    @Column(name = "descp")
    private String descp = "";//垃圾描述


    @Column(name = "garbageCatalog")
    private String garbageCatalog;//垃圾分类

    private int position; //type一级的item位置

    public String getsGarbageType() {
        return sGarbageType;
    }

    public void setsGarbageType(String sGarbageType) {
        this.sGarbageType = sGarbageType;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    private int verionCode;
    public int getVerionCode() {
        return verionCode;
    }
    public void setVerionCode(int verionCode) {
        this.verionCode = verionCode;
    }

    private String verionName;

    public void setVerionName(String verionName){
        this.verionName = verionName;
    }
    public String getVerionName() {
        return verionName;
    }

    public GarbageType getGarbagetype() {
        return garbagetype;
    }

    public void setGarbagetype(GarbageType garbagetype) {
        this.garbagetype = garbagetype;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isAllchecked() {
        return isAllchecked;
    }

    public void setAllchecked (boolean allchecked) {
        isAllchecked = allchecked;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    /**
     * subGarbages starts as an empty ArrayList. setSubGarbages keeps the caller's own list, so
     * later addSecondGabage calls change that list, and passing null makes them throw
     * NullPointerException.
     */
    private List<SecondlevelGarbageInfo> subGarbages = new ArrayList<SecondlevelGarbageInfo>();// 嵌套内存的子类

    public List<SecondlevelGarbageInfo> getSubGarbages() {
        return subGarbages;
    }

    public void setSubGarbages(List<SecondlevelGarbageInfo> subGarbages) {
        this.subGarbages = subGarbages;
    }

    private boolean isDeploy;

    public boolean isDeploy() {
        return isDeploy;
    }

    public void setDeploy(boolean deploy) {
        isDeploy = deploy;
    }

    @Override
    public String toString() {
        // Builds text from StringDecoder.decode results, the name, the package and totalSize
        // formatted by AppUtils.formatSize. A null name or package prints as null.
        return StringDecoder.decode("") + appGarbageName
                + StringDecoder.decode("") + appPackageName
                + StringDecoder.decode("") + AppUtils.formatSize(totalSize, false);
    }


    public String getGarbageCatalog() {
        return garbageCatalog;
    }

    public void setGarbageCatalog(String garbageCatalog) {
        this.garbageCatalog = garbageCatalog;
    }

    private Drawable garbageIcon;//垃圾图标

    public Drawable getGarbageIcon() {
        return garbageIcon;
    }

    public void setGarbageIcon(Drawable garbageIcon) {
        this.garbageIcon = garbageIcon;
    }


    public String getDescp() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    /**
     * Appends to subGarbages only, not through the sub-item methods of AbstractExpandableItem. A
     * duplicate or null child is added as is.
     */
    public void addSecondGabage(SecondlevelGarbageInfo secondlevelGarbageInfo) {
        subGarbages.add(secondlevelGarbageInfo);
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The item type and the level are both fixed at 1, so the expandable adapter treats every
     * instance as a first-level, type-1 row.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }

    public boolean isApkInstalled() {
        return isApkInstalled;
    }

    public void setApkInstalled(boolean apkInstalled) {
        isApkInstalled = apkInstalled;
    }
}
