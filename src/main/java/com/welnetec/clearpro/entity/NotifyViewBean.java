/*
 * Holds one notification's data for a list adapter: its id, package, PendingIntent, two Bitmap
 * icons, time, title, text, subtext and two RemoteViews, viewS and viewL. As a MultiItemEntity
 * from BaseRecyclerViewAdapterHelper it reports a view type to the adapter. That type is fixed at
 * 1, so every bean maps to the same item layout.
 */
package com.welnetec.clearpro.entity;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NotifyViewBean implements MultiItemEntity {
    /**
     * viewS and viewL are stored and returned as given. Nothing here builds them or checks them
     * against each other, and both stay null until set.
     */
    private RemoteViews viewS,viewL;
    private int notifyId;//每个通知的唯一标识
    private String packageName;//包名
    private PendingIntent pendingIntent;//通知的pendingIntent
    private Bitmap smallIcon;
    private Bitmap largeIcon;
    private long time;//时间
    private String title;//标题
    private String text;//内容
    private String subText;//副标题
    public int getNotifyId() {
        return notifyId;
    }
    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public long getTime() {
        return time;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public String getSubText() {
        return subText;
    }
    public void setSubText(String subText) {
        this.subText = subText;
    }
    public Bitmap getSmallIcon() {
        return smallIcon;
    }
    public void setSmallIcon(Bitmap smallIcon) {
        this.smallIcon = smallIcon;
    }
    public Bitmap getLargeIcon() {
        return largeIcon;
    }
    /**
     * The parameter is named bitmap but is stored as largeIcon, as passed, with no scaling or
     * recycling.
     */
    public void setLargeIcon(Bitmap bitmap) {
        this.largeIcon = bitmap;
    }

    public RemoteViews getViewS() {
        return viewS;
    }

    public void setViewS(RemoteViews viewS) {
        this.viewS = viewS;
    }

    public RemoteViews getViewL() {
        return viewL;
    }

    public void setViewL(RemoteViews viewL) {
        this.viewL = viewL;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
