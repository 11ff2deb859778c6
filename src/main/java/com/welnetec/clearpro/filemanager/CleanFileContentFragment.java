/*
 * Lists the children of one directory (currentPath) in a RecyclerView, lets the user check
 * entries, and deletes the checked ones after a confirmation dialog. Listing and deleting run as
 * TaskExecutor background tasks, and their results come back through FragmentHandler: list merges
 * are posted to it, message 1 advances deletion progress and message 2 redraws the adapter. The
 * files list is shared by the adapter and every method here, and each sort ends by placing
 * directories ahead of plain files. initView must run before initData and any loading, because it
 * creates the handler that every background task uses.
 */
package com.welnetec.clearpro.filemanager;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.fragment.BaseFragment;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.view.CleanProgressDialog;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Implements ItemClickListener so the adapter can report check changes through onItemCheckChanged;
 * onClick does nothing and onBackPressed always returns false.
 */
public class CleanFileContentFragment extends BaseFragment implements View.OnClickListener, CleanFileContentAdapter.ItemClickListener {

    /**
     * Directory whose children are listed; it is set through setCurrentPath before loading, and an
     * empty value makes listFiles return null, so nothing is shown.
     */
    private String currentPath = "";
    /**
     * Rows shown by the adapter; initData hands this same list object to CleanFileContentAdapter,
     * so it is changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<CleanFileManagerInfo> files = new ArrayList<>();
    /**
     * Entries that moveCheckedToSelected takes out of files and deleteSelectedFiles then deletes;
     * its size is the progress total.
     */
    private List<CleanFileManagerInfo> selectedFiles = new ArrayList<>();
    /**
     * Scratch list used only by moveFilesToEnd and emptied at its end; the local tempFiles in
     * loadFiles and refreshFiles are separate lists that hide this field.
     */
    private List<CleanFileManagerInfo> tempFiles = new ArrayList<>();  //暂时用于缓存文件
    private RecyclerView recyclerView;
    private CleanFileContentAdapter adapter;
    private View emptyView;
    /**
     * Current sort key; each sort method overwrites it, and loadFiles and refreshFiles apply it
     * again after listing.
     */
    public String sortType = StringDecoder.decode("");
    private CleanFileManagerActivity activity;
    private CleanWxDeleteDialog deleteDialog;
    private CleanProgressDialog progressDialog;
    /**
     * Entries deleted so far; the background delete task writes it and dispatchMessage reads it
     * when it handles message 1.
     */
    private int processedCount = 0;
    /**
     * Set by loadFiles so that a later initData call does not append the same listing a second
     * time.
     */
    private boolean dataLoaded = false;

    /**
     * Holds the fragment only through a WeakReference, so queued messages do not keep a discarded
     * fragment reachable; once the fragment has been collected, messages are dropped.
     */
    static class FragmentHandler extends Handler {

        WeakReference<CleanFileContentFragment> fragmentRef;

        private FragmentHandler(CleanFileContentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null &&
                    fragmentRef.get() != null) {
                fragmentRef.get().dispatchMessage(msg);
            }
        }
    }

    private FragmentHandler handler;
    private boolean contentViewCreated;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Only the value -1 triggers a recount, and any other selectedCount is ignored. The count
     * comes from scanning isChecked over files, so three checked rows out of ten send 3 to the
     * activity.
     */
    @Override
    public void onItemCheckChanged(int selectedCount) {
        if (selectedCount == -1 && files != null) {
            int count = 0;
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).isChecked()) {
                    count++;
                }
            }
            if (activity != null) {
                activity.setSelectedCount(count);
            }
        }
    }

    /**
     * Unchecks every row and hides every checkbox, returning the list to its non-selection state,
     * then redraws it.
     */
    public void clearSelection() {
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                files.get(i).setChecked(false);
                files.get(i).setShowCheckBox(false);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Returns a new list holding the checked item objects in list order; files is not changed, and
     * the result is empty when nothing is checked.
     */
    public List<CleanFileManagerInfo> getCheckedFiles() {
        List<CleanFileManagerInfo> checkedFiles = new ArrayList<>();
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).isChecked()) {
                    checkedFiles.add(files.get(i));
                }
            }
        }
        return checkedFiles;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int getContentViewId() {
        // Reading the layout id also records that the content view has been created.
        contentViewCreated = true;
        return R.layout.fragment_file_manager_list;
    }

    @Override
    public void initView() {
        // The handler is created here and used by loadFiles, refreshFiles and deleteSelectedFiles,
        // so none of them may run before initView.
        handler = new FragmentHandler(this);
        recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
        recyclerView.setItemAnimator(null);
    }

    /**
     * Lists currentPath again on a background task and merges the result into files instead of
     * replacing it, so rows that are still present keep their existing objects and checked state.
     */
    public void refreshFiles() {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                List<CleanFileManagerInfo> tempFiles = listFiles();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listing (empty or missing path, a plain file, or an unreadable
                        // directory) skips the merge, the sort and the redraw.
                        if (tempFiles != null) {
                            if (files == null) {
                                files = new ArrayList<>();
                            }
                            // An empty list simply takes the whole listing.
                            if (files.size() == 0) {
                                files.addAll(tempFiles);
                            } else {
                                //如果有新文件，则加上去
                                for (int i = 0; i < files.size(); i++) {
                                    //先判断文件是否被删除
                                    if (!files.get(i).getFile().exists()) {
                                        // Removing at i shifts the later items down, so i is
                                        // stepped back to examine the item that moved into slot i.
                                        files.remove(i);
                                        i--;
                                    }
                                }
                                if (tempFiles.size() > 0) {
                                    for (int i = 0; i < tempFiles.size(); i++) {
                                        boolean ifHas = false;
                                        for (int j = 0; j < files.size(); j++) {
                                            // Entries are matched by file name alone; for existing
                                            // rows [a, b] and a listing of [a, b, c], only c is
                                            // added.
                                            if (tempFiles.get(i).getFile().getName().equals(files.get(j).getFile().getName())) {
                                                ifHas = true;
                                                break;
                                            }
                                        }
                                        if (!ifHas) {
                                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + tempFiles.get(i).getFile().getName());
                                            files.add(tempFiles.get(i));
                                            // The added entry is also removed from the local
                                            // listing, and i is stepped back so the entry that
                                            // moves into its slot is not skipped.
                                            tempFiles.remove(i);
                                            i--;
                                        }
                                    }
                                }
                            }
                            int sortIndex = -1;
                            // The sort key is matched on hashCode first and then confirmed with
                            // equals, because different strings can share a hash; a match gives an
                            // index from 0 to 3, and an unknown key leaves -1, so no sort is
                            // applied.
                            switch (sortType.hashCode()) {
                                case -1552648544:
                                    if (sortType.equals(StringDecoder.decode(""))) {
                                        sortIndex = 3;
                                    }
                                    break;
                                case -1552073928:
                                    if (sortType.equals(StringDecoder.decode(""))) {
                                        sortIndex = 2;
                                    }
                                    break;
                                case 340712759:
                                    if (sortType.equals(StringDecoder.decode(""))) {
                                        sortIndex = 0;
                                    }
                                    break;
                                case 341456759:
                                    if (sortType.equals(StringDecoder.decode(""))) {
                                        sortIndex = 1;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Index 0 and 1 sort by name ascending and descending, and 2 and 3
                            // sort by modification time, newest first and oldest first; every sort
                            // ends with directories ahead of files.
                            switch (sortIndex) {
                                case 0:
                                    sortByName();
                                    break;
                                case 1:
                                    sortByNameDesc();
                                    break;
                                case 2:
                                    sortByTimeDesc();
                                    break;
                                case 3:
                                    sortByTime();
                                    break;
                                default:
                                    break;
                            }
                            if (handler != null) {
                                // Message 2 makes dispatchMessage attach the empty view and redraw
                                // the list.
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // The host is cast to CleanFileManagerActivity, so this fragment only works inside that
        // activity, which it later uses for the path bar, the selection count and leaving
        // selection mode.
        activity = (CleanFileManagerActivity) getActivity();
        activity.updatePathBar(currentPath);
        // Inflated against the RecyclerView's parent so it gets layout params, but it is not
        // attached; the adapter receives it when dispatchMessage handles message 2.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty,
                (ViewGroup) recyclerView.getParent(), false);

        // The adapter receives the same files list object, so later in-place changes need only a
        // notify call.
        adapter = new CleanFileContentAdapter(getActivity(), files, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        if (!dataLoaded) {
            loadFiles();
        }
    }

    /**
     * Marks the data as loaded, lists currentPath in the background, appends the entries to files
     * through the handler, then sorts by sortType and requests a redraw. Unlike refreshFiles it
     * does not check for duplicates, so a second call would show each entry twice.
     */
    public void loadFiles() {
        dataLoaded = true;
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                if (files == null) {
                    files = new ArrayList<>();
                }
                List<CleanFileManagerInfo> tempFiles = listFiles();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty listing adds nothing, but the sort and message 2 still
                        // run, so the empty view is still set.
                        if (tempFiles != null && tempFiles.size() > 0) {
                            files.addAll(tempFiles);
                        }
                        int sortIndex = -1;
                        switch (sortType.hashCode()) {
                            case -1552648544:
                                if (sortType.equals(StringDecoder.decode(""))) {
                                    sortIndex = 3;
                                }
                                break;
                            case -1552073928:
                                if (sortType.equals(StringDecoder.decode(""))) {
                                    sortIndex = 2;
                                }
                                break;
                            case 340712759:
                                if (sortType.equals(StringDecoder.decode(""))) {
                                    sortIndex = 0;
                                }
                                break;
                            case 341456759:
                                if (sortType.equals(StringDecoder.decode(""))) {
                                    sortIndex = 1;
                                }
                                break;
                            default:
                                break;
                        }
                        switch (sortIndex) {
                            case 0:
                                sortByName();
                                break;
                            case 1:
                                sortByNameDesc();
                                break;
                            case 2:
                                sortByTimeDesc();
                                break;
                            case 3:
                                sortByTime();
                                break;
                            default:
                                break;
                        }
                        if (handler != null) {
                            handler.sendEmptyMessage(2);
                        }
                    }
                });
            }
        });
    }

    /**
     * Counts checked plain files and checked directories separately; a checked entry that is
     * neither, such as one that no longer exists, is counted in neither. When both counts are
     * zero, only a toast appears.
     */
    public void showDeleteDialog() {
        int selectCount = 0;
        int folderCount = 0;
        if (files == null) {
            selectCount = 0;
        } else {
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).isChecked()) {
                    if (files.get(i).getFile().isFile()) {
                        selectCount++;
                    } else if (files.get(i).getFile().isDirectory()) {
                        folderCount++;
                    }
                }
            }
        }
        if (selectCount == 0 && folderCount == 0) {
            Toast.makeText(getActivity(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        } else {
            //先弹窗
            if (deleteDialog == null) {
                // The dialog is built once and reused; later calls only update its text with the
                // new counts.
                deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                    @Override
                    public void cancel() {
                        deleteDialog.dismiss();
                    }

                    @Override
                    public void sure() {
                        //点击确认之后删除
                        moveCheckedToSelected();
                        // Checked entries leave files before the background deletion starts, so
                        // their rows disappear from the list straight away.
                        deleteSelectedFiles();
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                // Each count appears in the message only when it is non-zero; 2 folders and 0
                // files give the folder part alone.
                String folders = folderCount > 0 ? (folderCount + StringDecoder.decode("")) : "";
                String selects = selectCount > 0 ? (selectCount + StringDecoder.decode("")) : "";
                deleteDialog.setDialogContent(StringDecoder.decode("") + folders + selects + StringDecoder.decode(""));
                deleteDialog.setBtnSureText(CleanAppApplication.getAppInstance().getString(R.string.clean_delete));
                deleteDialog.setCanceledOnTouchOutside(true);
            } else {
                String folders = folderCount > 0 ? (folderCount + StringDecoder.decode("")) : "";
                String selects = selectCount > 0 ? (selectCount + StringDecoder.decode("")) : "";
                deleteDialog.setDialogContent(StringDecoder.decode("") + folders + selects + StringDecoder.decode(""));
            }

            deleteDialog.show();

        }
    }

    /**
     * Applies the sort that matches the given key, which also stores that key in sortType, then
     * redraws; an unknown key leaves the order unchanged but still notifies the adapter.
     */
    public void sortFiles(String sortType) {
        if (sortType.equals(StringDecoder.decode(""))) {
            sortByName();
        } else if (sortType.equals(StringDecoder.decode(""))) {
            sortByNameDesc();
        } else if (sortType.equals(StringDecoder.decode(""))) {
            sortByTimeDesc();
        } else if (sortType.equals(StringDecoder.decode(""))) {
            sortByTime();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //为了使文件夹放在最上面
    private void sortByName() {
        // Stores the key so later loads reuse this order, then compares names with a
        // Chinese-locale Collator, which follows that locale's collation rules rather than raw
        // character codes.
        sortType = StringDecoder.decode("");
        Collections.sort(files, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                CleanFileManagerInfo bean1 = (CleanFileManagerInfo) o;
                CleanFileManagerInfo bean2 = (CleanFileManagerInfo) t1;
                Collator comparator = Collator.getInstance(Locale.CHINA);
                return comparator.compare(bean1.getFile().getName(), bean2.getFile().getName());
            }
        });
        moveFilesToEnd();
    }

    private void sortByNameDesc() {
        sortType = StringDecoder.decode("");
        Collections.sort(files, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                CleanFileManagerInfo bean1 = (CleanFileManagerInfo) o;
                CleanFileManagerInfo bean2 = (CleanFileManagerInfo) t1;
                Collator comparator = Collator.getInstance(Locale.CHINA);
                // The arguments are swapped relative to sortByName, which reverses the order.
                return comparator.compare(bean2.getFile().getName(), bean1.getFile().getName());
            }
        });
        moveFilesToEnd();
    }

    private void sortByTimeDesc() {
        sortType = StringDecoder.decode("");
        // Compares the second entry's lastModified with the first's, so newer entries come first;
        // times 200 and 100 put the 200 entry ahead.
        Collections.sort(files, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                CleanFileManagerInfo bean1 = (CleanFileManagerInfo) o;
                CleanFileManagerInfo bean2 = (CleanFileManagerInfo) t1;
                //最后修改时间
                return Long.valueOf(bean2.getFile().lastModified()).compareTo(Long.valueOf(bean1.getFile().lastModified()));
            }
        });
        moveFilesToEnd();
    }

    private void sortByTime() {
        sortType = StringDecoder.decode("");
        // Ascending version of the time sort, so the oldest entry comes first.
        Collections.sort(files, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                CleanFileManagerInfo bean1 = (CleanFileManagerInfo) o;
                CleanFileManagerInfo bean2 = (CleanFileManagerInfo) t1;
                //最后修改时间
                return Long.valueOf(bean1.getFile().lastModified()).compareTo(Long.valueOf(bean2.getFile().lastModified()));
            }
        });
        moveFilesToEnd();
    }

    /**
     * Replaces the contents of selectedFiles with the checked entries in list order and removes
     * them from files, stepping i back after each removal so the next entry is not skipped.
     */
    public void moveCheckedToSelected() {
        selectedFiles.clear();
        if (files != null) {
            //将勾选的文件放入到待删除列表
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).isChecked()) {
                    selectedFiles.add(files.get(i));
                    files.remove(i);
                    i--;
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes every plain file out of files, keeping their relative order, and appends them after
     * what remains, so directories lead within the sorted order; [f1, d1, f2, d2] becomes [d1, d2,
     * f1, f2].
     */
    private void moveFilesToEnd() {
        if (tempFiles == null) {
            tempFiles = new ArrayList<>();
        }
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).getFile().isFile()) {
                    tempFiles.add(files.get(i));
                    files.remove(i);
                    i--;
                }
            }
            files.addAll(tempFiles);
            // Clearing leaves the scratch list empty for the next sort.
            tempFiles.clear();
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, with selectedFiles' size as its total,
     * then deletes each entry with FileUtils3.deleteFolder on a background task and sends message
     * 1 after each one so the bar advances.
     */
    public void deleteSelectedFiles() {
        // Reset before the task starts so progress for this batch counts up from 0.
        processedCount = 0;
        if (getActivity() != null) {
            if (selectedFiles != null && selectedFiles.size() > 0) {
                if (progressDialog == null) {
                    progressDialog = new CleanProgressDialog(getActivity(), null) {

                    };
                }
                progressDialog.setDialogCurrentPb(0);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setDialogTitle(StringDecoder.decode(""));
                progressDialog.setDialogContent(StringDecoder.decode(""));
                progressDialog.setDialogTotalPb(selectedFiles.size());
                progressDialog.setDontShowBtn();
                progressDialog.show();
            }
        }

        if (selectedFiles != null) {
            TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                @Override
                public void run() {
                    // Reads the shared selectedFiles list from the background thread, so it must
                    // not be changed while the deletion is running.
                    for (int i = 0; i < selectedFiles.size(); i++) {
                        FileUtils3.deleteFolder(selectedFiles.get(i).getFile());
                        processedCount++;
                        handler.sendEmptyMessage(1);
                        SystemClock.sleep(2);
                    }
                }
            });
        }
    }

    /**
     * Builds one info object for each existing child of currentPath. Returns null when the path is
     * empty or missing, is a plain file, or listFiles() returns null; an empty directory gives an
     * empty list, not null.
     */
    public List<CleanFileManagerInfo> listFiles() {
        List<CleanFileManagerInfo> fileManagerInfos = new ArrayList<>();
        if (!TextUtils.isEmpty(currentPath)) {
            File file = new File(currentPath);
            if (file.exists() && !file.isFile()) {
                if (file.listFiles() != null) {
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        File childFile = files[i];
                        if (childFile != null && childFile.exists()) {
                            CleanFileManagerInfo fileManagerInfo = new CleanFileManagerInfo();
                            fileManagerInfo.setFile(childFile);
                            fileManagerInfos.add(fileManagerInfo);
                        }
                    }
                    return fileManagerInfos;
                }
            }
        }
        return null;
    }

    /**
     * Handles the messages that the background tasks send through FragmentHandler.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (progressDialog != null) {
                    progressDialog.setDialogCurrentPb(processedCount);
                    // When processedCount reaches the batch size, for example 5 of 5, the dialog
                    // closes after 500 ms and the activity returns to normal mode; earlier
                    // messages only advance the bar.
                    if (processedCount >= selectedFiles.size()) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                if (activity != null) {
                                    activity.showNormalMode();
                                }
                            }
                        }, 500);
                    }
                }
                break;
            case 2:
                if (adapter != null) {
                    adapter.setEmptyView(emptyView);
                    // The redraw is posted to the handler, so it runs after the current message
                    // has finished.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
