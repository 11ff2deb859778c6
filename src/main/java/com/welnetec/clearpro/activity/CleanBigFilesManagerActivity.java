/*
 * Scans external storage for files larger than 10 MB, lists them, and lets the user check and
 * delete them. scanStorage runs on a TaskExecutor worker: it walks the first two directory levels
 * directly and queues third-level directories. It then posts the queue size (message 5), scans
 * each queued directory recursively while posting progress (message 3), and finally posts
 * completion (message 1). Each qualifying file is wrapped by addFile and posted as message 2, and
 * ActivityHandler hands every message to processMessage on the main thread, which appends to
 * fileList and updates the views. In parallel, loadPathInfos reads a path-to-app-name table,
 * relabels rows and posts message 10, while deletion moves checked rows to pendingDeleteList on
 * the main thread and removes their files on a worker.
 */
package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanBigFilesManagerAdapter;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.FilePathInfoClean;
import com.welnetec.clearpro.filemanager.CleanFileManagerInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.AesCipherUtil;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils2;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

public class CleanBigFilesManagerActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView recyclerView;
    private View emptyView;
    private CleanBigFilesManagerAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; rows are appended only in processMessage
     * case 2 and removed only in moveCheckedToPending and reloadList, so adapter positions map
     * directly to indexes here.
     */
    private List<CleanFileManagerInfo> fileList = new ArrayList<>();
    /**
     * Holds rows confirmed for deletion between moveCheckedToPending on the main thread and
     * deletePendingFiles on a worker, which clears it after deleting.
     */
    private List<CleanFileManagerInfo> pendingDeleteList = new ArrayList<>();
    private Button fastCleanButton;
    private CleanWxDeleteDialog deleteDialog;
    private TextView btnText;
    private RelativeLayout allLayout;
    /**
     * 当前列表中大文件的总大小
     */
    private long totalSize = 0;
    /**
     * Sum of the file lengths of checked rows, adjusted on each checkbox toggle and reset to 0
     * after a delete; a positive value is what enables the clean button.
     */
    private long checkedSize = 0;
    private CleanCommenLoadingView loadingView;
    private ActivityHandler activityHandler;
    private TextView topTextView;
    /**
     * Taken when the screen is set up; processMessage compares elapsed time against 750 ms so the
     * loading view stays up for a short minimum time.
     */
    private long startTime = 0;
    private Button stopScanButton;
    /**
     * 扫描是否完成
     */
    boolean scanComplete = false;
    private ProgressBar progressBar;
    /**
     * Number of queued third-level directories finished so far; it is the progress value shown on
     * message 3 and counts up to the max set by message 5.
     */
    private int scannedCount = 0;
    private View bottomLineView;
    /**
     * Replaced wholesale by loadPathInfos on a worker, with each rootPath decrypted in place;
     * until that happens it is empty and addFile falls back to the folder name label.
     */
    List<FilePathInfoClean> pathInfos = new ArrayList<>();
    long sortKey = Long.MAX_VALUE;
    /**
     * Set by the stop button and read by scanDirectory on every entry; it also keeps the progress
     * bar visible when message 1 arrives.
     */
    private boolean stopRequested = false;
    View footerView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_bigfiles_manager;
    }

    @Override
    public void initData() {
        // Created before reloadList because the workers started there post to this handler; a
        // no-argument Handler binds to the current thread's looper, here the main thread.
        activityHandler = new ActivityHandler(this);
        setTitleText(getString(R.string.clean_bigfiles_manager));
        loadingView = (CleanCommenLoadingView) findView(R.id.clean_loading_view);
        bottomLineView = findView(R.id.bottom_line_view);
        bottomLineView.setVisibility(View.GONE);
        progressBar = (ProgressBar) findView(R.id.progressBar);
        startTime = System.currentTimeMillis();
        recyclerView = (RecyclerView) findViewById(R.id.rv_bigfiles_manager);
        // With no item animator, the many inserts during scanning and the per-row changes on
        // checkbox toggles are applied without animation.
        recyclerView.setItemAnimator(null);
        topTextView = (TextView) findViewById(R.id.tv_filesmanager_top_buttom_text);
        allLayout = (RelativeLayout) findViewById(R.id.rl_bigfiles_btn_all);
        fastCleanButton = (Button) findViewById(R.id.bigfiles_btn_fastclean);

        btnText = (TextView) findViewById(R.id.tv_btn_text);
        btnText.setText(getString(R.string.clean_dialog_clean));
        // Stays disabled until something is checked and the scan has finished.
        fastCleanButton.setEnabled(false);
        fastCleanButton.setOnClickListener(this);
        // Inflated now but attached only on message 1, so the empty state cannot appear while the
        // scan is still adding rows.
        emptyView = this.getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup)recyclerView.getParent(), false);
        adapter = new CleanBigFilesManagerAdapter(this, fileList);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        back.setBackgroundColor(getResources().getColor(R.color.transparanet));
        stopScanButton = (Button) findViewById(R.id.rl_filesmanager_top_buttom_stopscan);
        stopScanButton.setOnClickListener(this);
        stopScanButton.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        footerView = new View(this);
        // A blank 60 dp footer leaves space at the end of the list; the count check keeps it from
        // being added twice.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(this, 60.0F));
        footerView.setLayoutParams(params);
        if(adapter.getFooterViewsCount()==0){
            adapter.addFooterView(footerView);
        }
        // Starts the background scan and the label lookup; results arrive later through
        // activityHandler.
        reloadList();
        final CleanBigFilesManagerActivity activity = this;
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            @SuppressLint("")
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    // Adds or subtracts the file's current length, for example checking a 15 MB
                    // and a 20 MB file gives 35 MB and unchecking the first leaves 20 MB. The
                    // button is enabled only after the scan completes; before that a toast is
                    // shown and the size label still updates.
                    case R.id.cb_app_check:
                        boolean checked = ((CheckBox)view).isChecked();
                        fileList.get(position).setChecked(checked);
                        if(checked){
                            checkedSize += fileList.get(position).getFile().length();
                        }else{
                            checkedSize -= fileList.get(position).getFile().length();
                        }
                        if(checkedSize>0){
                            if(scanComplete){
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                fastCleanButton.setEnabled(true);
                            }else{
                                Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                            }
                            btnText.setText(StringDecoder.decode("")+AppUtils.formatSize(checkedSize, false));
                        }else{
                            fastCleanButton.setEnabled(false);
                            btnText.setText(activity.getString(R.string.clean_dialog_clean));
                        }
                        CleanBigFilesManagerActivity.this.adapter.notifyItemChanged(position);
                        break;
                    // Tapping a row opens it only when the entry is a regular file.
                    case R.id.rl_rippview:
                        if(fileList.get(position).getFile().isFile()){
                            FileUtils2.openFile(activity, fileList.get(position).getFile());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bigfiles_btn_fastclean:
                // Counts checked rows directly from fileList instead of using checkedSize, and the
                // count is what the dialog shows.
                int checkCount = 0;
                for (CleanFileManagerInfo oneFile : fileList) {
                    if (oneFile.isChecked()) {
                        checkCount += 1;
                    }
                }
                if (checkCount > 0) {
                    showDeleteDialog(checkCount);
                } else {
                    Toast.makeText(CleanAppApplication.getAppInstance(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                break;
            case R.id.rl_back:
                goBack();
                break;
            case R.id.rl_filesmanager_top_buttom_stopscan:
                // Only raises the flag; the worker sees it at the next entry inside scanDirectory,
                // while the first two levels walked in scanStorage do not check it.
                stopRequested = true;
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The back key goes through goBack so that leaving during a scan asks for confirmation;
        // every other key keeps its default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
            goBack();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    /**
     * 返回 如果扫描已完成直接退出，否则弹窗确认
     */
    public void goBack() {
        // The positive button only closes the dialog and keeps the scan going, the negative button
        // closes the screen, and setCancelable(false) forces one of the two choices.
        if (scanComplete) {
            finish();
        } else {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(StringDecoder.decode(""));
                builder.setMessage(StringDecoder.decode(""));
                builder.setPositiveButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Resets the list and counters, then starts both workers. Because both run asynchronously, the
     * label table may load before or after rows appear, and loadPathInfos relabels rows that
     * already exist. scanComplete is cleared before the scan starts so checkbox and back handling
     * treat the screen as scanning.
     */
    private void reloadList() {
        if (fileList != null) {
            fileList.clear();
        }
        totalSize = 0;
        scannedCount = 0;
        loadingView.showLoadingView();
        loadPathInfos();
        scanComplete = false;
        scanStorage();
    }
    /**
     * Builds the dialog once and reuses it; later calls only refresh the text with the new count
     * before showing it.
     */
    private void showDeleteDialog(int count) {
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(this, new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    // Removes checked rows from the list synchronously so the screen updates at
                    // once, then deletes the files on a worker.
                    moveCheckedToPending();
                    deletePendingFiles();
                    deleteDialog.dismiss();
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setDialogContent(StringDecoder.decode("")+count+StringDecoder.decode(""));
            deleteDialog.setBtnSureText(getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent(StringDecoder.decode("")+count+StringDecoder.decode(""));
        }
        deleteDialog.show();
    }
    /**
     * Runs on the main thread. Message codes are 1 for scan finished, 2 for a new large file, 3
     * for progress, 5 for the queue size, and 10 for refreshed labels.
     */
    @SuppressLint("")
    private void processMessage(Message msg) {
        switch (msg.what) {
            case 1:
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                if (adapter != null) {
                    adapter.setEmptyView(emptyView);
                    adapter.notifyDataSetChanged();
                }
                // A user-stopped scan leaves the progress bar showing where it stopped; a normal
                // finish hides it.
                if(progressBar!=null&&!stopRequested){
                    progressBar.setVisibility(View.GONE);
                }
                if (stopScanButton != null) {
                    stopScanButton.setVisibility(View.GONE);
                }
                // Rows are sorted only once, after the whole scan, with checked rows first.
                if (fileList != null && fileList.size() > 0) {
                    sortFiles(fileList);
                    allLayout.setVisibility(View.VISIBLE);
                    topTextView.setVisibility(View.VISIBLE);
                }
                // When the loading view reports state 1, it hides at once if 750 ms have passed
                // since startTime, otherwise after a further 500 ms; for example, finishing at 300
                // ms hides it at about 800 ms.
                if (loadingView.getShowState() == 1) {
                    long showTime = System.currentTimeMillis() - startTime;
                    if (showTime >= 750) {
                        loadingView.hide();
                    } else {
                        activityHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingView != null) {
                                    loadingView.hide();
                                }
                            }
                        }, 500);
                    }
                }
                // Rows checked during the scan only showed a toast, so the button is enabled here
                // once the scan is done.
                if (checkedSize > 0) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                    fastCleanButton.setEnabled(true);
                }
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                // Set last, so the back and checkbox handlers switch to finished behaviour only
                // after the list is final.
                scanComplete = true;
                break;
            case 10:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 3:
                //当前进度
                if (progressBar != null) {
                    progressBar.setProgress(scannedCount);
                }
                break;
            case 2:
                // totalSize already includes this file because the worker added it before posting,
                // so the header shows the running count and total. Once 750 ms have passed, the
                // first rows replace the loading view.
                CleanFileManagerInfo info = (CleanFileManagerInfo) msg.obj;
                fileList.add(info);
                adapter.notifyItemInserted(fileList.size() - 1);
                topTextView.setText(StringDecoder.decode("") + fileList.size() + StringDecoder.decode("") + AppUtils.formatSize(totalSize, false));
                long showTime = System.currentTimeMillis() - startTime;
                if (showTime >= 750) {
                    allLayout.setVisibility(View.VISIBLE);
                    topTextView.setVisibility(View.VISIBLE);
                    loadingView.hide();
                }
                break;
            case 5:
                if (progressBar != null) {
                    // The max is the number of queued third-level directories; for example, with
                    // 40 queued, the bar reads 10 of 40 after ten have been scanned.
                    progressBar.setMax(msg.arg1);
                    progressBar.setVisibility(View.VISIBLE);
                    stopScanButton.setVisibility(View.VISIBLE);
                    stopScanButton.setText(StringDecoder.decode(""));
                }
                break;
        }
    }
    /**
     * Orders checked rows first, then by file length, largest first, so unchecked 30 MB and 12 MB
     * files come out as 30 then 12. Any exception during sorting is logged and the list is left as
     * it was.
     */
    private void sortFiles(List<CleanFileManagerInfo> list) {
        try {
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareFiles((CleanFileManagerInfo) o1, (CleanFileManagerInfo) o2);
                }

                // Lengths are read from disk on each comparison. A checked o2 takes the current
                // sortKey, and a checked o1 takes the next one down, so when both are checked o1
                // gets the smaller key and sorts after o2. A checked o1 against an unchecked 50 MB
                // o2 returns -1, putting o1 first. sortKey is a field, so keys keep falling across
                // sorts.
                public int compareFiles(CleanFileManagerInfo o1, CleanFileManagerInfo o2) {
                    final long x1 = o1.getFile().length();
                    long x2 = o2.getFile().length();
                    if (o2.isChecked()) {
                        x2 = sortKey;
                        sortKey--;
                    }
                    if (o1.isChecked()) {
                        long x = sortKey;
                        sortKey--;
                        return x > x2 ? -1 : (x == x2 ? 0 : 1);
                    }
                    return x1 < x2 ? 1 : (x1 == x2 ? 0 : -1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + e.toString());
        }
    }
    /**
     * 逐层递归查询目录
     *
     * @param parentName
     * @param path
     */
    private void scanDirectory(File path, String parentName) {
        // A null path, or a directory that cannot be listed, is skipped without any message.
        if (path == null) {
            return;
        }
        File[] dirs = path.listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            // Checked before every entry, so a stop or finishing activity ends this level, and
            // each enclosing call breaks at its next entry too.
            if(isFinishing()||stopRequested){
                break;
            }
            if (dir == null || !dir.exists()) {
                continue;
            }
            if (dir.isDirectory()) {
                // Passes the same parentName down, so every file below a queued directory carries
                // the top-level folder name it was queued with.
                scanDirectory(dir, parentName);
            } else {
                addFile(parentName, dir);
            }
        }
    }
    /**
     * 添加单个结果到列表
     * @param file
     * @param parentName
     */
    private void addFile(String parentName, File file) {
        //大文件的最低标准
        long fileSize = 10 * 1024 * 1024;
        // 10 * 1024 * 1024 is 10,485,760 bytes, and the test is strictly greater, so a file of
        // exactly 10 MB is not listed.
        if (file.length() > fileSize) {
            if (activityHandler != null) {
                totalSize += file.length();
                CleanFileManagerInfo info = new CleanFileManagerInfo();
                info.setFile(file);
                // The first table entry whose decrypted rootPath occurs anywhere in the absolute
                // path, matched as a substring rather than a prefix, supplies the app-name label;
                // otherwise the folder name passed in is used.
                if(pathInfos!=null&&pathInfos.size()>0){
                    for (int j = 0; j < pathInfos.size(); j++) {
                        if (TextUtils.isEmpty(pathInfos.get(j).getRootPath())) {
                            continue;
                        }
                        if (file.getAbsolutePath().contains(pathInfos.get(j).getRootPath())) {
                            String appName = StringDecoder.decode("")+pathInfos.get(j).getAppName();
                            info.setContent(appName);
                            break;
                        }
                    }
                }
                if(TextUtils.isEmpty(info.getContent())){
                    info.setContent(StringDecoder.decode("")+parentName);
                }
                // Runs on the worker, so the row is handed to the main thread instead of touching
                // fileList here.
                Message msg = activityHandler.obtainMessage();
                msg.what = 2;
                msg.obj = info;
                activityHandler.sendMessage(msg);
            }
        }
    }
    /**
     * Static with a weak reference so queued messages do not keep a closed activity alive;
     * messages that arrive after it is collected are dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanBigFilesManagerActivity> activityRef;

        public ActivityHandler(CleanBigFilesManagerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().processMessage(msg);
            }
        }
    }
    /**
     * On a worker it unpacks assets, chooses the database name from a stored version (default 1),
     * reads every FilePathInfoClean row with xUtils and decrypts each rootPath. It then relabels
     * rows already listed and posts message 10 to redraw. Any exception ends the task silently,
     * leaving pathInfos unchanged.
     */
    private void loadPathInfos() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils3.unpackAssets(CleanAppApplication.getAppInstance(), System.currentTimeMillis());
                    int version = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 1);

                    DbManager.DaoConfig daoConfig;

                    // Version 1 uses a fixed database name, while any other stored version has its
                    // number placed inside the name.
                    if (version != 1) {
                        daoConfig = new DbManager.DaoConfig()
                                .setDbName(StringDecoder.decode("") + version + StringDecoder.decode(""))
                                .setDbVersion(1);
                    } else {
                        daoConfig = new DbManager.DaoConfig()
                                .setDbName(StringDecoder.decode(""))
                                .setDbVersion(1);
                    }
                    DbManager db = x.getDb(daoConfig);
                    pathInfos = db.selector(FilePathInfoClean.class).findAll();

                    for (FilePathInfoClean path : pathInfos) {
                        if (!TextUtils.isEmpty(path.getRootPath())) {
                            path.setRootPath(AesCipherUtil.decrypt(path.getRootPath()));
                        }
                    }
                    // Rows already listed keep their label unless a table path matches them. The
                    // fallback here uses the file's own parent directory name, unlike addFile,
                    // which uses the top-level folder name.
                    if(fileList!=null&&fileList.size()>0){
                        for(CleanFileManagerInfo info:fileList){
                            for (FilePathInfoClean path : pathInfos) {
                                if (TextUtils.isEmpty(path.getRootPath())) {
                                    continue;
                                }
                                if (info.getFile().getAbsolutePath().contains(path.getRootPath())) {
                                    String appName = StringDecoder.decode("")+path.getAppName();
                                    info.setContent(appName);
                                    break;
                                }
                            }
                            if(TextUtils.isEmpty(info.getContent())){
                                info.setContent(StringDecoder.decode("")+info.getFile().getParentFile().getName());
                            }
                        }
                    }
                    activityHandler.sendEmptyMessage(10);
                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * Walks by index and steps i back after each removal so the row shifted into slot i is also
     * examined. For example, with checked rows at 0 and 1, removing 0 moves the other to 0, and i
     * returns to 0 to remove it as well. totalSize drops by each removed file's length.
     */
    @SuppressLint("")
    private void moveCheckedToPending() {
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i).isChecked()) {
                    pendingDeleteList.add(fileList.get(i));
                    totalSize -= fileList.get(i).getFile().length();
                    fileList.remove(i);
                    i--;
                }
            }
        }
        if (fileList != null && fileList.size() > 0) {
            allLayout.setVisibility(View.VISIBLE);
            topTextView.setVisibility(View.VISIBLE);
            topTextView.setText(StringDecoder.decode("")+fileList.size() + StringDecoder.decode("") + AppUtils.formatSize(totalSize,false));
        } else {
            allLayout.setVisibility(View.GONE);
            topTextView.setVisibility(View.GONE);
        }
        // Nothing is checked after the move, so the size, label and button return to their initial
        // state.
        checkedSize = 0;
        btnText.setText(getString(R.string.clean_dialog_clean));
        fastCleanButton.setEnabled(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Deletes each pending file with FileUtils3.deleteFolder on a worker, then empties the list so
     * a later confirm does not delete the same entries again.
     */
    private void deletePendingFiles() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                if (pendingDeleteList != null && pendingDeleteList.size() > 0) {
                    for (CleanFileManagerInfo file : pendingDeleteList) {
                        FileUtils3.deleteFolder(file.getFile());
                    }
                    pendingDeleteList.clear();
                }
            }
        });
    }
    private void scanStorage() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                //遍历所有一级目录
                File[] files = root.listFiles();
                ArrayList<CleanFileManagerInfo> infos = new ArrayList<CleanFileManagerInfo>();
                // If the storage root cannot be listed, the task returns before message 1, so
                // scanComplete stays false.
                if (files == null) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                    return;
                }
                //逐个处理一级目录
                for (File file : files) {
                    if (file == null) {
                        continue;
                    }
                    if (!file.isDirectory()) {
                        // Loose files at the storage root are labeled with a fixed decoded string
                        // instead of a folder name.
                        addFile(StringDecoder.decode(""), file);
                    } else {
                        String oneName = file.getName();
                        //遍历二级目录
                        File[] fileChildren = file.listFiles();
                        if (fileChildren == null) {
                            continue;
                        }
                        //逐个处理二级目录
                        for (File children : fileChildren) {
                            if (children == null) {
                                continue;
                            }
                            if (!children.isDirectory()) {
                                //添加二级目录中的文件
                                addFile(oneName, children);
                            } else {
                                //遍历找出三级目录加入列表延后扫描
                                File[] fileSubChildren = children.listFiles();
                                if (fileSubChildren == null) {
                                    continue;
                                }
                                for (File subChild : fileSubChildren) {
                                    if (subChild == null) {
                                        continue;
                                    }
                                    // Third-level directories are queued with their top-level
                                    // folder name and scanned in the second pass.
                                    if (subChild.isDirectory()) {
                                        CleanFileManagerInfo info = new CleanFileManagerInfo();
                                        info.setFile(subChild);
                                        info.setContent(oneName);
                                        infos.add(info);
                                    } else {
                                        //三级以上先添加文件
                                        addFile(oneName, subChild);
                                    }
                                }
                            }
                        }
                    }
                }
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                // Posted before the second pass so the bar's max is set first; messages sent from
                // one thread to a Handler are delivered in order.
                Message msg = activityHandler.obtainMessage();
                msg.arg1 = infos.size();
                msg.what = 5;
                activityHandler.sendMessage(msg);
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                // Even after a stop, each queued directory is still passed to scanDirectory, which
                // breaks at once, so scannedCount still climbs to the max.
                for (CleanFileManagerInfo info : infos) {
                    scanDirectory(info.getFile(), info.getContent());
                    scannedCount++;
                    activityHandler.sendEmptyMessage(3);
                }
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                // Signals completion, which sorts the list, attaches the empty view and marks the
                // scan finished.
                if (activityHandler != null) {
                    activityHandler.sendEmptyMessage(1);
                }
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            }
        });
    }
}
