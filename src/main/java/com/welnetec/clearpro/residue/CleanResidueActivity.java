/*
 * Scans for leftover residue files with a ResidueScanner, lists the groups it finds in a
 * RecyclerView, lets the user change which files are selected, and deletes the selected files.
 * initData wires the views, the scanner listener and the adapter click handlers. Scanner callbacks
 * are posted to the UI thread, where the adapter and header texts are refreshed from the scanner's
 * shared stats counters. The checkbox handler, the delete routine and the EventBus handler all
 * change those counters and the group list, and each raises the isBusy flag while it does so. The
 * first scan starts when the intro dialog is dismissed; later scans start in onResume. Deletion
 * runs on a background executor and then updates the lists and counters on the UI thread.
 */
package com.welnetec.clearpro.residue;

import com.welnetec.clearpro.util.AppUtils;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanNoGarbageAnimActivity;
import com.welnetec.clearpro.activity.CleaningGarbageActivity;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.ResidueEvent;
import com.welnetec.clearpro.entity.ResidueEventStub;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PercentChance;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.ToastUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that owns the scanner, its adapter and the scan animation, and handles both the clean
 * button and the back control through onClick.
 */
public class CleanResidueActivity extends BaseActivity implements View.OnClickListener {

    TextView tvNum;
    TextView tvContent;
    TextView tvBtnText;
    RecyclerView recyclerView;
    View rlHeaderBg;
    View flAnim;
    Button fastCleanButton;
    CleanResidueAdapter residueAdapter;
    /**
     * Holds the group list that is passed to the adapter at construction. It also holds the stats
     * object whose totalCount, totalSize, selectedCount and selectedSize every handler here reads
     * and changes.
     */
    ResidueScanner residueModel = new ResidueScanner();
    /**
     * Raised while a selection change, deletion or event update is in progress. The click handlers
     * check it and return early, which keeps a second change from starting during one.
     */
    private AtomicBoolean isBusy = new AtomicBoolean();

    /**
     * Created lazily by createScanAnimation and reused. It stays null when no scan animation was
     * ever started, so every cancel call checks for null first.
     */
    TranslateAnimation translateAnimation;
    /**
     * A blank footer 60dp high, appended below the last list row.
     */
    View footerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_residue;
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).statusBarView(R.id.v_statusbar).statusBarColor(R.color.transparanet)
                .statusBarDarkFont(false, 0.2f).init();
        EventBus.getDefault().register(this);
        rlHeaderBg = findViewById(R.id.rl_header_bg);
        tvContent = findViewById(R.id.tv_content);
        tvNum = findViewById(R.id.tv_num);
        findViewById(R.id.rl_back).setOnClickListener(this);

        flAnim = findViewById(R.id.fl_anim);
        flAnim.setVisibility(View.GONE);

        fastCleanButton = findViewById(R.id.btn_fastclean);
        tvBtnText = ((TextView) findViewById(R.id.tv_btn_text));
        fastCleanButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        residueAdapter = new CleanResidueAdapter(residueModel.getGroups());
        recyclerView.setAdapter(residueAdapter);

        footerView = new View(this);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(CleanAppApplication.getAppInstance(), 60.0f)));
        // Change animations are switched off on the next line, so the frequent notifyItemChanged
        // calls during a scan redraw rows without a cross-fade.
        residueAdapter.addFooterView(footerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // 首先判断：是否最近刚扫过
        long lastScanTime = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0);
        // 10 * 60 * 1000 is 600000 ms, which is ten minutes. With the default of 0 the difference
        // is huge, so a scan runs. A time saved five minutes earlier gives 300000, which is below
        // the limit, so the scanner is marked finished and onResume will not start a new scan.
        if (System.currentTimeMillis() - lastScanTime < 10 * 60 * 1000) {
            // 已经最近刚扫过
            residueModel.setFinished(true);
            flAnim.setVisibility(View.GONE);
        }

        CleanResidueActivity activity = this;
        // Every callback passes its work to runOnUiThread, so adapter and view updates only happen
        // on the main thread, whatever thread the scanner reports from.
        residueModel.setListener(new ResidueScanner.ScanListener() {
            @Override
            public void onNodeAdded(final ResidueNode currentGroup) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        residueAdapter.addData(currentGroup);
                    }
                });
            }

            @Override
            public void onError() {
                AdEventTracker.reportErrorMessage(activity, StringDecoder.decode(""));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFinished() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The scan can finish after the activity has begun finishing. The guard
                        // skips view updates and navigation in that case.
                        if(!isFinishing()) {
                            rlHeaderBg.setBackgroundResource(R.drawable.bg_ffba7f_to_ff994a);
                            residueAdapter.notifyDataSetChanged();
                            updateSizeText();
                            updateButtonState();

                            // The total count is saved through saveResidueSize, which clamps it at
                            // zero.
                            int totalCount = residueModel.getStats().totalCount;
                            saveResidueSize(totalCount);
                            // When nothing was found, the network is connected and the
                            // auto-clean-result preference is true, the user is sent to the
                            // no-garbage animation screen and this screen closes.
                            if (totalCount == 0 && NetworkUtils.isNetworkConnected()
                                    && PreferenceHelper.getInstance().getBoolean(StringConstants.KEY_AUTO_CLEAN_RESULT, false)) {
                                Intent cleanAnimIntent = new Intent(activity, CleanNoGarbageAnimActivity.class);
                                cleanAnimIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                                CleanResidueActivity.this.startActivity(cleanAnimIntent);
                                CleanResidueActivity.this.finish();
                            }
                            // Cancelling the repeating animation ends it, and the end callback in
                            // createScanAnimation then hides flAnim.
                            if(translateAnimation != null) {
                                translateAnimation.cancel();
                            }
                        }
                    }
                });
            }

            @Override
            public void onNodeChanged(final ResidueNode currentGroup) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The row position is found by looking the node up in the scanner's group
                        // list, the same list the adapter was built from.
                        residueAdapter.notifyItemChanged(residueModel.getGroups().indexOf(currentGroup));
                        updateSizeText();
                    }
                });
            }

            @Override
            public void onPathsScanned() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        residueAdapter.notifyDataSetChanged();
                        updateSizeText();
                    }
                });
            }

            @Override
            public void onProgress() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Refreshes only the row of the node the scanner is currently working on,
                        // along with the header totals.
                        residueAdapter.notifyItemChanged(residueModel.getGroups().indexOf(residueModel.currentNode()));
                        updateSizeText();
                    }
                });
            }
        });

        residueAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Checkbox taps are ignored during a scan or while another change holds isBusy.
                if (view.getId() == R.id.fl_checkbox) {
                    if (residueModel.isScanning()) {
                        return;
                    }
                    if (isBusy.get()) {
                        if(StringConstants.DEBUG_ENABLED) {
                            ToastUtil.show(StringDecoder.decode(""), Toast.LENGTH_LONG);
                        }
                        return;
                    }
                    isBusy.set(true);
                    ResidueNode currentGroup = residueAdapter.getData().get(position);
                    // The new state is the opposite of "all selected". For a group with 3 children
                    // and 2 selected, the result is true, so only the unselected child is added:
                    // selectedCount and the group count each rise by 1, and selectedSize rises by
                    // that child's size. If all 3 were selected, all three are removed from the
                    // totals.
                    boolean isAllSelected = !currentGroup.isAllSelected();
                    for (int i = 0; i < currentGroup.children.size(); i++) {
                        CleanResidueChildInfo itemInfo = currentGroup.children.get(i);
                        // Counters change only for children whose state actually flips. Children
                        // already in the target state are left out, so nothing is counted twice.
                        if (itemInfo.selected && !isAllSelected) {
                            residueModel.getStats().selectedCount -= 1;
                            residueModel.getStats().selectedSize -= itemInfo.size;
                            currentGroup.count -= 1;
                        } else if (!itemInfo.selected && isAllSelected) {
                            residueModel.getStats().selectedCount += 1;
                            residueModel.getStats().selectedSize += itemInfo.size;
                            currentGroup.count += 1;
                        }
                        itemInfo.selected = isAllSelected;
                    }
                    residueAdapter.notifyItemChanged(position);
                    updateButtonState();
                    if(currentGroup.children.size() > 0 && currentGroup.type == 1) {
                        AdEventTracker.reportEvent(activity, StringDecoder.decode(""));
                    }
                    isBusy.set(false);
                }
            }
        });

        residueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (residueModel.isScanning()) {
                    return;
                }
                if (isBusy.get()) {
                    if(StringConstants.DEBUG_ENABLED) {
                        ToastUtil.show(StringDecoder.decode(""), Toast.LENGTH_LONG);
                    }
                    return;
                }
                isBusy.set(true);
                // Type 2 groups only show an explanatory toast. Other groups open the detail
                // screen when they have children and do nothing when they are empty.
                ResidueNode currentGroup = residueModel.getGroups().get(position);
                if(currentGroup.children.size() > 0 && currentGroup.type == 1) {
                    AdEventTracker.reportEvent(activity, StringDecoder.decode(""));
                }
                if(currentGroup.type == 2) {
                    Toast.makeText(CleanResidueActivity.this, R.string.clean_residue_other_content, Toast.LENGTH_SHORT).show();
                } else if(currentGroup.children.size() > 0) {
                    CleanResidueDetailActivity.launch(activity, currentGroup.packageName, currentGroup.children, currentGroup.title);
                }
                isBusy.set(false);
            }
        });

        residueAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns false, so a long press is not consumed and has no effect of its own.
                residueAdapter.getData().get(position);
                return false;
            }
        });

        // The button stays disabled with the scanning label until onFinished calls
        // updateButtonState.
        fastCleanButton.setEnabled(false);
        tvBtnText.setText(R.string.clean_scaning2);

        // If the cached flag is not set, the intro dialog is shown first. Its dismissal starts the
        // animation and the scan, then sets the flag so onResume can start later scans. If the
        // flag is already set, only the animation is started here, and only when the last saved
        // scan time is more than ten minutes old. The scan itself is then started by onResume.
        if (!PreferenceHelper.getCacheInstance().getBoolean(StringDecoder.decode(""), false)) {
            ResidueIntroDialog introDialog = new ResidueIntroDialog(this);
            introDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    createScanAnimation();
                    flAnim.startAnimation(translateAnimation);
                    residueModel.startScan();
                    PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), true);
                }
            });
            introDialog.show();
        } else {
            if (System.currentTimeMillis() - lastScanTime > 10 * 60 * 1000) {
                createScanAnimation();
                flAnim.startAnimation(translateAnimation);
            }
        }
        // shouldShowAd decides whether an interaction ad is loaded for this visit.
        if(shouldShowAd()) {
            TtAdManager.loadInteractionAd(this, StringConstants.AD_INTERACTION_SLOT);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_fastclean) {
            startFastClean();
        } else if (v.getId() == R.id.rl_back) {
            onBackPressed();
        }
    }

    /**
     * AppUtils.isClickTooFast filters rapid repeat taps. isBusy then blocks a clean from starting
     * while another change is in progress.
     */
    private void startFastClean() {
        if (!AppUtils.isClickTooFast()) {
            if (isBusy.get()) {
                if(StringConstants.DEBUG_ENABLED) {
                    ToastUtil.show(StringDecoder.decode(""), Toast.LENGTH_LONG);
                }
                return;
            }
            isBusy.set(true);
            // The selected size is captured before the background task runs, because the UI-thread
            // bookkeeping later subtracts each deleted item from selectedSize. The captured value
            // is the one logged and passed to the next screen.
            final long selectSize = residueModel.getStats().selectedSize;
            AdEventTracker.reportEvent(this, StringDecoder.decode(""));
            TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                @Override
                public void run() {
                    // When every found item is selected, the current time is saved under a
                    // preference key before deletion.
                    if (residueModel.getStats().selectedCount == residueModel.getStats().totalCount) {
                        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                    }
                    for (int i = 0; i < residueModel.getGroups().size(); i++) {
                        ResidueNode currentGroup = residueModel.getGroups().get(i);
                        for (int j = 0; j < currentGroup.children.size(); j++) {
                            CleanResidueChildInfo item = currentGroup.children.get(j);
                            if (item.selected) {
                                // Only paths that exist are deleted. The boolean result of delete
                                // is not checked, so the bookkeeping that follows treats every
                                // selected item as removed.
                                File currentFile = new File(item.path);
                                if(currentFile.exists()) {
                                    currentFile.delete();
                                }
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Neither loop increments in its header. Removing an element shifts
                            // the next one into the same index, so the index moves forward only
                            // past kept elements. For example, with children [A selected, B not, C
                            // selected]: A is removed at j=0, B is kept and j becomes 1, then C is
                            // removed and the loop ends with [B].
                            for (int i = 0; i < residueModel.getGroups().size(); ) {
                                ResidueNode currentGroup = residueModel.getGroups().get(i);
                                for (int j = 0; j < currentGroup.children.size(); ) {
                                    CleanResidueChildInfo item = currentGroup.children.get(j);
                                    if (item.selected) {
                                        currentGroup.count -= 1;
                                        residueModel.getStats().totalSize -= item.size;
                                        residueModel.getStats().selectedSize -= item.size;
                                        residueModel.getStats().totalCount -= 1;
                                        residueModel.getStats().selectedCount -= 1;
                                        currentGroup.size -= item.size;
                                        // For the group that matches this package name and has
                                        // type 1, categoryOf classifies the file name. A result of
                                        // 1 to 4 picks which per-category counter to lower; any
                                        // other result changes nothing.
                                        if (StringDecoder.decode("").equals(currentGroup.packageName) && currentGroup.type == 1) {
                                            int typeString = ResidueScanner.categoryOf(new File(item.path).getName());
                                            switch (typeString) {
                                                case 1:
                                                    currentGroup.firstCategoryCount -= 1;
                                                    break;
                                                case 2:
                                                    currentGroup.secondCategoryCount -= 1;
                                                    break;
                                                case 3:
                                                    currentGroup.thirdCategoryCount -= 1;
                                                    break;
                                                case 4:
                                                    currentGroup.fourthCategoryCount -= 1;
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Removes by object identity rather than by index, so j
                                        // stays pointing at the element that moved into this slot.
                                        currentGroup.children.remove(item);
                                    } else {
                                        j++;
                                    }
                                }
                                // Groups with no children left are dropped unless they are type 1
                                // or 2, following isGroupEmpty. The index then stays put for the
                                // same shifting reason as above.
                                if (isGroupEmpty(currentGroup)) {
                                    residueModel.getGroups().remove(currentGroup);
                                } else {
                                    i++;
                                }
                            }
                            residueAdapter.notifyDataSetChanged();
                            updateButtonState();
                            updateSizeText();
                            // isBusy is cleared only after all list and counter changes are done,
                            // so new taps see a consistent state.
                            isBusy.set(false);
                            saveResidueSize(residueModel.getStats().totalCount - residueModel.getStats().selectedCount);
                        }
                    });
                }
            });

            // This check runs right after the task is submitted, without waiting for it. When it
            // passes, the cleaning screen is opened with the captured size and this activity
            // finishes while deletion may still be running.
            if (NetworkUtils.isNetworkConnected() && PreferenceHelper.getInstance().getBoolean(StringConstants.KEY_AUTO_CLEAN_RESULT, false)) {
                Intent cleaningIntent = new Intent(this, CleaningGarbageActivity.class);
                cleaningIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                cleaningIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + selectSize);
                cleaningIntent.putExtra(StringDecoder.decode(""), selectSize);
                startActivity(cleaningIntent);
                finish();
            }
        }
    }

    /**
     * Delivered on the main thread by EventBus; the registration happens in initData and is
     * removed in onDestroy. Only events whose tag matches are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResidueEventStub event) {
        ResidueEvent nodeEvent;
        if (TextUtils.equals(event.tag, StringDecoder.decode(""))) {
            nodeEvent = event.event;
            // Unlike the click handlers, this sets isBusy without checking it first.
            isBusy.set(true);
            ResidueNode match = null;
            for (int i = 0; i < residueModel.getGroups().size(); i++) {
                ResidueNode currentGroup = residueModel.getGroups().get(i);
                // match is set before the package name is compared. If no group matches, it ends
                // up as the last group in the list, or stays null when the list is empty.
                match = currentGroup;
                if (nodeEvent.getPackageName().equals(currentGroup.packageName)) {
                    // The group count is rebuilt from the selected flags of its children. The
                    // global stats are not recalculated.
                    currentGroup.count = 0;
                    for (CleanResidueChildInfo item : currentGroup.children) {
                        if (item.selected) {
                            currentGroup.count++;
                        }
                    }
                    break;
                }
            }
            // isGroupEmpty returns false for null, so an empty group list leads to no removal.
            if (isGroupEmpty(match)) {
                residueModel.getGroups().remove(match);
            }
            residueAdapter.notifyDataSetChanged();
            updateButtonState();
            saveResidueSize(residueModel.getStats().totalCount);
            updateSizeText();
            isBusy.set(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the scanner, unregisters from EventBus, and stops the animation so nothing keeps
        // running after the screen is gone.
        residueModel.cancel(true);
        EventBus.getDefault().unregister(this);
        if(translateAnimation != null) {
            translateAnimation.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A scan starts only when it has not finished, is not already running, and the cached flag
        // is set. This is how scans begin after the first run and when the screen comes back to
        // the foreground.
        if (!residueModel.isFinished() && !residueModel.isScanning() && PreferenceHelper.getCacheInstance().getBoolean(StringDecoder.decode(""), false)) {
            residueModel.startScan();
        }
    }

    private void createScanAnimation() {
        if (translateAnimation == null) {
            // Slides flAnim from one screen width to the left back to its own position. It runs
            // over 1000 ms and restarts without end until cancelled. flAnim is shown when the
            // animation starts and hidden when it ends.
            translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, -DisplayUtil.getScreenWidth(this),
                    Animation.ABSOLUTE, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            translateAnimation.setDuration(1000);
            translateAnimation.setRepeatMode(Animation.RESTART);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    flAnim.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    flAnim.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void saveResidueSize(int residueSize) {
        // Negative input is stored as zero; for example, -2 is saved as 0.
        residueSize = residueSize < 0 ? 0 : residueSize;
        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), residueSize);
    }

    /**
     * 判断group是否为可删除的空group（类型1、2的group即使没有children也保留）
     */
    private boolean isGroupEmpty(ResidueNode group) {
        // A null group counts as not empty, so callers never try to remove null.
        if(group == null) {
            return false;
        }
        // Only groups with no children that are not type 1 or 2 count as removable. Type 1 and 2
        // groups stay in the list even when they have no children.
        return group.children.size() == 0 && group.type != 1 && group.type != 2;
    }

    private void updateButtonState() {
        int selectedCount = residueModel.getStats().selectedCount;
        // With 0 selected, the button is disabled and shows the plain label. With 3 selected, it
        // is enabled and the count 3 is formatted into the label.
        if (selectedCount == 0) {
            fastCleanButton.setEnabled(false);
            tvBtnText.setText(getString(R.string.onekeyclear));
        } else {
            fastCleanButton.setEnabled(true);
            tvBtnText.setText(getString(R.string.clean_residue_onekeyclear, selectedCount));
        }
    }

    private void updateSizeText() {
        // The header shows totals for everything found, not the current selection: the item count
        // and the size formatted by AppUtils.formatSize.
        tvNum.setText(String.valueOf(residueModel.getStats().totalCount));
        long size = residueModel.getStats().totalSize;
        tvContent.setText(getResources().getString(R.string.clean_residue_des, AppUtils.formatSize(size)));
    }

    private boolean shouldShowAd() {
        // Passes 55 to PercentChance.rollPercent and returns its result unchanged.
        return PercentChance.rollPercent(55);
    }
}
