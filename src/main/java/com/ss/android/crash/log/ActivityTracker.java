/*
 * Tracks which activities of the app are alive and which were most recently created and resumed,
 * by registering lifecycle callbacks on the Application (API 14 and up) when an instance is
 * constructed. The callbacks update shared fields: created classes join a live list, destroyed
 * classes move from it to a destroyed list, and each create or resume overwrites a
 * class-name-plus-timestamp string. A resume also notifies the optional listener. The getters read
 * these fields into text, and getRunningTaskInfo separately asks ActivityManager to describe the
 * first running task that belongs to this package.
 */
package com.ss.android.crash.log;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {
    /**
     * Null until the first resume; each later resume overwrites it, so only the latest one is
     * kept.
     */
    private String resumedActivityInfo; //onResumed的Activity信息
    private String createdActivityInfo; // onCreated的Activity信息
    /**
     * Class names in creation order; two live instances of one class give two equal entries.
     */
    private List<String> aliveActivities = new ArrayList<>(); // 尚在生命周期中的Activity信息
    private List<String> destroyedActivities = new ArrayList<>();
    /**
     * Application context, so the tracker holds no reference to any activity.
     */
    private Context context;
    /**
     * May be null, so every use is guarded.
     */
    private TrackerListener listener;
    private Application application;
    //Application 中获取的 ActivityLifecycleCallbacks 用来回调 Activity 的生命周期
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            String activityClassName = activity.getClass().getName();
            aliveActivities.add(activityClassName);
            // Overwritten on each creation, so it shows only the newest created activity and when
            // it was created.
            createdActivityInfo = activityClassName
                    + StringDecoder.decode("")
                    + String.valueOf(System.currentTimeMillis())
                    + StringDecoder.decode("");
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            String activityClassName = activity.getClass().getName();
            resumedActivityInfo = activityClassName
                    + StringDecoder.decode("")
                    + String.valueOf(System.currentTimeMillis())
                    + StringDecoder.decode("");
            // The constructor accepts a null listener, so this check keeps resumes from throwing.
            if (listener != null) {
                listener.onResumed();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String activityClassName = activity.getClass().getName();
            // List.remove(Object) drops only the first equal entry, so with two live instances of
            // a class one entry stays after either is destroyed.
            aliveActivities.remove(activityClassName);
            destroyedActivities.add(activityClassName);

        }
    };

    /**
     * The application context must be an Application or the cast throws ClassCastException;
     * callbacks are registered before the constructor returns.
     */
    ActivityTracker(Context context, TrackerListener tl){
        this.application = (Application) context.getApplicationContext();
        this.context = context.getApplicationContext();
        this.listener = tl;
        registerCallbacks();
    }

    private void registerCallbacks() {

        // registerActivityLifecycleCallbacks exists from API 14; below that nothing is recorded
        // and the getters keep their initial values.
        if(Build.VERSION.SDK_INT >= 14) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Joins the live class names with a separator between entries and none after the last, e.g.
     * [A, B, C] gives A, sep, B, sep, C; an empty list gives "".
     */
    public String getAliveActivities(){
        String stackInfoSummary = "";
        if (aliveActivities != null && !aliveActivities.isEmpty()){
            try {
                StringBuilder stackInfo = new StringBuilder();
                int pos = 0;
                for (String aliveActivity : aliveActivities) {
                    // Comparing with size - 1 detects the last entry so it gets no trailing
                    // separator.
                    if (pos < aliveActivities.size() - 1) {
                        stackInfo.append(aliveActivity).append(StringDecoder.decode(""));
                    } else {
                        stackInfo.append(aliveActivity);
                    }
                    pos++;
                }
                stackInfoSummary = stackInfo.toString();
            }catch (Throwable ignore){
            }
        }
        return stackInfoSummary;
    }
    public String getCreatedActivityInfo() {
        return createdActivityInfo;
    }

    public String getResumedActivityInfo() {
        return resumedActivityInfo;
    }

    /**
     * Returns "" when the context is null, no task matches, or any call throws.
     */
    public String getRunningTaskInfo(){
        String taskInfoSummary = "";
        if (context == null){
            return taskInfoSummary;
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            // Asks for at most five of the most recent tasks.
            List<ActivityManager.RunningTaskInfo> snapshot = manager.getRunningTasks(5);
            if (snapshot == null){
                return taskInfoSummary;
            }
            String packageName = context.getPackageName();
            StringBuilder taskInfo = new StringBuilder();
            for (ActivityManager.RunningTaskInfo info: snapshot) {
                // Only the first task whose base activity is in this package is described; the
                // break stops the loop after it.
                if (info != null && info.baseActivity != null && packageName.equals(info.baseActivity.getPackageName())) {
                    taskInfo.append(StringDecoder.decode(""))
                            .append(info.id)
                            .append(" ");
                    taskInfo.append(StringDecoder.decode(""))
                            .append(info.description)
                            .append(" ");
                    taskInfo.append(StringDecoder.decode(""))
                            .append(info.numActivities)
                            .append(" ");
                    taskInfo.append(StringDecoder.decode(""))
                            .append(info.numRunning)
                            .append(" ");
                    // Each field follows its own label and is separated by a space; the base
                    // activity closes the line with no trailing space.
                    taskInfo.append(StringDecoder.decode(""))
                            .append(info.topActivity.toString())
                            .append(" ");
                    taskInfo.append(StringDecoder.decode(""))
                            .append(info.baseActivity.toString());
                    break;
                }
            }
            taskInfoSummary = taskInfo.toString();
        } catch (Throwable ignore) {
        }
        return taskInfoSummary;
    }
    /**
     * Called from onActivityResumed each time any activity of the app resumes.
     */
    public interface TrackerListener{
        void onResumed();
    }
}
