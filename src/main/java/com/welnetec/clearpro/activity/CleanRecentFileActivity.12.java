package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanRecentFileExpandableItemAdapter;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.entity.CleanRecentHeadInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.filemanager.CleanFileManagerInfo;
import com.welnetec.clearpro.callback.Deletable;
import com.welnetec.clearpro.callback.PageListener;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.StringUtils2;
import com.welnetec.clearpro.util.ActionThrottle;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CleanRecentFileActivity extends BaseActivity implements
        View.OnClickListener,
        CleanFileContentAdapter.ItemClickListener,
        Deletable, PageListener {
    private RelativeLayout bottomLayout;
    private RelativeLayout batchBar;
    private View emptyView;

    CleanRecentFileActivity.ActivityHandler handler7;

    private CleanRecentFileExpandableItemAdapter adapter;

    ArrayList<MultiItemEntity> pendingDocumentItems = new ArrayList<>();
    ArrayList<MultiItemEntity> entities = new ArrayList<>();

    boolean isLoading = false;

    HashMap<Integer, CleanRecentHeadInfo> firstHeadMap =
            new HashMap<Integer, CleanRecentHeadInfo>();

    HashMap<Integer, CleanRecentHeadInfo> apkHeadMap =
            new HashMap<Integer, CleanRecentHeadInfo>();

    HashMap<Integer, CleanRecentHeadInfo> apkHeads =
            new HashMap<Integer, CleanRecentHeadInfo>();

    HashMap<Integer, CleanRecentHeadInfo> docHeadMap =
            new HashMap<Integer, CleanRecentHeadInfo>();

    ArrayList<CleanFileManagerInfo> selectedFiles = new ArrayList<CleanFileManagerInfo>();

    int selectedCount = 0;

    static class ActivityHandler extends Handler {

        WeakReference<CleanRecentFileActivity> activityRef;

        private ActivityHandler(CleanRecentFileActivity activity) {
            activityRef = new WeakReference<CleanRecentFileActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }

    private void loadApkFiles() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void run() {
                List<CleanRecentFileContentInfo> infos = null;
                try {
                    String[] projection = {
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    };
                    String _qry_uri = StringDecoder.decode("");
                    String _mime_type = StringDecoder.decode("");
                    String[] selectionArgs = {MimeTypeMap.getSingleton().getMimeTypeFromExtension(_mime_type)};
                    Cursor cursor = CleanAppApplication.getAppContext().getContentResolver().query(
                            Uri.parse(_qry_uri),   // 要从哪个表查询
                            projection,   // 查询哪些列
                            StringDecoder.decode(""), // 过滤指定条件
                            selectionArgs, //过滤参数
                            null); // 排序规则
                    if (cursor != null) {
                        infos = new ArrayList<>();
                        if (!cursor.moveToFirst()) {
                            // 首次查询为空时换用另一组过滤参数再查一次
                            cursor = CleanAppApplication.getAppContext().getContentResolver().query(
                                    Uri.parse(_qry_uri),   // 要从哪个表查询
                                    projection,   // 查询哪些列
                                    StringDecoder.decode(""),         // 过滤指定条件
                                    new String[]{StringDecoder.decode("")},
                                    null); // 排序规则
                        }
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    String filePath = cursor.getString(0);
                                    long fileSize = cursor.getLong(1);
                                    File file = new File(filePath);
                                    if (!file.exists() || fileSize == 0) {
                                        continue;
                                    }
                                    CleanRecentFileContentInfo info = new CleanRecentFileContentInfo();
                                    Long fileDataAndTime = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(""))) * 1000;
                                    new SimpleDateFormat(StringDecoder.decode(""))
                                            .format(new Date(fileDataAndTime));
                                    info.setFileTime(new Date(fileDataAndTime));
                                    info.setFileSize(fileSize);
                                    info.setFileUrl(filePath);
                                    info.setImgUrl(filePath);
                                    if (filePath.contains(ActionThrottle.hasExternalStorage()?
                                            Environment.getExternalStorageDirectory().getAbsolutePath() :
                                            CleanAppApplication.getAppContext().getFilesDir().getAbsolutePath())
                                            || filePath.contains(StringDecoder.decode(""))
                                            || filePath.contains(StringDecoder.decode("")) ) {

                                        PackageInfo packageInfo = CleanAppApplication.getAppPackageManager()
                                                .getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);

                                        if (packageInfo != null) {
                                            ApplicationInfo appInfo = packageInfo.applicationInfo;
                                            appInfo.sourceDir = filePath;
                                            appInfo.publicSourceDir = filePath;
                                            String label = CleanAppApplication.getAppPackageManager()
                                                    .getApplicationLabel(packageInfo.applicationInfo)
                                                    .toString();  /*得到应用名*/
                                            info.setTitle(label);
                                            info.setVerName(packageInfo.versionName + "");
                                            info.setPackageName(packageInfo.packageName);
                                            LogWriter.log(LogWriter.DEBUG, StringDecoder.decode(""),
                                                    StringDecoder.decode("")+packageInfo.packageName);

                                            // 5 是安装包
                                            info.setFileType(5);
                                            infos.add(info);
                                        }
                                    }

                                } while (cursor.moveToNext());
                            }
                            if (infos != null) {
                                Message msg = handler7.obtainMessage();
                                msg.obj = infos;
                                msg.what = 19;
                                handler7.sendMessage(msg);
                            }
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {

                }
                handler7.sendEmptyMessage(23);
            }
        });
    }

    private void showLoadedState() {
        adapter.setEditMode(false);
        uncheckAll();
        batchBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
    }

    private void collectCheckedFiles() {
        selectedFiles.clear();
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i) instanceof CleanRecentHeadInfo) {
                CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo)
                        adapter.getItems().get(i);
                if (headInfo.getSubItems() == null) {
                    continue;
                }
                if (headInfo.getFileType() == 1) {
                    for (int k = 0; k < headInfo.getSubItems().size(); k++) {
                        if (headInfo.getSubItems().get(k) == null) {
                            continue;
                        }
                        for (CleanRecentFileContentInfo info : ((CleanRecentFileContentInfo) (headInfo.getSubItems().get(k))).getPhotos()) {
                            if (info.isChecked()) {
                                File file = new File(info.getFileUrl());
                                CleanFileManagerInfo fileManagerInfo = new CleanFileManagerInfo();
                                fileManagerInfo.setFile(file);
                                selectedFiles.add(fileManagerInfo);
                            }
                        }
                    }
                } else {
                    for (int i1 = 0; i1 < headInfo.getSubItems().size(); i1++) {
                        if (((CleanRecentFileContentInfo) (headInfo.getSubItems().get(i1))).isChecked()) {
                            if (((CleanRecentFileContentInfo)
                                    (headInfo.getSubItems().get(i1))).getFileType() == 2
                                    && !StringUtils2.isEmpty(
                                    ((CleanRecentFileContentInfo)
                                            (headInfo.getSubItems().get(i1))).getThirdVideoUrl())) {
                                File file = new File(((CleanRecentFileContentInfo)
                                        (headInfo.getSubItems().get(i1))).getThirdVideoUrl());
                                if (file != null && file.exists()) {
                                    CleanFileManagerInfo fileManagerInfo = new CleanFileManagerInfo();
                                    fileManagerInfo.setFile(file);
                                    selectedFiles.add(fileManagerInfo);
                                }
                            } else {
                                File file = new File(((CleanRecentFileContentInfo)
                                        (headInfo.getSubItems().get(i1))).getFileUrl());
                                if (file != null && file.exists()) {
                                    CleanFileManagerInfo fileManagerInfo = new CleanFileManagerInfo();
                                    fileManagerInfo.setFile(file);
                                    selectedFiles.add(fileManagerInfo);
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    private void uncheckAll() {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i) instanceof CleanRecentHeadInfo) {
                CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo)
                        adapter.getItems().get(i);
                if (headInfo.isChecked()) {
                    headInfo.setChecked(false);
                }
                if (headInfo.getSubItems() == null) {

                    continue;
                }
                for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                    if (((CleanRecentFileContentInfo) (headInfo.getSubItems().get(j))).isChecked()) {
                        ((CleanRecentFileContentInfo) (headInfo.getSubItems().get(j))).setChecked(false);
                    }
                }
            }
        }
    }

    private int countCheckedFiles() {
        selectedCount = 0;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i) instanceof CleanRecentHeadInfo) {
                CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo)
                        adapter.getItems().get(i);
                if (headInfo.getFileType() == 1) {
                    if (headInfo.getSubItems() == null) {
                        continue;
                    }
                    for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                        for (CleanRecentFileContentInfo info : ((CleanRecentFileContentInfo) (headInfo.getSubItems().get(j))).getPhotos()) {
                            if (info.isChecked()) {
                                selectedCount += 1;
                            }
                        }
                    }
                } else {
                    if (headInfo.getSubItems() == null) {
                        continue;
                    }
                    for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                        if (((CleanRecentFileContentInfo) (headInfo.getSubItems().get(j))).isChecked()) {
                            selectedCount += 1;
                        }
                    }
                }

            }
        }
        return selectedCount;
    }

}
