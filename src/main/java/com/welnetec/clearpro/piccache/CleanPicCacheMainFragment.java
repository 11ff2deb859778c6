/*
 * Shows the scanned picture caches in three groups, each with a four-column grid, a select-all
 * box, a running progress animation while the scan is going, and a label with the selected or
 * total count. The data and the per-group selection counters live in static holders on
 * CleanPicCacheActivity, which this fragment reads and writes; the host must be that activity or
 * nearly every step is skipped. initView builds the grids and runs one refresh, and refreshCounts
 * then redraws the counts, the checkboxes, the grids and the clean button after taps, on resume
 * and on activity results. resetViews ends the progress state. The clean button leads through an
 * optional confirmation dialog to startClean, which may hand off to CleaningGarbageActivity and
 * finish the host.
 */
package com.welnetec.clearpro.piccache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleaningGarbageActivity;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.fragment.BaseFragment;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.ResourceStrings;
import com.welnetec.clearpro.util.StatReporter;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Group n in every numbered field (1, 2, 3) reads the same holders each time: 1 uses
 * thumbnailCacheList with selectedCount, selectedTotalSize and selectedSize; 2 uses selectedList
 * with smallImageCount, smallImageSize and unsortedSize; 3 uses otherCacheList with cleanedCount,
 * cleanedSize and cleanedTotalSize. Keep these pairings in step when editing any one group.
 */
public class CleanPicCacheMainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Item count of each group as recorded at its last full grid refresh; refreshCounts uses it to
     * choose between a full redraw and a single-cell update while scanning. They start at 0, so
     * the first refresh is always a full one.
     */
    int count1 = 0;
    int count2 = 0;
    int count3 = 0;

    /**
     * Four-column grids that refuse vertical scrolling, so the RecyclerView sizes to its rows
     * inside the surrounding layout rather than scrolling on its own.
     */
    GridLayoutManager layoutManager1;
    GridLayoutManager layoutManager2;
    GridLayoutManager layoutManager3;

    /**
     * Progress images whose AnimationDrawable runs while the scan is unfinished; they take the
     * place of the select-all box in each group header.
     */
    ImageView progressImage1;
    ImageView progressImage2;
    ImageView progressImage3;

    TextView sizeText;
    TextView sizeUnitText;
    TextView tipText;
    TextView btnText;
    Button cleanButton;
    RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    RecyclerView recyclerView3;
    FrameLayout checkboxFrame1;
    FrameLayout checkboxFrame2;
    FrameLayout checkboxFrame3;
    TextView checkedSize1;
    TextView checkedSize2;
    TextView checkedSize3;
    CheckBox selectAllBox1;
    CheckBox selectAllBox2;
    CheckBox selectAllBox3;
    View centerView1;
    View centerView2;
    View centerView3;

    /**
     * Replaced in initView by the lists the activity holders return; the select-all loops in
     * onClick iterate these references, not fresh holder reads.
     */
    List<CleanPicCacheInfo> items1 = new ArrayList<>();
    List<CleanPicCacheInfo> items2 = new ArrayList<>();
    List<CleanPicCacheInfo> items3 = new ArrayList<>();
    CleanPicCacheAdapter adapter1;
    CleanPicCacheAdapter adapter2;
    CleanPicCacheAdapter adapter3;
    /**
     * Built lazily on the first clean tap that needs confirmation and then reused, with only its
     * content text refreshed on each show.
     */
    CleanWxDeleteDialog deleteDialog = null;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_pic_cache;
    }

    /**
     * Nothing is loaded lazily; all setup happens in initView and the refresh methods.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void initView() {
        // The back row finishes the host activity through onClick.
        obtainView(R.id.rl_back).setOnClickListener(this);

        sizeText = obtainView(R.id.tv_size);
        sizeUnitText = obtainView(R.id.tv_size_unit);
        tipText = obtainView(R.id.tv_tip);

        btnText = obtainView(R.id.tv_btn_text);
        btnText.setText(R.string.onekeyclear);

        cleanButton = obtainView(R.id.btn_fastclean);
        cleanButton.setOnClickListener(this);
        // Disabled until updateCheckState or resetViews finds a selection, and updateCheckState
        // also keeps it disabled while the scan runs.
        cleanButton.setEnabled(false);

        checkedSize1 = obtainView(R.id.tv_checked_size1);
        selectAllBox1 = obtainView(R.id.cb_all1);

        checkboxFrame1 = obtainView(R.id.fl_checkbox1);
        checkboxFrame1.setOnClickListener(this);
        progressImage1 = obtainView(R.id.iv_pb1);
        recyclerView1 = obtainView(R.id.recycler_view1);

        ((SimpleItemAnimator) recyclerView1.getItemAnimator()).setSupportsChangeAnimations(false);

        // Anonymous subclass only to turn off vertical scrolling; the same pattern is repeated for
        // the other two grids.
        layoutManager1 = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView1.setLayoutManager(layoutManager1);
        // With no CleanPicCacheActivity host, adapter1 stays null and the grid gets a null
        // adapter; refreshCounts guards its adapter calls with the same check, so it never touches
        // the null adapter.
        if (!isActivityMissing()) {
            CleanPicCacheActivity activity = (CleanPicCacheActivity) this.activity;
            items1 = CleanPicCacheActivity.thumbnailCacheList.get();
            adapter1 = new CleanPicCacheAdapter(items1);
            // The scan may already be done when the view is built, for example after a recreate,
            // so the header starts in the matching state instead of waiting for resetViews.
            if (activity.scanFinished) {
                selectAllBox1.setVisibility(View.VISIBLE);
                progressImage1.setVisibility(View.GONE);
            } else {
                selectAllBox1.setVisibility(View.GONE);
                progressImage1.setVisibility(View.VISIBLE);
                // The drawable set in the layout is cast to AnimationDrawable; a different
                // drawable type there would throw here. The reference is kept so resetViews and
                // onDestroy can stop it.
                animation1 = (AnimationDrawable) progressImage1.getDrawable();
                animation1.start();
            }

            // Captured so the listener reads this fragment's current activity field when tapped,
            // not a host cast at setup time.
            final CleanPicCacheMainFragment fragment = this;
            adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // When isActionThrottled returns true the tap is dropped, so quick repeat taps
                    // do not open the detail screen twice.
                    if (AppUtils.isActionThrottled()) {
                        return;
                    }
                    if (!isActivityMissing()) {
                        CleanPicCacheActivity activity = (CleanPicCacheActivity) fragment.activity;
                        // Item taps do nothing until the scan has finished, so the detail list
                        // never opens on partial data. The number passed to launch is the group
                        // index (1, 2 or 3) also used by the center-view taps in onClick.
                        if (activity.scanFinished) {
                            AdEventTracker.reportEvent(fragment.getContext(), StringDecoder.decode(""));
                            CleanPicCacheListDetailActivity.launch(fragment, 1);
                        }
                    }
                }
            });
        }
        // Set even when adapter1 is null, which leaves the grid empty.
        recyclerView1.setAdapter(adapter1);

        // The center area of the header opens the same detail screen as tapping a grid item; see
        // onClick.
        centerView1 = obtainView(R.id.ll_center_checked1);
        centerView1.setOnClickListener(this);

        checkedSize2 = obtainView(R.id.tv_checked_size2);
        selectAllBox2 = obtainView(R.id.cb_all2);

        checkboxFrame2 = obtainView(R.id.fl_checkbox2);
        checkboxFrame2.setOnClickListener(this);
        progressImage2 = obtainView(R.id.iv_pb2);
        recyclerView2 = obtainView(R.id.recycler_view2);

        ((SimpleItemAnimator) recyclerView2.getItemAnimator()).setSupportsChangeAnimations(false);

        layoutManager2 = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView2.setLayoutManager(layoutManager2);
        if (!isActivityMissing()) {
            CleanPicCacheActivity activity = (CleanPicCacheActivity) this.activity;
            items2 = CleanPicCacheActivity.selectedList.get();
            adapter2 = new CleanPicCacheAdapter(items2);
            if (activity.scanFinished) {
                selectAllBox2.setVisibility(View.VISIBLE);
                progressImage2.setVisibility(View.GONE);
            } else {
                selectAllBox2.setVisibility(View.GONE);
                progressImage2.setVisibility(View.VISIBLE);
                animation2 = (AnimationDrawable) progressImage2.getDrawable();
                animation2.start();
            }

            final CleanPicCacheMainFragment fragment = this;
            adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (AppUtils.isActionThrottled()) {
                        return;
                    }
                    if (!isActivityMissing()) {
                        CleanPicCacheActivity activity = (CleanPicCacheActivity) fragment.activity;
                        if (activity.scanFinished) {
                            AdEventTracker.reportEvent(fragment.getContext(), StringDecoder.decode(""));
                            CleanPicCacheListDetailActivity.launch(fragment, 2);
                        }
                    }
                }
            });
        }
        recyclerView2.setAdapter(adapter2);

        centerView2 = obtainView(R.id.ll_center_checked2);
        centerView2.setOnClickListener(this);

        checkedSize3 = obtainView(R.id.tv_checked_size3);
        selectAllBox3 = obtainView(R.id.cb_all3);

        checkboxFrame3 = obtainView(R.id.fl_checkbox3);
        checkboxFrame3.setOnClickListener(this);
        progressImage3 = obtainView(R.id.iv_pb3);
        recyclerView3 = obtainView(R.id.recycler_view3);

        ((SimpleItemAnimator) recyclerView3.getItemAnimator()).setSupportsChangeAnimations(false);

        layoutManager3 = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView3.setLayoutManager(layoutManager3);
        if (!isActivityMissing()) {
            CleanPicCacheActivity activity = (CleanPicCacheActivity) this.activity;
            items3 = CleanPicCacheActivity.otherCacheList.get();
            adapter3 = new CleanPicCacheAdapter(items3);
            if (activity.scanFinished) {
                selectAllBox3.setVisibility(View.VISIBLE);
                progressImage3.setVisibility(View.GONE);
            } else {
                selectAllBox3.setVisibility(View.GONE);
                progressImage3.setVisibility(View.VISIBLE);
                animation3 = (AnimationDrawable) progressImage3.getDrawable();
                animation3.start();
            }

            final CleanPicCacheMainFragment fragment = this;
            adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (AppUtils.isActionThrottled()) {
                        return;
                    }
                    if (!isActivityMissing()) {
                        CleanPicCacheActivity activity = (CleanPicCacheActivity) fragment.activity;
                        if (activity.scanFinished) {
                            AdEventTracker.reportEvent(fragment.getContext(), StringDecoder.decode(""));
                            CleanPicCacheListDetailActivity.launch(fragment, 3);
                        }
                    }
                }
            });
        }
        recyclerView3.setAdapter(adapter3);

        centerView3 = obtainView(R.id.ll_center_checked3);
        centerView3.setOnClickListener(this);

        // First draw of the totals, checkboxes and button text; the grids are only refreshed later
        // by refreshCounts.
        updateSizeText();
        updateCheckState();
    }

    @Override
    public void initData() {

    }

    /**
     * Non-null only while a progress animation started in initView is running; cleared by
     * resetViews and onDestroy so neither stops it twice.
     */
    AnimationDrawable animation1;
    AnimationDrawable animation2;
    AnimationDrawable animation3;

    /**
     * Switches every header from scanning to done: stops and drops the animations, shows the
     * select-all boxes, checks each box whose group counter is positive, and enables the clean
     * button when countSelected is positive. The checkbox views must exist, so it has to run after
     * initView.
     */
    public void resetViews() {
        //动画

        if (animation1 != null) {
            animation1.stop();
            animation1 = null;
        }
        if (animation2 != null) {
            animation2.stop();
            animation2 = null;
        }
        if (animation3 != null) {
            animation3.stop();
            animation3 = null;
        }

        // These set VISIBLE even for groups that updateCheckState made INVISIBLE because their
        // list was empty; the next updateCheckState run hides them again.
        selectAllBox1.setVisibility(View.VISIBLE);
        progressImage1.setVisibility(View.GONE);

        selectAllBox2.setVisibility(View.VISIBLE);
        progressImage2.setVisibility(View.GONE);

        selectAllBox3.setVisibility(View.VISIBLE);
        progressImage3.setVisibility(View.GONE);

        // The activity is taken from getActivity() here while the other methods use the field set
        // in onAttach; both point to the same host while attached.
        if (!isActivityMissing()) {
            CleanPicCacheActivity activity = (CleanPicCacheActivity) getActivity();
            // Example: selectedCount 3 checks box 1; 0 leaves it unchecked, even when the group
            // has items.
            if (CleanPicCacheActivity.selectedCount.get() > 0) {
                selectAllBox1.setChecked(true);
            } else {
                selectAllBox1.setChecked(false);
            }
            if (CleanPicCacheActivity.smallImageCount.get() > 0) {
                selectAllBox2.setChecked(true);
            } else {
                selectAllBox2.setChecked(false);
            }
            if (CleanPicCacheActivity.cleanedCount.get() > 0) {
                selectAllBox3.setChecked(true);
            } else {
                selectAllBox3.setChecked(false);
            }

            // Unlike updateCheckState, this enables the button on the selection alone, without
            // checking scanFinished.
            if (activity.countSelected() > 0) {
                cleanButton.setEnabled(true);
            } else {
                cleanButton.setEnabled(false);
            }
        }
    }

    /**
     * Full redraw: totals and checkbox labels first, then grid contents, then each grid's
     * visibility. Calls come from onResume, onActivityResult, each select-all tap and startClean
     * when offline.
     */
    public void refreshCounts() {
        updateSizeText();
        updateCheckState();

        // The adapter updates need a CleanPicCacheActivity host because the adapters are only
        // built with one.
        if (!isActivityMissing()) {
            CleanPicCacheActivity activity = (CleanPicCacheActivity) this.activity;
            // while scanning with more than four items, only the fourth grid cell is refreshed
            if (activity.scanFinished || count1 <= 4) {
                // Example while scanning: count1 is 0, the list has 7 items, so count1 becomes 7
                // and the whole grid redraws; on the next call 7 > 4, so only position 3 is
                // updated and count1 stays 7 until the scan ends, after which every call redraws
                // fully and re-records the size.
                count1 = CleanPicCacheActivity.thumbnailCacheList.get().size();
                adapter1.notifyDataSetChanged();
            } else {
                adapter1.notifyItemChanged(3);
            }

            if (activity.scanFinished || count2 <= 4) {
                count2 = CleanPicCacheActivity.selectedList.get().size();
                adapter2.notifyDataSetChanged();
            } else {
                adapter2.notifyItemChanged(3);
            }

            if (activity.scanFinished || count3 <= 4) {
                count3 = CleanPicCacheActivity.otherCacheList.get().size();
                adapter3.notifyDataSetChanged();
            } else {
                adapter3.notifyItemChanged(3);
            }
        }

        // Each grid is hidden when its list is empty and shown again when items appear; only a
        // change of state calls setVisibility.
        if (recyclerView1.getVisibility() == View.GONE) {
            if (CleanPicCacheActivity.thumbnailCacheList.get().size() > 0) {
                recyclerView1.setVisibility(View.VISIBLE);
            }
        } else {
            if (CleanPicCacheActivity.thumbnailCacheList.get().size() == 0) {
                recyclerView1.setVisibility(View.GONE);
            }
        }

        if (recyclerView2.getVisibility() == View.GONE) {
            if (CleanPicCacheActivity.selectedList.get().size() > 0) {
                recyclerView2.setVisibility(View.VISIBLE);
            }
        } else {
            if (CleanPicCacheActivity.selectedList.get().size() == 0) {
                recyclerView2.setVisibility(View.GONE);
            }
        }

        if (recyclerView3.getVisibility() == View.GONE) {
            if (CleanPicCacheActivity.otherCacheList.get().size() > 0) {
                recyclerView3.setVisibility(View.VISIBLE);
            }
        } else {
            if (CleanPicCacheActivity.otherCacheList.get().size() == 0) {
                recyclerView3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any result delivered to this fragment, such as one from the detail screen, triggers
     * refreshCounts so that selection changes made there show here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshCounts();
    }

    /**
     * Host captured in onAttach and cleared in onDetach; isActivityMissing reads it to decide
     * whether the holder-backed work may run.
     */
    Activity activity;

    /**
     * The cast to Activity throws ClassCastException if the context is not an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    /**
     * Dispatches every tap registered in initView by view id. Select-all taps flip a whole group
     * and its counters, center or grid taps open the group detail, and the clean button runs the
     * delete flow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // getActivity() is not null-checked here, so this relies on the fragment being
                // attached when the tap arrives.
                getActivity().finish();
                break;
            // Select-all for group 1. With no proper host it only refreshes, and that refresh does
            // just the visibility step; the analytics event is sent before the scanFinished check,
            // so taps during scanning are reported but change nothing.
            case R.id.fl_checkbox1:
                if (isActivityMissing()) {
                    refreshCounts();
                    return;
                }
                AdEventTracker.reportEvent(getContext(), StringDecoder.decode(""));
                if (((CleanPicCacheActivity) activity).scanFinished) {
                    try {
                        // The box's current state decides the direction: a checked box clears the
                        // group and an unchecked one selects all of it.
                        if (selectAllBox1.isChecked()) {
                            // deselect all
                            for (CleanPicCacheInfo item : items1) {
                                if (item != null) {
                                    item.setChecked(false);
                                }
                            }

                            // Counter and size are cleared together, so updateCheckState shows the
                            // unselected label on the next refresh.
                            selectAllBox1.setChecked(false);
                            CleanPicCacheActivity.selectedCount.set(0);
                            CleanPicCacheActivity.selectedTotalSize.set(0L);
                        } else {
                            // select all
                            for (CleanPicCacheInfo item : items1) {
                                (item).setChecked(true);
                            }

                            selectAllBox1.setChecked(true);
                            // Example: items1 holds 5 entries and selectedSize holds their total,
                            // so selectedCount becomes 5 and selectedTotalSize copies that total;
                            // the selected total is taken from the stored group sum, not added up
                            // here.
                            CleanPicCacheActivity.selectedCount.set(items1.size());
                            CleanPicCacheActivity.selectedTotalSize.set(CleanPicCacheActivity.selectedSize.get());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even if the loop above threw, since the exception is caught and
                    // printed; the counters may then have been left unchanged.
                    refreshCounts();
                }
                break;
            // Group 2 follows the same steps as group 1, using smallImageCount, smallImageSize and
            // unsortedSize.
            case R.id.fl_checkbox2:
                if (isActivityMissing()) {
                    refreshCounts();
                    return;
                }
                AdEventTracker.reportEvent(getContext(), StringDecoder.decode(""));
                if (((CleanPicCacheActivity) activity).scanFinished) {
                    try {
                        if (selectAllBox2.isChecked()) {
                            // deselect all
                            for (CleanPicCacheInfo item : items2) {
                                if (item != null) {
                                    item.setChecked(false);
                                }
                            }

                            selectAllBox2.setChecked(false);
                            CleanPicCacheActivity.smallImageCount.set(0);
                            CleanPicCacheActivity.smallImageSize.set(0L);
                        } else {
                            // select all
                            for (CleanPicCacheInfo item : items2) {
                                (item).setChecked(true);
                            }

                            selectAllBox2.setChecked(true);
                            CleanPicCacheActivity.smallImageCount.set(items2.size());
                            CleanPicCacheActivity.smallImageSize.set(CleanPicCacheActivity.unsortedSize.get());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshCounts();
                }
                break;
            // Group 3 follows the same steps, using cleanedCount, cleanedSize and
            // cleanedTotalSize.
            case R.id.fl_checkbox3:
                if (isActivityMissing()) {
                    refreshCounts();
                    return;
                }
                AdEventTracker.reportEvent(getContext(), StringDecoder.decode(""));
                if (((CleanPicCacheActivity) activity).scanFinished) {
                    try {
                        if (selectAllBox3.isChecked()) {
                            // deselect all
                            for (CleanPicCacheInfo item : items3) {
                                if (item != null) {
                                    item.setChecked(false);
                                }
                            }

                            selectAllBox3.setChecked(false);
                            CleanPicCacheActivity.cleanedCount.set(0);
                            CleanPicCacheActivity.cleanedSize.set(0L);
                        } else {
                            // select all
                            for (CleanPicCacheInfo item : items3) {
                                (item).setChecked(true);
                            }

                            selectAllBox3.setChecked(true);
                            CleanPicCacheActivity.cleanedCount.set(items3.size());
                            CleanPicCacheActivity.cleanedSize.set(CleanPicCacheActivity.cleanedTotalSize.get());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshCounts();
                }
                break;
            // The recycler_view ids also open the detail, matching the grid item listeners; the
            // index passed to launch picks the group.
            case R.id.ll_center_checked1:
            case R.id.recycler_view1:
                if (AppUtils.isActionThrottled()) {
                    return;
                }
                // Like the item listeners, this needs both a proper host and a finished scan
                // before it reports and opens the detail screen.
                if (!isActivityMissing()) {
                    CleanPicCacheActivity activity = (CleanPicCacheActivity) this.activity;
                    if (activity.scanFinished) {
                        AdEventTracker.reportEvent(getContext(), StringDecoder.decode(""));
                        CleanPicCacheListDetailActivity.launch(this, 1);
                    }
                }
                break;
            case R.id.ll_center_checked2:
            case R.id.recycler_view2:
                if (AppUtils.isActionThrottled()) {
                    return;
                }
                if (!isActivityMissing()) {
                    CleanPicCacheActivity activity = (CleanPicCacheActivity) this.activity;
                    if (activity.scanFinished) {
                        AdEventTracker.reportEvent(getContext(), StringDecoder.decode(""));
                        CleanPicCacheListDetailActivity.launch(this, 2);
                    }
                }
                break;
            case R.id.ll_center_checked3:
            case R.id.recycler_view3:
                if (AppUtils.isActionThrottled()) {
                    return;
                }
                if (!isActivityMissing()) {
                    CleanPicCacheActivity activity = (CleanPicCacheActivity) this.activity;
                    if (activity.scanFinished) {
                        AdEventTracker.reportEvent(getContext(), StringDecoder.decode(""));
                        CleanPicCacheListDetailActivity.launch(this, 3);
                    }
                }
                break;
            // Delete flow: dropped when throttled or without a proper host.
            case R.id.btn_fastclean:
                if (AppUtils.isActionThrottled()) {
                    return;
                }
                if (isActivityMissing()) {
                    return;
                }
                // The confirmation dialog is shown only when this sum of the group 2 and group 3
                // counters is positive; otherwise startClean runs at once.
                if (CleanPicCacheActivity.smallImageCount.get() + CleanPicCacheActivity.cleanedCount.get() > 0) {

                    // The listener refers to the deleteDialog field, which is assigned by the time
                    // cancel or sure can be called.
                    if (deleteDialog == null && getActivity() != null) {
                        deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {

                            @Override
                            public void cancel() {
                                deleteDialog.dismiss();
                            }

                            @Override
                            public void sure() {
                                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                                startClean();
                            }
                        });
                        deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                        deleteDialog.setBtnSureText(CleanAppApplication.getAppInstance().getString(R.string.clean_delete));
                        deleteDialog.setBtnSureHighlight(false);
                        deleteDialog.setCanceledOnTouchOutside(false);
                    }
                    // The content is rebuilt on every show from the string resource formatted with
                    // the same count sum, then parsed as HTML, so a reused dialog never shows a
                    // stale number.
                    deleteDialog.setDialogContent(Html.fromHtml(String.format(getContext().getString(R.string.clean_pic_cache_delete_dialog), CleanPicCacheActivity.smallImageCount.get() + CleanPicCacheActivity.cleanedCount.get())));
                    deleteDialog.show();
                    return;
                }
                // Reached only when the sum above is 0, so cleaning then starts without
                // confirmation.
                startClean();
                break;
            default:
                break;
        }
    }

    @SuppressLint("")
    private void updateSizeText() {
        if (!isActivityMissing()) {
            long size = CleanPicCacheActivity.sumTotalSize();
            String pair = AppUtils.formatSize(size);
            sizeText.setText(CleanPicCacheActivity.getTotalCount() + "");
            tipText.setText(getString(R.string.clean_pic_cache_tip, pair));
        }
    }

    @SuppressLint("")
    private void updateCheckState() {
        if (!isActivityMissing()) {
            CleanPicCacheActivity activity = (CleanPicCacheActivity) this.activity;
            // A non-empty group makes the select-all frame tappable again; the label then depends
            // on whether any item is selected.
            if (CleanPicCacheActivity.thumbnailCacheList.get().size() > 0) {
                checkboxFrame1.setClickable(true);
                // Selected: box checked and the label shows the selected count in color_666666.
                if (CleanPicCacheActivity.selectedCount.get() > 0) {
                    selectAllBox1.setChecked(true);
                    checkedSize1.setText(StringDecoder.decode("") + CleanPicCacheActivity.selectedCount.get() + StringDecoder.decode(""));
                    checkedSize1.setTextColor(getResources().getColor(R.color.color_666666));
                } else {
                    // Nothing selected: box unchecked and the label shows the group's item count
                    // in chat_tip_color.
                    selectAllBox1.setChecked(false);
                    checkedSize1.setText(CleanPicCacheActivity.thumbnailCacheList.get().size() + StringDecoder.decode(""));
                    checkedSize1.setTextColor(getResources().getColor(R.color.chat_tip_color));
                }
            } else {
                // Empty group: the frame ignores taps and the box turns INVISIBLE, and only
                // resetViews makes it visible again, since the branches above never set
                // visibility.
                selectAllBox1.setChecked(false);
                checkboxFrame1.setClickable(false);
                checkedSize1.setText(StringDecoder.decode(""));
                checkedSize1.setTextColor(getResources().getColor(R.color.chat_tip_color));
                // INVISIBLE rather than GONE keeps the header layout in place.
                selectAllBox1.setVisibility(View.INVISIBLE);
            }
            if (CleanPicCacheActivity.selectedList.get().size() > 0) {
                checkboxFrame2.setClickable(true);
                if (CleanPicCacheActivity.smallImageCount.get() > 0) {
                    selectAllBox2.setChecked(true);
                    checkedSize2.setText(StringDecoder.decode("") + CleanPicCacheActivity.smallImageCount.get() + StringDecoder.decode(""));
                    checkedSize2.setTextColor(getResources().getColor(R.color.color_666666));
                } else {
                    selectAllBox2.setChecked(false);
                    checkedSize2.setText(CleanPicCacheActivity.selectedList.get().size() + StringDecoder.decode(""));
                    checkedSize2.setTextColor(getResources().getColor(R.color.chat_tip_color));
                }
            } else {
                selectAllBox2.setChecked(false);
                checkboxFrame2.setClickable(false);
                checkedSize2.setText(StringDecoder.decode(""));
                checkedSize2.setTextColor(getResources().getColor(R.color.chat_tip_color));
                selectAllBox2.setVisibility(View.INVISIBLE);
            }
            if (CleanPicCacheActivity.otherCacheList.get().size() > 0) {
                checkboxFrame3.setClickable(true);
                if (CleanPicCacheActivity.cleanedCount.get() > 0) {
                    selectAllBox3.setChecked(true);
                    checkedSize3.setText(StringDecoder.decode("") + CleanPicCacheActivity.cleanedCount.get() + StringDecoder.decode(""));
                    checkedSize3.setTextColor(getResources().getColor(R.color.color_666666));
                } else {
                    selectAllBox3.setChecked(false);
                    checkedSize3.setText(CleanPicCacheActivity.otherCacheList.get().size() + StringDecoder.decode(""));
                    checkedSize3.setTextColor(getResources().getColor(R.color.chat_tip_color));
                }
            } else {
                selectAllBox3.setChecked(false);
                checkboxFrame3.setClickable(false);
                checkedSize3.setText(StringDecoder.decode(""));
                checkedSize3.setTextColor(getResources().getColor(R.color.chat_tip_color));
                selectAllBox3.setVisibility(View.INVISIBLE);
            }

            // The button stays disabled during the scan even with items selected, but its label
            // already shows the count from countSelected.
            if (activity.countSelected() > 0) {
                if (activity.scanFinished) {
                    cleanButton.setEnabled(true);
                } else {
                    cleanButton.setEnabled(false);
                }
                // countSelected is called a second time here, so the label and the enable check
                // each read the activity's count separately.
                btnText.setText(StringDecoder.decode("") + activity.countSelected() + StringDecoder.decode(""));
            } else {
                cleanButton.setEnabled(false);
                btnText.setText(StringDecoder.decode(""));
            }
        }
    }

    /**
     * Stops any progress animation still running, for example when the screen closes mid-scan, so
     * the drawables are not left animating.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (animation1 != null) {
            animation1.stop();
            animation1 = null;
        }
        if (animation2 != null) {
            animation2.stop();
            animation2 = null;
        }
        if (animation3 != null) {
            animation3.stop();
            animation3 = null;
        }
    }

    /**
     * True when no host is attached or the host is not a CleanPicCacheActivity. Every cast of the
     * activity field is guarded by this, except the dialog path, which checks getActivity().
     */
    private boolean isActivityMissing() {
        return (this.activity == null
                || !(this.activity instanceof CleanPicCacheActivity));
    }

    /**
     * Clearing the field makes later callbacks, such as throttled taps or results, skip their
     * holder-backed work.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * Refreshes on every resume so counts changed while another screen was in front are redrawn.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCounts();
    }

    /**
     * Sends the clean events first, then, with a proper host, takes the selected byte size before
     * refreshCounters(false) runs. Online it passes that size to CleaningGarbageActivity and
     * finishes the host; offline it stays and redraws.
     */
    private void startClean() {
        // These reports run even when the host check below fails, so an event is sent before it is
        // known whether anything is cleaned.
        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
        StatReporter.getInstance().reportMessage(ResourceStrings.picCacheCleanEvent);
        // one-time event per channel, guarded by a preference flag
        if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
            // The flag defaults to true, so on the first clean for a channel this event is sent
            // and the flag is then stored as false, keeping it from being sent again.
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
        }
        if (isActivityMissing()) {
            return;
        }
        CleanPicCacheActivity activity = (CleanPicCacheActivity) this.activity;
        // Read before refreshCounters runs, so the value passed on reflects the selection as the
        // user confirmed it.
        long size = activity.sumSelectedSize();
        activity.refreshCounters(false);

        // Offline, no cleaning screen starts and the fragment only redraws with whatever state
        // refreshCounters left.
        if (NetworkUtils.isNetworkConnected()) {
            Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
            intent.putExtra(StringDecoder.decode(""), size);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            startActivity(intent);
            // Finishing the host ends this screen, so a return from the cleaning screen does not
            // come back here.
            getActivity().finish();
        } else {
            refreshCounts();
        }
    }
}
