/*
 * Shows a preview page of collected camera pictures and short videos, lets the user tick items,
 * and either deletes them or copies them to the album. Four CleanWxEasyInfo models are injected
 * through setters. photoInfo and videoInfo drive the page, and each holds a flat mineList plus a
 * grouped list of heads, four-item rows and items that the code keeps in step. All view updates go
 * through MineHandler: message 1 refreshes counts and the bottom button, message 2 rebuilds the
 * preview slots from mineList, and message 3 advances the delete progress dialog. Scan progress
 * arrives in onProgress, broadcasts set pending flags that onResume consumes, and deletion removes
 * items from the models on the UI thread before a background task deletes the files.
 */
package com.welnetec.clearpro.wxclean;

import com.welnetec.clearpro.util.ToastUtil;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.entity.MultiItemEntity;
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
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.view.CleanProgressDialog;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;
import com.welnetec.clearpro.view.CleanWxSend2PhotoDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click listener for its own fixed buttons and as the ProgressListener that scans
 * report to. onClick and the dialogs read both photoInfo and videoInfo directly.
 */
public class CleanWxMineFragment extends BaseFragment implements View.OnClickListener, ProgressListener {
    private TextView picNumText;

    /**
     * receiveFileInfo and emojiInfo are only assigned in this class; the rest of the page works on
     * photoInfo and videoInfo.
     */
    CleanWxEasyInfo photoInfo;
    CleanWxEasyInfo receiveFileInfo;
    CleanWxEasyInfo emojiInfo;
    CleanWxEasyInfo videoInfo;
    private TextView videoNumText;
    private LinearLayout picLayout;
    private LinearLayout videoLayoutTop;
    private LinearLayout videoLayoutBottom;
    private CleanWxDialog wxDialog;
    /**
     * Set when getContentViewId is called; together with dataLoaded it lets lazyLoad post the
     * first refresh exactly once.
     */
    private boolean layoutReady;
    private boolean dataLoaded = false;
    private TextView bottomBtnText;
    private RelativeLayout bottomButtonLayout;
    Animation bottomBtnInAnim;
    Animation bottomBtnOutAnim;
    /**
     * Slot containers in screen order, filled in initView: four picture frames and eight video
     * frames. picItems and videoItems are the parallel models; when non-empty, refreshLists pads
     * them to the same lengths so that index i of a list binds frame i.
     */
    private List<FrameLayout> picFrames = new ArrayList<>();
    private List<FrameLayout> videoFrames = new ArrayList<>();
    List<CleanWxItemInfo> picItems = new ArrayList<>();
    List<CleanWxItemInfo> videoItems = new ArrayList<>();
    private CleanWxSend2PhotoDialog send2PhotoDialog;
    private CleanWxSend2PhotoDialogNew send2PhotoDialogNew;
    private CleanWxDeleteDialog deleteDialog;
    private CleanProgressDialog progressDialog;
    /**
     * Items taken out of the models by removeCheckedItems and waiting for file deletion.
     * deleteSelectedFiles reads it on a worker thread and clears it when done.
     */
    private List<CleanWxItemInfo> selectedItems = new ArrayList<>();
    /**
     * Created in initView, so handler messages can only be sent after the view is set up.
     */
    private MineHandler handler;
    /**
     * Pixel size computed in initView; thumbnails are requested at a third of it.
     */
    private int thumbSize = 0;
    /**
     * Set by refreshReceiver and consumed in onResume, so list changes broadcast while the page is
     * in the background are applied when it becomes active again.
     */
    boolean pendingPhotoRefresh = false;
    boolean pendingVideoRefresh = false;
    // 接收刷新通知
    WxNotifyRefrshReceiver refreshReceiver = new WxNotifyRefrshReceiver() {
        // Only records which data changed. An extra of 9 marks pictures and 11 marks videos, the
        // same codes onProgress uses, and the rebuild itself waits for onResume. Intents with
        // another action, with no extras, or arriving while the fragment is detached are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !refreshTag.equals(intent.getAction()) || getActivity() == null || intent.getExtras() == null) {
                return;
            }
            // 获取不同数据的状态码
            switch (intent.getIntExtra(StringDecoder.decode(""), 0)) {
                case 9:
                    pendingPhotoRefresh = true;
                    break;
                case 11:
                    pendingVideoRefresh = true;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called when a scan reports progress for one data type. Missing files are pruned from that
     * type's grouped list before messages 1 and 2 redraw counts and previews. Any other type skips
     * the pruning but still redraws.
     */
    @Override
    public void onProgress(int dataType) {
        if (dataType == 11) {
            pruneMissingFiles(videoInfo);
        } else if (dataType == 9) {
            pruneMissingFiles(photoInfo);
        }
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(2);
    }

    /**
     * Marks the layout as ready for lazyLoad as a side effect of returning the layout id.
     */
    @Override
    public int getContentViewId() {
        layoutReady = true;
        return R.layout.fragment_wx_mine_page;
    }

    /**
     * Queues both the count refresh and the preview rebuild.
     */
    @Override
    public void initData() {
        refreshViews(true);
    }

    /**
     * Registers refreshReceiver, which onDestroy unregisters, creates the handler, and collects
     * the preview frames in display order. Only the three fixed buttons and the two rows are wired
     * to onClick here; slot listeners are set when each slot is bound.
     */
    @Override
    @SuppressLint("")
    public void initView() {
        // 注册消息接收器
        getActivity().registerReceiver(refreshReceiver, new IntentFilter(WxNotifyRefrshReceiver.refreshTag));
        handler = new MineHandler(this);
        RelativeLayout receiveFileLayout = (RelativeLayout) obtainView(R.id.rl_receive_file);
        RelativeLayout emojiLayout = (RelativeLayout) obtainView(R.id.rl_collect_emoji);

        picNumText = (TextView) obtainView(R.id.tv_wx_camera_save_pic_num);
        videoNumText = (TextView) obtainView(R.id.tv_wx_camera_save_video_num);
        picLayout = (LinearLayout) obtainView(R.id.ll_pic_layout);
        videoLayoutTop = (LinearLayout) obtainView(R.id.ll_video_layout_top);
        videoLayoutBottom = (LinearLayout) obtainView(R.id.ll_video_layout_bottom);
        FrameLayout picFl1 = (FrameLayout) obtainView(R.id.fl_pic_1);
        FrameLayout picFl2 = (FrameLayout) obtainView(R.id.fl_pic_2);
        FrameLayout picFl3 = (FrameLayout) obtainView(R.id.fl_pic_3);
        FrameLayout picFl4 = (FrameLayout) obtainView(R.id.fl_pic_4);
        picFrames.add(picFl1);
        picFrames.add(picFl2);
        picFrames.add(picFl3);
        picFrames.add(picFl4);

        FrameLayout videoFl1 = (FrameLayout) obtainView(R.id.fl_video_1);
        FrameLayout videoFl2 = (FrameLayout) obtainView(R.id.fl_video_2);
        FrameLayout videoFl3 = (FrameLayout) obtainView(R.id.fl_video_3);
        FrameLayout videoFl4 = (FrameLayout) obtainView(R.id.fl_video_4);
        FrameLayout videoFl5 = (FrameLayout) obtainView(R.id.fl_video_5);
        FrameLayout videoFl6 = (FrameLayout) obtainView(R.id.fl_video_6);
        FrameLayout videoFl7 = (FrameLayout) obtainView(R.id.fl_video_7);
        FrameLayout videoFl8 = (FrameLayout) obtainView(R.id.fl_video_8);
        videoFrames.add(videoFl1);
        videoFrames.add(videoFl2);
        videoFrames.add(videoFl3);
        videoFrames.add(videoFl4);
        videoFrames.add(videoFl5);
        videoFrames.add(videoFl6);
        videoFrames.add(videoFl7);
        videoFrames.add(videoFl8);

        receiveFileLayout.setOnClickListener(this);
        emojiLayout.setOnClickListener(this);

        Button fastCleanBtn = (Button) obtainView(R.id.btn_fastclean);
        obtainView(R.id.rl_send_to_album).setVisibility(View.VISIBLE);
        fastCleanBtn.setOnClickListener(this);
        bottomBtnText = (TextView) obtainView(R.id.tv_btn_text);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);

        // 一键转存到相册
        obtainView(R.id.btn_send2photo).setOnClickListener(this);

        // Fills the counts immediately only if both models were injected before the view was
        // built; otherwise the first message 1 fills them.
        if (picNumText != null && videoNumText != null && photoInfo != null && videoInfo != null) {
            picNumText.setText(photoInfo.getTotalNum() + StringDecoder.decode(""));
            videoNumText.setText(videoInfo.getTotalNum() + StringDecoder.decode(""));
        }

        // 获取图标的宽度
        float itemW = 80.0F;
        // Example: if dip2px returns 240 for 80, each thumbnail is requested at 80 by 80 pixels.
        thumbSize = DisplayUtil.dip2px(CleanAppApplication.getAppInstance(), itemW);
    }

    //*** Send to photo : copy selected files ***
    private void showSendToPhotoDialog(List<CleanWxItemInfo> selectFileItems, final boolean cleanSelf) {
        // The copy dialog and its listener are built once and reused. Title, cancel visibility and
        // outside-touch behaviour are set only on creation, while later calls refresh just the
        // content text from the current selection. startCopy receives the items gathered by
        // showSendDialog and whether to clean them afterwards.
        if (send2PhotoDialogNew == null) {
            send2PhotoDialogNew = new CleanWxSend2PhotoDialogNew(getActivity(), new CleanWxSend2PhotoDialogNew.CancelListener() {
                @Override
                public void cancel() {
                    send2PhotoDialogNew.dismiss();
                }

                @Override
                public void onFinish(boolean isCleanAfterSend) {
                    if (isCleanAfterSend) {
                        removeCheckedItems(photoInfo);
                        removeCheckedItems(videoInfo);
                        refreshViews(true);
                        updateBottomButton();
                        deleteSelectedFiles();
                    } else {
                        setAllChecked(false, photoInfo);
                        setAllChecked(false, videoInfo);
                        handler.sendEmptyMessage(2);
                        updateBottomButton();
                    }

                }

                // Sets the selection counters to the totals or to zero, and sets the checked flag
                // of each item in the rows under every head. Entries of the list that are not
                // heads are not visited.
                private void setAllChecked(boolean isChecked, CleanWxEasyInfo info) {
                    if (isChecked) {
                        info.setSelectSize(info.getTotalSize());
                        info.setSelectNum(info.getTotalNum());
                    } else {
                        info.setSelectSize(0);
                        info.setSelectNum(0);
                    }

                    for (int i = 0; i < info.getList().size(); i++) {
                        if (!(info.getList().get(i) instanceof CleanWxHeadInfo)) {
                            continue;
                        }
                        Iterator subItemIterator = ((CleanWxHeadInfo) info.getList().get(i)).getSubItems().iterator();
                        while (subItemIterator.hasNext()) {
                            ArrayList groupItems = ((CleanWxFourItemInfo) subItemIterator.next()).getFourItem();
                            Iterator itemIterator = groupItems.iterator();
                            while (itemIterator.hasNext()) {
                                CleanWxItemInfo item = (CleanWxItemInfo) itemIterator.next();
                                item.setChecked(isChecked);
                            }
                        }
                    }
                }
            });
            send2PhotoDialogNew.setTitle(buildSelectionSummary());
            send2PhotoDialogNew.setContentText(StringDecoder.decode("") + buildSelectionSummary() + StringDecoder.decode(""));
            send2PhotoDialogNew.setCancelVisible(false);
            send2PhotoDialogNew.setCanceledOnTouchOutside(false);
        } else {
            send2PhotoDialogNew.setContentText(StringDecoder.decode("") + buildSelectionSummary() + StringDecoder.decode(""));
        }

        send2PhotoDialogNew.startCopy(selectFileItems, cleanSelf);
    }

    /**
     * 构建已选图片和视频数量的描述
     */
    private String buildSelectionSummary() {
        // The photo part is added only when photos are selected and the video part only when
        // videos are, with a separator only when both appear. With nothing selected the result is
        // an empty string.
        String summary = "";
        if (photoInfo.getSelectNum() > 0) {
            summary = photoInfo.getSelectNum() + StringDecoder.decode("");
        }
        if (videoInfo.getSelectNum() > 0) {
            if (!TextUtils.isEmpty(summary)) {
                summary += StringDecoder.decode("");
            }
            summary += videoInfo.getSelectNum() + StringDecoder.decode("");
        }
        return summary;
    }

    //*** Delete dialog ***
    private void showDeleteDialog() {
        // Reuses one dialog; on later calls only the content is rebuilt so it reflects the current
        // selection. Confirming removes checked items from both models before deleteSelectedFiles
        // runs, because that method deletes whatever removeCheckedItems put into selectedItems.
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    removeCheckedItems(photoInfo);
                    removeCheckedItems(videoInfo);
                    refreshViews(true);
                    updateBottomButton();
                    deleteSelectedFiles();

                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setDialogContent(StringDecoder.decode("") + buildSelectionSummary() + StringDecoder.decode(""));
            deleteDialog.setBtnSureText(CleanAppApplication.getAppInstance().getString(R.string.clean_delete));
            // Tapping outside dismisses this dialog, unlike the two send dialogs, which set this
            // to false.
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent(StringDecoder.decode("") + buildSelectionSummary() + StringDecoder.decode(""));
        }
        deleteDialog.show();
    }

    /**
     * Moves every checked mineList item into selectedItems and subtracts its count and file length
     * from the totals, then rebuilds the grouped list from what is left through addItemToGroup.
     * File lengths must be read here, before the files are deleted. Example: totals of 10 items
     * and 50 MB with two checked files of 3 MB and 2 MB leave 8 items and 45 MB, and the stored
     * preference value also drops by 5 MB.
     */
    private void removeCheckedItems(CleanWxEasyInfo info) {
        int removeCount = 0;
        long removeSize = 0;
        // Works on mineList, the flat source; the grouped list is derived from it afterwards.
        for (int i = 0; i < info.getMineList().size(); i++) {
            if (info.getMineList().get(i).isChecked()) {
                selectedItems.add(info.getMineList().get(i));
                removeSize += info.getMineList().get(i).getFile().length();
                // Stepping i back after a removal keeps the next item, which has shifted into slot
                // i, from being skipped.
                info.getMineList().remove(i);
                i--;
                removeCount++;
            }
        }
        // 先清空list，再重新按分组规则添加item
        info.getList().clear();
        for (CleanWxItemInfo item : info.getMineList()) {
            WxCleanManager.addItemToGroup(info.getList(), item);
        }

        // Selection resets to zero because all checked items were just removed.
        info.setTotalSize(info.getTotalSize() - removeSize);
        info.setTotalNum(info.getTotalNum() - removeCount);
        info.setSelectSize(0);
        info.setSelectNum(0);
        // Logs the reduced value first, then writes the same difference back to the preference.
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) - removeSize));
        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) - removeSize);
    }

    /**
     * 整理mineList：剔除不在list中的文件，并将选中的item排在前面
     */
    private void sortMineList(CleanWxEasyInfo info) {
        // Runs only once the model is finished. Drops mineList entries that no longer appear,
        // compared by equals, among the items under any head of the grouped list, then moves
        // checked entries to the front while keeping their relative order, so the preview slots
        // show ticked items first.
        if (info.isFinished()) {
            // 刷新一次minelist，剔除已不在list中的文件
            WxCleanManager.mergeFilteredHeads(info);
            for (int i = 0; i < info.getMineList().size(); i++) {
                boolean isInList = false;
                for (MultiItemEntity item : info.getList()) {
                    if (item instanceof CleanWxHeadInfo) {
                        Iterator subItemIterator3 = ((CleanWxHeadInfo) item).getSubItems().iterator();

                        while (subItemIterator3.hasNext()) {
                            ArrayList cleanWxSubItems = ((CleanWxFourItemInfo) subItemIterator3.next()).getFourItem();
                            Iterator itemIterator3 = cleanWxSubItems.iterator();

                            while (itemIterator3.hasNext()) {
                                CleanWxItemInfo fileItem = (CleanWxItemInfo) itemIterator3.next();
                                // The three nested breaks stop the search as soon as the entry is
                                // found in any row of any head.
                                if (fileItem.equals(info.getMineList().get(i))) {
                                    isInList = true;
                                    break;
                                }
                            }
                            if (isInList) {
                                break;
                            }
                        }
                        if (isInList) {
                            break;
                        }
                    }
                }
                // 不在list中的文件从mineList里面去掉
                if (!isInList) {
                    info.getMineList().remove(i);
                    i--;
                }
            }

            // 将mineList里面已经选中的item提到最前面
            ArrayList<CleanWxItemInfo> front = new ArrayList();
            for (int i = 0; i < info.getMineList().size(); i++) {
                if (info.getMineList().get(i).isChecked()) {
                    front.add(info.getMineList().get(i));
                    info.getMineList().remove(i);
                    i--;
                }
            }
            // Example: [a, b*, c, d*] with b and d checked becomes [b, d, a, c].
            info.getMineList().addAll(0, front);
            front.clear();
        }
    }

    /**
     * Applies refreshes flagged by refreshReceiver while the page was not active. Each flagged
     * type is re-sorted, then counts and previews are redrawn.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingPhotoRefresh) {
            pendingPhotoRefresh = false;
            sortMineList(photoInfo);
            // send handler
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
        }
        if (pendingVideoRefresh) {
            pendingVideoRefresh = false;
            sortMineList(videoInfo);
            // send handler
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which
     * can happen if initView did not run; the exception is ignored.
     */
    @Override
    public void onDestroy() {
        try {
            getActivity().unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    // 在后台删除已选文件，数量多时显示进度
    private void deleteSelectedFiles() {
        // Shows a non-cancelable progress dialog only when more than 200 files are queued, with
        // its maximum set to that count. The worker deletes each item through
        // WxCleanManager.clearItem and posts message 3 with its index, and handleUiMessage
        // advances the bar and dismisses it after the last one. With 200 or fewer items no new
        // dialog is created.
        if (getActivity() != null) {
            if (selectedItems != null && selectedItems.size() > 200) {
                progressDialog = new CleanProgressDialog(getActivity(), null) {
                };
                progressDialog.setDialogCurrentPb(0);
                progressDialog.setCancelable(false);
                progressDialog.setDialogTitle(StringDecoder.decode(""));
                progressDialog.setDialogContent(StringDecoder.decode(""));
                progressDialog.setDialogTotalPb(selectedItems.size());
                progressDialog.setDontShowBtn();
                progressDialog.show();
            }
        }
        // A toast is shown when the mediaStoreEnabled flag is set; the same flag is passed to each
        // clearItem call.
        if (StringConstants.mediaStoreEnabled) {
            ToastUtil.show(StringDecoder.decode(""), 0);
        }

        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                if (selectedItems != null && selectedItems.size() > 0) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if (selectedItems.get(i) != null) {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + selectedItems.get(i).getFile().getAbsolutePath());
                            WxCleanManager.clearItem(selectedItems.get(i), StringConstants.mediaStoreEnabled);
                            Message msg = handler.obtainMessage();
                            msg.what = 3;
                            msg.obj = i;
                            handler.sendMessage(msg);
                            // Pauses 2 ms after each item, so 250 items add at least half a second
                            // to the run.
                            SystemClock.sleep(2);
                        }
                    }
                    // Clearing empties the shared list after the last item, so a later delete
                    // starts with only the items removeCheckedItems adds next.
                    selectedItems.clear();
                }
            }
        });
    }

    /**
     * Binds video slot index from videoItems, inflating the item layout into the frame on first
     * use. Slots below maxViewNum show a checkbox, a size label while checked, and play the file
     * on tap. With more than eight videos the last slot instead shows a remaining count that opens
     * the full list.
     */
    @SuppressLint("")
    private void bindVideoItem(final int index) {
        if (index <= videoFrames.size() - 1) {

            // Example: 12 videos keep maxViewNum at 7, so slot 7 becomes the overflow tile with 12
            // - 7 = 5 after its prefix. With 8 or fewer, 9 exceeds every slot index and all eight
            // slots are checkable.
            int maxViewNum = 7;
            int totalNum = videoInfo.getTotalNum();
            if (totalNum <= 8) {
                maxViewNum = 9;
            }

            if (videoFrames.get(index).getChildCount() == 0) {
                View rootView = View.inflate(getActivity(), R.layout.item_clean_wx_mine_pic, null);
                videoFrames.get(index).addView(rootView);
            }

            // Placeholders added by refreshLists have no file, so their frames are hidden here.
            if (videoItems.get(index) != null && videoItems.get(index).getFile() != null) {
                videoFrames.get(index).setVisibility(View.VISIBLE);
                final ImageView iv = (ImageView) videoFrames.get(index).findViewById(R.id.iv_photo_mouth);
                final CheckBox checkBox = (CheckBox) videoFrames.get(index).findViewById(R.id.cb_item_check);
                checkBox.setChecked(videoItems.get(index).isChecked());
                final TextView tvNum = (TextView) videoFrames.get(index).findViewById(R.id.tv_wx_mine_num);
                final TextView tvText = (TextView) videoFrames.get(index).findViewById(R.id.tv_wx_video_text);
                final RelativeLayout rlText = (RelativeLayout) videoFrames.get(index).findViewById(R.id.rl_wx_video_text);
                final View video_bg = videoFrames.get(index).findViewById(R.id.v_item_video_bg);
                // The size label and the checked overlay follow the item's flag, so a rebind after
                // a refresh shows the same state as before.
                if (videoItems.get(index).isChecked()) {
                    tvText.setVisibility(View.VISIBLE);
                } else {
                    tvText.setVisibility(View.GONE);
                }
                tvText.setText(AppUtils.formatSize(videoItems.get(index).getFile().length(), false));

                videoFrames.get(index).findViewById(R.id.v_photo_checked).setVisibility(videoItems.get(index).isChecked() ? View.VISIBLE : View.GONE);
                try {
                    // 显示缩略图
                    GlideImageLoader.loadUrlImageResized(iv, StringDecoder.decode("") + videoItems.get(index).getFile().getAbsolutePath(), getActivity(), thumbSize / 3, thumbSize / 3);
                    iv.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    iv.setVisibility(View.GONE);
                }
                if (index < maxViewNum) {
                    rlText.setVisibility(View.VISIBLE);
                    video_bg.setVisibility(View.VISIBLE);
                    tvNum.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    // Ticking updates the item, adjusts videoInfo's selected count and size by
                    // this file's length, mirrors the flag into the grouped list through
                    // syncCheckState, and refreshes the bottom button. The index check skips the
                    // work if videoItems has become shorter than this slot.
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (index < videoItems.size()) {
                                videoItems.get(index).setChecked(((CheckBox) view).isChecked());

                                if (((CheckBox) view).isChecked()) {
                                    videoInfo.setSelectNum(videoInfo.getSelectNum() + 1);
                                    videoInfo.setSelectSize(videoInfo.getSelectSize() + videoItems.get(index).getFile().length());
                                    ((FrameLayout) videoFrames.get(index)).findViewById(R.id.v_photo_checked).setVisibility(View.VISIBLE);
                                    ((FrameLayout) videoFrames.get(index)).findViewById(R.id.tv_wx_video_text).setVisibility(View.VISIBLE);
                                } else {
                                    videoInfo.setSelectNum(videoInfo.getSelectNum() - 1);
                                    videoInfo.setSelectSize(videoInfo.getSelectSize() - videoItems.get(index).getFile().length());
                                    ((FrameLayout) videoFrames.get(index)).findViewById(R.id.v_photo_checked).setVisibility(View.GONE);
                                    ((FrameLayout) videoFrames.get(index)).findViewById(R.id.tv_wx_video_text).setVisibility(View.GONE);
                                }
                                syncCheckState(videoInfo, videoItems.get(index));

                                updateBottomButton();
                            }
                        }
                    });
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() != null) {
                                try {
                                    // Opens the file with an intent whose action and type come
                                    // from StringDecoder. Any failure, such as no installed app
                                    // handling the intent, is swallowed.
                                    Intent videoIntent = new Intent(StringDecoder.decode(""));
                                    videoIntent.setDataAndType(Uri.fromFile(videoItems.get(index).getFile()), StringDecoder.decode(""));
                                    getActivity().startActivity(videoIntent);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                } else {
                    checkBox.setVisibility(View.GONE);
                    tvNum.setVisibility(View.VISIBLE);
                    // The overflow text is totalNum minus seven after a prefix; handleUiMessage
                    // rewrites the same text on message 1.
                    tvNum.setText(StringDecoder.decode("") + (videoInfo.getTotalNum() - 7));
                    tvNum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AppUtils.isClickTooFast()) {
                                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                                startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra(StringDecoder.decode(""), StringDecoder.decode("")));
                            }
                        }
                    });
                }
            } else {
                videoFrames.get(index).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same binding as bindVideoItem for the four picture slots, without the size label. Tapping a
     * picture opens CleanWxDialog on photoInfo's mineList at this slot's index.
     */
    @SuppressLint("")
    private void bindPicItem(final int index) {
        if (index <= picFrames.size() - 1) {

            // Example: 10 pictures keep maxViewNum at 3, so slot 3 shows the overflow count 10 - 3
            // = 7; with 4 or fewer, all four slots are checkable.
            int maxViewNum = 3;
            int totalNum = photoInfo.getTotalNum();
            if (totalNum <= 4) {
                maxViewNum = 5;
            }

            if (picFrames.get(index).getChildCount() == 0) {
                View rootView = View.inflate(getActivity(), R.layout.item_clean_wx_mine_pic, null);
                picFrames.get(index).addView(rootView);
            }

            if (picItems.get(index) != null && picItems.get(index).getFile() != null) {
                picFrames.get(index).setVisibility(View.VISIBLE);
                final ImageView iv = (ImageView) picFrames.get(index).findViewById(R.id.iv_photo_mouth);
                final CheckBox checkBox = (CheckBox) picFrames.get(index).findViewById(R.id.cb_item_check);
                checkBox.setChecked(picItems.get(index).isChecked());
                final TextView tvNum = (TextView) picFrames.get(index).findViewById(R.id.tv_wx_mine_num);
                picFrames.get(index).findViewById(R.id.v_photo_checked).setVisibility(picItems.get(index).isChecked() ? View.VISIBLE : View.GONE);
                try {
                    // 显示缩略图
                    GlideImageLoader.loadUrlImageResized(iv, StringDecoder.decode("") + picItems.get(index).getFile().getAbsolutePath(), getActivity(), thumbSize / 3, thumbSize / 3);
                    iv.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    iv.setVisibility(View.GONE);
                }
                if (index < maxViewNum) {
                    tvNum.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (index < picItems.size()) {
                                picItems.get(index).setChecked(((CheckBox) view).isChecked());

                                if (((CheckBox) view).isChecked()) {
                                    photoInfo.setSelectNum(photoInfo.getSelectNum() + 1);
                                    photoInfo.setSelectSize(photoInfo.getSelectSize() + picItems.get(index).getFile().length());
                                    ((FrameLayout) picFrames.get(index)).findViewById(R.id.v_photo_checked).setVisibility(View.VISIBLE);
                                } else {
                                    photoInfo.setSelectNum(photoInfo.getSelectNum() - 1);
                                    photoInfo.setSelectSize(photoInfo.getSelectSize() - picItems.get(index).getFile().length());
                                    ((FrameLayout) picFrames.get(index)).findViewById(R.id.v_photo_checked).setVisibility(View.GONE);
                                }
                                syncCheckState(photoInfo, picItems.get(index));

                                updateBottomButton();
                            }
                        }
                    });
                    // Captured for the dialog, because inside the listener this refers to the
                    // listener rather than the fragment.
                    final CleanWxMineFragment fragment = this;
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() != null) {
                                // The dialog pages through the full mineList, so it opens only
                                // once the picture scan is finished.
                                if (photoInfo.isFinished()) {
                                    if (!AppUtils.isClickTooFast()) {
                                        wxDialog = new CleanWxDialog(getActivity(), fragment);
                                        wxDialog.setConfirmDelete(true);
                                        wxDialog.showItems(photoInfo, photoInfo.getMineList(), index);
                                    }
                                } else {
                                    Toast.makeText(getActivity(), CleanAppApplication.getAppInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } else {
                    checkBox.setVisibility(View.GONE);
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText(StringDecoder.decode("") + (photoInfo.getTotalNum() - 3));
                    tvNum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AppUtils.isClickTooFast()) {
                                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                                startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra(StringDecoder.decode(""), StringDecoder.decode("")));
                            }
                        }
                    });
                }
            } else {
                picFrames.get(index).setVisibility(View.GONE);
            }
        }
    }

    // 根据mineList刷新图片和视频的预览
    public void refreshLists() {
        // Copies up to four distinct pictures and eight distinct videos, compared by file, from
        // the front of each mineList, then pads with empty items so every frame is bound and
        // unused ones hide. An empty mineList hides that whole section instead. The picture part
        // runs only when photoInfo has a filter list. Example: three pictures give three real
        // items and one placeholder, so frame 4 is hidden.
        if (photoInfo != null && photoInfo.getFilterList() != null) {
            picItems.clear();
            for (int i = 0; i < photoInfo.getMineList().size(); i++) {
                boolean isSame = false;
                // Once four are taken, the remaining entries are passed over without comparison.
                if (picItems.size() < 4) {
                    for (int j = 0; j < picItems.size(); j++) {
                        if (picItems.get(j).getFile().equals(photoInfo.getMineList().get(i).getFile())) {
                            isSame = true;
                            break;
                        }
                    }
                    if (!isSame) {
                        picItems.add(photoInfo.getMineList().get(i));
                    }
                }
            }

            // Padding runs only when at least one picture exists, so the section is never shown
            // with only empty frames.
            if (picItems.size() > 0) {
                while (picItems.size() < 4) {
                    picItems.add(new CleanWxItemInfo());
                }
                picLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < picItems.size(); i++) {
                    bindPicItem(i);
                }
            } else {
                picLayout.setVisibility(View.GONE);
            }
        }

        if (videoInfo != null && videoInfo.getMineList() != null) {
            // 初始化界面
            videoItems.clear();

            for (int i = 0; i < videoInfo.getMineList().size(); i++) {
                boolean isSame = false;
                if (videoItems.size() < 8) {
                    for (int j = 0; j < videoItems.size(); j++) {
                        if (videoItems.get(j).getFile().equals(videoInfo.getMineList().get(i).getFile())) {
                            isSame = true;
                            break;
                        }
                    }
                    if (!isSame) {
                        videoItems.add(videoInfo.getMineList().get(i));
                    }
                }
            }

            if (videoItems.size() > 0) {

                // The bottom row of video frames is shown only when more than four distinct videos
                // were taken.
                if (videoItems.size() <= 4) {
                    videoLayoutTop.setVisibility(View.VISIBLE);
                    videoLayoutBottom.setVisibility(View.GONE);
                } else {
                    videoLayoutTop.setVisibility(View.VISIBLE);
                    videoLayoutBottom.setVisibility(View.VISIBLE);
                }

                while (videoItems.size() < 8) {
                    videoItems.add(new CleanWxItemInfo());
                }
                for (int i = 0; i < videoItems.size(); i++) {
                    bindVideoItem(i);
                }
            } else {
                videoLayoutTop.setVisibility(View.GONE);
                videoLayoutBottom.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Ignores clicks that AppUtils.isClickTooFast rejects. Delete and send both require finished
     * photo and video scans and at least one selected item. Delete shows the wait toast when
     * either condition fails, while send distinguishes unfinished scans from an empty selection.
     */
    @Override
    public void onClick(View view) {
        if (!AppUtils.isClickTooFast()) {
            switch (view.getId()) {
                case R.id.rl_receive_file:
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra(StringDecoder.decode(""), StringDecoder.decode("")));
                    break;
                case R.id.rl_collect_emoji:
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    // 收藏的表情
                    startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra(StringDecoder.decode(""), StringDecoder.decode("")));
                    break;
                case R.id.btn_fastclean:
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    if (photoInfo.isFinished() && videoInfo.isFinished()
                            && (photoInfo.getSelectNum() > 0 || videoInfo.getSelectNum() > 0)) {
                        showDeleteDialog();
                    } else {
                        Toast.makeText(CleanAppApplication.getAppInstance(), CleanAppApplication.getAppInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_send2photo:
                    if (!photoInfo.isFinished() || !videoInfo.isFinished()) {
                        Toast.makeText(CleanAppApplication.getAppInstance(), CleanAppApplication.getAppInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                    } else {
                        if (photoInfo.getSelectNum() + videoInfo.getSelectNum() > 0) {
                            showSendDialog();
                        } else
                            Toast.makeText(CleanAppApplication.getAppInstance(), CleanAppApplication.getAppInstance().getString(R.string.choose_needs_send_to_photo) + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts through the decor view so the messages are sent after work already queued on the UI
     * thread: message 1 always, message 2 only when showLoading is true. Does nothing before
     * initView creates the handler or while the fragment is detached.
     */
    public void refreshViews(boolean showLoading) {
        if (getActivity() != null && handler != null) {
            getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                    if (showLoading) {
                        handler.sendEmptyMessage(2);
                    }
                }
            });
        }
    }

    /**
     * Holds the fragment weakly so queued messages, including those posted by the delete worker,
     * do not keep it alive; once it is collected, messages are dropped.
     */
    static class MineHandler extends Handler {
        WeakReference<CleanWxMineFragment> fragmentRef;

        private MineHandler(CleanWxMineFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleUiMessage(msg);
            }
        }
    }

    // UI更新
    @SuppressLint("")
    private void handleUiMessage(android.os.Message msg) {
        // Returns while the fragment is detached. Message 1 reads both models, and message 3
        // carries the deleted item's index in obj.
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                if (picNumText != null && videoNumText != null && photoInfo != null) {
                    picNumText.setText(photoInfo.getTotalNum() + StringDecoder.decode(""));
                    videoNumText.setText(videoInfo.getTotalNum() + StringDecoder.decode(""));
                    // 微信拍摄和存图
                    if (photoInfo.getTotalNum() > 0) {
                        obtainView(R.id.v_camera_and_save_big_hint).setVisibility(View.VISIBLE);
                        obtainView(R.id.v_camera_save_pic_small_hint).setVisibility(View.GONE);
                    } else {
                        obtainView(R.id.v_camera_and_save_big_hint).setVisibility(View.GONE);
                        obtainView(R.id.v_camera_save_pic_small_hint).setVisibility(View.VISIBLE);
                    }

                    // 微信小视频
                    if (videoInfo.getTotalNum() > 0) {
                        obtainView(R.id.v_camera_save_video_small_hint).setVisibility(View.GONE);
                    } else {
                        obtainView(R.id.v_camera_save_video_small_hint).setVisibility(View.VISIBLE);
                    }
                    // The overflow counts are rewritten here as well. The try blocks cover frames
                    // whose item layout has not been inflated yet, where findViewById finds no
                    // text view.
                    try {
                        ((TextView) picFrames.get(3).findViewById(R.id.tv_wx_mine_num)).setText(StringDecoder.decode("") + (photoInfo.getTotalNum() - 3));
                    } catch (Exception e) {

                    }
                    try {
                        ((TextView) videoFrames.get(7).findViewById(R.id.tv_wx_mine_num)).setText(StringDecoder.decode("") + (videoInfo.getTotalNum() - 7));
                    } catch (Exception e) {
                    }
                }
                // updateBottomButton does its own null check, so it runs whether or not the check
                // above passed.
                updateBottomButton();
                break;
            // 刷新预览列表
            case 2:
                refreshLists();
                break;
            // 删除进度
            case 3:
                // Example: with a maximum of 250, index 249 sets progress to 250 and dismisses the
                // dialog.
                int index = (Integer) msg.obj;
                if (progressDialog != null) {
                    progressDialog.setDialogCurrentPb(index + 1);
                    index++;
                    if (index >= progressDialog.getDialogMaxProgress()) {
                        progressDialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    // 同步列表中哪一个item被选中
    private void syncCheckState(CleanWxEasyInfo easyInfo, CleanWxItemInfo currentItem) {
        // Copies currentItem's checked flag to every item with the same file in the grouped list.
        // For each head it also recomputes whether all items under it are checked and sets the
        // head's flag, while four-item rows sitting directly in the list are updated without
        // touching any head. Example: a head whose item a is checked becomes checked when its only
        // other item b is ticked.
        boolean allCheck = true;
        WxCleanManager.mergeFilteredHeads(easyInfo);

        for (MultiItemEntity item : easyInfo.getList()) {
            if (item instanceof CleanWxHeadInfo) {
                Iterator subItemIterator3 = ((CleanWxHeadInfo) item).getSubItems().iterator();
                // Reset for each head so that one unchecked item affects only its own head.
                allCheck = true;
                while (subItemIterator3.hasNext()) {
                    ArrayList cleanWxSubItems = ((CleanWxFourItemInfo) subItemIterator3.next()).getFourItem();
                    Iterator itemIterator3 = cleanWxSubItems.iterator();
                    while (itemIterator3.hasNext()) {
                        CleanWxItemInfo fourItem = (CleanWxItemInfo) itemIterator3.next();
                        if (fourItem.getFile().equals(currentItem.getFile())) {
                            fourItem.setChecked(currentItem.isChecked());
                        }
                        if (allCheck && !fourItem.isChecked()) {
                            allCheck = false;
                        }
                    }
                }
                ((CleanWxHeadInfo) item).setChecked(allCheck);
            } else if (item instanceof CleanWxFourItemInfo) {
                ArrayList cleanWxSubItems = ((CleanWxFourItemInfo) item).getFourItem();
                Iterator itemIterator = cleanWxSubItems.iterator();

                while (itemIterator.hasNext()) {
                    CleanWxItemInfo fourItem = (CleanWxItemInfo) itemIterator.next();
                    if (fourItem.getFile().equals(currentItem.getFile())) {
                        fourItem.setChecked(currentItem.isChecked());
                    }
                }
            }
        }
    }

    /**
     * The model objects are held by reference, so changes made on this page are seen by every
     * other holder of the same object.
     */
    public void setPhotoInfo(CleanWxEasyInfo photoInfo) {
        this.photoInfo = photoInfo;
    }

    public void setReceiveFileInfo(CleanWxEasyInfo receiveFileInfo) {
        this.receiveFileInfo = receiveFileInfo;
    }

    public void setEmojiInfo(CleanWxEasyInfo emojiInfo) {
        this.emojiInfo = emojiInfo;
    }

    public void setVideoInfo(CleanWxEasyInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Posts the first count and preview refresh once, when the layout is ready and the fragment is
     * visible; dataLoaded keeps later visibility changes from repeating it.
     */
    @Override
    protected void lazyLoad() {
        if (layoutReady && isVisible && !dataLoaded) {
            dataLoaded = true;
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    protected boolean onBackPressed() {
        return true;
    }

    // 更新底部按钮和勾选大小
    private void updateBottomButton() {
        // Shows the button with the combined selected size whenever that size is above zero.
        // Hiding sets GONE at once, while showing leaves the button hidden until the in-animation
        // ends and then calls this method again. On that second call the button is visible, so
        // only the text is refreshed.
        if (photoInfo == null || videoInfo == null) {
            return;
        }

        // Example: 3 MB of selected photos and 2 MB of selected videos put AppUtils.formatSize of
        // 5 MB into the string resource.
        if (photoInfo.getSelectSize() + videoInfo.getSelectSize() > 0) {
            bottomBtnText.setText(String.format(CleanAppApplication.getAppInstance().getString(R.string.clean_music_content), AppUtils.formatSize(photoInfo.getSelectSize() + videoInfo.getSelectSize(), false)));

            // Starting the in-animation only while the button is not yet visible keeps every later
            // tick from restarting it.
            if (bottomButtonLayout.getVisibility() != View.VISIBLE) {
                // 显示底部按钮动画
                if (bottomBtnInAnim == null) {
                    bottomBtnInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.clean_bottom_btn_in);
                }

                bottomButtonLayout.startAnimation(bottomBtnInAnim);
                bottomBtnInAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bottomButtonLayout.setVisibility(View.VISIBLE);
                        updateBottomButton();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } else {
            if (bottomButtonLayout.getVisibility() != View.GONE) {
                // 隐藏底部按钮动画
                if (bottomBtnOutAnim == null) {
                    bottomBtnOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.clean_bottom_btn_out);
                }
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

    // 剔除已不存在的文件，并按分组重新整理list
    private void pruneMissingFiles(CleanWxEasyInfo easyInfo) {
        // Walks each head of the grouped list, removes items whose files no longer exist, drops
        // rows left empty, and marks the head checked only if every remaining item is. It then
        // deletes the entries after the head up to the next head. Finally it either removes an
        // empty head or re-adds the surviving items one by one through addItemToGroup.
        for (int i = 0; i < easyInfo.getList().size(); i++) {
            if (easyInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo headInfo = (CleanWxHeadInfo) easyInfo.getList().get(i);
                // 先置0，再进行筛选和数量判断
                headInfo.setTotalNum(0);

                boolean allCheck = true;
                for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                    for (int k = 0; k < ((CleanWxFourItemInfo) headInfo.getSubItems().get(j)).getFourItem().size(); k++) {
                        if (!((CleanWxFourItemInfo) headInfo.getSubItems().get(j)).getFourItem().get(k).getFile().exists()) {
                            // 存在已经被删除的文件
                            ((CleanWxFourItemInfo) headInfo.getSubItems().get(j)).getFourItem().remove(k);
                            // k and j step back after removals so the element that shifted into
                            // the freed slot is still checked.
                            k--;
                        } else if (allCheck && !((CleanWxFourItemInfo) headInfo.getSubItems().get(j)).getFourItem().get(k).isChecked()) {
                            allCheck = false;
                        }
                    }

                    if (((CleanWxFourItemInfo) headInfo.getSubItems().get(j)).getFourItem().size() == 0) {
                        headInfo.getSubItems().remove(j);
                        j--;
                    }
                }

                headInfo.setChecked(allCheck);

                // 删除这个head后面的所有multiItem，直到下一个head
                int index = i + 1;
                while (index < easyInfo.getList().size()) {
                    if (easyInfo.getList().get(index) instanceof CleanWxHeadInfo) {
                        break;
                    }
                    easyInfo.getList().remove(index);
                }

                if (headInfo.getSubItems().size() == 0) {
                    easyInfo.getList().remove(i);
                    // Stepping i back makes the loop examine the entry that moved into the removed
                    // head's position.
                    i--;
                } else {
                    // 收集这个head下面的所有item，再依次重新添加
                    ArrayList<CleanWxItemInfo> items = new ArrayList<>();
                    // Drains rows front to back, keeping the items in their original order for
                    // regrouping.
                    while (headInfo.getSubItems().size() > 0) {
                        while (headInfo.getSubItems().get(0).getFourItem().size() > 0) {
                            items.add(headInfo.getSubItems().get(0).getFourItem().get(0));
                            headInfo.getSubItems().get(0).getFourItem().remove(0);
                        }
                        headInfo.getSubItems().remove(0);
                    }
                    for (CleanWxItemInfo item : items) {
                        // 将剩余的item加入新的分组
                        WxCleanManager.addItemToGroup(easyInfo.getList(), item);
                    }
                    items.clear();
                }
            }
        }
    }

    //*** Send dialog : confirm sending selected files ***
    private void showSendDialog() {
        // Asks for confirmation and whether to clean after sending. The dialog is built once, and
        // later calls refresh its content and checkbox text from the current selection. On
        // confirm, checked items are collected from the grouped lists, videos first, and handed to
        // showSendToPhotoDialog.
        if (send2PhotoDialog == null) {
            send2PhotoDialog = new CleanWxSend2PhotoDialog(getActivity(), new CleanWxSend2PhotoDialog.DialogListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void sure(boolean cleanAfterSend) {
                    List<CleanWxItemInfo> allSelectedItems = collectChecked(videoInfo);
                    allSelectedItems.addAll(collectChecked(photoInfo));
                    showSendToPhotoDialog(allSelectedItems, cleanAfterSend);
                }

                // Gathers checked items in the rows under each head, skipping entries that are not
                // heads. The returned list is newly created, so the caller can append the photo
                // items to it.
                private List<CleanWxItemInfo> collectChecked(CleanWxEasyInfo info) {
                    ArrayList<CleanWxItemInfo> list = new ArrayList<>();

                    for (int i = 0; i < info.getList().size(); i++) {
                        if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                            Iterator subItemIterator = ((CleanWxHeadInfo) info.getList().get(i)).getSubItems().iterator();

                            while (subItemIterator.hasNext()) {
                                ArrayList groupItems = ((CleanWxFourItemInfo) subItemIterator.next()).getFourItem();
                                Iterator itemIterator = groupItems.iterator();

                                while (itemIterator.hasNext()) {
                                    CleanWxItemInfo item = (CleanWxItemInfo) itemIterator.next();
                                    if (item.isChecked()) {
                                        list.add(item);
                                    }
                                }
                            }
                        }
                    }

                    return list;
                }
            });

            send2PhotoDialog.setDialogTitle(getString(R.string.clean_sure_to_send));
            send2PhotoDialog.setDialogContent(StringDecoder.decode("") + buildSelectionSummary() + StringDecoder.decode(""));
            send2PhotoDialog.setCheckBoxText(getString(R.string.clean_send_finish_clean_self) + buildSelectionSummary());
            send2PhotoDialog.setBtnSureText(CleanAppApplication.getAppInstance().getString(R.string.clean_send_out));
            send2PhotoDialog.setCanceledOnTouchOutside(false);
        } else {
            send2PhotoDialog.setDialogContent(StringDecoder.decode("") + buildSelectionSummary() + StringDecoder.decode(""));
            send2PhotoDialog.setCheckBoxText(getString(R.string.clean_send_finish_clean_self) + buildSelectionSummary());
        }

        send2PhotoDialog.show();
    }
}
