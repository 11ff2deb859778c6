/*
 * Shows one category's suggested photo groups in a list, totals what the user has checked, and
 * deletes the checked photos on request. setActivity and setCategory must be called before
 * loadData and setupAdapter can do anything useful. loadData pulls the category's groups from the
 * owning activity and setupAdapter binds them to the RecyclerView. updateSelectedSize adds each
 * group's selected size to the activity's dataChanged and uses the sum to drive the size label and
 * the clean button. The clean button first asks for confirmation when the summed selection count
 * is positive; then clearSelections moves checked items out of the groups into deletedPhotos, and
 * deleteFilesInBackground removes those files on a worker thread. For large batches, progress
 * returns to the handler's thread as FragmentHandler messages that handleProgress turns into
 * dialog updates.
 */
package com.welnetec.clearpro.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanPhotoActivityNew;
import com.welnetec.clearpro.adapter.CleanPhotoSuggestAdapter;
import com.welnetec.clearpro.entity.CleanPhotoMonthHeadInfo;
import com.welnetec.clearpro.entity.CleanPhotoSuggestInfo;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.callback.CleanCallback;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.view.CleanProgressDialog;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;

import static com.longbo.wsclean.StringDecoder.decode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CleanPhotoSuggestFragment extends BaseFragment implements  View.OnClickListener, CleanFileContentAdapter.ItemClickListener, CleanCallback ,
        ProgressListener {
    /**
     * Message codes for handleProgress: INIT builds and shows the progress dialog, PROGRESS moves
     * its bar to the index carried in msg.obj, and END dismisses it.
     */
    private static final int MSG_PROGRESS_INIT = 1;
    private static final int MSG_PROGRESS_END = 2;
    private static final int MSG_PROGRESS = 3;

    /**
     * Groups for this category, taken from the activity by loadData; it stays null until then,
     * which is why the loops below check it first.
     */
    private ArrayList<CleanPhotoSuggestInfo> suggestList;
    private RecyclerView recyclerView;
    private TextView selectedSizeText;
    private Button fastCleanButton;
    /**
     * lazyLoad runs its body only after getContentViewId has set layoutReady, the fragment is
     * visible and loaded is still false; it then sets loaded so it acts once.
     */
    private boolean loaded = false;
    private boolean layoutReady;
    private CleanPhotoSuggestAdapter adapter;
    /**
     * Key passed to activity.getTabItems and to the adapter, so it must be set before loadData and
     * setupAdapter run.
     */
    private String category = "";
    /**
     * Set through setActivity; while it is null, setupAdapter, updateSelectedSize and
     * clearSelections do nothing. loadData reads its own parameter rather than this field.
     */
    private CleanPhotoActivityNew activity;
    
    private CleanProgressDialog progressDialog;
    private CleanWxDeleteDialog deleteDialog;
    
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * The total starts from activity.dataChanged and adds every group's selected size. Example:
     * dataChanged 0 and two groups selecting 1,048,576 and 524,288 bytes give 1,572,864, so the
     * label shows a prefix plus the formatted size and the button is enabled. A total of 0 or less
     * disables the button. The label, button and adapter are used without null checks, so initView
     * and setupAdapter must have run.
     */
    @SuppressLint("")
    public void updateSelectedSize() {
        if (activity != null) {
            long selectedSize = activity.dataChanged;
            if (suggestList != null && suggestList.size() > 0) {
                for (int i = 0; i < suggestList.size(); i++) {
                    selectedSize = selectedSize + suggestList.get(i).getSelectSize();
                }
            }
            if (selectedSize > 0) {
                selectedSizeText.setText(decode("") + AppUtils.
                        formatSize(selectedSize));
                fastCleanButton.setEnabled(true);
            } else {
                selectedSizeText.setText(decode(""));
                fastCleanButton.setEnabled(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops groups whose total size is 0 unless their title matches one of three decoded titles.
     * The i-- after a removal revisits index i, where the next group has just shifted. Example:
     * with [A(0), B(0), C(5)] and neither A nor B exempt, A goes at i=0, i drops back so B is
     * checked next and goes too, and C stays.
     */
    public void removeEmptyGroups() {
        if (suggestList != null && suggestList.size() > 0) {
            for (int i = 0; i < suggestList.size(); i++) {
                if (!suggestList.get(i).getTitle().equals(decode("")) && !suggestList.get(i).getTitle().equals(decode("")) && !suggestList.get(i).getTitle().equals(decode("")) && suggestList.get(i).getTotalSize() == 0) {
                    suggestList.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * clearSelections empties both lists and fills deletedPhotos; the background task deletes
     * pendingFiles' entries as folders, then deletedPhotos' files, and clears both afterwards.
     */
    private ArrayList<CleanWxClearInfo> deletedPhotos = new ArrayList<>();
    private ArrayList<CleanWxClearInfo> pendingFiles = new ArrayList<>();

    /**
     * Marks the layout as ready as a side effect, one of the conditions lazyLoad waits for.
     */
    @Override
    public int getContentViewId() {
        layoutReady = true;
        return R.layout.fragment_clean_photo_suggest;
    }

    @Override
    public void initData() {
        setupAdapter();
    }

    FragmentHandler mHandler;
    /**
     * Carries progress from the deletion thread to the handler's thread. The no-argument Handler
     * constructor binds it to the looper of the thread that ran initView. The weak reference lets
     * a destroyed fragment be collected, and any message arriving after that is dropped.
     */
    static class FragmentHandler extends Handler {
        WeakReference<CleanPhotoSuggestFragment> fragmentRef;

        private FragmentHandler(CleanPhotoSuggestFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleProgress(msg);
            }
        }
    }

    @Override
    public void initView() {
        // The handler must exist before any deletion starts, because the worker thread posts
        // through mHandler without a null check.
        mHandler=new FragmentHandler(this);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        fastCleanButton.setOnClickListener(this);
        fastCleanButton.setEnabled(false);
        recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
        recyclerView.setItemAnimator(null);
        selectedSizeText = (TextView) obtainView(R.id.tv_btn_text);
    }
    /**
     * Needs both activity and initView's recyclerView. It hands the current suggestList, possibly
     * still null, to a new adapter and appends a blank footer 60dp high, converted to pixels,
     * below the last row.
     */
    public void setupAdapter() {
        if (activity != null) {
            adapter = new CleanPhotoSuggestAdapter(getActivity(), suggestList, this.category);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            View v = new View(getActivity());
            v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.
                    dip2px(CleanAppApplication.getAppInstance(), 60f)));
            adapter.addFooterView(v);
        }
    }
    @Override
    public void onClick(View view) {
        // Clicks on a detached fragment are ignored.
        if (getActivity() == null) {
            return;
        }
        switch (view.getId()) {

            case R.id.btn_fastclean:
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), decode(""));
                // Sums getSelectNum over all groups and casts the result to int; this count is
                // what the confirmation dialog shows.
                int totalcheckNum = 0;
                if (suggestList != null) {
                    for (int i = 0; i < suggestList.size(); i++) {
                        totalcheckNum = (int) (totalcheckNum + suggestList.get(i).getSelectNum());
                    }
                }

                // With a positive count nothing is deleted until the user confirms in the dialog.
                // Otherwise the same clear, delete and refresh sequence runs at once, and it still
                // deletes any checked sub-items that clearSelections finds.
                if (totalcheckNum > 0) {
                    showDeleteDialog(totalcheckNum);
                } else {
                    clearSelections();
                    deleteFilesInBackground();
                    updateSelectedSize();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces suggestList with the activity's groups for this category and pushes them to the
     * adapter if it already exists; otherwise setupAdapter picks the list up when it builds one.
     */
    public void loadData(CleanPhotoActivityNew activity) {
        if (activity != null) {
            this.suggestList = activity.getTabItems(category);
            if (adapter != null) {
                adapter.setNewData(suggestList);
            }
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setActivity(CleanPhotoActivityNew activity) {
        this.activity = activity;
    }

    /**
     * Only records the first visible load after the layout is ready; it loads no data itself.
     */
    @Override
    protected void lazyLoad() {
        if (!layoutReady || !isVisible || loaded) {
            return;
        }
        loaded = true;
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Redraws every row each time the fragment becomes visible, before the base class handles
     * visibility.
     */
    @Override
    protected void onVisible() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onVisible();
    }

    // Removes checked items from the groups and collects them for deletion.
    private void clearSelections() {
        // Both lists and dataChanged are reset first, so only items found in this pass are deleted
        // and the selected total restarts from zero.
        if (activity != null) {
            deletedPhotos.clear();
            pendingFiles.clear();
            activity.dataChanged = 0;
            if (suggestList != null) {
                for (int i = 0; i < suggestList.size(); i++) {

                    // Each group's selection counters are zeroed before its items are scanned.
                    suggestList.get(i).setSelectSize(0);
                    suggestList.get(i).setSelectNum(0);

                    if (suggestList.get(i) != null && suggestList.get(i).getList() != null) {
                        for (int j = 0; j < suggestList.get(i).getList().size(); j++) {
                            // Month headers hold photos as sub-items. Each checked one is
                            // subtracted from the group's count and size, added to deletedPhotos
                            // and removed from the header, and k-- revisits the index the next
                            // sub-item slid into. Example: checked items at 0 and 1 are both
                            // removed, because k returns to 0 after the first removal.
                            if (suggestList.get(i).getList().get(j) instanceof CleanPhotoMonthHeadInfo) {

                                if (((CleanPhotoMonthHeadInfo) suggestList.get(i).getList()
                                        .get(j)).getSubItems() != null) {

                                    for (int k = 0; k < ((CleanPhotoMonthHeadInfo) suggestList
                                            .get(i).getList().get(j)).getSubItems().size(); k++) {

                                        if (((CleanWxClearInfo) ((CleanPhotoMonthHeadInfo)
                                                suggestList.get(i).getList().get(j)).getSubItems(
                                        ).get(k)).isChecked()) {
                                            suggestList.get(i).setTotalNum(suggestList.get(i)
                                                    .getTotalNum() - 1);

                                            suggestList.get(i).setTotalSize(suggestList.get(i)
                                                    .getTotalSize() - ((CleanWxClearInfo)
                                                    ((CleanPhotoMonthHeadInfo) suggestList.get(i)
                                                            .getList().get(j)).getSubItems(
                                            ).get(k)).getSize());
                                            deletedPhotos.add(((CleanPhotoMonthHeadInfo)
                                                    suggestList.get(i).getList().get(j)).
                                                    getSubItems().get(k));
                                            ((CleanPhotoMonthHeadInfo) suggestList.get(i)
                                                    .getList().get(j)).removeSubItem(k);

                                            k--;
                                        }
                                    }

                                }

                            }

                            // Only for the group whose title matches a decoded string: a header
                            // left with exactly one sub-item loses that item too. The item's size
                            // and one count come off the group, the sub-items and then the header
                            // leave the flat list, and j-- rechecks the slot.
                            if (decode("").equals(suggestList.get(i)
                                    .getTitle()) && suggestList.get(i).getList().get(j)
                                    instanceof CleanPhotoMonthHeadInfo && ((CleanPhotoMonthHeadInfo)
                                    suggestList.get(i).getList().get(j)).getSubItems(
                            ) != null && ((CleanPhotoMonthHeadInfo) suggestList.get(i).getList()
                                    .get(j)).getSubItems().size() == 1) {

                                suggestList.get(i).setTotalNum(suggestList.get(i).getTotalNum() - 1);

                                suggestList.get(i).setTotalSize(suggestList.get(i).getTotalSize()
                                        - ((CleanWxClearInfo) ((CleanPhotoMonthHeadInfo)
                                        suggestList.get(i).getList().get(j)).getSubItems(
                                ).get(0)).getSize());
                                // The header's sub-items are taken out of the flat list before the
                                // header itself is removed at index j.
                                suggestList.get(i).getList().
                                        removeAll(((CleanPhotoMonthHeadInfo)
                                                suggestList.get(i).getList().get(j)).getSubItems());
                                suggestList.get(i).getList().remove(j);

                                j--;

                            } else if (suggestList.get(i).getList().get(j) instanceof CleanPhotoMonthHeadInfo && (((CleanPhotoMonthHeadInfo) suggestList.get(i).getList().
                                    get(j)).getSubItems() == null || ((CleanPhotoMonthHeadInfo)
                                    suggestList.get(i).getList().get(j)).getSubItems().size() == 0)) {
                                // A header with no sub-items left, or with a null sub-item list,
                                // is removed, and j-- keeps the following entry from being
                                // skipped.
                                suggestList.get(i).getList().remove(j);
                                j--;
                            } else if (suggestList.get(i).getList().get(j)
                                    instanceof CleanWxClearInfo) {
                                // Checked photo rows lying directly in the flat list are taken out
                                // here, but this branch does not add them to deletedPhotos.
                                CleanWxClearInfo wxinfo = (CleanWxClearInfo) suggestList.get(i).getList().get(j);
                                if (wxinfo.isChecked()) {
                                    suggestList.get(i).getList()
                                            .remove(j);
                                    j--;
                                }
                            }

                        }
                    }
                     // Logs the group count after the pass.
                     LogWriter.writeLog(LogWriter.logTag, decode(""), decode("") + suggestList.size());
                }
            }
        }

    }

    /**
     * The dialog and its listener are built once and reused; each call only rewrites the content
     * with the new count. Confirming runs clearSelections, the background deletion and the size
     * refresh, then dismisses.
     */
    private void showDeleteDialog(int totalcheckNum) {
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }
                @Override
                public void sure() {
                    clearSelections();
                    deleteFilesInBackground();
                    updateSelectedSize();
                deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setBtnSureText(CleanAppApplication.getAppInstance().
                    getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(false);
        }
        // The content is a decoded prefix, the count and a decoded suffix.
        deleteDialog.setDialogContent(decode("") + totalcheckNum + decode(""));
        deleteDialog.show();
    }

    /**
     * These item and progress callbacks are no-ops in this fragment.
     */
    @Override
    public void onItemCheckChanged(int pos) {

    }

    @Override
    public void delete(int pos) {

    }

    @Override
    public void onProgress(int pos) {

    }

    /**
     * Runs on the handler's thread. INIT builds the dialog only the first time, and its total is
     * set to deletedPhotos.size() at that moment; later INIT messages just show it again.
     */
    private void handleProgress(Message msg) {
        switch (msg.what) {
            case MSG_PROGRESS_INIT:
                if (progressDialog == null) {
                    progressDialog = new CleanProgressDialog(getContext());
                    progressDialog.setDialogTitle(getString(R.string.big_photo_clean));
                    progressDialog.setDialogContent(getString(R.string.picture_recyclering));
                    progressDialog.setDialogTotalPb(deletedPhotos.size());
                    progressDialog.setCancelButtonVisible(false);
                }
                progressDialog.show();
                break;
            case MSG_PROGRESS:
                // msg.obj holds the boxed, zero-based index of the file about to be deleted.
                int progress = (int) msg.obj;
                if (progressDialog != null) {
                    progressDialog.setDialogCurrentPb(progress);
                }
                break;
            case MSG_PROGRESS_END:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts work only when either list has entries. The worker reads the lists that
     * clearSelections filled on the caller's thread just before this call, and it names the task
     * with a decoded string.
     */
    private void deleteFilesInBackground() {
        if (deletedPhotos.size() > 0 || pendingFiles.size() > 0) {
            TaskExecutor.
                    execute(decode(""), new Runnable() {
                        @Override
                        public void run() {
                            // Folder paths in pendingFiles are deleted first, skipping null
                            // entries.
                            for (int k = 0; k < pendingFiles.size(); k++) {
                                if (pendingFiles.get(k) != null) {
                                    FileUtils3.
                                            deleteFolder(new File(pendingFiles.get(k).getFilePath()));
                                }
                            }
                            // A progress dialog is shown only for larger batches.
                            boolean showProgress = deletedPhotos.size() > 20;
                            // Example: 21 photos show the progress dialog, while 20 or fewer
                            // delete silently.
                            if (showProgress) mHandler.sendEmptyMessage(MSG_PROGRESS_INIT);
                            // Each existing file sends its index before deletion, so with 25 files
                            // the bar ends at 24. Null entries and paths that no longer exist are
                            // skipped without a progress message.
                            for (int i = 0; i < deletedPhotos.size(); i++) {
                                CleanWxClearInfo info = deletedPhotos.get(i);
                                if (info != null) {
                                    File file = new File(info.getFilePath());
                                    if (file.exists()) {
                                        if (showProgress) {
                                            Message msg = mHandler.obtainMessage();
                                            msg.obj = i;
                                            msg.what = MSG_PROGRESS;
                                            mHandler.sendMessage(msg);
                                        }
                                        FileUtils3.deleteFolder(file);
                                    }
                                }
                            }
                            // After END is posted, both lists are cleared so the next clean starts
                            // empty.
                            if (showProgress) mHandler.sendEmptyMessage(MSG_PROGRESS_END);
                            if (deletedPhotos != null) {
                                deletedPhotos.clear();
                            }
                            if (pendingFiles != null) {
                                pendingFiles.clear();
                            }
                        }
                    });
        }
    }
}
