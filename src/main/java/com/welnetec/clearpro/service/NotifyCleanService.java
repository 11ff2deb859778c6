/*
 * Cleans away other apps' notifications by listening through the platform notification listener
 * API. Each clearable notification that passes a preference switch, a package test and the user's
 * exclusion list is queued in notifyList. A handler message then drains that queue on the
 * handler's thread: each entry is cancelled and its title, time and package are recorded in the
 * static lists, grouped under one header per package, with counts incremented. After binding, a
 * delayed message scans all active notifications through the same filter. A registered broadcast
 * clears lists and counts, and EventBus events and CleanNotifyManager refreshes tell the rest of
 * the app about progress.
 */
package com.welnetec.clearpro.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.config.UserConfig;
import com.welnetec.clearpro.entity.CleanNotifyEvent;
import com.welnetec.clearpro.entity.CleanNotifyListHeadInfo;
import com.welnetec.clearpro.entity.NotifyViewBean;
import com.welnetec.clearpro.entity.UserUnCheckedData;
import com.welnetec.clearpro.receiver.CleanActionReceiver;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.ServiceStarter;
import com.welnetec.clearpro.util.NotificationChannelHelper;
import com.welnetec.clearpro.util.CleanNotifyManager;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

@TargetApi(18)
public class NotifyCleanService extends NotificationListenerService {

    /**
     * Created without a Looper, so it runs on the thread that constructs the service. Message 1
     * starts the one-off scan of active notifications, and message 2 drains notifyList.
     */
    Handler sHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The scan only runs when the listener reports itself connected. The two
                    // events are posted after the scan has queued its work, but only when that
                    // check passes.
                    if (getServiceIsBound()) {
                        getCurrentNotifycation();
                        EventBus.getDefault().post(new CleanNotifyEvent(StringDecoder.decode(""),
                                1));
                        EventBus.getDefault().post(new CleanNotifyEvent(StringDecoder.decode(""),
                                2));
                    }
                    break;
                }
                case 2: {
                    doHandlerMsg();
                    break;
                }
            }
        }
    };
    /**
     * This is the queue between the producers and the consumer. onNotificationPosted and
     * getCurrentNotifycationEx append to it, and doHandlerMsg removes from index 0. A Vector keeps
     * each single add, get or remove synchronized.
     */
    public List<StatusBarNotification> notifyList = new Vector<StatusBarNotification>();
    /**
     * Assigned in onCreate so other classes can reach the running listener instance.
     */
    public static NotifyCleanService sService;
    /**
     * Flattened display list. Each CleanNotifyListHeadInfo header is followed directly by its
     * NotifyViewBean children, with the most recently updated group first. counts tallies the
     * beans added since the last reset.
     */
    public static List<MultiItemEntity> lists = new ArrayList<>();
    public static long counts = 0;
    /**
     * Registered in onCreate and unregistered in onDestroy. A reset happens only when extras are
     * present, the action matches, and both named extras match their expected decoded values.
     */
    CleanActionReceiver sReceiver = new CleanActionReceiver() {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            if ((paramIntent != null) && (paramIntent.getExtras() != null)) {
                if ((StringDecoder.decode("")
                        .equals(paramIntent.getAction()))
                        && (StringDecoder.decode("")
                        .equals(paramIntent
                                .getStringExtra(StringDecoder.decode(""))))
                        && (StringDecoder.decode("")
                        .equals(paramIntent
                                .getStringExtra(StringDecoder.decode(""))))) {
                    lists.clear();
                    counts = 0;
                }
            }
        }
    };

    /**
     * The field initializers, including the anonymous Handler that keeps a reference to this
     * service, run as part of this constructor.
     */
    @SuppressLint("HandlerLeak")
    public NotifyCleanService() {
    }


    /**
     * @Description: 获取当前最新通知
     */

    public void getCurrentNotifycation() {
        // Every active notification goes through the same filter as a newly posted one. Each
        // accepted notification schedules its own drain message. Any exception is printed and
        // swallowed, so whatever was already queued stays queued.
        try {
            StatusBarNotification[] activeNotifications = this
                    .getActiveNotifications();
            if (activeNotifications != null && activeNotifications.length > 0) {
                for (StatusBarNotification notifyBar : activeNotifications) {
                    if (notifyBar != null) {
                        getCurrentNotifycationEx(notifyBar);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * @Description: 获取通知上的文本信息
     * @param: remoteViews
     * @return: List<String>
     */

    public List<String> getNotifyText(RemoteViews remoteViews) {
        // Returns null for null views, otherwise a list that may be empty. The remote views are
        // inflated into a real view tree in this service's context. Only direct TextView children
        // of the root are read, so nested text is missed. Example: a root holding TextView " Hi ",
        // a LinearLayout, and a blank TextView yields ["Hi"]. A root that is not a ViewGroup makes
        // the cast throw; that is logged and the empty list is returned.
        List<String> result = null;
        if (remoteViews != null) {
            result = new ArrayList<String>();
            try {
                ViewGroup viewGroup = (ViewGroup) remoteViews.apply(
                        NotifyCleanService.this, null);
                int childCount = viewGroup.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    if (viewGroup.getChildAt(i) instanceof TextView) {
                        TextView childAt = (TextView) viewGroup
                                .getChildAt(i);
                        if (childAt != null && childAt.getText() != null
                                && !TextUtils.isEmpty(childAt.getText()
                                .toString().trim())) {
                            result.add(childAt.getText().toString().trim());
                        }
                    }
                }
            } catch (Exception e) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("")+e.getMessage());
            }
        }
        return result;

    }

    /**
     * 监测服务是否开启
     */
    public boolean getServiceIsBound() {
        // Defaults to true, so on API 19 and below no check is made and only a log line is
        // written. Above 19, a no-argument method declared on the superclass is called by
        // reflection and its Boolean result is used. Any failure, including a missing method or a
        // null result being unboxed, gives false.
        boolean returnValue = true;
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion > 19) {
            try {
                Class clazz = this.getClass().getSuperclass();
                Method mothod = clazz.getDeclaredMethod(StringDecoder.decode(""));
                mothod.setAccessible(true);
                Boolean result = (Boolean) mothod.invoke(this);
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("")+result);
                returnValue = result;
            } catch (Exception e) {
                returnValue = false;
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("")+e.toString());
            }
        } else {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        }
        return returnValue;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Announces the bind with event type 2, then schedules message 1 one second later. The
        // active-notification scan therefore runs after onBind has returned, not inside it.
        EventBus.getDefault().post(new CleanNotifyEvent(
                StringDecoder.decode(""), 2));
        sHandler.sendEmptyMessageDelayed(1, 1000);
        return super.onBind(intent);
    }

    @Override
    @SuppressLint({"WrongConstant", "NewApi"})
    public void onCreate() {
        super.onCreate();
        // This makes the instance reachable through the static field for as long as the service
        // lives.
        sService = this;
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        // Foreground mode is entered only when ServiceStarter allows it. The builder constructor
        // that takes a channel id is an API 26 call, which is why NewApi is suppressed here.
        if(ServiceStarter.isServiceSupported()){
            startForeground(2323, new Notification.Builder(this, NotificationChannelHelper.getChannelId(this)).build());
        }
        ComponentName localComponentName = new ComponentName(this,
                NotifyCleanService.class);
        PackageManager localPackageManager = getPackageManager();
        // Turns this listener component off and immediately back on without killing the process.
        // The package manager therefore records a component state change for it.
        localPackageManager.setComponentEnabledSetting(localComponentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        localPackageManager.setComponentEnabledSetting(localComponentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        // Listens for the reset broadcast. It must be paired with the unregisterReceiver call in
        // onDestroy.
        registerReceiver(sReceiver, new IntentFilter(StringDecoder.decode("")));
    }

    @Override
    public void onDestroy() {
        // The clean notification is refreshed before the receiver is unregistered and the base
        // class is torn down.
        CleanNotifyManager.getInstance().showCleanNotification(this);
        unregisterReceiver(sReceiver);
        super.onDestroy();
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind for later binds instead of onBind. The
        // base class implementation is not invoked.
        return true;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notifyBar) {
        // This path runs only while the preference switch is on; it defaults to on. Notifications
        // carrying FLAG_NO_CLEAR are always skipped.
        boolean isCanOptimize = false;
        if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""),
                true)) {
            if (notifyBar != null && notifyBar.getNotification() != null) {
                // The queue is recreated if it has been nulled, so the add below cannot hit a null
                // list.
                if (notifyList == null) {
                    notifyList = new Vector<StatusBarNotification>();
                }
                if ((notifyBar.getNotification().flags & Notification.FLAG_NO_CLEAR) == 0) {
                    UserUnCheckedData unchecked = UserConfig.getInstance()
                            .getUncheckedData();
                    String packageName = notifyBar.getPackageName();
                    // Only packages equal to one of two decoded constants enter the cleaning path.
                    if (StringDecoder.decode("")
                            .equals(packageName)
                            || StringDecoder.decode("")
                            .equals(packageName)) {
                        if (TextUtils.isEmpty(packageName)) {
                            try {
                                notifyList.add(notifyBar);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            sHandler.sendEmptyMessage(2);
                        } else {
                            // isCanOptimize stays true only if the package matches no excluded
                            // entry. Example: exclusions ["a","b"] with package "b" gives true,
                            // then true && true, then true && false, so the result is false and
                            // nothing is queued. A null or empty exclusion list allows every
                            // package.
                            if (unchecked != null
                                    && unchecked.getList() != null
                                    && unchecked.getList().size() > 0) {
                                isCanOptimize = true;
                                for (String tmp : unchecked.getList()) {
                                    isCanOptimize = isCanOptimize
                                            && !packageName.equals(tmp);
                                }
                            } else {
                                isCanOptimize = true;
                            }

                            if (isCanOptimize) {
                                try {
                                    notifyList.add(notifyBar);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                // Every accepted notification sends its own message 2. Later
                                // messages find an already drained queue and do nothing.
                                sHandler.sendEmptyMessage(2);
                            }
                        }
                    } else if (!packageName.equals(getPackageName())
                            && AppUtils.isSystemApp(packageName)) {
                        // 其他应用的通知在此不做处理
                    }
                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    /**
     * Takes entries from the head one at a time, processing each one before removing it. Entries
     * added by binder callbacks during the loop are drained in the same pass. Event type 1 is
     * posted once, and only if the queue was non-empty on entry.
     */
    private void doHandlerMsg() {
        if (notifyList != null && notifyList.size() != 0) {
            while (notifyList.size() > 0) {
                cancelAndCollect(notifyList.get(0));
                // The size is checked again because the entry is removed only after
                // cancelAndCollect has finished with it.
                if (notifyList.size() > 0) {
                    notifyList.remove(0);
                }
            }
            EventBus.getDefault().post(new CleanNotifyEvent(
                    StringDecoder.decode(""), 1));

        }
    }

    /**
     * Same preference, clear-flag and exclusion checks as onNotificationPosted. The package test
     * differs, though: it accepts any package that is neither a system app nor this app itself.
     */
    private void getCurrentNotifycationEx(StatusBarNotification notifyBar) {
        boolean isCanOptimize = false;
        if (PreferenceHelper.getInstance().getBoolean(
                StringDecoder.decode(""), true)) {
            if (notifyBar != null && notifyBar.getNotification() != null) {
                if (notifyList == null) {
                    notifyList = new ArrayList<StatusBarNotification>();
                }

                if ((notifyBar.getNotification().flags & Notification.FLAG_NO_CLEAR) == 0) {

                    UserUnCheckedData unchecked = UserConfig.getInstance()
                            .getUncheckedData();
                    String packageName = notifyBar.getPackageName();
                    if (!AppUtils.isSystemApp(packageName)
                            && !packageName.equals(getPackageName())) {
                        if (TextUtils.isEmpty(packageName)) {
                            notifyList.add(notifyBar);
                            sHandler.sendEmptyMessage(2);
                        } else {
                            if (unchecked != null
                                    && unchecked.getList() != null
                                    && unchecked.getList().size() > 0) {
                                isCanOptimize = true;
                                for (String tmp : unchecked.getList()) {
                                    isCanOptimize = isCanOptimize
                                            && !packageName.equals(tmp);
                                }
                            } else {
                                isCanOptimize = true;
                            }

                            if (isCanOptimize) {
                                notifyList.add(notifyBar);
                                sHandler.sendEmptyMessage(2);
                            }

                        }
                    }
                }
            }
        }
    }


    @SuppressLint("WrongConstant")
    private void cancelAndCollect(StatusBarNotification sbn) {
        try {
            // Cancels by key on API 21 and above; older versions identify the notification by
            // package, tag and id.
            if (android.os.Build.VERSION.SDK_INT > 20) {
                cancelNotification(sbn.getKey());
            } else {
                cancelNotification(sbn.getPackageName(), sbn.getTag(),
                        sbn.getId());
            }
            String packageName = sbn.getPackageName();
            if(TextUtils.isEmpty(packageName))
            {
                return;
            }
            Notification localNotification = sbn.getNotification();
            if (localNotification == null) {
                return;
            }
            CleanNotifyListHeadInfo cleanNotifyListHeadInfo = null;
            if (lists == null) {
                lists = new ArrayList<MultiItemEntity>();
            }

            List<String> appNotifyContent = null;
            NotifyViewBean mNotifyViewBean = new NotifyViewBean();
            // The content intent is kept so the recorded entry can later launch what the
            // notification would have opened.
            if (localNotification.contentIntent != null && !TextUtils.isEmpty(localNotification.contentIntent.toString().trim())) {
                mNotifyViewBean.setPendingIntent(localNotification.contentIntent);
            }
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                if (sbn.getNotification().extras
                        .getString(StringDecoder.decode("")) != null) {
                    mNotifyViewBean.setTitle(sbn
                            .getNotification().extras
                            .getString(StringDecoder.decode(""))
                            .trim());
                }
                if (TextUtils.isEmpty(mNotifyViewBean.getTitle())
                        && localNotification.extras
                        .getString(StringDecoder.decode("")) != null) {
                    mNotifyViewBean.setTitle(localNotification.extras
                            .getString(StringDecoder.decode("")).trim());
                }
                if (TextUtils.isEmpty(mNotifyViewBean.getTitle())
                        && localNotification.extras.getString(StringDecoder.decode("")) != null) {
                    mNotifyViewBean.setTitle(localNotification.extras
                            .getString(StringDecoder.decode("")).trim());
                }
                if (TextUtils.isEmpty(mNotifyViewBean.getTitle())
                        && sbn.getNotification().tickerText != null
                        && !TextUtils.isEmpty(sbn
                        .getNotification().tickerText.toString().trim())) {
                    // Unlike the extras-based titles, the ticker text is stored without trimming.
                    mNotifyViewBean.setTitle(sbn
                            .getNotification().tickerText.toString());
                }

            }
            if (TextUtils.isEmpty(mNotifyViewBean.getTitle())) {
                appNotifyContent = getNotifyText(localNotification.contentView);
                if (appNotifyContent == null || appNotifyContent.size() == 0) {
                    appNotifyContent = getNotifyText(localNotification.bigContentView);
                }
                if (appNotifyContent != null && appNotifyContent.size() > 0) {
                    // getNotifyText already drops blank strings, so this loop stops after the
                    // first element.
                    for (int i = 0; i < appNotifyContent.size()
                            && TextUtils.isEmpty(mNotifyViewBean.getTitle()); i++) {
                        mNotifyViewBean.setTitle(appNotifyContent.get(i));
                    }

                }
            }

            if (mNotifyViewBean.getTitle() != null
                    && !TextUtils.isEmpty(mNotifyViewBean.getTitle()
                    .trim())) {
                // A non-positive post time is replaced by the current time.
                if (sbn.getPostTime() > 0) {
                    mNotifyViewBean.setTime(sbn.getPostTime());
                } else {
                    mNotifyViewBean.setTime(System.currentTimeMillis());
                }
                mNotifyViewBean.setPackageName(sbn.getPackageName());
                mNotifyViewBean.setNotifyId(sbn.getId());
                // Searches the headers for this package's group. A title already in that group
                // counts as a duplicate and returns without changing lists, counts or the clean
                // notification. A new bean is placed first among the header's sub-items and
                // directly after the header in the flat list.
                if (lists.size() > 0) {
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i) instanceof CleanNotifyListHeadInfo) {
                            CleanNotifyListHeadInfo item = (CleanNotifyListHeadInfo) lists.get(i);
                            if (item != null && sbn.getPackageName().equals(item.getPackageName())) {

                                boolean isRep = false;
                                if(item.getSubItems()!=null) {
                                    for (NotifyViewBean info : item.getSubItems()) {
                                        if (info.getTitle().equals(mNotifyViewBean.getTitle())) {
                                            isRep = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isRep) {
                                    item.addSubItem(0, mNotifyViewBean);
                                    lists.add(i + 1, mNotifyViewBean);
                                    counts++;
                                } else {
                                    return;
                                }
                                // 将该应用的分组移到列表顶部
                                if (i != 0 && lists.get(i) instanceof CleanNotifyListHeadInfo) {
                                    CleanNotifyListHeadInfo info = (CleanNotifyListHeadInfo) lists.get(i);
                                    lists.remove(info);
                                    lists.add(0, info);
                                    if (info != null && info.getSubItems() != null && info.getSubItems().size() > 0) {
                                        for (int j = info.getSubItems().size() - 1; j >= 0; j--) {
                                            lists.remove(info.getSubItems().size() + i);
                                            lists.add(1, info.getSubItems().get(j));
                                        }
                                    }
                                }

                                CleanNotifyManager.getInstance().showCleanNotification(this);
                                return;
                            }
                        }
                    }
                }


                // No group exists for this package yet, so a new header and its first bean are
                // inserted at positions 0 and 1. The header title is chosen by a nested
                // conditional on the package. The label branch calls getApplicationInfo, which
                // throws for a package that is not installed. The outer catch logs that, and no
                // entry is added.
                cleanNotifyListHeadInfo = new CleanNotifyListHeadInfo();
                cleanNotifyListHeadInfo.setPackageName(sbn.getPackageName());
                cleanNotifyListHeadInfo.setTitle(StringDecoder.decode("").equals(sbn.getPackageName())?StringDecoder.decode(""):StringDecoder.decode("")
                        .equals(sbn.getPackageName())?CleanAppApplication.obtainPackageManager().getApplicationLabel(CleanAppApplication.obtainPackageManager().getApplicationInfo(packageName,PackageManager.GET_META_DATA)).toString():StringDecoder.decode(""));
                cleanNotifyListHeadInfo.addSubItem(mNotifyViewBean);
                lists.add(0, cleanNotifyListHeadInfo);
                lists.add(1, mNotifyViewBean);
                counts++;

                CleanNotifyManager.getInstance().showCleanNotification(this);

            } else {
                // No usable title was found, so nothing is recorded. Only event type 1 is posted.
                EventBus.getDefault().post(new CleanNotifyEvent(StringDecoder.decode(""),
                        1));
            }
        } catch (Exception e1) {
            // Any failure while cancelling or recording is logged and swallowed, so the drain loop
            // continues with the next entry.
            LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator, StringDecoder.decode("")+e1.toString());
        }
    }
}
