/*
 * Holds one loaded ad: its slot configuration, the network's own ad object kept untyped, display
 * text, and flags and counters that callers set as the ad is shown or clicked. Each instance gets
 * a random UUID at construction. Equality and hashing use only title and description, so two loads
 * with the same text collide in hash-based collections. getTitleSuffix reads the configuration's
 * source and asks the AdManager singleton whether the slot is blocked.
 */
package com.mivolin.adlibrary.bean;

import com.mivolin.adlibrary.AdManager;
import com.mivolin.adlibrary.ads.AdEventListener;
import com.longbo.wsclean.StringDecoder;

import java.util.UUID;

public class AggAd {

    private AdEventListener adListener;

    /**
     * getTitleSuffix dereferences this configuration, so it must be non-null before that call.
     */
    private AggAdInner adParam;

    private String appPackageName;

    private int rowId;

    private boolean click;

    private long adTime;

    /**
     * Typed as Object so any network's ad instance can be held; callers must cast it back to the
     * type they stored.
     */
    private Object originAd;

    private int showCount;

    private String title;

    private String description;

    private boolean intoTransit;

    private boolean fromOther;

    //流水号
    private String uuid;

    //是否有广告曝光
    private boolean adShow;

    /**
     * Each new ad gets a fresh random UUID, while title, description and the flags stay null,
     * false or zero until the setters run.
     */
    public AggAd(AggAdInner adParam) {
        this.adParam = adParam;
        uuid = UUID.randomUUID().toString();
    }

    /**
     * Ignores uuid, rowId and every other field; this instance's title and description must be
     * non-null or the call throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == (AggAd) obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AggAd aggAd = (AggAd) obj;
        return title.equals(aggAd.title) && description.equals(aggAd.description);
    }

    public AdEventListener getAdListener() {
        return adListener;
    }

    public AggAdInner getAdParam() {
        return adParam;
    }

    public long getAdTime() {
        return adTime;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getDescription() {
        return description;
    }

    public Object getOriginAd() {
        return originAd;
    }

    public int getRowId() {
        return rowId;
    }

    public int getShowCount() {
        return showCount;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Concatenates with no separator, and a null field appears as the text null: title Foo with a
     * null description gives Foonull.
     */
    public String getTitleAndDesc() {
        return title + description;
    }

    /**
     * Builds the title followed by at most two decoded markers, one chosen by the slot's source
     * and one more if AdManager reports the slot's ads id as blocked.
     */
    public String getTitleSuffix() {
        StringBuilder titleSuffix = new StringBuilder();
        titleSuffix.append(title);
        // Only the five listed sources get a marker; any other value, such as AD_GDT_EXPRESS (26),
        // falls through and adds nothing.
        switch (adParam.getSource()) {
            case AdSource.AD_BAIDU:
                titleSuffix.append(StringDecoder.decode(""));
                break;

            case AdSource.AD_GDT:
                titleSuffix.append(StringDecoder.decode(""));
                break;

            case AdSource.AD_TOUTIAO:
                titleSuffix.append(StringDecoder.decode(""));
                break;

            case AdSource.AD_360:
                titleSuffix.append(StringDecoder.decode(""));
                break;

            case AdSource.AD_OPPO:
                titleSuffix.append(StringDecoder.decode(""));
                break;
        }
        if (AdManager.getInstance().isBlocked(adParam.getAdsId())) {
            titleSuffix.append(StringDecoder.decode(""));
        }
        return titleSuffix.toString();
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same two fields equals compares, so equal ads
        // land in the same bucket; a null title or description throws NullPointerException.
        int result = title.hashCode();
        result = 31 * result + description.hashCode();
        return result;
    }

    public boolean isAdShow() {
        return adShow;
    }

    public boolean isClick() {
        return click;
    }

    public boolean isFromOther() {
        return fromOther;
    }

    public boolean isIntoTransit() {
        return intoTransit;
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public void setAdParam(AggAdInner adParam) {
        this.adParam = adParam;
    }

    public void setAdShow(boolean adShow) {
        this.adShow = adShow;
    }

    public void setAdTime(long adTime) {
        this.adTime = adTime;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFromOther(boolean fromOther) {
        this.fromOther = fromOther;
    }

    public void setIntoTransit(boolean intoTransit) {
        this.intoTransit = intoTransit;
    }

    public void setOriginAd(Object originAd) {
        this.originAd = originAd;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Joins all fourteen fields with decoded label strings between them, and null object
        // fields print as null.
        return StringDecoder.decode("") + rowId + StringDecoder.decode("") + title + '\'' + StringDecoder.decode("") + description + '\'' +
                StringDecoder.decode("") + showCount + StringDecoder.decode("") + click + StringDecoder.decode("") + adTime + StringDecoder.decode("") + adParam +
                StringDecoder.decode("") + originAd + StringDecoder.decode("") + appPackageName + '\'' + StringDecoder.decode("") + adListener + StringDecoder.decode("") + intoTransit + StringDecoder.decode("") + fromOther + StringDecoder.decode("") + uuid + '\'' + StringDecoder.decode("") + adShow + '}';
    }
}
