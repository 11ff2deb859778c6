/*
 * Shows one category of scanned files as day groups and lets the user check, open, send, filter
 * and delete them. Each group is a CleanWxHeadInfo header followed in the flat list by rows of
 * CleanWxItemInfo files. All state lives in the CleanWxEasyInfo model: its list feeds the adapter,
 * its filter list holds groups hidden by the age filter, and its select counters drive the bottom
 * bar and the select-all box. The host sets the model and texts through the setters, then initData
 * or lazyLoad calls loadData, guarded by dataLoaded, which builds the adapter, registers the
 * refresh receiver and draws the first state. Each model change is followed by message 1 on
 * FragmentHandler, which redraws the adapter on the main thread. Deletion first strips checked
 * items from the model, then deletes the queued files on a TaskExecutor worker that reports
 * progress back through message 3.
 */
package com.welnetec.clearpro.wxclean;

import com.welnetec.clearpro.util.ToastUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.entity.CleanWxEasyInfo;
import com.welnetec.clearpro.entity.CleanWxFourItemInfo;
import com.welnetec.clearpro.entity.CleanWxHeadInfo;
import com.welnetec.clearpro.entity.CleanWxItemInfo;
import com.welnetec.clearpro.fragment.BaseFragment;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.FileUtils2;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.view.CleanProgressDialog;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;
import com.welnetec.clearpro.view.CleanWxSend2PhotoDialog;
import com.welnetec.clearpro.view.DialogWithTitle;
import com.welnetec.clearpro.view.ListPopwindow;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as click listener for its own views and as the ProgressListener callback. openFileItem
 * passes the fragment itself to CleanWxDialog, and showConditionPopup passes it to ListPopwindow.
 */
public class CleanWxContentFragment extends BaseFragment implements View.OnClickListener, ProgressListener {
    /**
     * The model behind the whole screen. Its list is handed to the adapter in loadData, so
     * structural edits made here need a following redraw (message 1 or notifyDataSetChanged)
     * before the RecyclerView touches the data again.
     */
    private CleanWxEasyInfo cleanInfo;
    /**
     * Created in deleteSelectedFiles only when more than 200 files are queued, and advanced by
     * message 3.
     */
    private CleanProgressDialog progressDialog;
    /**
     * Each dialog field is built on its first use and reused, and only the text that depends on
     * the current selection is set again on later shows.
     */
    private CleanWxDeleteDialog deleteDialog;
    private CleanWxSend2PhotoDialogNew sendToPhotoNewDialog;
    private CleanWxSend2PhotoDialog sendToPhotoDialog;
    private CleanWxDialog cleanDialog;
    private DialogWithTitle confirmDialog;

    /**
     * Stays null until loadData runs. Methods reached before that either check it or depend on the
     * scan being finished, which loadData also requires.
     */
    private CleanWxpicListExpandableItemAdapter expandableAdapter;

    /**
     * Set as a side effect of getContentViewId, and checked by lazyLoad so that loading never
     * starts before the views exist.
     */
    private boolean viewInflated;
    /**
     * data loaded
     */
    private boolean dataLoaded = false;
    /**
     * Created in initView. Callbacks that can run earlier check it for null before posting.
     */
    private FragmentHandler uiHandler;

    /**
     * updateDayHeader shows the floating day label only when the flat list holds more entries than
     * this. initData lowers it from 6 to 2 for tags 8 and 10.
     */
    private int scrollTipThreshold = 6;

    /**
     * Host-set flags, read in initView and on clicks. They need to be set before the view is
     * created to take effect on the first layout.
     */
    private boolean showSendToAlbum = false;
    /**
     * When true, fast clean goes through showDeleteDialog instead of deleting at once, selecting
     * all asks for confirmation first, and CleanWxDialog is told to confirm its deletes too.
     */
    private boolean needsConfirm = false;
    /**
     * Appended to toast and dialog texts, together with countUnit, to name the kind of file being
     * handled.
     */
    private String typeName = StringDecoder.decode("");
    private String countUnit = StringDecoder.decode("");
    /**
     * Passed unchanged to the adapter's constructor in loadData.
     */
    private String rootDir = "";
    /**
     * An empty title hides the title bar in initView.
     */
    private String headerTitle = "";

    /**
     * Filled by removeCheckedFromGroup with every item removed from the model. The deletion task
     * in deleteSelectedFiles reads this list on a worker thread and clears it when the loop ends.
     */
    private List<CleanWxItemInfo> pendingDeleteItems = new ArrayList<>();
    /**
     * Labels for the age filter popup, built in initView. Tags 20 and 21 trim it there, and
     * onConditionSelected compares the chosen label against the same decoded strings.
     */
    private ArrayList<String> conditionOptions = new ArrayList<>();
    private String suffixText = StringDecoder.decode("");
    private String prefixText = StringDecoder.decode("");
    private String middleText = StringDecoder.decode("");
    private String tailText = StringDecoder.decode("");
    private String sendTextSuffix = StringDecoder.decode("");

    /**
     * The adapter position of the first visible row, cached by updateDayHeader on each call.
     */
    int firstVisiblePos;
    /**
     * Called after files may have been deleted elsewhere. For each group it recomputes the
     * header's checked flag from the items whose files still exist. Groups containing a missing
     * file are rebuilt without it, and a group left empty is dropped. After that the list is
     * redrawn, the bottom controls and day label are refreshed, and a refresh broadcast is sent.
     */
    @Override
    public void onProgress(int value) {
        // The size is read on every pass because the loop can remove headers while it runs.
        for (int i = 0; i < cleanInfo.getList().size(); i++) {
            if (cleanInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(i);

                boolean checked = true;
                boolean allExists = true;

                Iterator<CleanWxFourItemInfo> ite = cleanAlbumInfo.getSubItems().iterator();
                while (ite.hasNext()) {
                    Iterator<CleanWxItemInfo> itemIte = ite.next().getFourItem().iterator();
                    while (itemIte.hasNext()) {

                        CleanWxItemInfo itemInfo = itemIte.next();
                        File file = itemInfo.getFile();
                        // A missing file is skipped, so it does not count against the header being
                        // checked. For example, items A and B checked and C deleted from disk give
                        // checked true and allExists false.
                        if (!file.exists()) {

                            allExists = false;
                            continue;
                        }
                        if (!itemInfo.isChecked()) {

                            checked = false;
                        }
                    }
                }
                cleanAlbumInfo.setChecked(checked);
                if (!allExists) {

                    // Only groups that actually lost a file are rebuilt. Untouched groups keep
                    // their rows as they are.
                    removeMissingFromGroup(cleanInfo, i);
                    if (cleanAlbumInfo.getSubItems() == null || cleanAlbumInfo.getSubItems().size() == 0) {
                        // After the removal, the next entry slides into slot i, and the decrement
                        // makes the loop visit it instead of skipping it.
                        cleanInfo.getList().remove(i);
                        i--;
                    }
                }
            }
        }
        if (uiHandler != null) {
            // Message 1 redraws the adapter through the handler and then unregisters the receiver
            // if the scan is finished.
            uiHandler.sendEmptyMessage(1);
        }
        updateBottomButtons();
        updateSelectAllState();
        updateBottomBar();
        updateDayHeader();
        // The broadcast carries no extras, so this fragment's own notifyReceiver returns early on
        // it.
        CleanAppApplication.getAppInstance().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.refreshTag));
    }

    /**
     * The base class asks for the layout here. Marking the view as inflated at this point is what
     * later allows lazyLoad to proceed.
     */
    @Override
    public int getContentViewId() {
        viewInflated = true;
        return R.layout.fragment_clean_wx_list_wxpic_list;
    }

    /**
     * If the scan already finished when the fragment starts, the data is loaded right away, and
     * dataLoaded is set so that lazyLoad will not load it a second time.
     */
    @Override
    public void initData() {
        if (cleanInfo != null) {
            if (cleanInfo.isFinished()) {
                dataLoaded = true;

                loadData();


            }
            // For tags 8 and 10, the floating day label appears once the list has more than two
            // entries instead of six.
            if (cleanInfo.getTag() == 8 || cleanInfo.getTag() == 10) {
                scrollTipThreshold = 2;
            }
        }
    }

    /**
     * Binds views and listeners, fills the filter options and prepares the footer spacer. Most of
     * these view fields are used without null checks elsewhere, so this must run before loadData
     * and the update helpers.
     */
    @Override
    public void initView() {
        // The handler holds only a weak reference, so messages still queued after the fragment is
        // gone are dropped.
        uiHandler = new FragmentHandler(this);
        // ImmersionBar sizes the placeholder view to the status bar height, so the title does not
        // sit under it.
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));

        LinearLayout ll_clean_title = obtainView(R.id.ll_clean_title);
        TextView tv_title = obtainView(R.id.tv_title);
        if (TextUtils.isEmpty(headerTitle)) {
            ll_clean_title.setVisibility(View.GONE);
        } else {
            ll_clean_title.setVisibility(View.VISIBLE);
            tv_title.setText(headerTitle);
        }

        obtainView(R.id.rl_back).setOnClickListener(this);
        Button fastClean = obtainView(R.id.btn_fastclean);

        sendToAlbumLayout = obtainView(R.id.rl_send_to_album);
        headTitleLayout = obtainView(R.id.head_title_rlyt);

        scanProgressText = obtainView(R.id.tv_scan_pb_text);
        progressBar = obtainView(R.id.myProgressBar);
        allCheckedText = obtainView(R.id.tv_all_checked);
        selectAllCheck = obtainView(R.id.uninstall_select_all_check);

        selectAllCheck.setOnClickListener(this);
        allCheckedText.setOnClickListener(this);

        fastClean.setOnClickListener(this);
        recyclerView = obtainView(R.id.rv_wx);
        // With no item animator, the frequent notifyDataSetChanged calls redraw in place without
        // change animations.
        recyclerView.setItemAnimator(null);
        // Nested scrolling is turned off for the list.
        recyclerView.setNestedScrollingEnabled(false);
        obtainView(R.id.btn_send2photo).setOnClickListener(this);

        bottomBtnText = obtainView(R.id.tv_btn_text);
        bottomButtonLayout = obtainView(R.id.rl_buttom_button);

        selectConditionView = obtainView(R.id.select_condition_tv);
        View rlSelect = obtainView(R.id.rl_select);
        rlSelect.setOnClickListener(this);
        rlSelect.setEnabled(true);
        selectImg = obtainView(R.id.select_img);
        selectImg.setVisibility(View.VISIBLE);
        dayHeaderText = obtainView(R.id.tv_days_out);

        // Cleared first so that a second initView does not double the options.
        conditionOptions.clear();
        conditionOptions.add(StringDecoder.decode(""));
        conditionOptions.add(StringDecoder.decode(""));
        conditionOptions.add(StringDecoder.decode(""));
        conditionOptions.add(StringDecoder.decode(""));
        conditionOptions.add(StringDecoder.decode(""));
        // The first option is the default, both on screen and as the selection handed to the
        // popup.
        selectConditionView.setText(conditionOptions.get(0));
        selectedCondition = conditionOptions.get(0);

        if (cleanInfo != null) {
            if (cleanInfo.getTag() == 20) {
                // For tag 20, every option not equal to one fixed label is removed, the arrow is
                // hidden and the picker is disabled. The filter is fixed for this category.
                for (int i = 0; i < conditionOptions.size(); i++) {
                    if (!conditionOptions.get(i).equals(StringDecoder.decode(""))) {
                        conditionOptions.remove(i);
                        // Stepping back after a removal keeps the loop from skipping the option
                        // that moved into slot i.
                        i--;
                    }
                }
                selectImg.setVisibility(View.GONE);
                rlSelect.setEnabled(false);
            } else if (cleanInfo.getTag() == 21) {
                // For tag 21, the options equal to that label are removed instead, and the picker
                // stays usable.
                for (int i = 0; i < conditionOptions.size(); i++) {
                    if (conditionOptions.get(i).equals(StringDecoder.decode(""))) {
                        conditionOptions.remove(i);
                        i--;
                    }
                }
            }
        }

        // The send-to-album bar is only made visible here. When the flag is false, the layout's
        // own visibility applies.
        if (showSendToAlbum) {
            sendToAlbumLayout.setVisibility(View.VISIBLE);
        }

        // A 60 dp spacer that updateBottomBar adds as the adapter footer while the bottom button
        // shows, so the last rows can scroll clear of the button.
        footerView = new View(getActivity());
        footerView.setLayoutParams(new LinearLayout.LayoutParams(-1,
                DisplayUtil.dip2px(CleanAppApplication.getAppInstance(), 60.0F)));
    }


    /**
     * Dispatches the back, fast clean, send, filter and select-all clicks. Fast taps and clicks
     * after detach are ignored.
     */
    @Override
    public void onClick(View v) {
        if (getActivity() == null) {
            return;
        }
        // 忽略过快的连续点击
        if (AppUtils.isClickTooFast()) {
            return;
        }

        // Stopping the fling first keeps the RecyclerView from laying out old positions while the
        // handlers below change the data.
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        switch (v.getId()) {
            case R.id.rl_back:
                getActivity().finish();
                break;
            case R.id.btn_fastclean:
                // Reports a per-tag analytics event for tags 5 to 11. Other tags report nothing,
                // and the clean itself goes on regardless.
                switch (cleanInfo.getTag()) {
                    case 5:
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        break;
                    case 6:
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        break;
                    case 7:
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        break;
                    case 8:
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        break;
                    case 9:
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        break;
                    case 10:
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        break;
                    case 11:
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                        break;
                    default:
                        break;
                }
                // Deletion is only allowed once the scan has finished. Without needsConfirm, the
                // checked items are removed at once with no dialog.
                if (cleanInfo != null && cleanInfo.isFinished()) {
                    if (!needsConfirm) {
                        removeCheckedItems(cleanInfo);
                    } else {
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.cleanClickEvent);
                        showDeleteDialog();
                    }

                } else {
                    Toast.makeText(CleanAppApplication.getAppInstance(),
                            CleanAppApplication.getAppInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.btn_send2photo:
                // Only tags 5 and 6 report an event for sending to the album.
                switch (cleanInfo.getTag()) {
                    case 5:
                        AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                        break;
                    case 6:
                        AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                        break;
                    default:
                        // do nothing
                        break;
                }
                if (cleanInfo != null && cleanInfo.isFinished()) {
                    // Sending needs at least one selected file. Otherwise a toast names the type
                    // with typeName.
                    if (cleanInfo.getSelectNum() > 0) {
                        showSendToAlbumDialog();
                    } else {
                        Toast.makeText(CleanAppApplication.getAppInstance(),
                                CleanAppApplication.getAppInstance().getString(R.string.choose_needs_send_to_photo) + typeName,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CleanAppApplication.getAppInstance(),
                            CleanAppApplication.getAppInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.rl_select:
                if (cleanInfo != null && cleanInfo.isFinished()) {
                    // showConditionPopup builds the popup on its first call, and this block then
                    // toggles it. The arrow image shows whether it is open.
                    showConditionPopup();
                    if (popWindow.isShowing()) {
                        selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                        popWindow.dismiss();
                    } else {
                        // Full window opacity is restored before the dropdown opens.
                        setWindowAlpha(getActivity(), 1f);
                        selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                        popWindow.showAsDropDown(selectConditionView);
                    }
                } else {
                    Toast.makeText(CleanAppApplication.getAppInstance(),
                            CleanAppApplication.getAppInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.tv_all_checked:
            case R.id.uninstall_select_all_check:
                // The confirmation appears only when selecting all, that is when the box is
                // currently unselected and needsConfirm is set. Clearing the selection never asks.
                if (needsConfirm && !selectAllCheck.isSelected()) {
                    if (confirmDialog == null) {
                        // Built once. Its sure callback flips the box and applies the new state to
                        // every item, as the direct path below does.
                        confirmDialog = new DialogWithTitle(getActivity(),
                                new DialogWithTitle.DialogListener() {

                                    @Override
                                    public void sure() {
                                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(),
                                                AdEventTracker.selectAllEvent);
                                        selectAllCheck.setSelected(!selectAllCheck.isSelected());
                                        setAllChecked(selectAllCheck.isSelected());

                                    }

                                    @Override
                                    public void cancel() {
                                        confirmDialog.dismiss();

                                    }
                                });
                        confirmDialog.setDialogTitle(StringDecoder.decode(""));
                    }
                    // The text is rebuilt on every show from the current filter label and
                    // getTotalCount, so the count matches the groups now listed.
                    confirmDialog.setDialogContent(
                            StringDecoder.decode("")
                                    + selectConditionView.getText()
                                    + getTotalCount() + countUnit + typeName);
                    confirmDialog.show();
                } else {
                    // This toggles the box and then applies the new state to every item.
                    selectAllCheck.setSelected(!selectAllCheck.isSelected() ? true
                            : false);
                    setAllChecked(selectAllCheck.isSelected());
                }

                break;
            default:
                break;
        }
    }



    /**
     * Unregisters the refresh receiver. The try/catch covers the cases where message 1 already
     * unregistered it after the scan finished, or where loadData never registered it. Both make
     * unregisterReceiver throw.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(notifyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for every press, leaving the back event to whatever the base class does with
     * that result.
     */
    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * The setters below only store values that initView, loadData and the click handlers read
     * later, so the host calls them before the fragment's views are created.
     */
    public void setCleanInfo(CleanWxEasyInfo cleanInfo) {
        this.cleanInfo = cleanInfo;
    }

    /**
     * 设置标题
     *
     * @param headerTitle
     */
    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * Read only in initView, so a later change does not show or hide the bar.
     */
    public void setShowSendToAlbum(boolean show) {
        this.showSendToAlbum = show;
    }

    public void setNeedsConfirm(boolean needsConfirm) {
        this.needsConfirm = needsConfirm;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    public void setCountUnit(String countUnit) {
        this.countUnit = countUnit;
    }

    /**
     * Writes the base class's isVisible, which lazyLoad checks along with viewInflated and
     * dataLoaded.
     */
    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    /**
     * Loads on the first time the fragment is both inflated and visible. Later calls return once
     * dataLoaded is set.
     */
    @Override
    protected void lazyLoad() {
        // 判断数据是否加载过，是否可见，视图是否加载完成
        if (!viewInflated || !isVisible || dataLoaded) {
            return;
        }
        // The flag is set before loading, so a lazyLoad call made during loadData cannot start a
        // second load.
        dataLoaded = true;

        loadData();
    }

    /**
     * Builds the list once the basic permissions are granted. It syncs selection state with the
     * model, registers the refresh receiver, wires the adapter and its click and scroll listeners,
     * and draws the first state. While the scan is still running it shows the progress instead,
     * and the header bar stays hidden.
     */
    @SuppressLint("")
    private void loadData() {
        if (getActivity() == null) {
            return;
        }
        // Without the basic permissions it returns before any adapter or receiver is set up. The
        // list then stays without an adapter, and later clicks that need the scan to be finished
        // are refused.
        if (!PermissionChecker.areBasicPermissionsGranted()) {
            return;
        }
        if (cleanInfo != null) {
            if (cleanInfo.isFinished()) {
                // The box starts selected only when every scanned file is already selected, for
                // example total 12 with 12 selected.
                selectAllCheck.setSelected(cleanInfo.getTotalNum() == cleanInfo.getSelectNum());
                // For tags other than 2, 4, 9, 11, 20 and 21, any selection left from before is
                // cleared when the list opens. Those six tags keep it.
                if (cleanInfo.getTag() != 2 && cleanInfo.getTag() != 4 && cleanInfo.getTag() != 11 &&
                        cleanInfo.getTag() != 9
                        && cleanInfo.getTag() != 20
                        && cleanInfo.getTag() != 21
                        && cleanInfo.getSelectNum() > 0) {
                    clearAllChecked();
                }
                // This runs on the model before it is handed to the adapter.
                WxCleanManager.mergeFilteredHeads(cleanInfo);
            } else {
                // The scan has not finished, so the progress bar and its percentage text show how
                // far it has got.
                progressBar.setProgress(cleanInfo.getProgress());
                scanProgressText.setText(StringDecoder.decode("") + cleanInfo.getProgress()
                        + StringDecoder.decode(""));

                // 扫描中隐藏头部筛选栏
                headTitleLayout.setVisibility(View.GONE);
            }
        }
        // Registered on every load. Message 1 unregisters it after the first redraw once the scan
        // is finished, and onDestroy tries again.
        getActivity().registerReceiver(notifyReceiver, new IntentFilter(WxNotifyRefrshReceiver.refreshTag));
        // The parent is given only so the empty view inflates with the right layout params. It is
        // not attached here.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty,
                (ViewGroup) recyclerView.getParent(), false);

        // With no model, the adapter gets a fresh empty list, so the empty view shows instead of
        // rows.
        expandableAdapter = new CleanWxpicListExpandableItemAdapter(getActivity(),
                cleanInfo == null ? new ArrayList<MultiItemEntity>() : cleanInfo.getList(), rootDir);
        expandableAdapter.setEasyInfo(cleanInfo);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Item prefetch is turned off for this layout manager.
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setAdapter(expandableAdapter);
        recyclerView.setLayoutManager(layoutManager);
        expandableAdapter.setEmptyView(emptyView);
        // Every group is expanded so its rows appear under its header from the start.
        expandableAdapter.expandAll();
        expandableAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row clicks are throttled by the same fast-click check as the fragment's own
                // buttons.
                if (AppUtils.isClickTooFast()) {
                    return;
                }
                handleItemChildClick(view, position);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The floating day label follows the first visible row on every scroll step.
                updateDayHeader();
            }
        });

        // The bottom bar depends on the selected size, which is only meaningful after the scan has
        // finished.
        if (cleanInfo != null && cleanInfo.isFinished()) {
            updateBottomBar();
        }
        updateProgressView();
        updateSelectAllState();
        updateBottomButtons();
    }

    /**
     * Toggles slot childPosition (0 to 3) of the row at flat position parentPosition. It then sets
     * the header to checked only if every item in its group is checked, redraws, and recounts the
     * selection. For example, in a group of five items with four checked, checking the fifth makes
     * the header checked.
     */
    private void toggleItemChecked(int parentPosition, int childPosition) {
        if (cleanInfo.getList().get(parentPosition) instanceof CleanWxFourItemInfo) {
            CleanWxFourItemInfo section = (CleanWxFourItemInfo) cleanInfo.getList().get(parentPosition);
            if (childPosition > section.getFourItem().size()) {
                return;
            }
            CleanWxItemInfo itemInfo = section.getFourItem().get(childPosition);
            // In debug builds, the tapped file's path is shown in a toast.
            if (StringConstants.debugEnabled) {
                Toast.makeText(CleanAppApplication.getAppInstance(), itemInfo.getFile().getAbsolutePath(),
                        Toast.LENGTH_LONG).show();
            }
            // Finds the row's header through the adapter. When there is no header (-1) or no
            // adapter, the tap changes nothing.
            int index = expandableAdapter == null ? -1 : expandableAdapter.getParentPosition(section);
            if (index == -1) {
                return;
            }

            itemInfo.setChecked(!itemInfo.isChecked());
            // The adapter's parent position is used as an index into the model list, because both
            // refer to the same flat order.
            CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(index);
            if (cleanAlbumInfo.getSubItems() != null) {
                boolean checked = true;
                // The break only ends the inner loop, but once checked is false it stays false, so
                // the result is unchanged.
                for (int j = 0; j < cleanAlbumInfo.getSubItems().size(); j++) {
                    for (int k = 0; k < cleanAlbumInfo.getSubItems().get(j)
                            .getFourItem().size(); k++) {
                        if (!((CleanWxFourItemInfo) cleanAlbumInfo.getSubItems()
                                .get(j)).getFourItem().get(k).isChecked()) {
                            checked = false;
                            break;
                        }
                    }
                }
                cleanAlbumInfo.setChecked(checked);
            }
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(1);
            }
        }
        // The counters are recomputed from scratch, so the bottom bar is right even after a tap
        // that changed nothing.
        updateSelectionStats();
    }

    /**
     * Static, so it does not hold the fragment itself. A queued message, such as a delayed retry
     * or a progress step from the worker, is dropped if the fragment has already been collected.
     */
    static class FragmentHandler extends Handler {
        WeakReference<CleanWxContentFragment> fragmentRef;

        private FragmentHandler(CleanWxContentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleUiMessage(msg);
            }
        }
    }

    /**
     * Writes the window's alpha attribute. This file only calls it with 1f, to undo any dimming
     * around the filter popup.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Runs on the main thread. Message 1 redraws, message 2 redraws and resets the select-all
     * state, and message 3 advances the deletion progress dialog.
     */
    private void handleUiMessage(Message msg) {
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                int arg1 = msg.arg1;
                if (recyclerView != null && expandableAdapter != null) {

                    // The progress view and the buttons are refreshed before the list itself is
                    // redrawn.
                    updateProgressView();
                    updateBottomButtons();
                    recyclerView.stopScroll();
                    try {
                        expandableAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        //发生异常，重画
                        if (uiHandler != null && arg1 != 1) {
                            Message message = uiHandler.obtainMessage();
                            message.what = 1;
                            message.arg1 = 1;
                            uiHandler.sendMessageDelayed(message, 500);
                        }
                    }

                }
                try {
                    // Once the scan is finished, the first redraw also unregisters the receiver,
                    // so later broadcasts no longer reach this fragment. The catch covers the
                    // receiver already being unregistered.
                    if (null != cleanInfo && cleanInfo.isFinished()) {
                        getActivity().unregisterReceiver(notifyReceiver);
                    }
                } catch (Exception e) {

                }
                break;
            case 2:
                if (recyclerView != null && expandableAdapter != null) {

                    recyclerView.stopScroll();
                    expandableAdapter.notifyDataSetChanged();

                }

                selectAllCheck.setSelected(false);
                updateBottomButtons();
                updateBottomBar();
                updateDayHeader();

                break;
            case 3:
                // obj is the zero-based index of the file just deleted, so the dialog shows index
                // + 1. For example, with 250 queued files, index 249 sets 250 and dismisses the
                // dialog because 250 is at least the maximum.
                int value = (Integer) msg.obj;

                if (progressDialog != null) {
                    progressDialog.setDialogCurrentPb(value + 1);
                    value += 1;
                    if (value >= progressDialog.getDialogMaxProgress()) {
                        progressDialog.dismiss();
                    }
                }
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * Routes taps on row children: four checkbox ids and four open areas per row map to slots 0 to
     * 3, and the group checkbox sets the whole group. Whatever the target, the select-all box is
     * recomputed afterwards.
     */
    private void handleItemChildClick(View view, int position) {

        if (getActivity() == null) {
            return;
        }
        recyclerView.stopScroll();
        switch (view.getId()) {
            case R.id.cb_item_check_1:
            case R.id.cb_app_check_1:
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                // Each slot's tap is logged before the toggle.
                toggleItemChecked(position, 0);
                break;
            case R.id.cb_item_check_2:
            case R.id.cb_app_check_2:
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                toggleItemChecked(position, 1);
                break;
            case R.id.cb_item_check_3:
            case R.id.cb_app_check_3:
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                toggleItemChecked(position, 2);
                break;
            case R.id.cb_item_check_4:
            case R.id.cb_app_check_4:
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                toggleItemChecked(position, 3);
                break;
            case R.id.cb_big_app_header_check:
                // The group checkbox flips the header, then copies the header's new state onto
                // every item in the group, so all of them end up checked or all unchecked.
                if (cleanInfo.getList().get(position) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(position);
                    cleanAlbumInfo.setChecked(!cleanAlbumInfo.isChecked());
                    if (cleanAlbumInfo.getSubItems() != null) {
                        for (int j = 0; j < cleanAlbumInfo.getSubItems().size(); j++) {
                            for (int k = 0; k < cleanAlbumInfo.getSubItems().get(j)
                                    .getFourItem().size(); k++) {
                                if (cleanAlbumInfo.getSubItems().get(j)
                                        .getFourItem().get(k).isChecked() != cleanAlbumInfo
                                        .isChecked()) {
                                    cleanAlbumInfo
                                            .getSubItems()
                                            .get(j)
                                            .getFourItem().get(k)
                                            .setChecked(cleanAlbumInfo.isChecked());
                                }
                            }
                        }
                    }
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(1);
                    }

                    // Counts are rebuilt from the items, because a whole group may just have
                    // changed.
                    updateSelectionStats();
                }
                break;
            case R.id.rl_all_1:
                // The rl_all ids open the file in the matching slot instead of toggling it.
                openFileItem(position, 0);
                break;
            case R.id.rl_all_2:
                openFileItem(position, 1);
                break;
            case R.id.rl_all_3:
                openFileItem(position, 2);
                break;
            case R.id.rl_all_4:
                openFileItem(position, 3);
                break;
            default:
                // do nothing
                break;
        }
        updateSelectAllState();

    }

    // 移除勾选
    private void removeCheckedItems(CleanWxEasyInfo cleanInfo) {
        // Removes every checked item from the model, queues it for deletion, and rebuilds or drops
        // each group that lost items. It then zeroes the selection, redraws, starts the file
        // deletion and broadcasts a refresh carrying this fragment's tag. Groups with nothing
        // checked are left untouched.
        for (int i = 0; i < cleanInfo.getList().size(); i++) {
            if (!(cleanInfo.getList().get(i) instanceof CleanWxHeadInfo)) {
                continue;
            }
            CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(i);
            boolean has = false;
            Iterator<CleanWxFourItemInfo> ite = cleanAlbumInfo.getSubItems().iterator();
            while (ite.hasNext()) {
                Iterator<CleanWxItemInfo> itemIte = ite.next().getFourItem().iterator();
                while (itemIte.hasNext()) {
                    CleanWxItemInfo itemInfo = itemIte.next();
                    if (itemInfo.isChecked()) {
                        has = true;
                        // The break only leaves the inner loop. has is already true, so the outer
                        // loop finishing its pass does not change the outcome.
                        break;
                    }
                }
            }
            if (has) {
                removeCheckedFromGroup(cleanInfo, i);

                // A group left with no rows loses its header too. Stepping i back makes the loop
                // look at the entry that moved into its slot.
                if (cleanAlbumInfo.getSubItems() == null || cleanAlbumInfo.getSubItems().size() == 0) {
                    cleanInfo.getList().remove(i);
                    i--;
                }
            }
        }
        // Every checked item has just been removed, so the selection is zero by definition.
        cleanInfo.setSelectSize(0);
        cleanInfo.setSelectNum(0);
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(1);
        }

        updateBottomButtons();
        updateBottomBar();
        // The model and screen change first, and the files themselves are deleted afterwards on
        // the worker.
        deleteSelectedFiles();
        updateDayHeader();
        // Unlike the broadcast in onProgress, this one carries the tag, so notifyReceiver can
        // redraw any fragment showing the same tag while others ignore it.
        CleanAppApplication.getAppInstance().sendBroadcast(new Intent()
                .setAction(WxNotifyRefrshReceiver.refreshTag)
                .putExtra(StringDecoder.decode(""), cleanInfo.getTag()));
    }


    /**
     * Strips the checked items out of the group whose header is at index. It subtracts each one's
     * size and count from the model totals and queues it in pendingDeleteItems. Next it deletes
     * the group's old flat rows, and re-adds the survivors, in order, through
     * WxCleanManager.addItemToGroup on the flat list. The header's count and check mark are reset
     * before the regrouping.
     */
    private void removeCheckedFromGroup(CleanWxEasyInfo cleanInfo, int index) {
        if (cleanInfo.getList().get(index) instanceof CleanWxHeadInfo) {
            CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(index);
            cleanAlbumInfo.setTotalNum(0);
            cleanAlbumInfo.setChecked(false);
            for (int j = 0; j < cleanAlbumInfo.getSubItems().size(); j++) {
                for (int k = 0; k < cleanAlbumInfo.getSubItems().get(j)
                        .getFourItem().size(); k++) {
                    if (cleanAlbumInfo.getSubItems().get(j).getFourItem()
                            .get(k).isChecked()) {
                        cleanInfo.setTotalSize(cleanInfo.getTotalSize()
                                - cleanAlbumInfo
                                .getSubItems().get(j)
                                .getFourItem().get(k)
                                .getFileSize());
                        // Each removed item lowers the scanned totals. For example, removing two
                        // files of 3,000 and 5,000 bytes lowers totalSize by 8,000 and totalNum by
                        // 2.
                        cleanInfo.setTotalNum(cleanInfo.getTotalNum() - 1);
                        // 记下待删除的文件
                        pendingDeleteItems.add(cleanAlbumInfo
                                .getSubItems().get(j)
                                .getFourItem().get(k));
                        cleanAlbumInfo
                                .getSubItems().get(j)
                                .getFourItem().remove(k);
                        // Stepping k back after the removal makes the next item, now at slot k,
                        // get checked as well.
                        k--;
                    }
                }
                if (cleanAlbumInfo.getSubItems().get(j).getFourItem()
                        .size() == 0) {
                    // A row emptied by the removals is dropped from the header's sub items.
                    cleanAlbumInfo.getSubItems().remove(j);
                    j--;
                }
            }
            // The entries after the header up to the next header are its rows in the flat list.
            // They are deleted here because the survivors are re-added below.
            for (int a = index + 1; a < cleanInfo.getList().size(); a++) {
                if (!(cleanInfo.getList().get(a) instanceof CleanWxHeadInfo)) {
                    cleanInfo.getList().remove(a);
                    a--;
                } else {
                    break;
                }
            }
            if (cleanAlbumInfo.getSubItems().size() != 0) {
                List<CleanWxItemInfo> itemInfos = new ArrayList<>();
                // The sub item rows are drained front to back into one list, so the survivors keep
                // their old order when they are handed on.
                while (cleanAlbumInfo.getSubItems().size() > 0) {
                    while (cleanAlbumInfo.getSubItems().get(0).getFourItem()
                            .size() > 0) {
                        itemInfos.add(cleanAlbumInfo.getSubItems().get(0)
                                .getFourItem().get(0));
                        cleanAlbumInfo.getSubItems().get(0).getFourItem()
                                .remove(0);
                    }
                    cleanAlbumInfo.getSubItems().remove(0);
                }
                // 再写入到list

                for (CleanWxItemInfo itemInfo : itemInfos) {
                    WxCleanManager.addItemToGroup(cleanInfo.getList(), itemInfo);
                }
                itemInfos.clear();
            }
        }
    }

    /**
     * Like removeCheckedFromGroup, but it drops the items whose file no longer exists on disk. It
     * leaves the model totals, the check marks and the deletion queue alone, and rebuilds the
     * group from what is left.
     */
    private void removeMissingFromGroup(CleanWxEasyInfo cleanInfo, int index) {
        if (cleanInfo.getList().get(index) instanceof CleanWxHeadInfo) {
            CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(index);
            cleanAlbumInfo.setTotalNum(0);
            for (int j = 0; j < cleanAlbumInfo.getSubItems().size(); j++) {
                for (int k = 0; k < cleanAlbumInfo.getSubItems().get(j)
                        .getFourItem().size(); k++) {
                    if (!cleanAlbumInfo.getSubItems().get(j).getFourItem()
                            .get(k).getFile().exists()) {
                        cleanAlbumInfo.getSubItems().get(j).getFourItem()
                                .remove(k);
                        k--;
                    }
                }
                if (cleanAlbumInfo.getSubItems().get(j).getFourItem()
                        .size() == 0) {
                    cleanAlbumInfo.getSubItems().remove(j);
                    j--;
                }
            }
            for (int a = index + 1; a < cleanInfo.getList().size(); a++) {
                if (!(cleanInfo.getList().get(a) instanceof CleanWxHeadInfo)) {
                    cleanInfo.getList().remove(a);
                    a--;
                } else {
                    break;
                }
            }
            if (cleanAlbumInfo.getSubItems().size() != 0) {
                List<CleanWxItemInfo> itemInfos = new ArrayList<>();
                while (cleanAlbumInfo.getSubItems().size() > 0) {
                    while (cleanAlbumInfo.getSubItems().get(0).getFourItem()
                            .size() > 0) {
                        itemInfos.add(cleanAlbumInfo.getSubItems().get(0)
                                .getFourItem().get(0));
                        cleanAlbumInfo.getSubItems().get(0).getFourItem()
                                .remove(0);
                    }
                    cleanAlbumInfo.getSubItems().remove(0);
                }
                // 再写入到list

                for (CleanWxItemInfo itemInfo : itemInfos) {
                    WxCleanManager.addItemToGroup(cleanInfo.getList(), itemInfo);
                }
                itemInfos.clear();
            }
        }
    }

    /**
     * Starts copying the given items with the new-style send dialog. On finish, that dialog either
     * removes the checked items, when told to delete after sending, or clears the whole selection.
     * The title is picked by tag only when the dialog is first built, while the content text is
     * set on every call.
     */
    private void showSendToPhotoDialog(List<CleanWxItemInfo> itemInfos, boolean selected) {
        if (sendToPhotoNewDialog == null) {
            sendToPhotoNewDialog = new CleanWxSend2PhotoDialogNew(getActivity(),
                    new CleanWxSend2PhotoDialogNew.CancelListener() {
                        @Override
                        public void onFinish(boolean deleteAfterSend) {
                            if (deleteAfterSend) {
                                removeCheckedItems(cleanInfo);
                            } else {
                                setAllChecked(false);
                            }
                        }

                        @Override
                        public void cancel() {
                            sendToPhotoNewDialog.dismiss();
                        }
                    });
            // Tags 5, 6, 9 and 11 get their own titles, and any other tag uses typeName.
            switch (cleanInfo.getTag()) {
                case 5:
                    sendToPhotoNewDialog.setTitle(getString(R.string.clean_chat_pic));
                    break;
                case 6:
                    sendToPhotoNewDialog.setTitle(getString(R.string.clean_wx_small_video));
                    break;
                case 9:
                    sendToPhotoNewDialog.setTitle(getString(R.string.clean_save_pic));
                    break;
                case 11:
                    sendToPhotoNewDialog.setTitle(StringDecoder.decode(""));
                    break;
                default:
                    sendToPhotoNewDialog.setTitle(typeName);
                    break;

            }
            sendToPhotoNewDialog.setContentText(StringDecoder.decode("") + typeName + StringDecoder.decode(""));

            sendToPhotoNewDialog.setCancelVisible(false);
            sendToPhotoNewDialog.setCanceledOnTouchOutside(false);
        } else {
            sendToPhotoNewDialog.setContentText(StringDecoder.decode("") + typeName + StringDecoder.decode(""));

        }
        // The flag from the confirm dialog's checkbox is passed through unchanged as the second
        // argument.
        sendToPhotoNewDialog.startCopy(itemInfos, selected);
    }

    /**
     * Sets every item and header to isChecked and adjusts the selection counters by the change.
     * Only items whose state actually flips are counted. For example, with 10 items and 3
     * selected, selecting all adds 7 to the count and the 7 sizes to selectSize, giving 10.
     */
    private void setAllChecked(boolean isChecked) {
        int selectedNum = 0;
        long selectedSize = 0;
        for (int i = 0; i < cleanInfo.getList().size(); i++) {

            try {
                if (cleanInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(i);

                    Iterator<CleanWxFourItemInfo> ite = cleanAlbumInfo.getSubItems().iterator();
                    while (ite.hasNext()) {
                        Iterator<CleanWxItemInfo> itemIte = ite.next().getFourItem().iterator();
                        while (itemIte.hasNext()) {

                            CleanWxItemInfo itemInfo = itemIte.next();
                            if (itemInfo.isChecked() != isChecked) {

                                if (isChecked) {

                                    // Counting only the items that change keeps the totals exact.
                                    // Already-checked items are not added twice.
                                    selectedNum++;
                                    selectedSize += itemInfo.getFileSize();
                                } else {

                                    selectedNum--;
                                    selectedSize -= itemInfo.getFileSize();
                                }
                            }
                            itemInfo.setChecked(isChecked);
                        }
                    }
                    cleanAlbumInfo.setChecked(isChecked);
                } else {

                    // Entries that are not headers are rows, and their items are set too, without
                    // being counted.
                    Iterator<CleanWxItemInfo> itemIte = ((CleanWxFourItemInfo) cleanInfo.getList()
                            .get(i)).getFourItem().iterator();
                    while (itemIte.hasNext()) {

                        itemIte.next().setChecked(isChecked);
                    }
                }
            } catch (Exception e) {
                LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
                return;
            }

        }
        // The change is added to the stored counters instead of replacing them.
        cleanInfo.setSelectSize(cleanInfo.getSelectSize() + selectedSize);
        cleanInfo.setSelectNum(selectedNum + cleanInfo.getSelectNum());
        selectAllCheck.setSelected(isChecked);
        updateBottomBar();
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Zeroes the selection counters and unchecks every header and every item, in both headers and
     * rows. Headers without sub items are skipped. Nothing is redrawn here.
     */
    private void clearAllChecked() {

        cleanInfo.setSelectNum(0);
        cleanInfo.setSelectSize(0);
        for (MultiItemEntity entity : cleanInfo.getList()) {
            if (entity instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) entity;
                cleanAlbumInfo.setChecked(false);
                if (cleanAlbumInfo.getSubItems() != null) {
                    Iterator<CleanWxFourItemInfo> ite = cleanAlbumInfo.getSubItems().iterator();
                    while (ite.hasNext()) {
                        Iterator<CleanWxItemInfo> itemIte = ite.next().getFourItem().iterator();
                        while (itemIte.hasNext()) {
                            CleanWxItemInfo itemInfo = itemIte.next();

                            itemInfo.setChecked(false);
                        }
                    }
                }
            } else if (entity instanceof CleanWxFourItemInfo) {
                CleanWxFourItemInfo childItem = (CleanWxFourItemInfo) entity;
                Iterator<CleanWxItemInfo> itemIte = childItem.getFourItem().iterator();
                while (itemIte.hasNext()) {
                    CleanWxItemInfo itemInfo = itemIte.next();

                    itemInfo.setChecked(false);
                }
            }
        }

    }

    /**
     * Opens one file from row position and slot childIndex once the scan is finished. Some file
     * types open directly, one type only shows a toast, and some open through a fixed intent. Any
     * other type opens CleanWxDialog on the whole group, starting at the tapped file.
     */
    private void openFileItem(int position, int childIndex) {
        if (cleanInfo == null || !cleanInfo.isFinished()) {
            Toast.makeText(CleanAppApplication.getAppInstance(),
                    CleanAppApplication.getAppInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
            return;
        }
        if (cleanInfo.getList().get(position) instanceof CleanWxFourItemInfo) {
            CleanWxFourItemInfo section = (CleanWxFourItemInfo) cleanInfo.getList().get(position);
            // A slot beyond the row's item count is ignored.
            if (childIndex < section.getFourItem().size()) {
                CleanWxItemInfo clearPicInfo = section.getFourItem().get(childIndex);

                if (clearPicInfo.getFileType() == 10) {
                    FileUtils2.openFile(getActivity(), clearPicInfo.getFile());
                } else if (clearPicInfo.getFileType() == 8) {
                    Toast.makeText(CleanAppApplication.getAppInstance(),
                            StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                } else if (clearPicInfo.getFileType() == 6
                        || clearPicInfo.getFile().getAbsolutePath().endsWith(StringDecoder.decode(""))
                        || (clearPicInfo.getFileType() == 4 && clearPicInfo.getFile().getAbsolutePath().contains(StringDecoder.decode("")))) {
                    // Failures to start the activity, such as no app handling the intent, are
                    // swallowed, so the tap does nothing.
                    try {
                        Intent intent = new Intent(StringDecoder.decode(""));
                        intent.setDataAndType(Uri.fromFile(clearPicInfo.getFile()), StringDecoder.decode(""));
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    List<CleanWxItemInfo> list = new ArrayList<>();

                    // Without an adapter, index 0 is used, which treats the first list entry as
                    // the header.
                    int index = expandableAdapter == null ? 0 : expandableAdapter.getParentPosition(section);
                    if (index != -1) {
                        CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(index);
                        if (cleanAlbumInfo.getSubItems() != null) {
                            int selectPosition = 0;
                            // Flattens the group into one list and records where the tapped file
                            // sits, as row × 4 + slot. For example, slot 1 of the third row (j =
                            // 2) gives 2 × 4 + 1 = 9.
                            for (int j = 0; j < cleanAlbumInfo.getSubItems().size(); j++) {
                                for (int k = 0; k < cleanAlbumInfo.getSubItems().get(j)
                                        .getFourItem().size(); k++) {
                                    list.add(cleanAlbumInfo.getSubItems().get(j)
                                            .getFourItem().get(k));
                                    if (clearPicInfo.getFile()
                                            .equals(cleanAlbumInfo.getSubItems().get(j)
                                                    .getFourItem().get(k).getFile())) {
                                        selectPosition = j * 4 + k;
                                    }
                                }
                            }
                            if (cleanDialog != null) {
                                cleanDialog = null;
                            }
                            // A new dialog is built on every open, and the old reference is simply
                            // replaced.
                            cleanDialog = new CleanWxDialog(getActivity(), this);
                            cleanDialog.setConfirmDelete(needsConfirm);
                            cleanDialog.showItems(cleanInfo, list, selectPosition);
                        }
                    }
                }
            }
        }
    }

    /**
     * Accepts only refresh broadcasts that have extras and whose tag extra equals this fragment's
     * tag. A missing tag reads as 0. Before loadData has run, or without a handler, it does
     * nothing.
     */
    WxNotifyRefrshReceiver notifyReceiver = new WxNotifyRefrshReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null || !refreshTag.equals(intent.getAction())) {
                return;
            }
            if (cleanInfo == null || expandableAdapter == null || uiHandler == null) {
                return;
            }
            if (cleanInfo.getTag() != intent.getIntExtra(StringDecoder.decode(""),0)) {
                return;
            }
            // Only the redraw is posted here. The model itself has already been changed by whoever
            // sent the broadcast.
            uiHandler.sendEmptyMessage(1);

        }
    };


    private ImageView selectImg;
    /**
     * The slide animations are loaded on first use in updateBottomBar and then reused.
     */
    Animation bottomBtnInAnim;
    Animation bottomBtnOutAnim;
    private View footerView;

    /**
     * Recounts the selection from scratch, walking every header's items and replacing both
     * counters. For example, two checked files of 1,000,000 and 3,000,000 bytes give a count of 2
     * and a size of 4,000,000, and the bar is updated with that size.
     */
    private void updateSelectionStats() {
        if (getActivity() == null) {
            return;
        }
        // Nothing is counted without a model or its list.
        if (cleanInfo == null) {
            return;
        }
        if (cleanInfo.getList() == null) {
            return;
        }
        int selectedNum = 0;
        long selectedSize = 0;
        for (int i = 0; i < cleanInfo.getList().size(); i++) {
            if (cleanInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(i);
                for (int j = 0; j < cleanAlbumInfo.getSubItems().size(); j++) {
                    for (int k = 0; k < cleanAlbumInfo.getSubItems().get(j)
                            .getFourItem().size(); k++) {
                        if (cleanAlbumInfo.getSubItems().get(j).getFourItem()
                                .get(k).isChecked()) {
                            selectedNum++;
                        }
                        if (cleanAlbumInfo.getSubItems().get(j).getFourItem()
                                .get(k).isChecked()) {
                            selectedSize += cleanAlbumInfo.getSubItems().get(j)
                                    .getFourItem().get(k).getFileSize();
                        }
                    }
                }
            }
        }
        cleanInfo.setSelectSize(selectedSize);
        cleanInfo.setSelectNum(selectedNum);
        updateBottomBar();
    }

    /**
     * Shows the chosen filter label. The popup also anchors to this view.
     */
    private TextView selectConditionView;
    /**
     * The chosen label, passed to the popup and to onConditionSelected.
     */
    private String selectedCondition;
    ListPopwindow popWindow;

    /**
     * 更新全选状态
     */
    private void updateBottomButtons() {
        // Shows or hides the select-all controls from the model. Before the scan finishes, with a
        // model present, nothing changes. When the list is empty, the header bar stays visible
        // only if hidden groups remain, so the filter can still be changed back.
        if (getActivity() == null) {
            return;
        }
        if (cleanInfo == null) {
            allCheckedText.setVisibility(View.GONE);
            selectAllCheck.setVisibility(View.GONE);
        } else if (cleanInfo.isFinished()) {
            if (cleanInfo.getList().size() > 0) {
                allCheckedText.setVisibility(View.VISIBLE);
                selectAllCheck.setVisibility(View.VISIBLE);
                // A visible box is also reset when nothing is selected, so it cannot stay checked
                // while the count is 0.
                if (cleanInfo.getSelectNum() == 0) {
                    selectAllCheck.setSelected(false);
                }
            } else {
                selectAllCheck.setSelected(false);
                allCheckedText.setVisibility(View.GONE);
                selectAllCheck.setVisibility(View.GONE);
                if (cleanInfo.getFilterList().size() > 0) {
                    headTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    headTitleLayout.setVisibility(View.GONE);
                    selectAllCheck.setSelected(false);
                }
            }
        }

    }

    /**
     * 更新头部天数
     */

    private void updateDayHeader() {
        // Shows the day of the first visible entry as a floating label. The label is hidden at the
        // very top (position 0, or -1 when nothing is visible) and for lists no longer than
        // scrollTipThreshold. For example, with threshold 6, a list of 10 entries and a row at
        // position 3 first, the label shows that row's first item's day.
        firstVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (recyclerView == null || firstVisiblePos < 1 || cleanInfo.getList().size() <= scrollTipThreshold) {
            dayHeaderText.setVisibility(View.GONE);
        } else {
            if (firstVisiblePos < cleanInfo.getList().size()) {
                if (cleanInfo.getList().get(firstVisiblePos) instanceof CleanWxHeadInfo) {
                    dayHeaderText.setText(((CleanWxHeadInfo) cleanInfo.getList().get(firstVisiblePos)).getStringDay());
                    // The label is hidden when the day text is empty.
                    dayHeaderText.setVisibility(TextUtils.isEmpty(dayHeaderText.getText()) ? View.GONE : View.VISIBLE);
                } else if (cleanInfo.getList().get(firstVisiblePos) instanceof CleanWxFourItemInfo) {
                    // A row without items leaves the previous text in place, and its visibility is
                    // then set from that text.
                    try {
                        dayHeaderText.setText(((CleanWxFourItemInfo) cleanInfo.getList()
                                .get(firstVisiblePos)).getFourItem().get(0).getStringDay());
                    } catch (Exception e) {
                        //异常
                    }
                    dayHeaderText.setVisibility(TextUtils.isEmpty(dayHeaderText.getText()) ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Deletes the queued files on a TaskExecutor worker. First, when more than 200 files are
     * queued, it opens a progress dialog that cannot be cancelled. At exactly 200, no dialog is
     * shown. Progress comes back through message 3, and the freed size is subtracted from a stored
     * long preference once the loop ends.
     */
    private void deleteSelectedFiles() {
        if (getActivity() != null && pendingDeleteItems != null && pendingDeleteItems.size() > 200) {
            progressDialog = new CleanProgressDialog(getActivity(), null) {

            };
            progressDialog.setDialogCurrentPb(0);
            progressDialog.setCancelable(false);

            progressDialog.setDialogTitle(StringDecoder.decode(""));

            progressDialog.setDialogContent(StringDecoder.decode(""));
            // The maximum is the queue length, which message 3 compares against to dismiss the
            // dialog.
            progressDialog.setDialogTotalPb(pendingDeleteItems.size());
            progressDialog.setDontShowBtn();
            progressDialog.show();
        }

        if (cleanInfo.getTag() != 6 && cleanInfo.getTag() != 5
                && cleanInfo.getTag() != 9
                && cleanInfo.getTag() != 8
                && cleanInfo.getTag() != 7) {
            cleanInfo.getTag();
        }
        // In debug builds a toast is shown before the work starts.
        if (StringConstants.debugEnabled) {
            ToastUtil.show(StringDecoder.decode(""), Toast.LENGTH_SHORT);
        }
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {

            @Override
            public void run() {
                // Sums the sizes of the files actually handed to clearItem, which is what the
                // stored total is lowered by.
                long deletedSize = 0;
                if (pendingDeleteItems != null && pendingDeleteItems.size() > 0) {
                    for (int i = 0; i < pendingDeleteItems.size(); i++) {
                        if (pendingDeleteItems.get(i) != null) {
                            deletedSize += pendingDeleteItems.get(i).getFileSize();
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                    StringDecoder.decode("") + pendingDeleteItems.get(i).getFile()
                                            .getAbsolutePath());
                            // clearItem is given the debug flag along with the item.
                            WxCleanManager.clearItem(pendingDeleteItems.get(i), StringConstants.debugEnabled);
                            // A progress message is posted after every file, whether or not a
                            // progress dialog exists.
                            Message msg = uiHandler.obtainMessage();
                            msg.what = 3;
                            msg.obj = i;
                            uiHandler.sendMessage(msg);

                            // 睡了后再删除下一个
                            SystemClock.sleep(2);
                        }
                    }
                    // The queue is emptied only after the loop, so items added by another removal
                    // while this runs are cleared with it.
                    pendingDeleteItems.clear();
                }
                // Reads the stored value and writes it back minus the freed bytes. For example,
                // 50,000,000 stored and 8,000,000 freed leaves 42,000,000.
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), PreferenceHelper
                        .getInstance().getLong(StringDecoder.decode("")) - deletedSize);

            }
        });
    }


    /**
     * Adds up getTotalNum of every header in the list. Rows are skipped, so the result is the file
     * count of the groups currently shown, for use in the confirmation text.
     */
    private int getTotalCount() {
        int count = 0;
        int i = 0;
        while (i < cleanInfo.getList().size()) {
            try {
                if (cleanInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                    count += ((CleanWxHeadInfo) cleanInfo.getList().get(i)).getTotalNum();
                }
                i++;
            } catch (Exception e) {
                LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
            }
        }
        return count;
    }

    /**
     * After the scan finishes, checks the select-all box only when every listed header is checked.
     * For example, three headers with one unchecked give false. An empty list hides the box and
     * its label as INVISIBLE, which keeps their space in the layout, and leaves the box unchecked.
     */
    private void updateSelectAllState() {
        if (cleanInfo == null || !cleanInfo.isFinished()) {
            return;
        }
        boolean checked = true;
        if (cleanInfo.getList().size() > 0) {
            selectAllCheck.setVisibility(View.VISIBLE);
            allCheckedText.setVisibility(View.VISIBLE);
            for (int i = 0; i < cleanInfo.getList().size(); i++) {
                if (cleanInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                    if (!((CleanWxHeadInfo) cleanInfo.getList().get(i)).isChecked()) {
                        checked = false;
                    }
                }
            }
        } else {
            selectAllCheck.setVisibility(View.INVISIBLE);
            allCheckedText.setVisibility(View.INVISIBLE);
            checked = false;
        }
        selectAllCheck.setSelected(checked);
    }

    /**
     * Collects the checked items of every group in list order, ready to be sent to the album. Rows
     * are not read, so each item is found once, through its header.
     */
    private List<CleanWxItemInfo> getCheckedItems() {
        List<CleanWxItemInfo> items = new ArrayList<CleanWxItemInfo>();
        for (int i = 0; i < cleanInfo.getList().size(); i++) {
            if (!(cleanInfo.getList().get(i) instanceof CleanWxHeadInfo)) {
                continue;
            }
            CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(i);
            Iterator<CleanWxFourItemInfo> ite = cleanAlbumInfo.getSubItems().iterator();
            while (ite.hasNext()) {
                Iterator<CleanWxItemInfo> itemIte = ite.next().getFourItem().iterator();
                while (itemIte.hasNext()) {
                    CleanWxItemInfo itemInfo = itemIte.next();
                    if (itemInfo.isChecked()) {
                        items.add(itemInfo);
                    }
                }
            }
        }
        return items;
    }


    /**
     * Asks whether to send the selected files. Its checkbox state is passed on to
     * showSendToPhotoDialog with the current checked items. The title, checkbox text and button
     * are set once, and the count in the content is refreshed on every show.
     */
    private void showSendToAlbumDialog() {
        if (sendToPhotoDialog == null) {
            sendToPhotoDialog = new CleanWxSend2PhotoDialog(getActivity(),
                    new CleanWxSend2PhotoDialog.DialogListener() {

                        @Override
                        public void sure(boolean keepInSdcard) {
                            showSendToPhotoDialog(getCheckedItems(), keepInSdcard);
                        }

                        @Override
                        public void cancel() {
                            // do nothing
                        }
                    });
            sendToPhotoDialog.setDialogTitle(getString(R.string.clean_sure_to_send));
            sendToPhotoDialog.setDialogContent(StringDecoder.decode("") + cleanInfo.getSelectNum() + countUnit
                    + typeName + StringDecoder.decode(""));
            sendToPhotoDialog.setCheckBoxText(getString(R.string.clean_send_finish_clean_self) + typeName);
            sendToPhotoDialog.setBtnSureText(CleanAppApplication.getAppInstance().getString(R.string.clean_send_out));
            sendToPhotoDialog.setCanceledOnTouchOutside(false);
        } else {
            sendToPhotoDialog.setDialogContent(StringDecoder.decode("") + cleanInfo.getSelectNum() + countUnit
                    + typeName + StringDecoder.decode(""));
        }
        sendToPhotoDialog.show();
    }

    private RelativeLayout sendToAlbumLayout;
    private RelativeLayout headTitleLayout;
    private RelativeLayout bottomButtonLayout;

    /**
     * After the scan finishes, hides the progress widgets and shows the header bar. While
     * scanning, updates the bar and percentage text and keeps the header bar hidden.
     */
    private void updateProgressView() {
        if (cleanInfo != null) {
            if (cleanInfo.isFinished()) {
                scanProgressText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                headTitleLayout.setVisibility(View.VISIBLE);
            } else {
                progressBar.setProgress(cleanInfo.getProgress());
                scanProgressText.setText(StringDecoder.decode("") +
                        cleanInfo.getProgress() + StringDecoder.decode(""));
                headTitleLayout.setVisibility(View.GONE);
            }
        }
    }


    private TextView bottomBtnText;

    /**
     * Shows the delete button with the selected size while anything is selected, and hides it
     * otherwise. On first show, the button slides in and the footer spacer is attached. When the
     * animation ends, the layout is made visible and this method runs again, which then only
     * updates the text. Hiding removes the footers and hides the layout at once while the exit
     * animation plays.
     */
    @SuppressLint("")
    private void updateBottomBar() {
        // The selected size, not the count, decides the bar. Selected files of zero bytes alone
        // leave it hidden.
        if (cleanInfo != null && cleanInfo.getSelectSize() > 0) {

            bottomBtnText.setText(StringDecoder.decode("") + AppUtils.formatSize(cleanInfo.getSelectSize(), false));
            if (bottomButtonLayout.getVisibility() != View.VISIBLE) {
                if (bottomBtnInAnim == null) {
                    bottomBtnInAnim = AnimationUtils.loadAnimation(CleanAppApplication.getAppInstance(),
                            R.anim.clean_bottom_btn_in);

                }
                bottomButtonLayout.startAnimation(bottomBtnInAnim);

                // A View can have only one parent, so the spacer is detached from any previous
                // parent before being added as footer again.
                ViewGroup vg = (ViewGroup) (footerView.getParent());
                if (vg != null) {
                    vg.removeView(footerView);
                }
                recyclerView.stopScroll();
                try {
                    expandableAdapter.addFooterView(footerView);
                } catch (Exception e) {
                    LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
                }

                bottomBtnInAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bottomButtonLayout.setVisibility(View.VISIBLE);
                        updateBottomBar();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } else {
            // Any running slide-in is cancelled, so its end callback cannot make the bar visible
            // again.
            bottomButtonLayout.clearAnimation();
            if (bottomButtonLayout.getVisibility() != View.GONE) {
                if (bottomBtnOutAnim == null) {
                    bottomBtnOutAnim = AnimationUtils.loadAnimation(CleanAppApplication.getAppInstance(),
                            R.anim.clean_bottom_btn_out);
                }
                expandableAdapter.removeAllFooterView();
                bottomButtonLayout.startAnimation(bottomBtnOutAnim);
                bottomButtonLayout.setVisibility(View.GONE);
                bottomBtnOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }


    /**
     * Builds the filter popup on its first call, and only while the fragment is attached. Choosing
     * an option applies that filter to the model, then expands all groups, redraws, and resets the
     * select-all box, bottom bar and day label. Dismissing it restores the arrow and the window
     * opacity.
     */
    private void showConditionPopup() {
        if (popWindow == null && isAdded()) {
            popWindow = new ListPopwindow(getActivity(), this, conditionOptions,
                    selectedCondition, selectConditionView);
            final CleanWxContentFragment fragment = this;

            popWindow.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
                @Override
                public void onItemClickListener(int positon) {
                    recyclerView.stopScroll();
                    Toast.makeText(CleanAppApplication.getAppInstance(), conditionOptions.get(positon), Toast.LENGTH_SHORT).show();
                    selectImg.setImageDrawable(fragment.getResources().getDrawable(R.drawable.clean_wxclean_down));
                    selectedCondition = conditionOptions.get(positon);
                    selectConditionView.setText(selectedCondition);
                    // The popup is told the new choice, so it highlights the right option next
                    // time.
                    popWindow.changeSeleteItem(selectedCondition);
                    onConditionSelected(selectedCondition);
                    // expandAll runs after the headers have moved, so the groups now in the list
                    // are shown expanded.
                    expandableAdapter.expandAll();
                    expandableAdapter.notifyDataSetChanged();
                    selectAllCheck.setSelected(false);
                    updateBottomButtons();
                    updateBottomBar();
                    updateDayHeader();
                }

                @Override
                public void onPopupWindowDismissListener() {
                    try {
                        selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                        setWindowAlpha(getActivity(), 1f);
                    } catch (Exception e) {

                    }
                }
            });
        }

    }


    /**
     * Confirms deletion of the selected files. Confirming removes and deletes them, dismisses the
     * dialog and reports an event. The dialog is built once, and its content with the current
     * count is refreshed on every show.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(),
                    new CleanWxDeleteDialog.DialogListener() {

                        @Override
                        public void sure() {
                            removeCheckedItems(cleanInfo);
                            deleteDialog.dismiss();
                            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.deleteEvent);

                        }

                        @Override
                        public void cancel() {
                            deleteDialog.dismiss();
                        }
                    });
            deleteDialog.setDialogTitle(StringDecoder.decode(""));

            deleteDialog.setBtnSureText(CleanAppApplication.getAppInstance()
                    .getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        }
        deleteDialog.setDialogContent(StringDecoder.decode("") + cleanInfo.getSelectNum()
                + countUnit + typeName + StringDecoder.decode(""));
        deleteDialog.show();
    }

    private TextView allCheckedText;
    private ProgressBar progressBar;
    private TextView scanProgressText;
    private RecyclerView recyclerView;
    private ImageView selectAllCheck;
    private TextView dayHeaderText;
    private View emptyView;

    /**
     * Clears any selection, then moves groups between the list and the filter list according to
     * the chosen label. Five labels map to the restore-all, week, month, quarter and older
     * filters, and any other label only clears the selection.
     */
    public void onConditionSelected(String condition) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + condition);
        // The clearing runs only when something is selected, so no selection carries across a
        // filter change.
        if (cleanInfo.getSelectSize() > 0 || cleanInfo.getSelectNum() > 0) {
            cleanInfo.setSelectSize(0);
            cleanInfo.setSelectNum(0);
            for (int i = 0; i < cleanInfo.getList().size(); i++) {
                if (cleanInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(i);
                    cleanAlbumInfo.setChecked(false);
                    for (int j = 0; j < cleanAlbumInfo.getSubItems().size(); j++) {
                        CleanWxFourItemInfo cleanWxFourItemInfo = cleanAlbumInfo.getSubItems().get(j);
                        for (int k = 0; k < cleanWxFourItemInfo.getFourItem().size(); k++) {
                            cleanWxFourItemInfo
                                    .getFourItem().get(k).setChecked(false);
                        }
                    }
                }
            }
        }
        if (condition.equals(StringDecoder.decode(""))) {
            restoreFilteredItems();
        } else if (condition.equals(StringDecoder.decode(""))) {
            applyWeekFilter();
        } else if (condition.equals(StringDecoder.decode(""))) {
            applyMonthFilter();
        } else if (condition.equals(StringDecoder.decode(""))) {
            applyQuarterFilter();
        } else if (condition.equals(StringDecoder.decode(""))) {
            applyOldFilter();
        }
    }

    /**
     * Moves every hidden header back into the list. Each one is placed before the first header
     * whose getDays is smaller, which keeps the headers in descending getDays order; if none is
     * smaller, it is appended. For example, headers with days 20, 12 and 5 plus a restored 15 give
     * 20, 15, 12, 5. Only header entries move here.
     */
    private void restoreFilteredItems() {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + cleanInfo.getFilterList().size());
        for (int i = 0; i < cleanInfo.getFilterList().size(); i++) {
            CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getFilterList().get(i);
            boolean isAdded = false;
            for (int y = 0; y < cleanInfo.getList().size(); y++) {
                if (cleanInfo.getList().get(y) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo currentAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(y);
                    if (cleanAlbumInfo.getDays() > currentAlbumInfo.getDays()) {
                        cleanInfo.getList().add(y, cleanAlbumInfo);
                        // The header leaves the filter list, and stepping i back makes the next
                        // hidden header, now at i, be handled too.
                        cleanInfo.getFilterList().remove(i);
                        i--;
                        isAdded = true;
                        break;
                    }
                }
            }
            if (!isAdded) {
                expandableAdapter.collapse(i, false, false);
                cleanInfo.getList().add(cleanAlbumInfo);
                cleanInfo.getFilterList().remove(i);
                i--;
            }

        }
    }

    /**
     * Keeps only groups whose age, computed as sScanStatus minus getDays, is at most 7. First,
     * older headers are collapsed, so their rows leave the flat list, and moved to the filter
     * list. Then hidden headers that qualify are inserted back in descending getDays order. For
     * example, with sScanStatus 100, days 95 (age 5) stays and days 90 (age 10) is hidden.
     */
    private void applyWeekFilter() {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        //先移动不符合的项目到过滤列表
        for (int i = 0; i < cleanInfo.getList().size(); i++) {
            if (cleanInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(i);
                // Collapsing before removal takes the header's rows out of the flat list together
                // with the header.
                if (CleanWxClearNewActivity.sScanStatus - cleanAlbumInfo.getDays() > 7) {
                    expandableAdapter.collapse(i, false, false);
                    cleanInfo.getFilterList().add(cleanAlbumInfo);
                    cleanInfo.getList().remove(i);
                    i--;
                }
            }
        }
        //再添加符合的到清理列表
        for (int i = 0; i < cleanInfo.getFilterList().size(); i++) {
            CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getFilterList().get(i);
            // Hidden headers that still fail the test stay in the filter list.
            if (CleanWxClearNewActivity.sScanStatus - cleanAlbumInfo.getDays() > 7) {
                continue;
            }
            boolean isAdded = false;
            for (int y = 0; y < cleanInfo.getList().size(); y++) {
                if (cleanInfo.getList().get(y) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo currentAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(y);
                    // Insertion point: before the first listed header with a smaller getDays, as
                    // in restoreFilteredItems.
                    if (cleanAlbumInfo.getDays() > currentAlbumInfo.getDays()) {
                        cleanInfo.getList().add(y, cleanAlbumInfo);
                        cleanInfo.getFilterList().remove(i);
                        i--;
                        isAdded = true;
                        break;
                    }
                }
            }
            if (!isAdded) {
                expandableAdapter.collapse(i, false, false);
                cleanInfo.getList().add(cleanAlbumInfo);
                cleanInfo.getFilterList().remove(i);
                i--;
            }

        }
    }

    /**
     * Keeps groups whose age, sScanStatus minus getDays, is above 7 and at most 30. Other listed
     * groups are collapsed and hidden, and qualifying hidden groups return in descending getDays
     * order. For example, with sScanStatus 100, days 92 (age 8) stays, while days 93 (age 7) and
     * days 69 (age 31) are hidden.
     */
    private void applyMonthFilter() {
        //先移动不符合的项目到过滤列表
        for (int i = 0; i < cleanInfo.getList().size(); i++) {
            if (cleanInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(i);
                if (CleanWxClearNewActivity.sScanStatus - cleanAlbumInfo.getDays() <= 7 || CleanWxClearNewActivity.sScanStatus - cleanAlbumInfo.getDays() > 30) {
                    expandableAdapter.collapse(i, false, false);
                    cleanInfo.getFilterList().add(cleanAlbumInfo);
                    cleanInfo.getList().remove(i);
                    i--;
                }
            }
        }

        // The number of hidden groups is logged before and after the restore pass.
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + cleanInfo.getFilterList().size());
        //再添加符合的到清理列表
        for (int i = 0; i < cleanInfo.getFilterList().size(); i++) {
            CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getFilterList().get(i);
            if (CleanWxClearNewActivity.sScanStatus - cleanAlbumInfo.getDays() <= 7 || CleanWxClearNewActivity.sScanStatus - cleanAlbumInfo.getDays() > 30) {
                continue;
            }
            boolean isAdded = false;
            for (int y = 0; y < cleanInfo.getList().size(); y++) {
                if (cleanInfo.getList().get(y) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo currentAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(y);
                    if (cleanAlbumInfo.getDays() > currentAlbumInfo.getDays()) {
                        cleanInfo.getList().add(y, cleanAlbumInfo);
                        cleanInfo.getFilterList().remove(i);
                        i--;
                        isAdded = true;
                        break;
                    }
                }
            }
            if (!isAdded) {
                expandableAdapter.collapse(i, false, false);
                cleanInfo.getList().add(cleanAlbumInfo);
                cleanInfo.getFilterList().remove(i);
                i--;
            }

        }
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + cleanInfo.getFilterList().size());
    }

    /**
     * Keeps groups whose age, sScanStatus minus getDays, is above 30 and at most 90, using the
     * same hide-then-restore passes as the week and month filters. For example, with sScanStatus
     * 100, days 50 (age 50) stays and days 75 (age 25) is hidden.
     */
    private void applyQuarterFilter() {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        //先移动不符合的项目到过滤列表
        for (int i = 0; i < cleanInfo.getList().size(); i++) {
            if (cleanInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(i);
                if (CleanWxClearNewActivity.sScanStatus - cleanAlbumInfo.getDays() <= 30 || CleanWxClearNewActivity.sScanStatus - cleanAlbumInfo.getDays() > 90) {
                    expandableAdapter.collapse(i, false, false);
                    cleanInfo.getFilterList().add(cleanAlbumInfo);
                    cleanInfo.getList().remove(i);
                    i--;
                }
            }
        }
        //再添加符合的到清理列表
        for (int i = 0; i < cleanInfo.getFilterList().size(); i++) {
            CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getFilterList().get(i);
            if (CleanWxClearNewActivity.sScanStatus - cleanAlbumInfo.getDays() <= 30 || CleanWxClearNewActivity.sScanStatus - cleanAlbumInfo.getDays() > 90) {
                continue;
            }
            boolean isAdded = false;
            for (int y = 0; y < cleanInfo.getList().size(); y++) {
                if (cleanInfo.getList().get(y) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo currentAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(y);
                    if (cleanAlbumInfo.getDays() > currentAlbumInfo.getDays()) {
                        cleanInfo.getList().add(y, cleanAlbumInfo);
                        cleanInfo.getFilterList().remove(i);
                        i--;
                        isAdded = true;
                        break;
                    }
                }
            }
            if (!isAdded) {
                expandableAdapter.collapse(i, false, false);
                cleanInfo.getList().add(cleanAlbumInfo);
                cleanInfo.getFilterList().remove(i);
                i--;
            }

        }
    }

    /**
     * Keeps only groups whose age, sScanStatus minus getDays, is above 90, using the same two
     * passes. For example, with sScanStatus 100, days 5 (age 95) stays and days 10 (age 90) is
     * hidden.
     */
    private void applyOldFilter() {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        //先移动不符合的项目到过滤列表
        for (int i = 0; i < cleanInfo.getList().size(); i++) {
            if (cleanInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(i);
                if (CleanWxClearNewActivity.sScanStatus - cleanAlbumInfo.getDays() <= 90) {
                    expandableAdapter.collapse(i, false, false);
                    cleanInfo.getFilterList().add(cleanAlbumInfo);
                    cleanInfo.getList().remove(i);
                    i--;
                }
            }
        }
        //再添加符合的到清理列表
        for (int i = 0; i < cleanInfo.getFilterList().size(); i++) {
            CleanWxHeadInfo cleanAlbumInfo = (CleanWxHeadInfo) cleanInfo.getFilterList().get(i);
            if (CleanWxClearNewActivity.sScanStatus - cleanAlbumInfo.getDays() <= 90) {
                continue;
            }
            boolean isAdded = false;
            for (int y = 0; y < cleanInfo.getList().size(); y++) {
                if (cleanInfo.getList().get(y) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo currentAlbumInfo = (CleanWxHeadInfo) cleanInfo.getList().get(y);
                    if (cleanAlbumInfo.getDays() > currentAlbumInfo.getDays()) {
                        cleanInfo.getList().add(y, cleanAlbumInfo);
                        cleanInfo.getFilterList().remove(i);
                        i--;
                        isAdded = true;
                        break;
                    }
                }
            }
            if (!isAdded) {
                expandableAdapter.collapse(i, false, false);
                cleanInfo.getList().add(cleanAlbumInfo);
                cleanInfo.getFilterList().remove(i);
                i--;
            }

        }
    }
}
