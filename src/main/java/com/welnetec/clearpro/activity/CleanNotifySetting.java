/*
 * A settings screen that switches notification cleaning on or off and lists other installed apps,
 * each with a check state that can be flipped. initData applies the saved switch state, starts a
 * background load of the app list and reads the launch extras. The worker thread fills appList
 * with checked apps first and unchecked ones after, then posts message 0 to a handler bound to the
 * main thread, which attaches the adapter and hides the loading view. Tapping the switch row saves
 * the new state, starts or stops NotifyCleanService and shows or cancels the cleaning
 * notification. Tapping an app row saves that app's state and moves it within appList so checked
 * apps stay ahead of unchecked ones.
 */
package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activitystack.ActivityNavigator;
import com.welnetec.clearpro.config.UserConfig;
import com.welnetec.clearpro.entity.ApkInfo;
import com.welnetec.clearpro.entity.UserUnCheckedData;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.service.NotifyCleanService;
import com.welnetec.clearpro.util.NotificationHelper;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.ServiceStarter;
import com.welnetec.clearpro.util.CleanNotifyManager;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.CleanCommenLoadingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用通知清理设置
 */

public class CleanNotifySetting extends BaseActivity implements View.OnClickListener {
    private RelativeLayout openNotifyLayout;
    private ToggleButton notifySwitch;
    private TextView notifyListContent;
    private RecyclerView notifyRecyclerView;

    private NotifySettingAdapter adapter;

    private List<ApkInfo> appList;

    private CleanCommenLoadingView loadingView;

    /**
     * Created in initData, so it is bound to the main thread's looper, and list binding runs
     * there.
     */
    CleanNotifySetting.CleanNotifyHandler handler;
    /**
     * These defaults are replaced in initData by getStringExtra, which returns null when an extra
     * is absent; every comparison here calls equals on the decoded constant, so a null value just
     * fails the match.
     */
    String extraSource = "";
    String extraAction = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify_setting;
    }

    /**
     * Runs after back navigation and decides whether to open another screen before this one
     * finishes.
     */
    @SuppressLint("WrongConstant")
    public void returnToPrevious() {
        if (StringDecoder.decode("").equals(extraSource)) {
            Intent intent;
            if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), true)) {
                intent = new Intent(this, CleanNotifyCleanActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                intent = new Intent(this, FragmentViewPagerMainActivity.class);
            }
            // NEW_TASK with CLEAR_TASK discards the existing task, so the started screen becomes
            // its only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // Zero resources turn off the transition animation.
            overridePendingTransition(0, 0);
        } else if (!StringDecoder.decode("").equals(extraSource)) {
            if (!PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), true)) {
                ActivityNavigator.getInstance().finishBySimpleName(CleanNotifyCleanActivity.class.getSimpleName());
                finish();
            }
        } else if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), true)) {
            startActivity(new Intent(this, CleanNotifyCleanActivity.class));
            overridePendingTransition(0, 0);
        }
        finish();
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.clean_setting_title));
        handler = new CleanNotifyHandler(this);
        openNotifyLayout = (RelativeLayout) findView(R.id.rl_open_notify_clean);
        openNotifyLayout.setOnClickListener(this);
        notifyListContent = (TextView) findView(R.id.tv_notify_list_content);
        notifyRecyclerView = (RecyclerView) findView(R.id.rv_notify_setting);
        notifySwitch = (ToggleButton) findView(R.id.setting_notify_switch);
        loadingView = (CleanCommenLoadingView) findView(R.id.rl_loading);

        // The default of true means notification cleaning counts as enabled until the user turns
        // it off.
        notifySwitch.setChecked(PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), true));
        if (notifySwitch.isChecked()) {
            notifyListContent.setVisibility(View.VISIBLE);
            notifyRecyclerView.setVisibility(View.VISIBLE);
            // The spinner is shown only when the list is visible; showAppList hides it once the
            // data arrives.
            loadingView.showLoadingView();
        } else {
            notifyListContent.setVisibility(View.GONE);
            notifyRecyclerView.setVisibility(View.GONE);
        }

        // The app list loads whatever the switch state is, so it is ready if the user later turns
        // the switch on.
        loadApps();

        if (null != getIntent()) {
            extraSource = getIntent().getStringExtra(StringDecoder.decode(""));
            extraAction = getIntent().getStringExtra(StringDecoder.decode(""));
        }
        if (StringDecoder.decode("").equals(extraSource) && StringDecoder.decode("").equals(extraAction)) {
            // The key gets the app's channel appended, so this flag is stored separately for each
            // channel.
            if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                AdApiClient.reportEvent(StringDecoder.decode(""), CleanNotifySetting.class.getSimpleName(), StringDecoder.decode(""));
            } else {
                AdApiClient.reportEvent(StringDecoder.decode(""), CleanNotifySetting.class.getSimpleName(), StringDecoder.decode(""));
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after the default back handling has already started finishing this activity.
        returnToPrevious();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_open_notify_clean:
                if (notifySwitch.isChecked()) {
                    notifySwitch.setChecked(false);
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
                    notifyListContent.setVisibility(View.GONE);
                    notifyRecyclerView.setVisibility(View.GONE);
                    LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode(""));
                    // The stop uses the same API 18 (JELLY_BEAN_MR2) check as the start in the
                    // other branch.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        stopService(new Intent(CleanAppApplication.getContext(), NotifyCleanService.class));
                    }
                    // Removes the notification posted under this fixed id.
                    NotificationHelper.cancelNotify(this, 2017101);
                    // Broadcasts an action with two string extras so that receivers outside this
                    // class can react to the switch being turned off.
                    sendBroadcast(new Intent().putExtra(StringDecoder.decode(""), StringDecoder.decode("")).putExtra(StringDecoder.decode(""), StringDecoder.decode("")).setAction(StringDecoder.decode("")));
                } else {
                    notifySwitch.setChecked(true);
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), true);
                    notifyListContent.setVisibility(View.VISIBLE);
                    notifyRecyclerView.setVisibility(View.VISIBLE);
                    LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode(""));
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ServiceStarter.startService(this, NotifyCleanService.class, false, CleanNotifySetting.class);
                    }
                    CleanNotifyManager.getInstance().showCleanNotification(this);
                }
                break;
        }
    }

    /**
     * 加载所有应用
     */
    private void loadApps() {
        // A new list on every call; the adapter later wraps this same instance, so edits made by
        // the row click handler show up on refresh.
        appList = new ArrayList<>();
        appList.clear();
        // Captured so the runnable can pass the activity as the Context for the app query.
        final CleanNotifySetting activity = this;
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                List<ApkInfo> apps = AppUtils.getOtherApps(activity);
                UserUnCheckedData whiteList = UserConfig.getInstance().getUncheckedData();
                List<ApkInfo> tempList = new ArrayList<>();
                for (ApkInfo info : apps) {
                    boolean isWhite = false;
                    // If the stored unchecked data is null or empty, no app matches, and every app
                    // ends up checked.
                    if (whiteList != null && whiteList.getList() != null && whiteList.getList().size() > 0) {
                        for (String white : whiteList.getList()) {
                            if (!TextUtils.isEmpty(info.getPackName())
                                    && info.getPackName().endsWith(white)) {
                                isWhite = true;
                                break;
                            }
                        }
                    }

                    if (isWhite) {
                        info.setChecked(false);
                        // Unchecked apps are held back in tempList and added after the loop.
                        tempList.add(info);

                    } else {
                        info.setChecked(true);
                        appList.add(info);
                    }
                }
                // The list order becomes every checked app first, then every unchecked app, each
                // group in the order getOtherApps returned.
                appList.addAll(tempList);
                // What 0 matches case 0 in showAppList, which runs on the main thread.
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Called on the main thread, where it is safe to touch views; any what other than 0 is
     * ignored.
     */
    private void showAppList(Message msg) {
        switch (msg.what) {
            case 0:
                adapter = new NotifySettingAdapter(this, appList);
                notifyRecyclerView.setAdapter(adapter);
                // A vertical LinearLayoutManager shows the apps as a single-column list.
                notifyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                adapter.notifyDataSetChanged();
                loadingView.hide();
                break;

            default:
                break;
        }
    }

    /**
     * Instances of static inner classes do not hold an implicit
     * reference to their outer class.
     */
    static class CleanNotifyHandler extends Handler {
        /**
         * The handler holds the activity only weakly, so a pending message does not keep a closed
         * activity in memory.
         */
        WeakReference<CleanNotifySetting> activityRef; //弱引用

        CleanNotifyHandler(CleanNotifySetting activity) {
            activityRef = new WeakReference<CleanNotifySetting>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been garbage-collected, the message is dropped.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().showAppList(msg);
        }
    }

    /**
     * A non-static inner class so its click handler can reorder the outer appList directly.
     */
    public class NotifySettingAdapter extends BaseQuickAdapter<ApkInfo, BaseViewHolder> {

        final CleanNotifySetting activity;

        public NotifySettingAdapter(CleanNotifySetting activity, List<ApkInfo> data) {
            // Each row uses the item_memory_whitelist layout, which has an icon, a name and a
            // toggle.
            super(R.layout.item_memory_whitelist, data);
            this.activity = activity;
        }

        @Override
        protected void convert(BaseViewHolder helper, ApkInfo item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, final ApkInfo item) {
            // The icon is looked up from the package name each time a row is bound.
            holder.setImageDrawable(R.id.iv_trash_appicon, FileUtils3.getApkIcon(activity, item.getPackName()))
                    .setText(R.id.tv_appname, item.getAppName())
                    .setChecked(R.id.tb_memory_whitelist, item.isChecked());

            // The click is handled on the toggle's container row, and the new state comes from
            // item rather than from the toggle view.
            holder.getView(R.id.rl_tb_memory_whitelist).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isChecked()) {
                        // The choice is saved in UserConfig before the list is reordered.
                        UserConfig.getInstance().setAppChecked(item.getPackName(), false);
                        item.setChecked(false);
                        appList.remove(item);
                        boolean isAdded = false;
                        // Puts the item at the head of the unchecked block. For example,
                        // unchecking A in [A✓, B✓, C✗] removes it to give [B✓, C✗]; the first
                        // unchecked entry is at index 1, giving [B✓, A✗, C✗].
                        for (int i = 0; i < appList.size(); i++) {
                            if (!appList.get(i).isChecked()) {
                                appList.add(i, item);
                                isAdded = true;
                                break;
                            }
                        }
                        if (!isAdded) {
                            // If no unchecked entries remain, the item goes at the end of the
                            // list.
                            appList.add(item);
                        }
                    } else {
                        UserConfig.getInstance().setAppChecked(item.getPackName(), true);
                        item.setChecked(true);
                        appList.remove(item);
                        // A newly checked app moves to the top of the list.
                        appList.add(0, item);
                    }
                    // Rebinds every row so the new order and toggle states appear.
                    notifyDataSetChanged();
                }
            });

        }
    }

}
