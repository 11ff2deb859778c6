/*
 * Shows a four-column grid of cached picture items for one of three source lists that
 * CleanPicCacheActivity holds statically, chosen by the sourceType argument, and lets the user
 * filter them by age, select them, send them to the photo album or delete them. loadCacheItems
 * copies the chosen source list into allItems and rebinds cachedItems and the three counters to
 * the activity's own atomic objects, so selection counts and totals are shared with the activity.
 * Checking items updates checkedCount and checkedSize, and updateActionButtons then slides the
 * bottom button bar in or out. Deleting first removes checked items from allItems and from the
 * activity list and queues them in pendingDeleteItems; a TaskExecutor runnable then deletes the
 * files in the background. The views from initView must exist before loadCacheItems runs, because
 * it binds the adapter to recyclerView.
 */
package com.welnetec.clearpro.piccache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.adapter.CleanAllDiskPhotoListAdapterNew;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.fragment.BaseFragment;
import com.welnetec.clearpro.callback.CleanCallback;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.CleanPhotoBigPhotoDialog;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;
import com.welnetec.clearpro.view.DialogWxSend2Photo;
import com.welnetec.clearpro.view.ListPopwindow;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class CleanPhotoDiskScanFragment extends BaseFragment implements View.OnClickListener, CleanFileContentAdapter.ItemClickListener, CleanCallback, ProgressListener {

    /**
     * Values 1, 2 and 3 pick the CleanPicCacheActivity list, counters and analytics events used
     * everywhere below; it is read from the arguments in onCreateView, and any other value leaves
     * allItems empty.
     */
    private int sourceType;
    /**
     * Created in initView; it carries message 2 from the background filter back to
     * onHandlerMessage.
     */
    private FragmentHandler handler;
    private TextView allCheckedText;//已选中
    private Button fastCleanButton;//一键清理按钮
    private RecyclerView recyclerView;
    private CleanAllDiskPhotoListAdapterNew adapter;
    private LinearLayout selectAllLayout;//全选布局
    private Button send2PhotoButton;//发送到相册按钮
    private TextView selectAllText;
    private View footerView;
    private CheckBox selectAllCheck;//全选按钮
    private RelativeLayout headTitleLayout;
    private RelativeLayout bottomButtonLayout;

    private DialogWxSend2Photo send2PhotoDialog;
    private CleanPhotoBigPhotoDialog bigPhotoDialog;
    private CleanWxDeleteDialog deleteDialog;

    private ProgressDialog progressDialog;
    /**
     * Set only by lazyLoad, once the content view is ready and the fragment is visible.
     */
    private boolean dataLoaded = false;
    /**
     * Loaded on first use in updateActionButtons and reused after that; their listeners keep the
     * bottom bar's tag and visibility in step with the animation.
     */
    private Animation hideAnimation, showAnimation;

    /**
     * Built once by showSortPopup and reused by every later tap on the condition text or the
     * arrow.
     */
    private ListPopwindow sortPopup;
    private ImageView selectImage;
    /**
     * Passed to the adapter and used by showSendDialog to choose the send dialog title; values
     * other than 4, 10 and 11 fall back to unitName.
     */
    private int conditionType = -1;
    private TextView selectConditionText;
    /**
     * The label currently shown in the condition text; showSortPopup compares it with the four
     * condition strings to pick filter type 0 to 3.
     */
    private String selectedCondition;
    /**
     * Filled by initView in the order first to fourth condition, so an index into this list equals
     * the filter type passed to applyFilter.
     */
    private ArrayList<String> conditionOptions = new ArrayList<>();
    /***
     ** 缓存数据
     **/
    public AtomicReference<List<CleanPicCacheInfo>> allItems = new AtomicReference<>();
    //临时缓存
    public AtomicReference<List<CleanPicCacheInfo>> cachedItems = new AtomicReference<>();
    //已选中大小
    public AtomicLong checkedSize = new AtomicLong();
    //已选中数量
    public AtomicInteger checkedCount = new AtomicInteger();
    //总文件大小
    public AtomicLong totalSize = new AtomicLong();

    /**
     * Filled on the UI thread by delete and deleteCheckedItems, then walked and cleared by the
     * runnable that deleteFilesAsync or delete hands to TaskExecutor.
     */
    private List<CleanPicCacheInfo> pendingDeleteItems = new ArrayList<>();//等待删除的文件

    /**
     * The four labels shown in the sort popup; their order maps to filter types 0 to 3 in
     * showSortPopup.
     */
    private String firstCondition = StringDecoder.decode("");
    private String secondCondition = StringDecoder.decode("");
    private String thirdCondition = StringDecoder.decode("");
    private String fourthCondition = StringDecoder.decode("");
    /**
     * Appended to the "choose items" toast and used for the send dialog title and content.
     */
    private String unitName = StringDecoder.decode("");
    /**
     * Set when the base fragment asks for the layout id; lazyLoad does nothing until it is true.
     */
    private boolean contentViewReady;
    /**
     * Inflated in loadCacheItems and handed to the adapter, which shows it when allItems is empty.
     */
    private View emptyView;

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setActivityAlpha(Activity activity, float bgAlpha) {
        // Reads the window attributes, changes only alpha and writes them back; without
        // setAttributes the new value would not reach the window. Both callers pass 1.0f, which
        // leaves the window fully opaque.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Listener callback from the adapter, which gets this fragment as its ItemClickListener. The
     * item's checked flag already holds its new state, so the counters move in that direction:
     * checking a 2048-byte item adds 1 to the count and 2048 to the size. Position -1 skips the
     * arithmetic and only refreshes the select-all box, the header and the buttons, which is how
     * other methods trigger a refresh.
     */
    @Override
    public void onItemCheckChanged(int position) {
        if (position != -1) {
            CleanPicCacheInfo item = allItems.get().get(position);
            if (item.isChecked()) {
                //increase count & size
                checkedCount.incrementAndGet();
                checkedSize.set(checkedSize.get() + item.getSize());
            } else {
                //decrease count & size
                checkedCount.decrementAndGet();
                checkedSize.set(checkedSize.get() - item.getSize());
            }
        }
        updateSelectAllState();
        // Also calls updateActionButtons, so the bottom bar follows the new count.
        updateViewVisibility(true);
    }

    /**
     * The position argument is not used: every checked item is removed. Each one is queued for
     * file deletion, removed from allItems and from the matching CleanPicCacheActivity list, and
     * its size is summed; the counters, the tab counts and the stored totals are then updated, and
     * the files are deleted on a background thread.
     */
    @Override
    public void delete(int position) {
        if (allItems != null) {
            int clearedCount = 0;
            long clearedSize = 0;
            //list keep all items, only remove select items.
            for (int i = 0; i < allItems.get().size(); i++) {
                CleanPicCacheInfo item = allItems.get().get(i);
                if (item.isChecked()) {
                    pendingDeleteItems.add(item);
                    clearedSize += item.getSize();
                    clearedCount++;
                    //全部删除文件 所以该文件bean也删除
                    allItems.get().remove(i);
                    if (sourceType == 1) {
                        CleanPicCacheActivity.thumbnailCacheList.get().remove(item);
                    } else if (sourceType == 2) {
                        CleanPicCacheActivity.selectedList.get().remove(item);
                    } else if (sourceType == 3) {
                        CleanPicCacheActivity.otherCacheList.get().remove(item);
                    }
                    // After remove(i) the next element moves into slot i, so the index steps back
                    // to check that slot again; for [A checked, B, C checked] the loop removes A,
                    // checks B at index 0, then removes C.
                    i--;
                }
            }
            // Updates the host activity's tab counts; getActivity must be a
            // CleanPicCacheListDetailActivity.
            refreshParentList();
            recyclerView.getAdapter().notifyDataSetChanged();
            updateViewVisibility(false);
            // The amounts summed in the loop are taken off the shared counters in one step, after
            // the adapter has been told the list changed.
            checkedCount.set(checkedCount.get() - clearedCount);
            checkedSize.set(checkedSize.get() - clearedSize);
            totalSize.set(totalSize.get() - clearedSize);

            // Stores the activity-wide total size and count under preference keys; when nothing is
            // left, a further key gets the current time in milliseconds.
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), CleanPicCacheActivity.sumTotalSize());
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), CleanPicCacheActivity.getTotalCount());
            if (CleanPicCacheActivity.getTotalCount() == 0) {
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
            }
            // File removal runs off the UI thread; the list changes above have already happened,
            // so the grid updates before the files are gone.
            TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                @Override
                public void run() {
                    // The queue is cleared after the loop, so items queued by a later delete while
                    // this loop runs are cleared with it.
                    if (pendingDeleteItems != null && pendingDeleteItems.size() > 0) {
                        for (Object item : pendingDeleteItems) {
                            deleteFile((CleanPicCacheInfo) item);
                        }
                        pendingDeleteItems.clear();
                    }
                }
            });
        }
    }

    /**
     * Builds a File from the stored path and passes it to FileUtils3.deleteFolder; when
     * StringConstants.keepFiles is true nothing is touched on disk, but callers have already
     * removed the item from every list.
     */
    public void deleteFile(CleanPicCacheInfo item) {
        File file = new File(item.getFilePath());
        if (!StringConstants.keepFiles) {
            FileUtils3.deleteFolder(file);
        }
    }

    /**
     * The argument is not used; instead the checked count, the checked size and the total size are
     * recomputed from allItems. For items of 100 (checked), 200 and 300 (checked) bytes the result
     * is count 2, checked size 400 and total 600, whatever the counters held before.
     */
    @Override
    public void onProgress(int clearedCount) {
        int count = 0;
        long size = 0;
        // This local shadows the totalSize field, which is why the field is written through
        // this.totalSize below.
        long totalSize = 0;

        if (allItems == null) {
            count = 0;
            size = 0;
        } else {
            for (int i = 0; i < allItems.get().size(); i++) {
                CleanPicCacheInfo item = allItems.get().get(i);
                if (item.isChecked()) {
                    count++;
                    size += item.getSize();
                }
                totalSize += item.getSize();
            }
        }
        checkedCount.set(count);
        checkedSize.set(size);
        this.totalSize.set(totalSize);

        // Same stored totals as in delete, so the saved values follow the recount.
        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), CleanPicCacheActivity.sumTotalSize());
        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), CleanPicCacheActivity.getTotalCount());
        if (CleanPicCacheActivity.getTotalCount() == 0) {
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
        }
        //reflush UI
        onItemCheckChanged(-1);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    //按时间筛选：0全部，1一周内，2一周到一个月，3一个月以前；数据量大时在后台执行
    public void applyFilter(final int filterType) {
        try {
            long count = 0;
            if (this.allItems != null) count += this.allItems.get().size();
            if (cachedItems != null) count += cachedItems.get().size();
            // With exactly 20000 items the filter still runs on the calling thread.
            if (count > 20000) {
                progressDialog = ProgressDialog.show(getActivity(), null, StringDecoder.decode(""), true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);

                TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                    @Override
                    public void run() {
                        filterItems(filterType);
                        // The handler may be null if initView has not run; the list has then been
                        // filtered but no refresh follows.
                        if (handler != null) handler.sendEmptyMessage(2);
                    }
                });
            } else {
                filterItems(filterType);
                selectAllCheck.setChecked(false);
                updateViewVisibility(false);
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
            // filterItems unchecks every item it sees, so both counters end at zero. In the
            // background branch this reset runs right after the task is scheduled, before
            // filtering finishes.
            checkedCount.set(0);
            checkedSize.set(0);
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    /**
     * Besides naming the layout, marks the view as ready for lazyLoad.
     */
    @Override
    public int getContentViewId() {
        contentViewReady = true;
        return R.layout.fragment_clean_disk_photo_list;
    }

    /**
     * The type goes into the arguments bundle, under the key that onCreateView reads back, so it
     * is still there when the system recreates the fragment.
     */
    public static CleanPhotoDiskScanFragment newInstance(int type) {
        CleanPhotoDiskScanFragment fragment = new CleanPhotoDiskScanFragment();
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode(""), type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        loadCacheItems();
    }

    @Override
    public void initView() {
        // Handler() binds to the looper of the calling thread, so its messages arrive on the
        // thread that runs initView.
        handler = new FragmentHandler(this);
        allCheckedText = obtainView(R.id.tv_all_checked);

        fastCleanButton = obtainView(R.id.btn_fastclean);
        headTitleLayout = obtainView(R.id.head_title_rlyt);
        fastCleanButton.setOnClickListener(this);
        // Stays disabled until updateActionButtons sees at least one checked item.
        fastCleanButton.setEnabled(false);
        recyclerView = obtainView(R.id.rv_wx);

        selectAllLayout = obtainView(R.id.uninstall_select_all_llyt);
        selectAllLayout.setOnClickListener(this);

        selectAllText = obtainView(R.id.tv_btn_text);

        bottomButtonLayout = obtainView(R.id.rl_buttom_button);

        selectAllCheck = obtainView(R.id.uninstall_select_all_check);
        selectConditionText = obtainView(R.id.select_condition_tv);
        //发送到相册按钮
        send2PhotoButton = obtainView(R.id.btn_send2photo);
        send2PhotoButton.setOnClickListener(this);

        selectImage = obtainView(R.id.select_img);
        selectImage.setOnClickListener(this);

        selectConditionText.setOnClickListener(this);
        selectAllCheck.setOnClickListener(this);

        // The list is cleared first so a second initView does not add the four labels again; the
        // first label is shown and selected, which matches filter type 0, all items.
        conditionOptions.clear();
        conditionOptions.add(firstCondition);
        conditionOptions.add(secondCondition);
        conditionOptions.add(thirdCondition);
        conditionOptions.add(fourthCondition);
        selectConditionText.setText(conditionOptions.get(0));
        selectedCondition = conditionOptions.get(0);
    }

    /**
     * The box is checked only when allItems holds at least one item and every item is checked; an
     * empty list leaves it unchecked.
     */
    public void updateSelectAllState() {
        boolean selectAll = false;
        if (allItems != null
                && !(allItems.get().size() == 0
                | allItems.get() == null)) {
            selectAll = true;
            for (int i = 0; i < allItems.get().size(); i++) {
                if (!allItems.get().get(i).isChecked()) {
                    selectAll = false;
                    break;
                }
            }
        }
        // setChecked does not trigger the click listener, so this does not call setAllChecked.
        selectAllCheck.setChecked(selectAll);
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps on the select-all row, the clean button, the send button, the condition
        // selector and the select-all box.
        switch (v.getId()) {
            case R.id.uninstall_select_all_llyt:
                // performClick toggles the box and runs its own click case, so the row and the box
                // share one path.
                selectAllCheck.performClick();
                break;
            case R.id.btn_fastclean:
                // With nothing checked the clean button does nothing.
                if (checkedCount.get() > 0) {
                    // Sources 2 and 3 ask for confirmation first; source 1 deletes at once.
                    if (sourceType == 2 || sourceType == 3) {
                        AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                        // The dialog and its listener are built once; only the content line is
                        // refreshed on each later tap.
                        if (deleteDialog == null && getActivity() != null) {
                            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                                @Override
                                public void cancel() {
                                    deleteDialog.dismiss();
                                }

                                @Override
                                public void sure() {
                                    if (sourceType == 2) {
                                        AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                                    } else if (sourceType == 3) {
                                        AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                                    }
                                    // Order matters: deleteCheckedItems fills the queue and zeroes
                                    // the counters, onItemCheckChanged(-1) redraws the UI with the
                                    // zeroed counters, and only then does deleteFilesAsync delete
                                    // the queued files.
                                    deleteCheckedItems();
                                    onItemCheckChanged(-1);
                                    deleteFilesAsync();
                                }
                            });
                            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                            deleteDialog.setBtnSureText(CleanAppApplication.getAppInstance().getString(R.string.clean_delete));
                            deleteDialog.setBtnSureHighlight(false);
                            deleteDialog.setCanceledOnTouchOutside(false);
                        }
                        // The content is formatted with the current checked count each time, so
                        // with 3 items checked the string resource receives 3.
                        deleteDialog.setDialogContent(Html.fromHtml(String.format(getContext().getString(R.string.clean_pic_cache_delete_dialog), checkedCount.get())));
                        // An exception from show, such as when the window is already gone, is
                        // printed and the dialog is not shown.
                        try {
                            deleteDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                        deleteCheckedItems();
                        onItemCheckChanged(-1);
                        deleteFilesAsync();
                    }
                }
                break;
            case R.id.btn_send2photo://发送到相册
                if (sourceType == 1) {
                    AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                } else if (sourceType == 2) {
                    AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                } else if (sourceType == 3) {
                    AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                }
                // Sending needs a selection; otherwise a toast asks the user to choose items.
                if (checkedCount.get() > 0) {
                    showSendDialog(getCheckedItems(), true);
                } else {
                    Toast.makeText(CleanAppApplication.getAppInstance(), getActivity().getString(R.string.choose_needs_send_to_photo) + unitName, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.select_condition_tv:
            case R.id.select_img:
                // Creates the popup on the first tap only; the lines below toggle it and flip the
                // arrow icon to match.
                showSortPopup();
                if (sortPopup.isShowing()) {
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    sortPopup.dismiss();
                } else {
                    // Resets the window to full opacity before the popup opens below the condition
                    // text.
                    setActivityAlpha(getActivity(), 1.0f);
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                    sortPopup.showAsDropDown(selectConditionText);
                }
                break;
            case R.id.uninstall_select_all_check:
                // The box has already toggled by the time the click arrives, so its new state is
                // applied to every item.
                setAllChecked(selectAllCheck.isChecked());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before calling the base class, so sourceType is set before it creates the view.
        sourceType = getArguments().getInt(StringDecoder.decode(""));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // After loadCacheItems, cachedItems is the activity's own AtomicReference, so setting it
        // to null also clears the value the activity sees.
        super.onDestroy();
        allItems.set(null);
        cachedItems.set(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Works only when the grid and its adapter exist and allItems is not empty; it also refreshes
     * an open big-photo dialog, then updates the header and the buttons.
     */
    public void refreshList() {
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                if (allItems != null && allItems.get().size() > 0) {
                    if (bigPhotoDialog != null) {
                        bigPhotoDialog.refreshAdapter();
                    }
                    recyclerView.getAdapter().notifyItemChanged(allItems.get().size());//重新显示数据
                }
            }
            updateViewVisibility(false);
        }
    }

    /**
     * Casts the host; any other activity type throws ClassCastException here.
     */
    public void refreshParentList() {
        if (getActivity() != null)
            ((CleanPicCacheListDetailActivity) getActivity()).updateTabCounts();
    }

    @Override
    protected void lazyLoad() {
        if (!contentViewReady || !isVisible || dataLoaded) {
            return;
        }
        dataLoaded = true;
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }
    /**
     * Copies the source list into a new ArrayList, so removing from allItems leaves the activity
     * list alone; that is why deletion removes from both. The counters and cachedItems are rebound
     * to the activity's objects, so both sides read and write the same values. It then builds the
     * empty view, the adapter, the grid layout, the footer and the item-tap handler.
     */
    private void loadCacheItems() {
        if (getActivity() != null) {
            // A new list on every load, filled from the activity list only when that list is set.
            allItems.set(new ArrayList<CleanPicCacheInfo>());
            if (sourceType == 1) {
                if (CleanPicCacheActivity.thumbnailCacheList.get() != null)
                    allItems.get().addAll(CleanPicCacheActivity.thumbnailCacheList.get());
                cachedItems = CleanPicCacheActivity.tempCacheList;
                checkedCount = CleanPicCacheActivity.selectedCount;
                checkedSize = CleanPicCacheActivity.selectedSize;
                totalSize = CleanPicCacheActivity.selectedTotalSize;
            } else if (sourceType == 2) {
                if (CleanPicCacheActivity.selectedList.get() != null)
                    allItems.get().addAll(CleanPicCacheActivity.selectedList.get());
                cachedItems = CleanPicCacheActivity.mediaStoreList;
                checkedCount = CleanPicCacheActivity.smallImageCount;
                checkedSize = CleanPicCacheActivity.smallImageSize;
                totalSize = CleanPicCacheActivity.unsortedSize;
            } else if (sourceType == 3) {
                if (CleanPicCacheActivity.otherCacheList.get() != null)
                    allItems.get().addAll(CleanPicCacheActivity.otherCacheList.get());
                cachedItems = CleanPicCacheActivity.leftoverList;
                checkedCount = CleanPicCacheActivity.cleanedCount;
                checkedSize = CleanPicCacheActivity.cleanedSize;
                totalSize = CleanPicCacheActivity.cleanedTotalSize;
            }
            //如果没有数据则显示缺省页
            emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);
            //创建适配器绑定数据
            adapter = new CleanAllDiskPhotoListAdapterNew(getActivity(), allItems.get(), conditionType, this, this);
            //创建重新排列的管理器
            final GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
            // Captured so the anonymous listener can pass the fragment as context source and
            // callbacks to the big-photo dialog.
            CleanPhotoDiskScanFragment fragment = this;
            //设置占满列的代码
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize;
                    // The two view types tested here take all 4 columns, so each fills a whole
                    // row; every other view type takes one cell.
                    if (adapter.getItemViewType(position) == 1365 || adapter.getItemViewType(position) == 819) {
                        //空视图和底部视图占4列
                        spanSize = 4;
                    } else {
                        //其他数据占1列
                        spanSize = 1;
                    }
                    return spanSize;
                }
            });
            //设置适配器
            recyclerView.setAdapter(adapter);
            //设置管理器
            recyclerView.setLayoutManager(manager);
            //底部占位视图
            footerView = new View(getActivity());
            // A full-width spacer 60dp high; updateActionButtons adds it to the end of the list
            // while the bottom bar is shown and removes it when the bar hides.
            footerView.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtil.dip2px(CleanAppApplication.getAppInstance(), 60.0f)));
            //设置缺省页
            adapter.setEmptyView(emptyView);
            updateSelectAllState();

            // Every tap builds a new big-photo dialog for the whole list, opened at the tapped
            // position; source 1 opens it with setComeFrom(1) and no delete dialog, the other
            // sources with setComeFrom(2) and the delete dialog on.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // 显示大图
                    if (bigPhotoDialog != null) {
                        bigPhotoDialog = null;
                    }
                    bigPhotoDialog = new CleanPhotoBigPhotoDialog(fragment.getContext(), fragment, fragment);
                    if (sourceType == 1) {
                        bigPhotoDialog.setComeFrom(1);
                        bigPhotoDialog.setShowDeleteDialog(false);
                    } else {
                        bigPhotoDialog.setComeFrom(2);
                        bigPhotoDialog.setShowDeleteDialog(true);
                    }
                    bigPhotoDialog.show(allItems.get(), position);
                }
            });
            updateViewVisibility(false);
        }
    }

    /**
     * Three states: items shown gives a visible header, checked-count text and select-all row;
     * only filtered-out items keeps the header so the filter can still be changed but hides the
     * rest; nothing at all hides everything. The flag is not read, and updateActionButtons always
     * runs afterwards.
     */
    private void updateViewVisibility(boolean isRefresh) {
        if (getActivity() != null) {
            if (allItems != null && allItems.get() != null && allItems.get().size() > 0) {
                allCheckedText.setVisibility(View.VISIBLE);
                selectAllLayout.setVisibility(View.VISIBLE);
                headTitleLayout.setVisibility(View.VISIBLE);
            } else if (cachedItems != null && cachedItems.get() != null && cachedItems.get().size() > 0) {
                headTitleLayout.setVisibility(View.VISIBLE);
                if (allCheckedText != null) {
                    allCheckedText.setVisibility(View.GONE);
                    selectAllLayout.setVisibility(View.GONE);
                }
            } else {
                allCheckedText.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
                headTitleLayout.setVisibility(View.GONE);
            }
            updateActionButtons();
        }
    }

    /**
     * Every case first moves cachedItems back into allItems and empties cachedItems, so filters
     * never stack; it then unchecks each checked item, summing its count and size, and moves items
     * outside the chosen age range to cachedItems. Ages are now minus item.getTime() in
     * milliseconds: 604800000 is 7 days and 2592000000 is 30 days.
     */
    private void filterItems(final int filterType) {
        //move from cached items.
        int clearedCount = 0;
        long clearedSize = 0;
        long time = System.currentTimeMillis();

        switch (filterType) {
            case 0: //default
                // Filter 0 keeps all items, so only the merge and the unchecking take place.
                allItems.get().addAll(cachedItems.get());
                cachedItems.get().clear();
                for (int i = 0; i < allItems.get().size(); i++) {
                    CleanPicCacheInfo item = allItems.get().get(i);
                    if (item.isChecked()) {
                        item.setChecked(false);
                        clearedCount++;
                        clearedSize += item.getSize();
                    }
                }
                break;
            case 1: //近一周
                allItems.get().addAll(cachedItems.get());
                cachedItems.get().clear();
                clearedCount = 0;
                clearedSize = 0;
                for (int i = 0; i < allItems.get().size(); i++) {
                    CleanPicCacheInfo item = allItems.get().get(i);
                    if (item.isChecked()) {
                        item.setChecked(false);
                        clearedCount++;
                        clearedSize += item.getSize();
                    }
                    // A 10-day-old item is older than 7 days, so it leaves the one-week view.
                    if (time - item.getTime() > 604800000L) {
                        cachedItems.get().add(item);
                        allItems.get().remove(i);
                        i--;
                    }
                }
                break;
            case 2: //一周到一个月
                allItems.get().addAll(cachedItems.get());
                cachedItems.get().clear();
                clearedCount = 0;
                clearedSize = 0;
                for (int i = 0; i < allItems.get().size(); i++) {
                    CleanPicCacheInfo item = allItems.get().get(i);
                    if (item.isChecked()) {
                        item.setChecked(false);
                        clearedCount++;
                        clearedSize += item.getSize();
                    }
                    long k = time - item.getTime();
                    // Kept only if older than 7 days and at most 30 days; the 10-day-old item
                    // stays, a 3-day-old one is moved out.
                    if (!(k > 604800000L && k <= 2592000000L)) {
                        cachedItems.get().add(item);
                        allItems.get().remove(i);
                        i--;
                    }
                }
                break;
            case 3: //一个月以前
                allItems.get().addAll(cachedItems.get());
                cachedItems.get().clear();
                clearedCount = 0;
                clearedSize = 0;
                for (int i = 0; i < allItems.get().size(); i++) {
                    CleanPicCacheInfo item = allItems.get().get(i);
                    if (item.isChecked()) {
                        item.setChecked(false);
                        clearedCount++;
                        clearedSize += item.getSize();
                    }
                    // Kept only if older than 30 days; an item exactly 30 days old is still moved
                    // out.
                    if (time - item.getTime() <= 2592000000L) {
                        cachedItems.get().add(item);
                        allItems.get().remove(i);
                        i--;
                    }
                }
                break;
        }
        // Subtracts what this pass unchecked from the shared counters.
        checkedCount.set(checkedCount.get() - clearedCount);
        checkedSize.set(checkedSize.get() - clearedSize);
    }

    /**
     * Handles only message 2, and only while attached to an activity: it closes the progress
     * dialog, clears the select-all box and redraws the grid and any open big-photo dialog.
     */
    private void onHandlerMessage(android.os.Message msg) {
        if (getActivity() != null
                && msg.what == 2) {
            if (progressDialog != null) progressDialog.dismiss();
            selectAllCheck.setChecked(false);
            updateViewVisibility(false);
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            if (bigPhotoDialog != null) {
                bigPhotoDialog.refreshAdapter();
            }
        }
    }

    /**
     * 构造发送到相册的dialog
     *
     * @param items the items send to dialog
     * @param sendToPhoto if send to photo ? true : false
     */
    private void showSendDialog(List<CleanPicCacheInfo> items, boolean sendToPhoto) {
        //first load this dialog
        if (send2PhotoDialog == null) {
            send2PhotoDialog = new DialogWxSend2Photo(getActivity(), new DialogWxSend2Photo.DialogListener() {
                @Override
                public void cancel() {
                    send2PhotoDialog.dismiss();
                }

                @Override
                public void dialogDoFinish(boolean deleted) {
                    if (deleted) {
                        deleteCheckedItems();
                        onItemCheckChanged(-1);
                        deleteFilesAsync();
                    }
                }
            });
            switch (conditionType) {
                case 10:
                    send2PhotoDialog.setDialogTitle(getString(R.string.clean_chat_pic));
                    break;
                case 4:
                    send2PhotoDialog.setDialogTitle(getString(R.string.clean_wx_small_video));
                    break;
                case 11:
                    send2PhotoDialog.setDialogTitle(getString(R.string.clean_save_pic));
                    break;
                default:
                    send2PhotoDialog.setDialogTitle(unitName);
                    break;
            }
            send2PhotoDialog.setDialogContent(StringDecoder.decode("") + unitName + StringDecoder.decode(""));
            send2PhotoDialog.setBtnShow(false);
            send2PhotoDialog.setCanceledOnTouchOutside(false);
        } else {
            send2PhotoDialog.setDialogContent(StringDecoder.decode("") + unitName + StringDecoder.decode(""));
        }

        send2PhotoDialog.show(items, sendToPhoto);
    }

    /**
     * Removes each checked item from allItems and from the matching CleanPicCacheActivity list,
     * subtracts its size from totalSize and queues it in pendingDeleteItems; files are not touched
     * here, so callers follow with deleteFilesAsync.
     */
    private void deleteCheckedItems() {
        //删掉选中的项
        for (int i = 0; i < allItems.get().size(); i++) {
            CleanPicCacheInfo item = allItems.get().get(i);
            if (item.isChecked()) {
                totalSize.set(totalSize.get() - item.getSize());
                try {
                    if (pendingDeleteItems != null) {
                        this.pendingDeleteItems.add(item);
                    }
                } catch (Exception Ex) {
                    Ex.printStackTrace();
                }
                allItems.get().remove(i);
                if (sourceType == 1) {
                    CleanPicCacheActivity.thumbnailCacheList.get().remove(item);
                } else if (sourceType == 2) {
                    CleanPicCacheActivity.selectedList.get().remove(item);
                } else if (sourceType == 3) {
                    CleanPicCacheActivity.otherCacheList.get().remove(item);
                }
                // Steps back after remove so the element that moved into slot i is also checked.
                i--;
            }
        }
        // Every checked item has just been removed, so both counters are reset to zero.
        checkedCount.set(0);
        checkedSize.set(0);
        refreshParentList();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        if (bigPhotoDialog != null) {
            bigPhotoDialog.refreshAdapter();
        }
        // Stores the activity-wide totals, plus the current time when the count reaches zero, as
        // delete does.
        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), CleanPicCacheActivity.sumTotalSize());
        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), CleanPicCacheActivity.getTotalCount());
        if (CleanPicCacheActivity.getTotalCount() == 0) {
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
        }
    }

    /**
     * Only items whose state differs from the request change the counters, so a second call with
     * the same value changes nothing. With items of 50 bytes (checked), 20 and 30 bytes, select
     * true adds 2 to the count and 50 to the size.
     */
    private void setAllChecked(boolean select) {
        for (int i = 0; i < allItems.get().size(); i++) {
            CleanPicCacheInfo item = allItems.get().get(i);
            if (select != item.isChecked()) {
                if (select) {
                    checkedCount.incrementAndGet();
                    checkedSize.set(checkedSize.get() + item.getSize());
                } else {
                    checkedCount.decrementAndGet();//减少已选中的图片 更新已选中的数量
                    checkedSize.set(checkedSize.get() - item.getSize());//更新已选中的数据大小
                }
                item.setChecked(select);
            }
        }
        // Does not update the header; updateActionButtons handles the button bar and the selection
        // text.
        updateActionButtons();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Deletes each queued file on a TaskExecutor thread, then clears the queue; an exception is
     * printed, and the clear is then skipped.
     */
    private void deleteFilesAsync() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                try {
                    if (pendingDeleteItems != null && pendingDeleteItems.size() > 0) {
                        for (int i = 0; i < pendingDeleteItems.size(); i++) {
                            deleteFile(pendingDeleteItems.get(i));
                        }

                        pendingDeleteItems.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("")
    private void updateActionButtons() {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        if (checkedCount.get() > 0) {
            selectAllText.setText(StringDecoder.decode("") + checkedCount.get() + StringDecoder.decode(""));
            fastCleanButton.setEnabled(true);
            if (hideAnimation != null) hideAnimation.reset();
            // Besides visibility, the check reads the tag that the animation listeners set at
            // start and clear to null at end.
            if (bottomButtonLayout.getVisibility() != View.VISIBLE ||
                    StringDecoder.decode("").equals(bottomButtonLayout.getTag())) {
                if (showAnimation == null) {
                    showAnimation = AnimationUtils.loadAnimation(
                            CleanAppApplication.getAppInstance(), R.anim.clean_bottom_btn_in);
                    showAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            bottomButtonLayout.setTag(StringDecoder.decode(""));
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomButtonLayout.setTag(null);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                bottomButtonLayout.setVisibility(View.VISIBLE);
                bottomButtonLayout.startAnimation(showAnimation);
                // A View can have only one parent, so the footer is detached before it is added
                // again; otherwise addView throws IllegalStateException.
                ViewGroup parent = (ViewGroup) footerView.getParent();
                if (parent != null) parent.removeView(footerView);
                adapter.addFooterView(footerView);
            }
        } else {
            selectAllText.setText(StringDecoder.decode(""));
            if (showAnimation != null) showAnimation.reset();

            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                    StringDecoder.decode("") +
                            bottomButtonLayout.getVisibility());
            if (bottomButtonLayout.getVisibility() != View.GONE ||
                    StringDecoder.decode("").equals(bottomButtonLayout.getTag())) {
                if (hideAnimation == null) {
                    hideAnimation = AnimationUtils.loadAnimation(
                            CleanAppApplication.getAppInstance(), R.anim.clean_bottom_btn_out);
                    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            bottomButtonLayout.setTag(StringDecoder.decode(""));
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomButtonLayout.setTag(null);
                            // The bar stays VISIBLE while the hide animation plays and is set to
                            // GONE only at its end, which is why the check above also reads the
                            // tag.
                            bottomButtonLayout.setVisibility(View.GONE);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                adapter.removeAllFooterView();
                bottomButtonLayout.startAnimation(hideAnimation);
            }
        }
    }

    /**
     * Builds the popup and its listener on the first call only. A chosen label is shown, marked as
     * selected and matched against the four condition strings in order to pick filter type 0 to 3;
     * if two labels were equal, the first match would win.
     */
    private void showSortPopup() {
        if (sortPopup == null) {
            sortPopup = new ListPopwindow(getActivity(), conditionOptions, selectedCondition, selectConditionText);
            sortPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
                @Override
                public void onItemClickListener(int position) {
                    Toast.makeText(getActivity(), conditionOptions.get(position), Toast.LENGTH_SHORT).show();
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    selectedCondition = conditionOptions.get(position);
                    selectConditionText.setText(selectedCondition);
                    sortPopup.changeSeleteItem(selectedCondition);
                    if (selectedCondition.equals(firstCondition)) {
                        applyFilter(0);
                    } else if (selectedCondition.equals(secondCondition)) {
                        applyFilter(1);
                    } else if (selectedCondition.equals(thirdCondition)) {
                        applyFilter(2);
                    } else if (selectedCondition.equals(fourthCondition)) {
                        applyFilter(3);
                    }
                }

                @Override
                public void onPopupWindowDismissListener() {
                    // Closing the popup without a choice still resets the arrow and the window
                    // opacity.
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    setActivityAlpha(getActivity(), 1.0f);
                }
            });
        }
    }

    /**
     * Returns a new list of the checked items in grid order; changing it does not change allItems.
     */
    private List<CleanPicCacheInfo> getCheckedItems() {
        ArrayList<CleanPicCacheInfo> checkedItems = new ArrayList<>();
        for (int i = 0; i < allItems.get().size(); i++) {
            if (allItems.get().get(i).isChecked()) {
                checkedItems.add(allItems.get().get(i));
            }
        }
        return checkedItems;
    }

    /**
     * Static and holding the fragment only through a WeakReference, so a pending message does not
     * keep a destroyed fragment alive; once it has been collected, messages are dropped.
     */
    static class FragmentHandler extends Handler {
        WeakReference<CleanPhotoDiskScanFragment> fragmentRef;

        private FragmentHandler(CleanPhotoDiskScanFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().onHandlerMessage(msg);
            }
        }
    }
}
