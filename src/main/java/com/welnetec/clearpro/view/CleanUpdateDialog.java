/*
 * Shows an app update prompt that asks a server for the newest release, saves its details in
 * preferences, and downloads and installs the package. onCreate loads the saved values through
 * initData, wires the buttons in initEvent and starts checkUpDate. checkUpDate's background POST
 * rewrites the preferences and posts GET_NET_BACK, so initData runs again on the handler.
 * downloadUpdateApk's progress callback writes mTotal and mCurrent and posts DOWNLOAD_LOADING,
 * which the handler turns into a percentage; DOWNLOAD_SUCCESS triggers InstallApk. mIsForce, read
 * from preferences, decides whether back, cancel and the dialogs may close the prompt.
 */
package com.welnetec.clearpro.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.AppUpdateData;
import com.welnetec.clearpro.entity.UpdateInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.activitystack.ActivityNavigator;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.AppStorageDirs;
import com.welnetec.clearpro.util.GsonUtil;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 自定义更新提示框
 */

public class CleanUpdateDialog extends Dialog {

    /**
     * Context passed to the constructor; used for string resources, for building the
     * DownloadDialog and for reading the saved package's version.
     */
    private Context mContext;
    private TextView message1;
    private ImageView cancle;
    private Button yes;
    // 版本号
    private int mVerCode;
    // 更新版本号
    private int mUpdateVersion;
    /**
     * Version code of the saved package as read by FileUtils3; it is set only in initData and only
     * when mFile exists, so it stays 0 until a file is found.
     */
    private int mFileVersion;
    /**
     * A value of 1 marks a forced update: the back key is swallowed, the dialogs become
     * non-cancelable, and cancelling writes a flag and calls ActivityNavigator.finishAll instead
     * of only dismissing.
     */
    private int mIsForce;
    private String mUpdateDesc;

    // 下载地址
    private String mUpdateDownloadUrl;
    // 文件路径
    public static String apkFullfilepath;
    // 文件
    private File mFile;
    // 完成
    private final int DOWNLOAD_SUCCESS = 1;
    // 下载中
    private final int DOWNLOAD_LOADING = 2;
    //网络请求回来
    private final int GET_NET_BACK = 3;
    //是否暂停下载
    private boolean pause = false;

    /**
     * Byte counts written by the download callback and read by the handler; the handler divides
     * only when mTotal is above zero.
     */
    private long mTotal;
    private long mCurrent;

    /**
     * Stays false until the first yes click, so progress shows on the button only after the user
     * asked for the download.
     */
    private boolean showDownloadState = false;

    //增加下载对话框
    private DownloadDialog mDownloadDialog;

    /**
     * Hint view that is made visible only when the description runs past five lines.
     */
    private View mHint;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the dialog; network callbacks post message codes here so view changes run on that
     * thread.
     */
    Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    //下载完成
                    if (mDownloadDialog != null) {
                        mDownloadDialog.dismiss();
                    }

                    // The button label is switched to the install text before the installer is
                    // launched.
                    yes.setText(mContext.getString(R.string.clean_update_self_now));
                    // 安装
                    InstallApk();

                    // Reloading the preferences refreshes mFileVersion from the new file, so a
                    // later yes click can take the direct install branch when the versions match.
                    initData();
                    break;
                case DOWNLOAD_LOADING:
                    //下载百分比
                    if (showDownloadState && mTotal > 0) {
                        // Integer percentage: 2,500,000 of 10,000,000 bytes gives 250,000,000 /
                        // 10,000,000 = 25. The mTotal check avoids dividing by zero when no length
                        // is known.
                        yes.setText(StringDecoder.decode("") + ((mCurrent * 100) / mTotal) + StringDecoder.decode(""));
                    }
                    if (mDownloadDialog != null && mTotal > 0) {
                        mDownloadDialog.setDialogContent((mCurrent * 100) / mTotal + StringDecoder.decode(""));
                        mDownloadDialog.setProgressBardegree((int) ((mCurrent * 100) / mTotal));
                    }

                    // When the byte count reaches the total, the final state is shown at once,
                    // before DOWNLOAD_SUCCESS arrives.
                    if (mTotal > 0 && mCurrent >= mTotal) {
                        yes.setText(mContext.getString(R.string.clean_update_self_now));
                        if (mDownloadDialog != null) {
                            mDownloadDialog.setDialogContent(StringDecoder.decode(""));
                            mDownloadDialog.setProgressBardegree(100);
                        }
                    }

                    break;

                case GET_NET_BACK:
                    // Sent after checkUpDate has stored a valid server answer, so the prompt
                    // reflects the fresh values.
                    initData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Views are looked up only in onCreate, so the fields that hold them stay null until the
     * dialog is first shown.
     */
    public CleanUpdateDialog(Context context) {
        super(context, R.style.BrowserUpdateDialog);
        mContext = context;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For a forced update the back key is consumed here and never reaches the default
        // dismissal.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsForce == 1) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 下载更新包
    protected void downloadUpdateApk(final String url) {
        // Starts a GET on the TaskExecutor with the common parameters added. Auto resume lets
        // xUtils continue a partial file at apkFullfilepath. Cancel, error and finish are only
        // logged, so after a failure the progress display keeps its last values.
        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode(""));
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode("") + url);
                RequestParams params = new RequestParams(url);
                AdApiClient.addCommonParams(params);
                params.setAutoResume(true);
                params.setSaveFilePath(apkFullfilepath);
                x.http().get(params, new Callback.ProgressCallback<File>() {
                    @Override
                    public void onCancelled(CancelledException cex) {
                        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode("") + cex.getMessage());
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode("") + ex.getMessage());
                    }

                    @Override
                    public void onFinished() {
                        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode(""));
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        // Every progress report overwrites both fields and posts one
                        // DOWNLOAD_LOADING message.
                        mTotal = total;
                        mCurrent = current;
                        mHandler.sendEmptyMessage(DOWNLOAD_LOADING);
                        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode(""));
                    }

                    @Override
                    public void onStarted() {
                        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode(""));
                    }

                    @Override
                    public void onSuccess(File result) {
                        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode(""));
                        // Completion is handed to the handler, which closes the progress dialog
                        // and starts the install.
                        mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode(""));
                    }

                    @Override
                    public void onWaiting() {
                        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode(""));
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.update_dialog);
        // Touches outside never close the prompt, forced or not; only the back key, the buttons
        // and the code paths below do.
        this.setCanceledOnTouchOutside(false);

        message1 = (TextView) this.findViewById(R.id.message1);
        yes = (Button) this.findViewById(R.id.btn_yes);
        cancle = (ImageView) this.findViewById(R.id.btn_cancle);
        mHint = this.findViewById(R.id.v_white_hint);
        message1.setMovementMethod(ScrollingMovementMethod.getInstance());
        // apkFullfilepath is static, so every instance shares it. The download target, the
        // installer URI, the version read and the deletions all use this same path through mFile.
        apkFullfilepath = AppStorageDirs.getInstance().getAppCacheDir();
        mFile = new File(apkFullfilepath);

        // initData runs before the network check, so the prompt first shows the values saved by
        // the previous successful check.
        pause = false;
        initData();
        initEvent();
        checkUpDate();
    }

    private void InstallApk() {
        // Points the intent at the saved file by a file URI and starts it from the dialog's
        // context; the action and MIME type come from StringDecoder.
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setDataAndType(Uri.fromFile(new File(apkFullfilepath)), StringDecoder.decode(""));
        getContext().startActivity(intent);
    }

    /**
     * POSTs the cached key and channel on the TaskExecutor. Cancel, error and finish do nothing,
     * so a failed request leaves the preferences from the last successful check in place.
     */
    private void checkUpDate() {
        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode(""));
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode(""));
                RequestParams params = new RequestParams(StringDecoder.decode(""));
                AdApiClient.addCommonParams(params);
                params.addBodyParameter(StringDecoder.decode(""),CleanAppApplication.cachedKey);
                params.addBodyParameter(StringDecoder.decode(""), "" + CleanAppApplication.channel);
                x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode("") + json);
                        final AppUpdateData mUpdateAppData = GsonUtil.fromJson(json, AppUpdateData.class);
                        // On a missing body, a status other than 200 or no list, the stored
                        // version, flags, URL and description are reset to defaults, so the next
                        // initData reads an update version of 0; no GET_NET_BACK is posted on this
                        // path.
                        if (mUpdateAppData == null || mUpdateAppData.getStatus() != 200 || mUpdateAppData.getApkList() == null) {
                            LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode(""));
                            PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 0); //存应用版本号
                            PreferenceHelper.getInstance().putInt(CleanAppApplication.trimCount + StringDecoder.decode(""), 0);
                            PreferenceHelper.getInstance().putInt(CleanAppApplication.trimCount + StringDecoder.decode(""), 0);
                            PreferenceHelper.getInstance().putString(StringDecoder.decode(""), ""); //更新文件下载地址
                            PreferenceHelper.getInstance().putString(StringDecoder.decode(""), StringDecoder.decode("")); //更新日志
                        } else {
                            LogWriter.write(LogWriter.infoLogFile, LogWriter.logSeparator, StringDecoder.decode(""));
                            int upVer = 0;
                            // Only the first entry of the list is used, for the version, flags,
                            // URL and description alike.
                            upVer = ((UpdateInfo) mUpdateAppData.getApkList().get(0)).getVerCode();
                            int mIsForce = ((UpdateInfo) mUpdateAppData.getApkList().get(0)).getIsForce();
                            int mIsRepate = ((UpdateInfo) mUpdateAppData.getApkList().get(0)).getIsRepeat();
                            // Force and repeat flags are stored under keys that start with the
                            // version code, so each release keeps its own flags; initData reads
                            // the force flag back with the same version prefix.
                            PreferenceHelper.getInstance().putInt(upVer + StringDecoder.decode(""), mIsForce);
                            PreferenceHelper.getInstance().putInt(upVer + StringDecoder.decode(""), mIsRepate);
                            PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), upVer); //存应用版本号
                            PreferenceHelper.getInstance().putString(StringDecoder.decode(""), ((UpdateInfo) mUpdateAppData.getApkList().get(0)).getUrl()); //更新文件下载地址
                            PreferenceHelper.getInstance().putString(StringDecoder.decode(""), ((UpdateInfo) mUpdateAppData.getApkList().get(0)).getContent()); //更新日志
                            // A silent download starts only when the server version is newer than
                            // the running build, the URL is not empty and Wi-Fi is connected;
                            // otherwise it waits for a yes click.
                            if (upVer > mVerCode && !((UpdateInfo) mUpdateAppData.getApkList().get(0)).getUrl().isEmpty() && NetworkUtils.isWifiConnected()) {
                                // 如果没有下载或者下载的版本较旧
                                if (!mFile.exists()) {
                                    downloadUpdateApk(((UpdateInfo) mUpdateAppData.getApkList().get(0)).getUrl());
                                } else if (upVer > FileUtils3.getApkVersionCode(CleanAppApplication.getAppInstance(), AppStorageDirs.getInstance().getAppCacheDir())) {
                                    FileUtils3.deleteFolder(mFile);
                                    downloadUpdateApk(((UpdateInfo) mUpdateAppData.getApkList().get(0)).getUrl());
                                }
                            }
                            // Empty content leaves the current text in place; initData, run
                            // through GET_NET_BACK, then sets the stored description again.
                            if (!TextUtils.isEmpty(((UpdateInfo) mUpdateAppData.getApkList().get(0)).getContent())) {
                                message1.setText(((UpdateInfo) mUpdateAppData.getApkList().get(0)).getContent().trim());
                            }

                            mHandler.sendEmptyMessage(GET_NET_BACK);
                        }
                    }
                });
            }
        });
    }


    /**
     * Copies the preferences written by checkUpDate into fields; mVerCode is taken from
     * CleanAppApplication.trimCount and compared against the stored update version.
     */
    private void initData() {
        mVerCode = CleanAppApplication.trimCount;
        mUpdateVersion = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);
        // Key is the update version followed by a suffix, e.g. version 42 reads the key built from
        // "42", matching the write in checkUpDate.
        mIsForce = PreferenceHelper.getInstance().getInt(mUpdateVersion + StringDecoder.decode(""), 0);
        mUpdateDownloadUrl = PreferenceHelper.getInstance().getString(StringDecoder.decode(""), "");
        mUpdateDesc = PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode(""));
        if (mFile.exists()) {
            mFileVersion = FileUtils3.getApkVersionCode(mContext, apkFullfilepath);
            // The saved package is deleted when the server's version is newer than the file's.
            if (mUpdateVersion > mFileVersion) {
                FileUtils3.deleteFolder(mFile);
            }
        }
        // 如果本地版本号不低于升级版本号则替换说明文字
        if (mVerCode >= mUpdateVersion) {
            mUpdateDesc = StringDecoder.decode("");
        }
        setContentText(mUpdateDesc);

        // This only ever turns cancelability off; nothing here turns it back on after a forced
        // update.
        if (mIsForce == 1) {
            setCancelable(false);
        }
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From this click on, progress percentages are shown on the yes button as well.
                showDownloadState = true;
                //如果升级的版本<=当前版本，则点击直接消失
                if (mUpdateVersion <= mVerCode) {
                    dismiss();
                    return;
                }

                //如果文件存在，就以服务器上得版本号和文件版本号对比，如果一直则安装
                if (mFile.exists() && mUpdateVersion == mFileVersion) {
                    InstallApk();
                    return;
                }

                // Read again because checkUpDate may have stored a new URL since initData last
                // ran.
                mUpdateDownloadUrl = PreferenceHelper.getInstance().getString(StringDecoder.decode(""), "");
                if (mUpdateDownloadUrl.isEmpty()) {
                    dismiss();
                    return;
                }
                // The download starts on every click that reaches here, while the progress dialog
                // is built only once and reused.
                downloadUpdateApk(mUpdateDownloadUrl);

                //显示下载进度
                if (mDownloadDialog == null) {
                    mDownloadDialog = new DownloadDialog(mContext, new DownloadDialog.DialogListener() {
                        @Override
                        public void cancel(int flag) {
                            // Cancelling a forced update writes the flag and calls finishAll;
                            // otherwise only the prompt is closed.
                            pause = true;
                            mDownloadDialog.dismiss();
                            if (mIsForce == 1) {
                                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), true);
                                ActivityNavigator.getInstance().finishAll();
                            } else {
                                dismiss();
                            }
                        }

                        @Override
                        public void sure(int flag) {
                            // A flag of 1 launches the installer; any other flag closes the
                            // progress dialog, and also the prompt unless the update is forced.
                            if (flag == 1) {
                                InstallApk();
                            } else {
                                if (mIsForce != 1) {
                                    dismiss();
                                }
                                mDownloadDialog.dismiss();
                            }
                        }
                    });
                    mDownloadDialog.setDialogTitle(StringDecoder.decode(""));
                    mDownloadDialog.setDialogContent(StringDecoder.decode(""));
                    mDownloadDialog.setBtnSureText(StringDecoder.decode(""));
                    mDownloadDialog.setBtnCancelText(StringDecoder.decode(""));
                    // Forced updates make the progress dialog non-cancelable too, so it can leave
                    // only through its buttons.
                    if (mIsForce == 1) {
                        mDownloadDialog.setCancelable(false);
                    }
                }

                mDownloadDialog.show();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For a forced update, closing the prompt also writes the flag and calls finishAll
                // before dismissing.
                if (mIsForce == 1) {
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), true);
                    ActivityNavigator.getInstance().finishAll();
                }
                dismiss();
            }
        });
    }


    /**
     * Null or empty text leaves the message unchanged. Otherwise a newline is appended, and a
     * layout listener is registered that shows the hint above five lines and hides it otherwise;
     * each call adds another such listener.
     */
    private void setContentText(String text) {

        if (message1 != null && !TextUtils.isEmpty(text)) {
            message1.setText(text + "\n");
            message1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (message1.getLineCount() > 5) {
                        mHint.setVisibility(View.VISIBLE);
                    } else {
                        mHint.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

}
