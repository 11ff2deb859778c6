/*
 * Carries one configuration record and implements Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * and CREATOR connects that constructor to the framework. Three fields take their JSON names from
 * Gson's SerializedName, so the keys cartoonfullAds, pageStyle and backFullAds map onto animAd,
 * finishStyle and backAd.
 */
package com.welnetec.clearpro.cleandone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.longbo.wsclean.StringDecoder;

public class CleanDoneConfigBean implements Parcelable {
    private int enableChange;
    private int changeLimit;
    private int changeStyle;
    private int usageCount;

    public int getEnableChange() {
        return enableChange;
    }

    public void setEnableChange(int enableChange) {
        this.enableChange = enableChange;
    }

    public int getChangeLimit() {
        return changeLimit;
    }

    public void setChangeLimit(int changeLimit) {
        this.changeLimit = changeLimit;
    }

    public int getChangeStyle() {
        return changeStyle;
    }

    public void setChangeStyle(int changeStyle) {
        this.changeStyle = changeStyle;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
    }

    private int rowId;
    private String code;
    /**
     * Gson matches this field by the annotation value, not the field name. Renaming the Java field
     * is harmless, but changing the annotation stops the key from being read.
     */
    @SerializedName("cartoonfullAds")
    private int animAd;
    @SerializedName("pageStyle")
    private int finishStyle;
    @SerializedName("backFullAds")
    private int backAd;
    private String updateTime;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getAnimAd() {
        return animAd;
    }

    public void setAnimAd(int animAd) {
        this.animAd = animAd;
    }

    public int getFinishStyle() {
        return finishStyle;
    }

    public void setFinishStyle(int finishStyle) {
        this.finishStyle = finishStyle;
    }

    public int getBackAd() {
        return backAd;
    }

    public void setBackAd(int backAd) {
        this.backAd = backAd;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is the right flag value.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is code, animAd, finishStyle, backAd, updateTime, rowId, then the four change
        // fields. A Parcel stores values by position with no names, so the constructor must read
        // in exactly this order. Any mismatch shifts every later read.
        dest.writeString(this.code);
        dest.writeInt(this.animAd);
        dest.writeInt(this.finishStyle);
        dest.writeInt(this.backAd);
        dest.writeString(this.updateTime);
        dest.writeInt(this.rowId);
        dest.writeInt(this.enableChange);
        dest.writeInt(this.changeLimit);
        dest.writeInt(this.changeStyle);
        dest.writeInt(this.usageCount);
    }
    /**
     * Kept explicitly because declaring the Parcel constructor removes the implicit no-argument
     * one, which Gson and plain callers use.
     */
    public CleanDoneConfigBean() {
    }
    protected CleanDoneConfigBean(Parcel in) {
        // Reads the values back in the same positional order that writeToParcel wrote them.
        this.code = in.readString();
        this.animAd = in.readInt();
        this.finishStyle = in.readInt();
        this.backAd = in.readInt();
        this.updateTime = in.readString();
        this.rowId = in.readInt();
        this.enableChange = in.readInt();
        this.changeLimit = in.readInt();
        this.changeStyle = in.readInt();
        this.usageCount = in.readInt();
    }

    /**
     * The framework calls createFromParcel to rebuild an instance, which hands off to the
     * protected constructor, and calls newArray to size typed arrays.
     */
    public static final Parcelable.Creator<CleanDoneConfigBean> CREATOR = new Parcelable.Creator<CleanDoneConfigBean>() {
        @Override
        public CleanDoneConfigBean createFromParcel(Parcel source) {
            return new CleanDoneConfigBean(source);
        }

        @Override
        public CleanDoneConfigBean[] newArray(int size) {
            return new CleanDoneConfigBean[size];
        }
    };

    @Override
    public String toString() {
        // Lists the fields in parcel order but leaves out rowId. Only String values get a trailing
        // quote.
        return StringDecoder.decode("") +
                code + '\'' +
                StringDecoder.decode("") +
                animAd +
                StringDecoder.decode("") +
                finishStyle +
                StringDecoder.decode("") +
                backAd +
                StringDecoder.decode("") +
                updateTime + '\'' +
                StringDecoder.decode("") +
                enableChange +
                StringDecoder.decode("") +
                changeLimit +
                StringDecoder.decode("") +
                changeStyle +
                StringDecoder.decode("") +
                usageCount +
                '}';
    }
}
