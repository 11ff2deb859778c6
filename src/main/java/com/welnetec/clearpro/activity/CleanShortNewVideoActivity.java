/*
 * Shows the short videos held in CleanShortVideoFragment.sCachedItems as a four-column grid
 * grouped under header rows, lets the user tick them, and then deletes them directly or passes
 * them through a collection dialog first. Startup shows the loading view and sends a media-scan
 * broadcast on a background task; that task then sends message 100 to ActivityHandler, which hides
 * the loader and builds the list on the main thread. Every change in ticks, whether from the
 * adapter's SelectListener, the select-all box or the collect toggle, runs updateSelection, which
 * re-reads the shared cache and drives the bottom bar, its label and its show or hide animation. A
 * clean removes checked entries from the cache and from the adapter's rows and deletes their
 * files. If the list is then empty and a network is connected, another screen is opened after half
 * a second.
 */
package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanGridViewExpandableItemAdapter;
import com.welnetec.clearpro.entity.CleanNotifyVideoInfoEvent;
import com.welnetec.clearpro.entity.CleanShortVideoInfo;
import com.welnetec.clearpro.entity.CleanVideoHeadInfo;
import com.welnetec.clearpro.fragment.CleanShortVideoFragment;
import com.welnetec.clearpro.onlinevideo.CleanOnlineVideoActivity;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.FileUtils;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.ToastUtil;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import com.welnetec.clearpro.view.DialogShortVideoSend2Collection;
import com.welnetec.clearpro.view.DialogWithTitle;
import com.welnetec.clearpro.view.ToastSdMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as click listener for its own widgets and as the adapter's selection callback, so
 * every kind of user input ends in updateSelection.
 */
public class CleanShortNewVideoActivity extends BaseFragmentActivity implements View.OnClickListener, CleanGridViewExpandableItemAdapter.SelectListener {

    private RelativeLayout allVideoBackLayout; // allvideo back layout
    private RelativeLayout backLayout; // 返回layout
    private ImageView clearBackView; // 清理video 返回
    private TextView numText; // 视频个数txt
    private TextView collectText; // 收藏txt
    private RelativeLayout emptyLayout; // 空页面
    private TextView emptyText;

    private Button fastCleanButton; // 快速清理或者收藏按钮
    private TextView btnText; // 快速清理或者收藏txt
    private CheckBox selectAllCheckBox; // 全选

    private CleanGridViewExpandableItemAdapter adapter;
    private ToastSdMessage toast;
    private DialogWithTitle confirmDialog;
    private DialogShortVideoSend2Collection collectionDialog;
    /**
     * Filled by removeSelected with the videos taken out during the latest clean; it is cleared at
     * the start of each run.
     */
    private List<CleanShortVideoInfo> selectedVideos = new ArrayList<>();
    /**
     * True when the last updateSelection found a nonzero total size of ticked videos; onClick
     * reads it to refuse entering collect mode with nothing chosen.
     */
    boolean hasSelection = false;
    /**
     * Rebuilt from scratch on every updateSelection call and handed to the collection dialog when
     * the button is in collect mode.
     */
    List<CleanShortVideoInfo> checkedVideos = new ArrayList<>();

    ActivityHandler handler;

    private RecyclerView recyclerView;
    /**
     * A blank 60dp view attached as the list footer only while the bottom bar is shown, so the end
     * of the list keeps room below it.
     */
    View footerView;
    private RelativeLayout bottomButtonLayout;
    /**
     * Both animations are loaded lazily on first use and then reused.
     */
    Animation showAnimation;
    Animation hideAnimation;
    private CleanCommenLoadingView loadingView;

    /**
     * Called by the adapter when a tick changes; passing true lets updateSelection set the
     * select-all box to match whether every video is now ticked.
     */
    @Override
    public void onSelectChanged() {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        updateSelection(true);
        EventBus.getDefault().post(new CleanNotifyVideoInfoEvent(StringDecoder.decode("")));
    }


    /**
     * Uses one of two delete routes. On Lollipop and up, a URL containing the marker string is
     * deleted through the storage access framework with a tree URI stored in preferences. Any
     * other URL is deleted as a plain file and then announced by broadcast. A null info does
     * nothing.
     */
    public void deleteVideo(CleanShortVideoInfo info) {
        if (info != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && info.getUrl().contains(StringDecoder.decode(""))) {
                String uriStr = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
                // With no stored URI the file is not deleted in this call; the user is only asked
                // to grant access.
                if (TextUtils.isEmpty(uriStr)) {
                    // The dialog is built once and reused; later calls only show it again if it is
                    // not already showing.
                    if (confirmDialog == null) {
                        confirmDialog = new DialogWithTitle(CleanShortNewVideoActivity.this, new DialogWithTitle.DialogListener() {
                            @Override
                            public void sure() {
                                toast = new ToastSdMessage();
                                toast.show();
                                // The access request uses request code 1. A failure to start it is
                                // swallowed, and the dialog is still dismissed.
                                try {
                                    Intent intent = new Intent(StringDecoder.decode(""));
                                    intent.putExtra(StringDecoder.decode(""), true);
                                    startActivityForResult(intent, 1);
                                } catch (Exception ignored) {

                                }
                                confirmDialog.dismiss();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        confirmDialog.setDialogTitle(getString(R.string.delete_false));
                        confirmDialog.setDialogContent(getString(R.string.clean_sd_delete_content));
                        confirmDialog.setBtnSureText(getString(R.string.goto_open));
                        confirmDialog.setCanceledOnTouchOutside(true);
                    }

                    if (confirmDialog != null && !confirmDialog.isShowing()) {
                        confirmDialog.show();
                    }
                } else {
                    Uri uri = Uri.parse(uriStr);
                    boolean result = FileUtils.deleteFromSaf(new File(info.getUrl()), uri, this);
                    // On failure the user only sees a toast, and the entry has already been taken
                    // out of the list by removeSelected.
                    if (!result) {
                        Toast.makeText(this, getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                // deleteFolder receives the video path itself; the broadcast then carries that
                // path, behind a fixed prefix, as its data URI.
                FileUtils3.deleteFolder(new File(info.getUrl()));
                Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + info.getUrl()));
                sendBroadcast(intent);
            }
        }
    }


    @Override
    public void initWindow() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_new_short_video;
    }

    @Override
    public void initView() {
        // The handler must exist before the background task in loadVideos finishes, because that
        // task sends message 100 to it.
        handler = new ActivityHandler(this);
        bindViews();

    }

    @Override
    public void initData() {
        // The loading view stays until message 100 reaches dispatchMessage.
        loadingView.showLoadingView();

        loadVideos();
    }

    // Scans the media in the background, then asks the handler to show the list
    private void loadVideos() {
        final CleanShortNewVideoActivity activity = this;
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                // sendBroadcast returns without waiting for receivers, so the list may be built
                // from the cache before any rescan has finished.
                scanMedia(activity);
                Message message = Message.obtain();
                message.what = 100;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Runs only when the online-video preference is on. A second flag chooses
     * CleanOnlineVideoActivity or CleanVideoHotNewsActivity, and the new screen slides in from the
     * bottom. It is posted only by scheduleOpenNext when the list is empty.
     */
    Runnable openNextPage = new Runnable() {
        @Override
        public void run() {
            CleanShortNewVideoActivity activity = CleanShortNewVideoActivity.this;
            if (PreferenceHelper.getInstance().getBoolean(StringConstants.KEY_ONLINE_VIDEO_ENABLED, false)) {
                Intent intent = new Intent();

                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""))) {
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    intent.setClass(activity, CleanOnlineVideoActivity.class);
                } else {
                    intent.setClass(activity, CleanVideoHotNewsActivity.class);
                }

                intent.putExtra(StringDecoder.decode(""), true);
                intent.putExtra(StringDecoder.decode(""), false);

                AdEventTracker.reportEvent(activity, StringDecoder.decode(""));

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
            }
        }
    };


    /**
     * Set on every fast-clean tap. When updateSelection next finds nothing ticked, it clears this
     * flag and sets the collect label back, which ends collect mode after a clean.
     */
    boolean pendingCollect = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // The collect label's text doubles as the mode flag and is compared against the two
            // string resources. With nothing ticked, a tap in normal mode only shows a toast.
            // Otherwise the label flips, and updateSelection(false) relabels the bottom button to
            // match.
            case R.id.tv_allvideo_collect:
                if (!hasSelection && !StringUtils.isEmpty(collectText.getText()) && collectText.getText().equals(getResources().getString(R.string.clean_short_video_collect))) {
                    ToastUtil.show(StringDecoder.decode(""), 500);
                    return;
                } else if (!StringUtils.isEmpty(collectText.getText()) && collectText.getText().equals(getResources().getString(R.string.clean_short_video_collect))) {
                    collectText.setText(getResources().getString(R.string.clean_short_video_cancel_collect));
                } else if (!StringUtils.isEmpty(collectText.getText()) && collectText.getText().equals(getResources().getString(R.string.clean_short_video_cancel_collect))) {
                    collectText.setText(getResources().getString(R.string.clean_short_video_collect));
                }
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                updateSelection(false);
                break;

            case R.id.btn_fastclean:
                pendingCollect = true;
                // The bottom button's label decides the action: if it contains the move-to-collect
                // text, the ticked videos go to the collection dialog; otherwise they are cleaned
                // at once.
                if (!StringUtils.isEmpty(btnText.getText()) && btnText.getText().toString().contains(getResources().getString(R.string.clean_short_video_move_to_collect))) {
                    showCollectionDialog(checkedVideos, true);
                    AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                } else {
                    performClean();
                    AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                }
                break;
            case R.id.select_all_chekbox:
                // Applies the box's new state to every item. updateSelection is then called with
                // false, so the box is not overwritten by the recount.
                adapter.selectAll(selectAllCheckBox.isChecked());
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                updateSelection(false);
                EventBus.getDefault().post(new CleanNotifyVideoInfoEvent(StringDecoder.decode("")));

                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built once. Its success callback runs performClean, so collected videos are
     * then removed from the list and deleted; later calls only refresh its content text before
     * showing it.
     */
    private void showCollectionDialog(List<CleanShortVideoInfo> infos, boolean isSingle) {
        if (collectionDialog == null) {
            collectionDialog = new DialogShortVideoSend2Collection(this, new DialogShortVideoSend2Collection.DialogListener() {

                @Override
                public void dialogDoFinish(boolean success) {
                    if (success) {
                        performClean();
                    }
                }

                @Override
                public void cancel() {
                    collectionDialog.dismiss();
                }
            });
            collectionDialog.setDialogTitle(getString(R.string.clean_short_video_txt));
            collectionDialog.setSavePath(StringDecoder.decode(""));
            collectionDialog.setDialogContent(StringDecoder.decode(""));
            collectionDialog.setBtnShow(false);
            collectionDialog.setCanceledOnTouchOutside(false);
        } else {
            collectionDialog.setDialogContent(StringDecoder.decode(""));
        }
        collectionDialog.show(infos, isSingle);
    }


    public void scanMedia(Context context) {
        Intent localIntent = null;
        // The broadcast action depends on whether the device is below API 19; in both cases the
        // data URI points at the external storage root.
        if (Build.VERSION.SDK_INT < 19) {
            localIntent = new Intent(StringDecoder.decode(""));
        } else {
            localIntent = new Intent(StringDecoder.decode(""));
        }
        try {
            localIntent.setData(Uri.parse(StringDecoder.decode("") + Environment.getExternalStorageDirectory().getAbsolutePath()));
            context.sendBroadcast(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending animations are stopped before teardown. The adapter check covers the case where
        // the list was never built because the cache was empty.
        if (bottomButtonLayout != null)
            bottomButtonLayout.clearAnimation();
        super.onDestroy();
        if (adapter != null)
            adapter.cancelAnimators();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(new Bundle()); // Nothing is written into outState
    }

    private void bindViews() {
        allVideoBackLayout = findViewById(R.id.rl_clean_allvideo_back);
        backLayout = findViewById(R.id.rl_back);
        clearBackView = findViewById(R.id.iv_allvideo_clear_back);
        numText = findViewById(R.id.tv_allvideo_num);
        collectText = findViewById(R.id.tv_allvideo_collect);
        emptyLayout = findViewById(R.id.rl_short_video_empty);
        emptyText = findViewById(R.id.tv_empty_text);
        fastCleanButton = findViewById(R.id.btn_fastclean);
        btnText = findViewById(R.id.tv_btn_text);
        bottomButtonLayout = findViewById(R.id.rl_buttom_button);
        loadingView = findViewById(R.id.short_video_loading);
        selectAllCheckBox = findViewById(R.id.select_all_chekbox);
        recyclerView = findViewById(R.id.video_recylcerview);

        // Only created here; updateFooter attaches and detaches it as the bottom bar appears and
        // disappears.
        footerView = new View(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 60)));

        collectText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        fastCleanButton.setOnClickListener(this);
    }

    @SuppressLint("")
    private void setCount(int size) {
        if (size > 0) {
            numText.setText("" + size);
        } else {
            numText.setText("");
        }
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed activity alive;
     * messages that arrive after it is collected are dropped.
     */
    static class ActivityHandler extends Handler {

        WeakReference<CleanShortNewVideoActivity> activityRef;

        private ActivityHandler(CleanShortNewVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) { // 弱引用检测
                CleanShortNewVideoActivity activity = activityRef.get();
                activity.dispatchMessage(msg);
            }
        }

    }

    private void dispatchMessage(Message msg) {
        // Message 100 is the only one handled; any other what value is ignored.
        switch (msg.what) {
            case 100:
                loadingView.hide();
                refreshList();
                break;
        }
    }

    /**
     * The list mixes header rows (type 1) with video rows, so the shown count is the total minus
     * the headers. For example, 3 headers and 12 videos, 15 entries in all, show 12.
     */
    private void updateCount(List list) {
        if (list.size() > 0) {
            int count = 0;
            for (Object obj : list) {
                MultiItemEntity entity = (MultiItemEntity) obj;
                if (entity.getItemType() == 1)
                    count++;
            }
            setCount(list.size() - count);
        } else {
            setCount(0);
        }
    }


    /**
     * The init flag only picks the message: no data on first load, or everything cleaned after a
     * clean. An empty list also hides the collect toggle and, when online, schedules the next
     * page.
     */
    private void showEmptyState(List list, boolean init) {
        if (list.size() == 0) {
            bottomButtonLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (init) {
                emptyText.setText(getResources().getString(R.string.clean_short_video_no_data));
            } else {
                emptyText.setText(getResources().getString(R.string.clean_short_video_clean_empty));
            }
            collectText.setVisibility(View.GONE);

            if (NetworkUtils.isNetworkConnected())
                scheduleOpenNext();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("")
    private void updateSelection(boolean hasClick) {
        checkedVideos.clear();
        int count = 0;
        int size = 0;
        boolean isAllSelect = true;
        for (MultiItemEntity entity : CleanShortVideoFragment.sCachedItems) {
            if (entity.getItemType() == 1) {
                CleanVideoHeadInfo statusInfoList = (CleanVideoHeadInfo) entity;
                if (statusInfoList.getSubItems() != null) {
                    for (int m = 0; m < statusInfoList.getSubItems().size(); m++) {
                        if (statusInfoList.getSubItems().get(m).isChecked()) {
                            checkedVideos.add(statusInfoList.getSubItem(m));
                            count++;
                            size = (int) (size + statusInfoList.getSubItems().get(m).getSize());
                        } else {
                            isAllSelect = false;
                        }
                    }
                }
            }
        }

        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + size);

        // Runs before the size checks so the bar's visibility follows the new total on every call.
        updateFooter(size);

        // A total size of zero counts as no selection, even if a ticked video reports zero bytes.
        if (size == 0) {
            hasSelection = false;
            selectAllCheckBox.setChecked(false);
            fastCleanButton.setEnabled(false);
            if (!StringUtils.isEmpty(collectText.getText()) && collectText.getText().equals(getResources().getString(R.string.clean_short_video_cancel_collect))) {
                btnText.setText(getResources().getString(R.string.clean_short_video_move_to_collect));
            } else {
                btnText.setText(getResources().getString(R.string.clean_music_video));
            }
            if (pendingCollect) {
                pendingCollect = false;
                collectText.setText(getResources().getString(R.string.clean_short_video_collect));
            }
        } else {
            hasSelection = true;
            // Only the adapter callback and refreshList pass true; the select-all and collect
            // handlers pass false so they do not override the box the user just set.
            if (hasClick) {
                if (!isAllSelect) {
                    selectAllCheckBox.setChecked(false);
                } else {
                    selectAllCheckBox.setChecked(true);
                }
            }
            fastCleanButton.setEnabled(true);
            if (!StringUtils.isEmpty(collectText.getText()) && collectText.getText().equals(getResources().getString(R.string.clean_short_video_cancel_collect))) {
                btnText.setText(getResources().getString(R.string.clean_short_video_move_to_collect) + count + StringDecoder.decode(""));
            } else {
                btnText.setText(getResources().getString(R.string.clean_dialog_clean) + " " + AppUtils.formatSize(size, false));
            }
        }
    }

    /**
     * Acts only on a change of visibility: it hides the bar when the size is zero and the bar is
     * not gone, and shows it when the size is positive and the bar is not visible. The adapter is
     * refreshed in every case.
     */
    private void updateFooter(int selectSize) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + selectSize + StringDecoder.decode("") + bottomButtonLayout.getVisibility());
        if (selectSize == 0 && bottomButtonLayout.getVisibility() != View.GONE) {
            adapter.removeFooterView(footerView);
            if (hideAnimation == null) {
                hideAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getAppInstance(), R.anim.clean_bottom_btn_out);
            }
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            bottomButtonLayout.startAnimation(hideAnimation);
            // The hide path sets GONE right after starting the animation, while the show path
            // waits for the animation's end to set VISIBLE.
            bottomButtonLayout.setVisibility(View.GONE);
        } else if (selectSize > 0 && bottomButtonLayout.getVisibility() != View.VISIBLE) {
            // The footer view may still belong to an earlier parent; that parent's views are
            // removed before the footer is added again, since a view can have only one parent.
            ViewGroup p = null;
            if (footerView != null)
                p = (ViewGroup) footerView.getParent();
            if (p != null)
                p.removeAllViews();
            adapter.addFooterView(footerView);

            if (showAnimation == null) {
                showAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getAppInstance(), R.anim.clean_bottom_btn_in);
            }
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            bottomButtonLayout.startAnimation(showAnimation);
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        }
        adapter.notifyDataSetChanged();
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + selectSize + StringDecoder.decode("") + bottomButtonLayout.getVisibility());
    }


    private void refreshList() {
        // With items present the adapter is built first, because updateSelection goes through
        // updateFooter, which uses the adapter. With an empty cache the adapter stays null and
        // only the empty state is shown.
        if (CleanShortVideoFragment.sCachedItems.size() > 0) {
            setupRecyclerView();
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

            updateSelection(true);

            showEmptyState(CleanShortVideoFragment.sCachedItems, true);
            updateCount(CleanShortVideoFragment.sCachedItems);
        } else {
            showEmptyState(CleanShortVideoFragment.sCachedItems, true);
        }
    }

    private void setupRecyclerView() {
        adapter = new CleanGridViewExpandableItemAdapter(CleanShortNewVideoActivity.this, CleanShortVideoFragment.sCachedItems);
        adapter.setSelectListener(this);

        // Four columns; the lookup below lets header and footer rows take all four.
        final GridLayoutManager layoutManager = new GridLayoutManager(CleanShortNewVideoActivity.this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows (type 1) and the footer (type 819) span the whole row
                return (adapter.getItemViewType(position) == 1
                        || adapter.getItemViewType(position) == 819) ? layoutManager.getSpanCount() : 1;
            }
        });

        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(layoutManager);

        // Expands every header so its videos appear as rows directly after it.
        adapter.expandAll();
    }

    private void scheduleOpenNext() {
        // The next page opens 500 ms after an empty list is shown.
        int time = 500;
        handler.postDelayed(openNextPage, time);
    }

    private void performClean() {
        // With an empty cache there is nothing to clean, so the button is only disabled.
        if (CleanShortVideoFragment.sCachedItems.size() == 0) {
            fastCleanButton.setEnabled(false);
        } else {
            fastCleanButton.setEnabled(true);
            // Rows and files are removed first, so the recount, empty check and count below see
            // the reduced cache.
            removeSelected();
            EventBus.getDefault().post(new CleanNotifyVideoInfoEvent(StringDecoder.decode("")));
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            updateSelection(false);

            showEmptyState(CleanShortVideoFragment.sCachedItems, false);
            updateCount(CleanShortVideoFragment.sCachedItems);
        }
    }

    /**
     * For each header in the cache, it removes ticked children, takes their sizes off the header's
     * size and selectSize, and, if the header is expanded, removes the matching adapter row at i +
     * 1 + j. That index assumes a header's children follow it directly in the adapter data.
     */
    private void removeSelected() {
        selectedVideos.clear();
        for (int i = 0; i < CleanShortVideoFragment.sCachedItems.size(); i++) {
            if (CleanShortVideoFragment.sCachedItems.get(i) instanceof CleanVideoHeadInfo) {
                CleanVideoHeadInfo info = (CleanVideoHeadInfo) CleanShortVideoFragment.sCachedItems.get(i);
                if (info.getSubItems() != null) {
                    for (int j = 0; j < info.getSubItems().size(); j++) {
                        if (info.getSubItems().get(j).isChecked()) {
                            selectedVideos.add(info.getSubItems().get(j));
                            info.setSize(info.getSize() - info.getSubItems().get(j).getSize());
                            info.setSelectSize(info.getSelectSize() - info.getSubItems().get(j).getSize());
                            info.removeSubItem(j);
                            if (info.isExpanded()) {
                                try {
                                    adapter.getData().remove(i + 1 + j);
                                } catch (Exception e) {
                                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + e.getMessage());
                                }
                            }
                            // Stepping j back is needed because removing a child shifts the next
                            // one into slot j. For example, with children a, b, c and b ticked, j
                            // = 1 is removed, and j returns to 1 so that c is checked next.
                            j--;
                        }
                    }
                }
                // A header that is itself checked is dropped from the cache, and i steps back so
                // the entry shifted into its place is not skipped.
                if (info.isChecked()) {
                    CleanShortVideoFragment.sCachedItems.remove(i);
                    i--;
                }
            }
        }
        if (selectedVideos != null && selectedVideos.size() > 0) {
            for (int i = 0; i < selectedVideos.size(); i++) {
                try {
                    // Subtracts each removed video's size from a running total kept in
                    // preferences, then deletes the file only if it still exists. Any exception is
                    // printed and the loop goes on to the next video.
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) - selectedVideos.get(i).getSize());
                    if (new File(selectedVideos.get(i).getUrl()).exists()) {
                        deleteVideo(selectedVideos.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The toast is checked inside the loop and reports the size from
                // CleanVideoActivity.totalSize and the number of videos removed.
                if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString(StringDecoder.decode("")))) {
                    Toast.makeText(this, StringDecoder.decode("") + AppUtils.formatSize(CleanVideoActivity.totalSize, false) + StringDecoder.decode("") + selectedVideos.size() + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Refreshes the grid after the adapter rows were changed in place above.
        adapter.notifyDataSetChanged();
    }
}
