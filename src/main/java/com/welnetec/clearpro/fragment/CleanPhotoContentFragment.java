/*
 * Shows one category of photo cleanup suggestions as a four-column grid of month headers and photo
 * items, lets the user pick items, and deletes the picked files. bindData gets the shared
 * suggestion object from the host activity by page title and hands its list straight to the
 * adapter, so check states, removals and totals written here are shared with the activity. After
 * each selection change, onItemCheckChanged recomputes the totals and shows or hides the bottom
 * delete bar and its footer spacer. Deleting first moves checked items out of the list into
 * pendingDeleteList, then removes their files on a worker thread that reports back through a
 * Handler. One particular title also gets a smart-select checkbox and a loading progress bar.
 */
package com.welnetec.clearpro.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanPhotoActivityNew;
import com.welnetec.clearpro.adapter.CleanPhotoContentAdapter;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.callback.CleanCallback;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.entity.CleanPhotoMonthHeadInfo;
import com.welnetec.clearpro.entity.CleanPhotoSuggestInfo;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import com.welnetec.clearpro.view.CleanProgressDialog;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanPhotoContentFragment extends BaseFragment implements View.OnClickListener, CleanFileContentAdapter.ItemClickListener, CleanCallback, ProgressListener {

    /**
     * Message codes that the deletion worker posts to FragmentHandler, so the dialog is shown,
     * advanced and dismissed on the main thread.
     */
    private static final int MSG_SHOW_DIALOG = 1;
    private static final int MSG_DISSMISS_DIALOG = 2;
    private static final int MSG_CHANGE_DIALOG_PB = 3;
    /**
     * Deletions with more pending files than this show a progress dialog. For example, 21 files
     * show it and 20 files run without it.
     */
    private static final int DELETE_THREHOLD = 20;
    private RecyclerView recyclerView;
    private CheckBox intelligentCheckBox;

    private CleanCommenLoadingView loadingView;

    private CleanPhotoContentAdapter adapter;
    private FrameLayout checkBoxContainer;
    private LinearLayout bottomButtonLayout;
    private Button fastCleanButton;
    private ProgressBar loadingProgress;
    private RelativeLayout backLayout;
    private TextView selectSizeText;
    private CleanPhotoSuggestInfo suggestInfo;
    private Animation bottomBtnInAnim;
    private Animation bottomBtnOutAnim;
    private View footerView;
    private ValueAnimator fadeAnimator;
    private CleanWxDeleteDialog deleteDialog;
    /**
     * Set in getContentViewId and read by lazyLoad.
     */
    private boolean contentViewReady;
    private CleanProgressDialog progressDialog;
    private CleanPhotoActivityNew activity;
    private boolean dataLoaded = false;
    private LinearLayout bottomCheckboxLayout;
    /**
     * Items taken out of the list by removeSelectedItems that are waiting for their files to be
     * deleted. The main thread fills it, and the worker in deleteSelectedFiles reads and clears
     * it.
     */
    private List<CleanWxClearInfo> pendingDeleteList = new ArrayList<>();
    /**
     * Must be set through setPageTitle before initView and bindData run, because it is both shown
     * as the heading and used to look up the suggestion.
     */
    public String pageTitle = "";
    /**
     * Created in initView. The deletion worker sends its dialog messages through it, so initView
     * must run before any delete.
     */
    FragmentHandler handler;
    /**
     * Smart-select listener. When checked, it unchecks every month header and, inside each group,
     * checks every item except those flagged optimal. When unchecked, it clears every item. For
     * example, a group of A (optimal), B and C becomes A unchecked, B and C checked. It then
     * recomputes totals with animation via onItemCheckChanged(0).
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            // Needs suggestInfo to be bound already. bindData detaches this listener while it sets
            // the initial box state, so that restore does not come through here.
            ArrayList<MultiItemEntity> data = suggestInfo.getList();
            if (isChecked == true) {
                for (MultiItemEntity multiItemEntity : data) {
                    if (multiItemEntity instanceof CleanPhotoMonthHeadInfo) {
                        ((CleanPhotoMonthHeadInfo) multiItemEntity).setChecked(false);
                        for (CleanWxClearInfo cleanWxClearInfo : ((CleanPhotoMonthHeadInfo) multiItemEntity).getSubItems()) {
                            if (cleanWxClearInfo.isOptimal()) {
                                cleanWxClearInfo.setChecked(false);
                            } else {
                                cleanWxClearInfo.setChecked(true);
                            }
                        }
                    }
                }
            } else {
                for (MultiItemEntity multiItemEntity : data) {
                    if (multiItemEntity instanceof CleanPhotoMonthHeadInfo) {
                        ((CleanPhotoMonthHeadInfo) multiItemEntity).setChecked(false);
                        for (CleanWxClearInfo cleanWxClearInfo : ((CleanPhotoMonthHeadInfo) multiItemEntity).getSubItems()) {
                            cleanWxClearInfo.setChecked(false);
                        }
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Stored on the suggestion so that bindData can restore the box state when the page is
            // rebuilt.
            suggestInfo.setIntelligentChecked(isChecked);
            onItemCheckChanged(0);
        }
    };
    private long totalSize = 0;
    private long selectedSize = 0;
    private long selectedCount = 0;

    /**
     * Refreshes the page after more data has arrived, but only for the title with the loading bar.
     * If the adapter is still empty, it points the adapter at the suggestion list so new items
     * show up. It shows the bar and footer when there are items, then recomputes totals with
     * onItemCheckChanged(1), which skips the slide animation.
     */
    public void refreshData() {
        if (adapter!=null) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adapter.getData().size());
            if (StringDecoder.decode("").equals(suggestInfo.getTitle())) {
                if (adapter.getData().size() == 0 && suggestInfo != null) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    adapter.setNewData(suggestInfo.getList());

                }
                if (adapter.getData().size() == 0) {
                    bottomButtonLayout.setVisibility(View.GONE);
                } else {
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    // The footer is added only when it is not already attached, so repeated
                    // refreshes do not stack a second spacer.
                    if (footerView.getParent() == null) {
                        adapter.addFooterView(footerView);
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);
                loadingView.hide();
                adapter.notifyDataSetChanged();
                onItemCheckChanged(1);
            }
        }
    }

    /**
     * Rebuilds totals from scratch: the size of every item under a month header goes into
     * totalSize, and checked items also go into selectedSize and selectedCount. Entries that sit
     * outside a header are not counted. For example, items of 3 MB (checked) and 2 MB (unchecked)
     * give total 5 MB, selected 3 MB, count 1. A fastFetch of 0 plays the bar slide animation; any
     * other value changes visibility without starting it.
     */
    @Override
    @SuppressLint("")
    public void onItemCheckChanged(int fastFetch) {
        if(activity==null)return;
        // The fields add up across the loops below, so they must start from zero on every call.
        totalSize = 0;
        selectedSize = 0;
        selectedCount = 0;
        if (suggestInfo != null && suggestInfo.getList() != null && suggestInfo.getList().size() > 0) {
            boolean originChecked = true;
            for (int i = 0; i < suggestInfo.getList().size(); i++) {
                if (suggestInfo.getList().get(i) instanceof CleanPhotoMonthHeadInfo) {
                    if (((CleanPhotoMonthHeadInfo) suggestInfo.getList().get(i)).getSubItems() != null && ((CleanPhotoMonthHeadInfo) suggestInfo.getList().get(i)).getSubItems().size() > 0) {
                        for (int j = 0; j < ((CleanPhotoMonthHeadInfo) suggestInfo.getList().get(i)).getSubItems().size(); j++) {
                            CleanWxClearInfo cleanWxClearInfo = ((CleanPhotoMonthHeadInfo) suggestInfo.getList().get(i)).getSubItems().get(j);
                            totalSize = totalSize + cleanWxClearInfo.getSize();
                            if (cleanWxClearInfo.isChecked()) {
                                selectedSize = selectedSize + cleanWxClearInfo.getSize();
                                selectedCount++;
                            }
                            if (StringDecoder.decode("").equals(suggestInfo.getTitle())) {
                                // The smart box counts as checked only if every optimal item is
                                // unchecked and every non-optimal item is checked. A single
                                // mismatch, such as one unchecked non-optimal photo, shows the box
                                // as unchecked.
                                if ((cleanWxClearInfo.isOptimal() && cleanWxClearInfo.isChecked()) || (!cleanWxClearInfo.isOptimal() && !cleanWxClearInfo.isChecked())) {
                                    originChecked = false;
                                }
                            }
                        }
                    } else {
                        // A month header with no children hides the bottom bar.
                        bottomButtonLayout.setVisibility(View.GONE);
                    }
                }
            }
            if (StringDecoder.decode("").equals(suggestInfo.getTitle())) {
                // The listener is detached while syncing, so setChecked does not rerun the
                // selection rewrite, which would call back into this method.
                intelligentCheckBox.setOnCheckedChangeListener(null);
                intelligentCheckBox.setChecked(originChecked);
                suggestInfo.setIntelligentChecked(originChecked);
                intelligentCheckBox.setOnCheckedChangeListener(checkedChangeListener);
            }

            suggestInfo.setTotalSize(totalSize);
            suggestInfo.setSelectNum(selectedCount);
            suggestInfo.setSelectSize(selectedSize);

            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            if (suggestInfo.getSelectSize() > 0) {
                selectSizeText.setText(StringDecoder.decode("") + AppUtils.formatSize(suggestInfo.getSelectSize(), false));
                fastCleanButton.setEnabled(true);
                // For the smart title the bar stays in place and only the button is enabled or
                // disabled. For other titles the bar slides in and out.
                if (!StringDecoder.decode("").equals(suggestInfo.getTitle())) {
                    if (bottomBtnOutAnim != null) {
                        // Resetting the opposite animation keeps a slide-out that is still running
                        // from hiding the bar when it ends.
                        bottomBtnOutAnim.reset();
                    }
                    // While an animation runs, its listener sets the bar's tag to a marker.
                    // Matching that marker lets a bar that is visible but still animating be
                    // handled again.
                    if (bottomButtonLayout.getVisibility() != View.VISIBLE || StringDecoder.decode("").equals(bottomButtonLayout.getTag())) {
                        if (bottomBtnInAnim == null) {
                            // The animation is loaded once and cached. Its listener keeps the tag
                            // marker set only for as long as the slide runs.
                            bottomBtnInAnim = AnimationUtils.loadAnimation(CleanAppApplication.getAppInstance(), R.anim.clean_bottom_btn_in);
                            bottomBtnInAnim.setAnimationListener(new Animation.AnimationListener() {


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
                        if (fastFetch == 0) {
                            bottomButtonLayout.startAnimation(bottomBtnInAnim);
                        }

                        // A view can have only one parent, so the spacer is detached before being
                        // added again. The spacer keeps the last rows from sitting under the bar.
                        ViewGroup parview = (ViewGroup)footerView.getParent();
                        if(parview != null)
                        {
                            parview.removeView(footerView);
                        }
                        adapter.addFooterView(footerView);
                    }
                }

            } else {
                selectSizeText.setText(StringDecoder.decode(""));
                if (StringDecoder.decode("").equals(suggestInfo.getTitle())) {
                    // For the smart title the bar stays visible and only the button is disabled
                    // when nothing is selected.
                    fastCleanButton.setEnabled(false);

                } else {
                    if (bottomBtnInAnim != null) {
                        bottomBtnInAnim.reset();
                    }
                    if (bottomButtonLayout.getVisibility() != View.GONE || StringDecoder.decode("").equals(bottomButtonLayout.getTag())) {
                        if (bottomBtnOutAnim == null) {
                            bottomBtnOutAnim = AnimationUtils.loadAnimation(CleanAppApplication.getAppInstance(), R.anim.clean_bottom_btn_out);
                            bottomBtnOutAnim.setAnimationListener(new Animation.AnimationListener() {


                                @Override
                                public void onAnimationStart(Animation animation) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                                    bottomButtonLayout.setTag(StringDecoder.decode(""));

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    bottomButtonLayout.setTag(null);
                                    // The bar is hidden only when the slide-out finishes. With a
                                    // non-zero fastFetch the slide is never started, so this hide
                                    // does not run.
                                    bottomButtonLayout.setVisibility(View.GONE);
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                        // The footer spacer is dropped along with the bar.
                        adapter.removeAllFooterView();
                        if (fastFetch == 0) {
                            bottomButtonLayout.startAnimation(bottomBtnOutAnim);
                        }

                    }
                }
            }
        } else {
            // With an empty or missing list there is neither footer nor bar.
            adapter.removeAllFooterView();
            bottomButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Delete callback from the adapter. It runs the same sequence as confirming the dialog: remove
     * the checked items from the list, delete their files, then recompute with animation.
     */
    @Override
    public void delete(int position) {
        removeSelectedItems();
        deleteSelectedFiles();


        onItemCheckChanged(0);

    }

    /**
     * Called after item checks change. It marks each month header checked only when all of its
     * children are checked, and drops headers that have no children left. It then recomputes
     * totals and redraws the list.
     */
    @Override
    public void onProgress(int progress) {
        if(activity==null)return;
        if (suggestInfo != null && suggestInfo.getList() != null && suggestInfo.getList().size() > 0) {

            for (int i = 0; i < suggestInfo.getList().size(); i++) {
                if (suggestInfo.getList().get(i) instanceof CleanPhotoMonthHeadInfo) {
                    if (((CleanPhotoMonthHeadInfo) suggestInfo.getList().get(i)).getSubItems() != null && ((CleanPhotoMonthHeadInfo) suggestInfo.getList().get(i)).getSubItems().size() > 0) {
                        boolean monthChecked = true;
                        for (int j = 0; j < ((CleanPhotoMonthHeadInfo) suggestInfo.getList().get(i)).getSubItems().size(); j++) {
                            CleanWxClearInfo cleanWxClearInfo = ((CleanPhotoMonthHeadInfo) suggestInfo.getList().get(i)).getSubItems().get(j);
                            if (!cleanWxClearInfo.isChecked()) {
                                monthChecked = false;
                                break;
                            }
                        }
                        ((CleanPhotoMonthHeadInfo) suggestInfo.getList().get(i)).setChecked(monthChecked);
                    } else {
                        // Removing shifts later entries down by one, so the index steps back to
                        // recheck the entry that moved into this slot.
                        suggestInfo.getList().remove(i);
                        i--;

                    }

                }
            }

        }
        onItemCheckChanged(0);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Has a side effect: it marks the content view as ready, which lazyLoad checks.
     */
    @Override
    public int getContentViewId() {
        contentViewReady = true;
        return R.layout.fragment_clean_photo_pic_list;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    @Override
    public void initData() {
        bindData();
    }

    /**
     * Binds the views and click handlers and shows the loading spinner. The cast throws
     * ClassCastException if the host is any other activity type. The handler is created here,
     * before any deletion can post to it.
     */
    @Override
    public void initView() {
        handler = new FragmentHandler(this);
        TextView contentTitle = obtainView(R.id.tv_title);
        contentTitle.setText(pageTitle);
        activity = (CleanPhotoActivityNew) getActivity();
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        backLayout = (RelativeLayout) obtainView(R.id.rl_back);
        fastCleanButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
        selectSizeText = (TextView) obtainView(R.id.tv_btn_text);
        bottomButtonLayout = obtainView(R.id.rl_buttom_button);
        bottomCheckboxLayout = (LinearLayout) obtainView(R.id.ll_bottom_checkbox);
        checkBoxContainer = obtainView(R.id.fl_bottom_checkbox);
        bottomCheckboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards taps on the whole row to the checkbox, so the checked listener runs as
                // if the box itself was tapped. intelligentCheckBox is assigned a few lines below,
                // but it is read only when a click happens.
                intelligentCheckBox.performClick();
            }
        });
        intelligentCheckBox = obtainView(R.id.cb_intelligent);
        intelligentCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        loadingView = obtainView(R.id.clean_loading_view);
        // The spinner stays until bindData, refreshData or showLoadedState hides it.
        loadingView.showLoadingView();
        loadingProgress = obtainView(R.id.progressBar);

    }

    /**
     * Switches the page to its loaded look. It fills the progress bar to its maximum before fading
     * it out, so the bar reads as complete, then recomputes totals without animation. The adapter
     * must already exist, which means bindData has run.
     */
    public void showLoadedState() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.hide();
        }
        if (adapter.getData().size() == 0) {
            bottomButtonLayout.setVisibility(View.GONE);
        }

        loadingProgress.setProgress(loadingProgress.getMax());
        fadeOutProgress();
        adapter.notifyDataSetChanged();
        onItemCheckChanged(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean:
                showDeleteDialog();
                break;
            case R.id.rl_back:
                // Hiding the page is left to the host activity.
                activity.hideFragment(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the fade stops its update and end listeners from touching the progress bar
        // after the fragment is destroyed.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
    }

    @Override
    protected void lazyLoad() {
        // dataLoaded becomes true the first time the page is both laid out and visible, and never
        // goes back to false.
        if (contentViewReady && isVisible && dataLoaded == false) {
            dataLoaded = true;
        }

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * The Handler is static and holds the fragment only through a weak reference, so queued
     * messages do not keep a destroyed fragment alive. Messages that arrive after the fragment has
     * been collected are dropped.
     */
    static class FragmentHandler extends Handler {
        WeakReference<CleanPhotoContentFragment> fragmentRef;

        private FragmentHandler(CleanPhotoContentFragment fragment) {
            fragmentRef = new WeakReference<CleanPhotoContentFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleDialogMessage(msg);
            }
        }
    }

    /**
     * Runs on the main thread. The dialog is created on the first show and then reused, so its
     * progress total is set only at creation, from the pending count at that moment.
     */
    private void handleDialogMessage(Message msg) {

        switch (msg.what) {
            case MSG_SHOW_DIALOG:
                if (progressDialog == null && getContext() != null) {
                    progressDialog = new CleanProgressDialog(getContext());
                    progressDialog.setDialogTitle(getString(R.string.big_photo_clean));
                    progressDialog.setDialogContent(getString(R.string.picture_recyclering));
                    progressDialog.setDialogTotalPb(pendingDeleteList.size());
                    progressDialog.setCancelButtonVisible(false);
                }
                progressDialog.show();
                break;
            case MSG_DISSMISS_DIALOG:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case MSG_CHANGE_DIALOG_PB:
                // msg.obj carries the boxed loop index sent by the deletion worker.
                int progressVal = (int) msg.obj;
                if (progressDialog != null) {
                    progressDialog.setDialogCurrentPb(progressVal);
                }
            default:
                break;
        }
    }

    /**
     * Looks up the suggestion by pageTitle and shows the smart checkbox only for its particular
     * title. It builds the adapter over the shared list and sets up the grid, the empty view and a
     * 60dp footer spacer, then expands all groups and recomputes totals without animation. It then
     * picks visibility: other titles show the list right away. The smart title, while still
     * loading, shows the spinner if there are no items (list and bar otherwise) plus the progress
     * bar; once loaded it shows the list and shows the bar only when there are items.
     */
    private void bindData() {
        if(activity==null)return;
        suggestInfo = activity.findSuggestByName(this.pageTitle);

        if (StringDecoder.decode("").equals(suggestInfo.getTitle())) {
            bottomCheckboxLayout.setVisibility(View.VISIBLE);
            checkBoxContainer.setVisibility(View.VISIBLE);
            // The listener is detached while restoring the saved box state, so restoring does not
            // rewrite the current selections.
            intelligentCheckBox.setOnCheckedChangeListener(null);
            intelligentCheckBox.setChecked(suggestInfo.isIntelligentChecked());
            intelligentCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        } else {
            bottomCheckboxLayout.setVisibility(View.GONE);
            checkBoxContainer.setVisibility(View.GONE);
        }
        // The list object is passed as is, so the adapter and the suggestion share it. Removals
        // made in removeSelectedItems appear after notifyDataSetChanged.
        ArrayList<MultiItemEntity> data = suggestInfo == null ? new ArrayList<MultiItemEntity>() : (ArrayList<MultiItemEntity>) suggestInfo.getList();
        adapter = new CleanPhotoContentAdapter(getActivity(),
                data, this.pageTitle, this, this, this);

        View empty = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);
        // Four columns: photo items take one cell each, and a type 1 row takes the full span
        // count.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int selfSize;
                // the adapter's special view types take a full row
                if (adapter.getItemViewType(position) == 1365 || adapter.getItemViewType(position) == 819) {
                    selfSize = 4;
                } else if (adapter.getItemViewType(position) == 1) {
                    selfSize = layoutManager.getSpanCount();
                } else {
                    selfSize = 1;
                }
                return selfSize;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setEmptyView(empty);
        footerView = new View(getActivity());
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(CleanAppApplication.getAppInstance(), 60)));
        // Expanding puts the children into the flat list as their own entries. That is why
        // removeSelectedItems also handles CleanWxClearInfo entries directly and removes a
        // header's children when the header is expanded.
        adapter.expandAll();
        onItemCheckChanged(1);
        if (!StringDecoder.decode("").equals(suggestInfo.getTitle())) {

            recyclerView.setVisibility(View.VISIBLE);
            loadingView.hide();
            loadingProgress.setVisibility(View.GONE);
        } else if (!suggestInfo.isLoadComplete()) {
            if (adapter.getData() == null || adapter.getData().size() == 0) {

                recyclerView.setVisibility(View.GONE);
                loadingView.showLoadingView();
                bottomButtonLayout.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                loadingView.hide();
                bottomButtonLayout.setVisibility(View.VISIBLE);
                adapter.addFooterView(footerView);
            }
            loadingProgress.setVisibility(View.VISIBLE);
            loadingProgress.setMax(suggestInfo.getMaxProgress());
            loadingProgress.setProgress(suggestInfo.getProgress());
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.hide();
            loadingProgress.setVisibility(View.GONE);
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                bottomButtonLayout.setVisibility(View.GONE);
            } else {
                bottomButtonLayout.setVisibility(View.VISIBLE);
                adapter.addFooterView(footerView);
            }
        }

    }

    /**
     * Copies the suggestion's current progress and maximum into the bar, only for the title that
     * has the loading bar. suggestInfo must already be bound.
     */
    public void updateProgressBar() {
        if (loadingProgress != null && StringDecoder.decode("").equals(suggestInfo.getTitle())) {
            loadingProgress.setVisibility(View.VISIBLE);
            loadingProgress.setMax(suggestInfo.getMaxProgress());
            loadingProgress.setProgress(suggestInfo.getProgress());
        }
    }

    /**
     * Moves each checked child of every header into pendingDeleteList and subtracts its size and
     * count from the totals. For the smart title, it picks a new optimal item in any group that
     * still has more than one child, and removes a group that is down to one child. Checked
     * headers and checked flat entries are also removed. Selection count and size are reset to
     * zero first.
     */
    private void removeSelectedItems() {
        if(activity==null)return;
        if (suggestInfo != null && suggestInfo.getList() != null && suggestInfo.getList().size() > 0) {
            suggestInfo.setSelectSize(0);
            suggestInfo.setSelectNum(0);

            for (int i = 0; i < suggestInfo.getList().size(); i++) {
                if (suggestInfo.getList().get(i) instanceof CleanPhotoMonthHeadInfo) {
                    CleanPhotoMonthHeadInfo photoHeadInfo = (CleanPhotoMonthHeadInfo) suggestInfo.getList().get(i);
                    if (photoHeadInfo.getSubItems() != null) {
                        for (int j = 0; j < photoHeadInfo.getSubItems().size(); j++) {

                            if (photoHeadInfo.getSubItems().get(j).isChecked()) {
                                suggestInfo.setTotalSize(suggestInfo.getTotalSize() - photoHeadInfo.getSubItems().get(j).getSize());
                                suggestInfo.setTotalNum(suggestInfo.getTotalNum() - 1);
                                pendingDeleteList.add(photoHeadInfo.getSubItems().get(j));
                                photoHeadInfo.removeSubItem(j);
                                // After removeSubItem, the next child shifts into slot j, so the
                                // index steps back to avoid skipping it.
                                j--;
                            }
                        }
                        // The new optimal item is the one with the highest definition, and ties
                        // keep the earlier item because the compare is strict. For example,
                        // remaining definitions 3, 7 and 5 make the 7 item optimal.
                        if (StringDecoder.decode("").equals(suggestInfo.getTitle()) && photoHeadInfo.getSubItems().size() > 1) {
                            CleanWxClearInfo optimalInfo = photoHeadInfo.getSubItem(0);
                            for (int j = 1; j < photoHeadInfo.getSubItems().size(); j++) {
                                CleanWxClearInfo curItem = photoHeadInfo.getSubItems().get(j);
                                if (optimalInfo.getDefinition() < curItem.getDefinition()) {
                                    optimalInfo = curItem;
                                }
                            }
                            optimalInfo.setOptimal(true);
                        }
                    }

                    // A smart-title group with one child left is removed. If it is expanded, its
                    // unchecked child entries are also removed from the flat list and subtracted
                    // from the totals. They are not added to pendingDeleteList, so their files
                    // stay on disk.
                    if (StringDecoder.decode("").equals(suggestInfo.getTitle()) && photoHeadInfo.getSubItems() != null && photoHeadInfo.getSubItems().size() == 1) {
                        suggestInfo.getList().remove(i);
                        if (photoHeadInfo.isExpanded()) {
                            for (CleanWxClearInfo photoclearitem : photoHeadInfo.getSubItems()) {
                                if (!photoclearitem.isChecked()) {
                                    suggestInfo.getList().remove(photoclearitem);
                                    suggestInfo.setTotalSize(suggestInfo.getTotalSize() - photoclearitem.getSize());
                                    suggestInfo.setTotalNum(suggestInfo.getTotalNum() - 1);
                                }
                            }
                        }

                        // The header at i was removed, so the index steps back to recheck the
                        // entry that shifted into its place.
                        i--;
                    } else if (photoHeadInfo.isChecked()) {
                        suggestInfo.getList().remove(i);
                        i--;
                    }
                } else if (suggestInfo.getList().get(i) instanceof CleanWxClearInfo) {
                    if (((CleanWxClearInfo) suggestInfo.getList().get(i)).isChecked()) {
                        suggestInfo.getList().remove(i);
                        i--;
                    }
                }
            }
            if (suggestInfo.getList() == null || suggestInfo.getList().size() == 0) {
                bottomButtonLayout.setVisibility(View.GONE);
            }
        } else {
            bottomButtonLayout.setVisibility(View.GONE);

        }

        // The adapter must exist, so bindData must have run before any removal.
        adapter.notifyDataSetChanged();
    }

    /**
     * Reports an analytics event picked by title, then deletes the pending files on a worker
     * thread. Each path that still exists is passed to FileUtils3.deleteFolder. Progress messages
     * are sent only when more than DELETE_THREHOLD files are pending, and the pending list is
     * cleared afterwards.
     */
    private void deleteSelectedFiles() {
        if (StringDecoder.decode("").equals(suggestInfo.getTitle())) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(suggestInfo.getTitle())) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(suggestInfo.getTitle())) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
        }
        // Runs off the main thread, so every dialog change goes through the handler.
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                if (pendingDeleteList != null && pendingDeleteList.size() > 0) {
                    if (StringDecoder.decode("").equals(suggestInfo.getTitle())) {
                        // Sets the activity's static cleanStarted flag, only for the particular
                        // title.
                        CleanPhotoActivityNew.cleanStarted = true;
                    }
                    boolean showProgressDialog = false;
                    if (pendingDeleteList.size() > DELETE_THREHOLD) {
                        showProgressDialog = true;
                    }
                    if (showProgressDialog == true) {
                        handler.sendEmptyMessage(MSG_SHOW_DIALOG);
                    }
                    for (int i = 0; i < pendingDeleteList.size(); i++) {
                        CleanWxClearInfo clearInfo = pendingDeleteList.get(i);
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + clearInfo.getFilePath());
                        File deleteFile = new File(clearInfo.getFilePath());
                        if (deleteFile.exists()) {
                            if (showProgressDialog == true) {
                                Message msg = handler.obtainMessage();
                                // The index sent is the position in the pending list, not a count
                                // of deleted files. Paths that no longer exist send no message, so
                                // with 30 pending the last value can be at most 29.
                                msg.obj = i;
                                msg.what = MSG_CHANGE_DIALOG_PB;
                                handler.sendMessage(msg);
                            }
                            FileUtils3.deleteFolder(deleteFile);
                        }
                    }
                    // Cleared after the loop, so the next removal starts with an empty batch.
                    pendingDeleteList.clear();
                    if (showProgressDialog == true) {
                        handler.sendEmptyMessage(MSG_DISSMISS_DIALOG);
                    }
                }

            }
        });


    }

    /**
     * Fades the progress bar from alpha 1 to 0 over 200 ms. When the fade ends it hides the bar
     * and resets alpha to 1, so the next time the bar is shown it is fully opaque.
     */
    void fadeOutProgress() {
        fadeAnimator = ValueAnimator.ofFloat(1.0F, 0F);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                loadingProgress.setAlpha(value);
            }
        });
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                loadingProgress.setVisibility(View.GONE);
                loadingProgress.setAlpha(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeAnimator.setDuration(200);
        fadeAnimator.setRepeatCount(0);
        fadeAnimator.start();
        fadeAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Must be called before initView and bindData, which read the title.
     */
    public void setPageTitle(String title) {
        pageTitle = title;
    }

    /**
     * Builds the confirmation dialog once and reuses it. The content line is rebuilt on every show
     * from the current selection count. Nothing happens if the activity or the suggestion is
     * missing.
     */
    private void showDeleteDialog() {
        if(activity==null)return;
        if (suggestInfo == null) return;
        if (deleteDialog == null && getActivity() != null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    // removeSelectedItems must fill pendingDeleteList before deleteSelectedFiles
                    // starts its worker. The reverse order would find the list empty and delete
                    // nothing.
                    removeSelectedItems();
                    deleteSelectedFiles();


                    deleteDialog.dismiss();
                    // Recomputes totals with animation, so the bar slides out now that nothing is
                    // selected.
                    onItemCheckChanged(0);

                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setBtnSureText(CleanAppApplication.getAppInstance().getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(false);
        }
        deleteDialog.setDialogContent(StringDecoder.decode("") + suggestInfo.getSelectNum() + StringDecoder.decode(""));
        deleteDialog.show();
    }
}
