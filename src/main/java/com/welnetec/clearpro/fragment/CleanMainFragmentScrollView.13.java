package com.welnetec.clearpro.fragment;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.adhelper.CpcShowCounter;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.entity.CleanSelfUserInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.callback.AdLoader2;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.view.CleanFloatMoveView;
import com.welnetec.clearpro.view.DialogWithTitle;
import com.welnetec.clearpro.view.SelfPushView;
import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
GarbageScanner.ProgressListener, BounceZoomScrollView.OnScrollListener,
ProgressListener, CountdownListener {

    public static boolean needRefresh;
    private boolean permissionRequested = false;
    private DialogWithTitle dialog;
    // UI references
    private ImageView cleanArrowIcon;
    public int garbageLevel = 1;

    int iconIndex;
    public AdLoader2 adHelper;
    ADFloatInfo floatInfo;
    CleanFloatMoveView floatMoveView;
    private boolean autoPlay;
    private boolean floatIconClicked = false;
    public boolean isDataLoaded = false;

    // Message handlers
    MainHandler handler;

    // ================== View setup ==================

    private void setupFloatView() {
        floatMoveView.setOnlongclick(new CleanFloatMoveView.OnLongClickListenner() {
            @Override
            public void isShowCancel(boolean isShow) {
                floatMoveView.setShowCancel(true);
            }
        });

        floatMoveView.setOnclickListenner(new CleanFloatMoveView.OnclickIcomClickListenner() {
            @SuppressLint("WrongConstant")
            @Override
            public void doSomething(boolean isExist) {
                floatIconClicked = true;
                if (floatMoveView.isShowCancel()) {
                    floatMoveView.setShowCancel(false);
                } else {
                    if (floatInfo == null || floatInfo.getIconList() == null
                            || floatInfo.getIconList().size() == 0) {
                        return;
                    }

                    iconIndex = PreferenceHelper.getInstance().getInt(
                            StringDecoder.decode(""), 0);

                    int iconType = floatInfo.getIconList().get(iconIndex).getIconType();
                    int linkType = floatInfo.getIconList().get(iconIndex).getLinkType();
                    int isNeedLogin = floatInfo.getIconList().get(iconIndex).getIsNeedLogin();
                    CleanSelfUserInfo userInfo = PreferenceHelper.getInstance().getObject(
                            StringDecoder.decode(""),
                            CleanSelfUserInfo.class);

                    ADFloatInfo.IconListBean targetEntity = floatInfo.getIconList().get(iconIndex);

                    // 点击计数
                    CpcShowCounter.getInstance().recordShow(
                            targetEntity.getWebUrl(),
                            targetEntity.getClickNumLimit());

                    switch (iconType) {
                        case 1:
                            launchIconTarget(linkType, getActivity(), targetEntity, userInfo, isNeedLogin);
                            break;
                        case 3:
                            if (PermissionChecker.areBasicPermissionsGranted()) {
                                // 获取网络状态
                                if (NetworkUtils.isWifiConnected()) {
                                    new SelfPushView().startDownload(
                                            floatInfo.getIconList().get(iconIndex).getDownUrl(),
                                            floatInfo.getIconList().get(iconIndex).getApkName(),
                                            floatInfo.getIconList().get(iconIndex).getPackName(),
                                            floatInfo.getIconList().get(iconIndex).getIcon(),
                                            floatInfo.getIconList().get(iconIndex).getVerName(),
                                            floatInfo.getIconList().get(iconIndex).getVerCode(),
                                            floatInfo.getIconList().get(iconIndex).getClassCode(),
                                            floatInfo.getIconList().get(iconIndex).getPageKey());
                                    floatIconClicked = false;
                                } else {
                                    if (dialog == null) {
                                        dialog = new DialogWithTitle(getActivity(),
                                                new DialogWithTitle.DialogListener() {
                                                    @Override
                                                    public void cancel() {
                                                        dialog.dismiss();
                                                    }

                                                    @Override
                                                    public void sure() {
                                                        new SelfPushView()
                                                                .startDownload(
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getDownUrl(),
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getApkName(),
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getPackName(),
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getIcon(),
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getVerName(),
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getVerCode(),
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getClassCode(),
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getPageKey());
                                                    }
                                                });
                                    }
                                    dialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                    dialog.setDialogContent(String.format(
                                            getString(R.string.clean_download_content),
                                            floatInfo.getIconList().get(iconIndex).getApkName()));
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }
                                AdApiClient.logEvent(floatInfo.getIconList().get(iconIndex).getPageKey(),
                                        floatInfo.getIconList().get(iconIndex).getIconName(),
                                        floatInfo.getIconList().get(iconIndex).getPageKey(),
                                        floatInfo.getIconList().get(iconIndex).getClassCode(),
                                        5,
                                        String.valueOf(floatInfo.getIconList().get(iconIndex).getId()),
                                        0);

                                if (floatInfo != null && autoPlay) {
                                    iconIndex = iconIndex + 1;
                                    if (iconIndex >= floatInfo.getIconList().size()) {
                                        iconIndex = 0;
                                        PreferenceHelper.getInstance().putInt(
                                                StringDecoder.decode(""), 0);
                                    } else {
                                        PreferenceHelper.getInstance().putInt(
                                                StringDecoder.decode(""), iconIndex);
                                    }

                                    AdApiClient.logEvent(
                                            floatInfo.getIconList().get(iconIndex).getPageKey(),
                                            floatInfo.getIconList().get(iconIndex).getIconName(),
                                            floatInfo.getIconList().get(iconIndex).getPageKey(),
                                            floatInfo.getIconList().get(iconIndex).getClassCode(),
                                            7,
                                            String.valueOf(floatInfo.getIconList().get(iconIndex).getId()),
                                            0);
                                    TaskExecutor.scheduleTask(StringDecoder.decode(""), new java.util.TimerTask() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(3000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            handler.sendEmptyMessageDelayed(32, 3000);
                                        }
                                    });

                                } else if (floatInfo != null && !autoPlay) {
                                    if (iconIndex >= floatInfo.getIconList().size()) {
                                        iconIndex = 0;
                                        PreferenceHelper.getInstance().putInt(
                                                StringDecoder.decode(""), 0);
                                    } else {
                                        PreferenceHelper.getInstance().putInt(
                                                StringDecoder.decode(""), iconIndex);
                                    }

                                    AdApiClient.logEvent(
                                            floatInfo.getIconList().get(iconIndex).getPageKey(),
                                            floatInfo.getIconList().get(iconIndex).getIconName(),
                                            floatInfo.getIconList().get(iconIndex).getPageKey(),
                                            floatInfo.getIconList().get(iconIndex).getClassCode(),
                                            7,
                                            String.valueOf(floatInfo.getIconList().get(iconIndex).getId()),
                                            0);
                                }
                            } else {
                                CleanPermissionSDK23Activity.startFromFragment(
                                        CleanMainFragmentScrollView.this,
                                        546,
                                        PermissionChecker.storagePermissions);
                                permissionRequested = true;
                            }
                            break;
                        case 4:
                            try {
                                Intent intent2 = new Intent(StringDecoder.decode(""));
                                intent2.addCategory(StringDecoder.decode(""));
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent2.setData(Uri.parse(floatInfo.getIconList().get(iconIndex).getWebUrl()));
                                getActivity().startActivity(intent2);
                            } catch (Exception e) {
                            }
                            break;
                    }
                }
            }
        });

        floatMoveView.setxIconClickListenner(new CleanFloatMoveView.XIconClickListenner() {
            @Override
            public void xIconClick() {
                AdEventTracker.reportEvent(CleanAppApplication.getAppContext(),
                        StringDecoder.decode(""));
                floatMoveView.setVisibility(View.GONE);
                long mTimeOffEnd = System.currentTimeMillis();
                PreferenceHelper.getInstance().putLong(
                        StringConstants.CLOSE_TIME_KEY_PREFIX + StringDecoder.decode(""),
                        mTimeOffEnd);
            }
        });

        // 滑动过程中 禁止viewPage再滑动
        floatMoveView.setmFocusListenner(new CleanFloatMoveView.FocusListenner() {
            @Override
            public void focusenable(boolean flag) {
                ((FragmentViewPagerMainActivity) getActivity()).setPagingLocked(flag);
            }
        });
    }

    // ================== Inner classes ==================

    static class MainHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        MainHandler(CleanMainFragmentScrollView fragment) {
            viewRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().handleUiMessage(msg);
            }
        }
    }

}
