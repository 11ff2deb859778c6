/*
 * Shows the leftover files of one residue group as a list, lets the user tick single items or all
 * of them, and deletes the ticked files on a background thread. initData finds the group in
 * ResidueScanner.residueNodes by the type key from the intent, sorts its children and binds them
 * to the adapter. Every tick change updates the shared ResidueScanner.stats counters, the
 * select-all box and the bottom bar. The AtomicBoolean busy is tested and set by each click path
 * and by the clean task, so input that arrives during work is dropped, with only a toast in
 * dry-run mode. The bottom bar moves between two offsets through two animators whose end listeners
 * remove or add a spacer footer, and going back posts a ResidueEvent on the EventBus.
 */
package com.welnetec.clearpro.residue;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.ResidueEvent;
import com.welnetec.clearpro.entity.ResidueEventStub;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.FileUtils2;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.ToastUtil;
import com.welnetec.clearpro.view.CleanCommenLoadingView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

public class CleanResidueDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView titleText;

    TextView countText;
    /**
     * Pixel value of 70dp; the bar is placed at this translationY when nothing is selected, and
     * updateBottomBar compares the bar's current translationY with it before animating.
     */
    int footerHeight;
    /**
     * Spacer row of 60dp height that the hide animator's end listener adds as the adapter footer
     * and the show animator's end listener removes.
     */
    View footerView;
    Button fastCleanButton;
    TextView clearButtonText;
    View bottomButtonView;
    CheckBox selectAllBox;
    RecyclerView recyclerView;
    CleanResidueDetailAdapter adapter;
    CleanCommenLoadingView loadingLayout;
    View loadingInclude;
    View checkAllItem;
    private String residueType;
    private String title;
    /**
     * After initData finds a matching node this is the node's own children list, not a copy, so
     * sorting and removals here change the scanner's list too; with no match it stays this empty
     * list.
     */
    private ArrayList<CleanResidueChildInfo> childInfos = new ArrayList<>();

    // set while a click or a clean task is being handled
    AtomicBoolean busy = new AtomicBoolean();

    /**
     * Both animators are built lazily on the first updateBottomBar call and then reused; each one
     * cancels the other when it starts.
     */
    Animator showAnimator;
    Animator hideAnimator;

    /**
     * Sent together with eventCode inside the ResidueEvent posted from onBackPressed.
     */
    long totalSize = 0;

    int eventCode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_residue_detail;
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).statusBarView(R.id.v_statusbar)
                .statusBarColor(R.color.white).statusBarDarkFont(true,.2f).init();

        // Inflated without a parent and installed as the adapter's empty view, so the loading
        // state shows in place of rows until the list is filled.
        loadingInclude = LayoutInflater.from(this).inflate(R.layout.layout_include_commen_loading, null, false);
        loadingLayout = loadingInclude.findViewById(R.id.cc_loadingview);
        loadingLayout.showLoadingView();

        if (getIntent() != null) {
            // Both extras are read with the same decoded keys that launch writes them under.
            residueType = getIntent().getStringExtra(StringDecoder.decode(""));
            title = getIntent().getStringExtra(StringDecoder.decode(""));
            titleText = findViewById(R.id.tv_title);
            titleText.setText(title);
        }
        countText = (TextView) findViewById(R.id.tv_num);
        footerView = new View(this);
        // The spacer is 60dp tall, while footerHeight below is 70dp; the two are set separately.
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(CleanAppApplication.getAppInstance(), 60)));
        footerHeight = DisplayUtil.dip2px(CleanResidueDetailActivity.this,70);

        findViewById(R.id.rl_back).setOnClickListener(this);

        bottomButtonView = findViewById(R.id.rl_buttom_button);
        selectAllBox = findViewById(R.id.cb_all);
        checkAllItem = findViewById(R.id.ll_check_all_item);
        fastCleanButton = (Button) findViewById(R.id.btn_fastclean);
        clearButtonText = (TextView) findViewById(R.id.tv_btn_text);
        fastCleanButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final CleanResidueDetailActivity activity = this;
        // Linear search by packageName; a null residueType matches nothing and leaves childInfos
        // empty.
        for (ResidueNode node : ResidueScanner.residueNodes) {
            if (node.packageName.equals(residueType)) {
                childInfos = node.children;
                break;
            }
        }
        // Orders by size descending, then by path ascending: sizes 9, 5, 9 with paths "b", "c",
        // "a" become 9 "a", 9 "b", 5 "c".
        Collections.sort(childInfos, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareBySizeThenName((CleanResidueChildInfo) o1, (CleanResidueChildInfo) o2);
            }

            public int compareBySizeThenName(CleanResidueChildInfo a, CleanResidueChildInfo b) {
                if (a.size > b.size) {
                    return -1;
                } else if (a.size < b.size) {
                    return 1;
                }
                return a.path.compareTo(b.path);
            }
        });
        // The second argument is false only when residueType equals one decoded constant.
        adapter = new CleanResidueDetailAdapter(childInfos, !StringDecoder.decode("").equals(residueType));
        adapter.setEmptyView(loadingLayout);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The task only hops back to the UI thread; busy is cleared as soon as the runnable is
        // posted, without waiting for it to run.
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                busy.set(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The isFinishing check keeps a closing screen from touching its views.
                        if (!isFinishing()) {
                            if (childInfos.size() == 0) {
                                checkAllItem.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            // Switches the empty view to its no-data state with its own icon; it
                            // is visible only when the list has no rows.
                            loadingLayout.showEmptyDataView();
                            ImageView connectErrorIcon = loadingInclude.findViewById(R.id.connect_error_icon);
                            connectErrorIcon.setImageResource(R.drawable.logo_no_done_or_task);
                            countText.setText(getString(R.string.clean_residue_detail_count, childInfos.size()));
                            updateSelectAllState();
                            // Passing false snaps the bar to its offset instead of animating on
                            // first display.
                            updateBottomBar(false);
                        }
                    }
                });
                busy.set(false);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap while busy is set is dropped, so two handlers never change stats at
                // the same time.
                if (!busy.get()) {
                    busy.set(true);
                    switch (view.getId()) {
                        case R.id.fl_checkbox:
                            // Each tick moves ResidueScanner.stats by this item alone: ticking a
                            // 4096-byte item raises selectedCount by 1 and selectedSize by 4096,
                            // and unticking it reverses both.
                            CleanResidueChildInfo childInfo = childInfos.get(position);
                            childInfo.selected = !childInfo.selected;
                            if (childInfo.selected) {
                                ResidueScanner.stats.selectedCount++;
                                ResidueScanner.stats.selectedSize += childInfo.size;
                            } else {
                                ResidueScanner.stats.selectedCount--;
                                ResidueScanner.stats.selectedSize -= childInfo.size;
                            }
                            CleanResidueDetailActivity.this.adapter.notifyItemChanged(position);
                            updateSelectAllState();
                            updateBottomBar(true);
                            break;
                    }
                    busy.set(false);
                } else if (StringConstants.dryRun) {
                    ToastUtil.show(StringDecoder.decode(""), Toast.LENGTH_LONG);
                }
            }
        });

        // A row tap opens the file at the row's path through FileUtils2.openFile, guarded by the
        // same busy flag.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!busy.get()) {
                    busy.set(true);
                    String path = childInfos.get(position).path;
                    final File file = new File(path);
                    FileUtils2.openFile(activity, file);
                    busy.set(false);
                } else if (StringConstants.dryRun) {
                    ToastUtil.show(StringDecoder.decode(""), Toast.LENGTH_LONG);
                }
            }
        });
        // Only in dry-run mode does a long press log and toast the absolute path; returning false
        // leaves the event unconsumed.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (StringConstants.dryRun) {
                    String path = childInfos.get(position).path;
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + new File(path).getAbsolutePath());
                    Toast.makeText(activity, StringDecoder.decode("") + new File(path).getAbsolutePath(), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        });
        // This header view is routed by onClick to toggleSelectAll; row checkboxes that share this
        // id go through the adapter's child listener instead.
        findViewById(R.id.fl_checkbox).setOnClickListener(this);

        // Posting to the decor view runs after layout, so the logged status-bar height is the
        // measured one.
        this.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + findViewById(R.id.v_statusbar).getHeight());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The event carries residueType plus the current totalSize and eventCode, wrapped in a
        // ResidueEventStub before posting.
        ResidueEvent residueEvent = new ResidueEvent(StringDecoder.decode(""), residueType, totalSize, eventCode);
        EventBus.getDefault().post(new ResidueEventStub(StringDecoder.decode(""), residueEvent));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any bar animation still running when the screen is destroyed.
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.fl_checkbox:
                toggleSelectAll();
                break;
            case R.id.btn_fastclean:
                startFastClean();
                break;
        }
    }

    /**
     * Flips every item's tick in line with the header box. For example, with the box unchecked and
     * items of 10, 20 and 30 bytes where only the first is ticked, selectedCount rises by 2 and
     * selectedSize by 50, all three become ticked, and the box ends up checked.
     */
    private void toggleSelectAll() {
        if (busy.get()) {
            if (StringConstants.dryRun) {
                ToastUtil.show(StringDecoder.decode(""), Toast.LENGTH_LONG);
            }
        } else {
            busy.set(true);
            // The box state is read before it is flipped: if it is checked, every item's size is
            // subtracted and its count decremented; if it is not, only unticked items are added.
            boolean selected = selectAllBox.isChecked();
            if (childInfos != null && childInfos.size() > 0) {
                for (CleanResidueChildInfo info : childInfos) {
                    if (selected) {
                        ResidueScanner.stats.selectedCount--;
                        ResidueScanner.stats.selectedSize -= info.size;
                    } else if (!info.selected) {
                        ResidueScanner.stats.selectedCount++;
                        ResidueScanner.stats.selectedSize += info.size;
                    }
                    info.selected = !selected;
                }
                adapter.notifyDataSetChanged();
            }
            // The box flips even when the list is empty, since this line is outside the size
            // check.
            selectAllBox.setChecked(!selected);
            updateBottomBar(true);
            busy.set(false);
        }
    }

    /**
     * Reports the fast-clean event, then deletes the ticked files off the UI thread and removes
     * them from this screen and from the scanner.
     */
    private void startFastClean() {
        if (busy.get()) {
            if (StringConstants.dryRun) {
                ToastUtil.show(StringDecoder.decode(""), Toast.LENGTH_LONG);
            }
        } else {
            busy.set(true);
            AdEventTracker.reportEvent(this, AdEventTracker.fastCleanEvent);
            TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                @Override
                public void run() {
                    if (childInfos != null && childInfos.size() > 0) {
                        ArrayList<CleanResidueChildInfo> cleanList = new ArrayList<>();
                        // The index advances on every pass, and nothing is removed during the
                        // loop, so childInfos is only read here.
                        for (int w = 0; w < childInfos.size(); ) {
                            CleanResidueChildInfo info = childInfos.get(w);
                            if (info.selected) {
                                final File file = new File(info.path);
                                // In dry-run mode, or when the file is already gone, nothing is
                                // deleted, yet the item is still added to cleanList and leaves the
                                // list; the return value of delete is not checked.
                                if (file.exists() && !StringConstants.dryRun) {
                                    file.delete();
                                }
                                cleanList.add(info);
                            }
                            w++;
                        }
                        // Removals happen on the UI thread because childInfos is the list the
                        // adapter draws from.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (CleanResidueChildInfo info : cleanList) {
                                    // ResidueScanner.removeResidue receives the item together with
                                    // the group key, so the scanner's own record is updated
                                    // alongside this list.
                                    ResidueScanner.removeResidue(info, residueType);
                                    childInfos.remove(info);
                                }
                                if (!isFinishing()) {
                                    adapter.notifyDataSetChanged();
                                    updateSelectAllState();
                                    updateBottomBar(true);
                                    countText.setText(getString(R.string.clean_residue_detail_count, childInfos.size()));
                                    if (childInfos.size() == 0) {
                                        checkAllItem.setVisibility(View.GONE);
                                    }
                                }
                                // busy is cleared here, after the UI update and outside the
                                // isFinishing check, and only along this path once the list was
                                // non-empty.
                                busy.set(false);
                            }
                        });

                    }
                }
            });
        }
    }

    /**
     * Only the type key and the title go into the intent; the screen reads its items from
     * ResidueScanner.residueNodes by that key.
     */
    public static void launch(Context context, String type, ArrayList<CleanResidueChildInfo> childInfos, String title) {

        Intent launch = new Intent(context, CleanResidueDetailActivity.class);
        launch.putExtra(StringDecoder.decode(""), type);
        launch.putExtra(StringDecoder.decode(""), title);
        context.startActivity(launch);
    }

    /*--------------------------------------------------------UI部分的一些工具类*/

    public void updateSelectAllState() {
        // The box becomes checked only when every item is ticked; an empty list leaves the box as
        // it was.
        if (childInfos != null && childInfos.size() > 0) {
            boolean allSelect = true;
            for (CleanResidueChildInfo info : childInfos) {
                if (!info.selected) {
                    allSelect = false;
                    break;
                }
            }
            selectAllBox.setChecked(allSelect);
        }
    }

    /**
     * Sets the button label from the number of ticked items and moves the bar: to 0 when at least
     * one item is ticked, to footerHeight otherwise. With animation false the offset is set at
     * once; with true the matching animator starts only if the bar is not already there and that
     * animator is not running.
     */
    public void updateBottomBar(boolean animation) {

        if (showAnimator == null) {
            // Animates the bar property named by a decoded string from 0 to 70dp over 300ms at a
            // constant rate; when it ends, all adapter footers are removed.
            showAnimator = ObjectAnimator.ofFloat(bottomButtonView, StringDecoder.decode(""), 0, DisplayUtil.dip2px(CleanAppApplication.getAppInstance(), 70));
            showAnimator.setDuration(300);
            showAnimator.setInterpolator(new LinearInterpolator());
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (hideAnimator.isRunning()) {
                        hideAnimator.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing the spacer is done when this animation ends, after the bar has
                    // moved.
                    adapter.removeAllFooterView();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        if (hideAnimator == null) {
            // The same property runs the other way, from 70dp back to 0, over the same 300ms.
            hideAnimator = ObjectAnimator.ofFloat(bottomButtonView, StringDecoder.decode(""),  DisplayUtil.dip2px(CleanAppApplication.getAppInstance(), 70), 0);
            hideAnimator.setDuration(300);
            hideAnimator.setInterpolator(new LinearInterpolator());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (showAnimator.isRunning()) {
                        showAnimator.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A View can have only one parent, so the spacer is detached from any earlier
                    // parent before it is added again; addFooterView failures are caught and only
                    // printed.
                    ViewGroup parent = (ViewGroup) footerView.getParent();
                    if (parent != null) {
                        parent.removeView(footerView);
                    }
                    try {
                        adapter.addFooterView(footerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // Ticked items are counted afresh on each call instead of being read from
        // ResidueScanner.stats.
        if (childInfos != null && childInfos.size() > 0) {
            int selected = 0;
            for (CleanResidueChildInfo info : childInfos) {
                if (info.selected) {
                    selected++;
                }
            }
            if (selected > 0) {
                clearButtonText.setText(getString(R.string.clean_residue_onekeyclear, selected));

                // For example, with 4 items and 2 ticked the label is built from 2, and the bar is
                // set or animated to 0.
                if (!animation) {
                    bottomButtonView.setTranslationY(0);
                } else {
                    if (bottomButtonView.getTranslationY() != 0 && !hideAnimator.isRunning()) {
                        hideAnimator.start();
                    }
                }
            } else {
                clearButtonText.setText(getString(R.string.onekeyclear));
                if (!animation) {
                    bottomButtonView.setTranslationY(footerHeight);
                } else {
                    // The show animator starts only when the bar is away from footerHeight and the
                    // animator is not already running.
                    if (bottomButtonView.getTranslationY() != footerHeight && !showAnimator.isRunning()) {
                        showAnimator.start();
                    }
                }
            }
        } else {

            // With an empty list, the plain label is shown and the bar goes to footerHeight, as
            // when nothing is ticked.
            clearButtonText.setText(getString(R.string.onekeyclear));
            if (!animation) {
                bottomButtonView.setTranslationY(footerHeight);
            } else {
                if (bottomButtonView.getTranslationY() != footerHeight && !showAnimator.isRunning()) {
                    showAnimator.start();
                }
            }
        }

    }

}
