/*
 * Scans the device for short video files on a background task, groups them by source into header
 * entries kept in the static sCachedItems list, and shows one summary row per source through
 * CleanShortVideoAdapter. Background work reports to the UI through WeakHandler2 messages: 77
 * carries the running scanned total, 33 builds the adapter once scanning ends, 44 subtracts each
 * deleted file's size, 55 refreshes after cleaning, and 66 stops the animation and calls the
 * refresh listener. Adapter checkbox callbacks change checked state on the headers and their sub
 * items, and refreshItems then recomputes selectedSize and syncs the rows. The clean button runs
 * deleteSelected off the main thread; it removes checked entries and deletes their files directly
 * or through the storage access framework.
 */
package com.welnetec.clearpro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanShortNewVideoActivity;
import com.welnetec.clearpro.activity.CleanShortVideoActivity;
import com.welnetec.clearpro.adapter.CleanShortVideoAdapter;
import com.welnetec.clearpro.entity.CleanNotifyVideoInfoEvent;
import com.welnetec.clearpro.entity.CleanShortVideoInfo;
import com.welnetec.clearpro.entity.CleanShortVideoListInfo;
import com.welnetec.clearpro.entity.CleanVideoHeadInfo;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.model.ScanItem;
import com.welnetec.clearpro.activitystack.ActivityNavigator;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.AppIconResolver;
import com.welnetec.clearpro.util.FileUtils;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.ResourceStrings;
import com.welnetec.clearpro.util.StatReporter;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.view.DialogWithTitle;
import com.welnetec.clearpro.view.ToastSdMessage;
import com.welnetec.clearpro.view.shortvideo.CleanShortVideoView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanShortVideoFragment extends BaseFragment implements View.OnClickListener, CleanShortVideoAdapter.SelectionListener
{
    /**
     * Shown only once the scan finds something to clean, so the detail link looks active only when
     * it has content to open.
     */
    private ImageView detailIcon;
    private View statusBarView;
    /**
     * Handler built with the Looper of the thread that constructs the fragment; dispatchMessage
     * touches views, so that has to be the main thread.
     */
    WeakHandler2 handler = new WeakHandler2(this);
    private TextView fastCleanButton;
    /**
     * Filled lazily in case 33 by casting the host activity, so the host is expected to be a
     * CleanShortVideoActivity.
     */
    private CleanShortVideoActivity activity;
    /**
     * Static, so it is shared by every instance and outlives the fragment. It is cleared and
     * refilled by each scan on a background task, then read and changed on the main thread by the
     * check callbacks and again on a background task by deleteSelected. Header entries are
     * CleanVideoHeadInfo objects with item type 1.
     */
    public static ArrayList<MultiItemEntity> sCachedItems = null;
    /**
     * Rebuilt at the start of each deleteSelected run with the checked sub items that are about to
     * be deleted.
     */
    private List<CleanShortVideoInfo> pendingDeleteList = new ArrayList<>();
    private CleanShortVideoAdapter adapter;
    /**
     * Running sum of every size reported by the loader; each new total is sent to the UI as
     * message 77.
     */
    private long scanTotalSize;
    /**
     * Throttle for case 44: the size text is redrawn only when more than 10 ms have passed since
     * the last redraw.
     */
    private long lastUpdateTime;
    private CleanShortVideoView cleanView;
    /**
     * Compared with a decoded constant on clean to choose which of two analytics events to report.
     */
    private String sourceName = "";
    /**
     * Copied from selectedSize when cleaning starts, then reduced by each deleted file's size in
     * case 44 so the size text counts down.
     */
    private long cleanedSize;
    private DialogWithTitle dialog;
    private ToastSdMessage toast;
    View notifyBarView;
    /**
     * Holds the network state read in initData.
     */
    private boolean hasScanned = false;
    private TextView sizeText;
    private TextView sizeUnitText;
    private TextView detailText;
    /**
     * Sum of header select sizes, recomputed only in refreshItems; the check callbacks read it to
     * label the clean button.
     */
    long selectedSize = 0L;
    private RefreshListener refreshListener;
    private HeightListener heightListener;
    public CleanShortVideoFragment()
    {
    }

    static {
        sCachedItems = new ArrayList<>();
    }

    /**
     * Select-all callback from the adapter. The label uses selectedSize from the last refreshItems
     * run, which setAllChecked below does not update. With selectedSize 0 the button reads just
     * the clean string; with a nonzero value it reads the clean string, a space, and the
     * formatSize text.
     */
    @SuppressLint("")
    @Override
    public void onAllChecked() {
        fastCleanButton.setEnabled(true);
        long totalSize = selectedSize;
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+AppUtils.formatSize(totalSize, false));
        if (totalSize == 0L) {
            fastCleanButton.setText(getResources().getString(R.string.clean_dialog_clean));
        } else {
            String s = AppUtils.formatSize(totalSize, false);
            fastCleanButton.setText(getResources().getString(R.string.clean_dialog_clean) + " " + s);
        }

        // Marks every header and sub item in sCachedItems before the list is redrawn, so the
        // adapter rows pick up the new counts.
        setAllChecked(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Callback for one source row toggled; labels the button the same way as onAllChecked, then
     * applies the change only to the header whose subtitle equals title.
     */
    @SuppressLint("")
    @Override
    public void onPartiallyChecked(String title, boolean checked) {
        fastCleanButton.setEnabled(true);
        long totalSize = selectedSize;
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+AppUtils.formatSize(totalSize, false));
        if (totalSize == 0L) {
            fastCleanButton.setText(getResources().getString(R.string.clean_dialog_clean));
        } else {
            String s = AppUtils.formatSize(totalSize, false);
            fastCleanButton.setText(getResources().getString(R.string.clean_dialog_clean) + " " + s);
        }
        setTypeChecked(title,checked);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckChanged() {

    }

    /**
     * Called from deleteSelected on a background task, so UI work here goes through handler.post.
     * On API 21 and up, when the path contains a decoded marker, the file is deleted through the
     * storage access framework with a tree URI saved in preferences. Otherwise it is deleted
     * recursively and a broadcast is sent whose action and URI prefix come from decoded strings. A
     * null argument does nothing.
     */
    public void deleteVideo(CleanShortVideoInfo shortVideoInfo)
    {
        if (shortVideoInfo != null)
        {
            if (Build.VERSION.SDK_INT >= 21 && shortVideoInfo.getUrl().contains(StringDecoder.decode("")))
            {
                String urlUri = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
                // No saved tree URI means no storage access has been granted yet, so the user is
                // asked to open the picker instead of deleting the file.
                if (TextUtils.isEmpty(urlUri))
                {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is created once and reused, so repeated failures show the
                            // same instance and the isShowing check stops it being shown twice.
                            if(dialog == null) {
                                dialog= new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                                    @Override
                                    public void cancel() {
                                        //取消
                                    }

                                    @Override
                                    public void sure() {
                                        toast = new ToastSdMessage();
                                        toast.show();
                                        // Request code 1 is used for the picker result; any
                                        // exception from starting it is swallowed so the dialog is
                                        // still dismissed.
                                        try {
                                            Intent intent = new Intent(StringDecoder.decode(""));
                                            intent.putExtra(StringDecoder.decode(""),true);
                                            startActivityForResult(intent,1);
                                        }catch (Exception e){

                                        }
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setDialogTitle(getString(R.string.delete_false));
                                dialog.setDialogContent(getString(R.string.clean_sd_delete_content));
                                dialog.setBtnSureText(getString(R.string.goto_open));
                                dialog.setCanceledOnTouchOutside(true);
                            }
                            if(dialog != null) {
                                if(!dialog.isShowing()) {
                                    dialog.show();
                                }
                            }
                        }
                    });
                } else
                {
                    Uri rootUri = Uri.parse(urlUri);
                    // deleteFromSaf reports failure by returning false; a toast is posted for each
                    // file that could not be deleted.
                    if (!FileUtils.deleteFromSaf(new File(shortVideoInfo.getUrl()), rootUri,getActivity()))
                    {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            } else {
                FileUtils3.deleteFolder(new File(shortVideoInfo.getUrl()));
                getActivity().sendBroadcast(new Intent(StringDecoder.decode(""), Uri
                        .parse(StringDecoder.decode("")+shortVideoInfo.getUrl())));
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_clean_short_video2;
    }

    /**
     * Stores the network state, then starts the scan. startScan uses views bound in initView, so
     * initView has to run first.
     */
    @Override
    public void initData() {
        hasScanned = NetworkUtils.isNetworkConnected();
        startScan();
    }

    @Override
    public void initView() {
        notifyBarView = obtainView(R.id.v_tong_zhi_lan);
        // ImmersionBar uses notifyBarView as the status bar placeholder so the content starts
        // below the system bar.
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(),notifyBarView);
        // Registered here and unregistered in onDestroy, so CleanNotifyVideoInfoEvent is received
        // for the whole life of the view.
        EventBus.getDefault().register(this);
        cleanView = (CleanShortVideoView) obtainView(R.id.clean_view);

        fastCleanButton = (TextView) obtainView(R.id.btn_fastclean);
        sizeText = (TextView) obtainView(R.id.tv_size);
        sizeUnitText = (TextView) obtainView(R.id.tv_size_unit);
        detailText = (TextView) obtainView(R.id.tv_center_detail);
        detailText.setOnClickListener(this);
        detailIcon = (ImageView) obtainView(R.id.iv_icon_detail);
        fastCleanButton.setOnClickListener(this);
        // Reports the notify bar height once and then removes itself, so later layout passes do
        // not call it again. heightListener is used without a null check, so setHeightListener has
        // to be called before the first layout.
        notifyBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                heightListener.onHeightChanged(notifyBarView.getHeight());
                notifyBarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        statusBarView = obtainView(R.id.v_new_statusbar);
        obtainView(R.id.rl_back).setOnClickListener(this);
    }

    /**
     * Select-none callback: the button is disabled whatever size label it gets, and every header
     * and sub item is unchecked.
     */
    @SuppressLint("")
    @Override
    public void onNoneChecked() {

        fastCleanButton.setEnabled(false);
        long totalSize = selectedSize;
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+AppUtils.formatSize(totalSize, false));
        if (totalSize == 0L) {
            fastCleanButton.setText(getResources().getString(R.string.clean_dialog_clean));
        } else {
            String s = AppUtils.formatSize(totalSize, false);
            fastCleanButton.setText(getResources().getString(R.string.clean_dialog_clean) + " " + s);
        }

        setAllChecked(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onListEmpty() {

    }

    /**
     * Returning false leaves back handling to the host activity.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View paramView)
    {
        // Drops clicks that come too close together, so a double tap cannot start two clean runs.
        if(AppUtils.isClickTooFast()) {
            return;
        }
        switch(paramView.getId()) {
            default:{
                return;
            }

            case R.id.rl_back:{
                if (getActivity() != null){
                    getActivity().finish();
                }
                return;
            }
            case R.id.tv_center_detail:{
                AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                startActivity(new Intent(getContext(), CleanShortNewVideoActivity.class));
                return;
            }
            // Starts cleaning. The detail link is made unclickable so the list cannot be opened
            // while files are being removed. cleanedSize is seeded from selectedSize for the
            // countdown, and after deletion a decoded preference value is reset to 0 and message
            // 55 is posted 100 ms later.
            case R.id.btn_fastclean:
                detailText.setClickable(false);
                if(StringDecoder.decode("").equals(sourceName)) {
                    AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                }else {
                    AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                }
                AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),System.currentTimeMillis());
                cleanedSize = selectedSize;
                cleanView.startCleanAnim();
                TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                    @Override
                    public void run() {
                        deleteSelected();
                        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),0L);
                        Message msg = Message.obtain();
                        msg.what = 55;
                        handler.sendMessageDelayed(msg,100);
                    }
                });
                StatReporter.getInstance().reportMessage(ResourceStrings.fastCleanEvent);
                break;
        }

    }

    /**
     * Unregisters from EventBus first so no event reaches the fragment during or after teardown,
     * then releases the animation view.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if(cleanView != null) {
            cleanView.destroy();
        }
    }

    /**
     * Delivered on the main thread. Only events whose tag matches a decoded constant are handled:
     * the stored largest-type size is reset to 0 so updateTypeSize can pick a new largest type,
     * rows are resynced, and the new selected size is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanNotifyVideoInfoEvent notifyVideoInfoEvent){
        if(notifyVideoInfoEvent != null) {
            if (TextUtils.equals(notifyVideoInfoEvent.tag, StringDecoder.decode(""))) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + notifyVideoInfoEvent);
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),0L);
                refreshItems(sCachedItems, true);
                String[] sizeStr = AppUtils.formatSizeStrings(selectedSize);
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + sizeStr[0]);
                sizeText.setText(sizeStr[0]);
                sizeUnitText.setText(sizeStr[1]);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Force-stops the animation so it does not keep running while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(cleanView != null) {
            cleanView.stopAnimForce();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    public void setRefreshListener(RefreshListener listener){
        this.refreshListener = listener;
    }

    public void setHeightListener(HeightListener heightListener){
        this.heightListener = heightListener;
    }

    public interface RefreshListener{
        void refresh();
    }

    public interface HeightListener
    {
        void onHeightChanged(int newHeight);
    }

    /**
     * Only the layout params field is changed; the view takes the new height on its next layout
     * pass, and nothing happens before initView has bound it.
     */
    public void setStatusBarHeight(int height){
        if(statusBarView != null){
            statusBarView.getLayoutParams().height = height;
        }
    }

    public void setStatusBarVisible(boolean visible){
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") +visible);
        if(statusBarView != null){
            if(visible){
                statusBarView.setVisibility(View.VISIBLE);
            }else {
                statusBarView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one summary row for each header entry (item type 1); other entries are skipped.
     * Selection is all or nothing: a header with size 30 MB and selectSize 10 MB gives a checked
     * row with select size 30 MB, while selectSize 0 gives an unchecked row with 0. The row count
     * is the number of sub items and the image is the header's select image URL.
     */
    private List<CleanShortVideoListInfo> convertToListInfo(List<MultiItemEntity> shortVideoInfoList){
        List<CleanShortVideoListInfo> itemList = new ArrayList<>();
        if (shortVideoInfoList.size()>0){
            for (MultiItemEntity videoInfo : shortVideoInfoList){
                if (videoInfo.getItemType() == 1){
                    CleanVideoHeadInfo head = (CleanVideoHeadInfo) videoInfo;
                    CleanShortVideoListInfo item = new CleanShortVideoListInfo();
                    if(head.getSelectSize() == 0){
                        item.setChecked(false);
                        item.setShortVideoSelectSize(0);
                    }else {
                        item.setChecked(true);
                        item.setShortVideoSelectSize(head.getSize());
                    }
                    item.setImgUrl(head.getSelectImgUrl());
                    item.setShortVideoNum(head.getSubItems().size());
                    item.setShortVideoTotalSize(head.getSize());
                    item.setShortVideoTypeName(head.getSubTitle());
                    itemList.add(item);
                }
            }
        }
        return itemList;
    }

    /**
     * Runs on the handler thread for every message. Messages that arrive after the activity is
     * gone or finishing are dropped, so delayed messages never touch a dead UI.
     */
    private void dispatchMessage(Message msg)
    {
        if((getActivity() != null) && (!getActivity().isFinishing())) {
            switch (msg.what) {
                case 33:
                    if (activity == null) {
                        activity = (CleanShortVideoActivity) getActivity();
                    }
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + activity);
                    // A new adapter is created from the current cache for each scan result,
                    // replacing any earlier one together with its filtered row list.
                    this.adapter = new CleanShortVideoAdapter(getActivity(), convertToListInfo(sCachedItems));
                    this.adapter.setChildListEventListener(this);
                    // Resets the stored largest-type size to 0 so the refreshItems call below
                    // picks the largest type again from scratch.
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),0L);
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + sCachedItems.size());
                    long needSize = this.adapter.getCurrentTotalCleanSize();
                    // Something to clean: show the size and the detail link and stop the scan
                    // animation now. Nothing to clean: show the done text and stop the animation
                    // 1.5 s later through message 66.
                    if (needSize > 0L) {
                        detailText.setText(R.string.clean_look_detail);
                        detailIcon.setVisibility(View.VISIBLE);
                        String[] mails = AppUtils.formatSizeStrings(needSize);
                        sizeText.setText(mails[0]);
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + mails[0]);
                        sizeUnitText.setText(mails[1]);
                        detailText .setClickable(true);
                        cleanView.stopAnim();
                    } else {
                        detailText.setText(getResources().getString(R.string.clean_short_video_cleanly));
                        detailText.setClickable(false);
                        handler.sendEmptyMessageDelayed(66,1500);
                    }
                    // Syncs row counts, images and checked states with the headers and sets the
                    // button state; false goes to updateCleanButton as isChecked.
                    refreshItems(sCachedItems, false);
                    break;
                case 77:
                    // msg.obj is the Long running total from startScan's loader listener.
                    String[] mails = AppUtils.formatSizeStrings(((Long) msg.obj).longValue());
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + mails[0]);
                    try
                    {
                        sizeText.setText(mails[0]);
                        sizeUnitText.setText(mails[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 44:
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + lastUpdateTime);
                    // The subtraction happens for every message; only the redraw is throttled.
                    // With messages 4 ms apart, the second lowers cleanedSize but leaves the text
                    // until a later message more than 10 ms after the last redraw.
                    this.cleanedSize -= ((Long) msg.obj).longValue();
                    if ((this.lastUpdateTime == 0L) || (System.currentTimeMillis() - this.lastUpdateTime > 10L)) {
                        String[] size = AppUtils.formatSizeStrings(this.cleanedSize);
                        sizeText.setText(size[0]);
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + size[0]);
                        sizeUnitText.setText(size[1]);
                        lastUpdateTime = System.currentTimeMillis();
                    }
                    break;
                case 55:{
                    // Resyncs after deletion, clears both size texts with decoded values, then
                    // stops the animation 1 s later through message 66.
                    refreshItems(sCachedItems, true);
                    sizeText.setText(StringDecoder.decode(""));
                    sizeUnitText.setText(StringDecoder.decode(""));
                    handler.sendEmptyMessageDelayed(66,1000);
                    break;
                }

                case 66: {
                    cleanView.stopAnim();
                    // The listener is optional; when it is set, the host is told cleaning or
                    // scanning has finished.
                    if(refreshListener != null) {
                        refreshListener.refresh();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Recomputes selectedSize from the headers and copies header state onto the matching adapter
     * rows. An empty list clears the last app name and disables the button through the isNone
     * path. groupCount and totalSize are only passed on to updateCleanButton.
     */
    private void refreshItems(List<MultiItemEntity> entities,boolean isChecked) {
        int groupCount = 0;
        long totalSize = 0L;
        selectedSize = 0L;
        if(entities.size() == 0){
            AppIconResolver.setLastAppName(null);
            updateCleanButton(true,isChecked, groupCount,totalSize, selectedSize);
        }else {
            List<String> listTypeName = new ArrayList<>();
            for (MultiItemEntity item : entities)
            {
                if (item.getItemType() == 1)
                {
                    groupCount++;
                    CleanVideoHeadInfo videoInfo = (CleanVideoHeadInfo) item;
                    // Rows are synced and sizes summed only when an adapter exists, so before
                    // message 33 the totals stay at 0.
                    if (adapter != null)
                    {
                        if (adapter.getFilterShortVideoList().size() >0) {
                            for (int i = 0; i < adapter.getFilterShortVideoList().size(); i++)
                            {
                                if (!StringUtils.isEmpty(videoInfo.getSubTitle()))
                                {
                                    if(videoInfo.getSubTitle().equals(adapter.getFilterShortVideoList().get(i).getShortVideoTypeName())) {
                                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + videoInfo.getSubTitle());
                                        // listTypeName makes only the first row with a given type
                                        // name take the header's values and records which types
                                        // still have a header.
                                        if(!listTypeName.contains(videoInfo.getSubTitle())) {
                                            listTypeName.add(videoInfo.getSubTitle());
                                            if(videoInfo.getSelectSize() == 0){
                                                adapter.getFilterShortVideoList().get(i).setChecked(false);
                                            }else {
                                                adapter.getFilterShortVideoList().get(i).setChecked(true);
                                            }
                                            if(videoInfo.getSubItems() != null) {
                                                // The row count becomes the number of checked sub
                                                // items, so a header with 3 sub items of which 2 are
                                                // checked gives a count of 2. The image comes from
                                                // the first sub item.
                                                adapter.getFilterShortVideoList().get(i).setShortVideoNum(0);
                                                for (int j = 0; j < videoInfo.getSubItems().size(); j++) {
                                                    if (videoInfo.getSubItems().get(j).isChecked()) {
                                                        adapter.getFilterShortVideoList().get(i).setShortVideoNum(adapter.getFilterShortVideoList().get(i).getShortVideoNum()+1);
                                                    }
                                                }
                                                adapter.getFilterShortVideoList().get(i).setImgUrl(videoInfo.getSubItems().get(0).getUrl());
                                            }
                                            adapter.getFilterShortVideoList().get(i).setShortVideoSelectSize(videoInfo.getSelectSize());
                                            adapter.getFilterShortVideoList().get(i).setShortVideoTotalSize(videoInfo.getSize());
                                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adapter.getFilterShortVideoList().get(i).getShortVideoNum());
                                        }
                                    }
                                }
                            }
                        }
                        if (videoInfo.getSubItems() != null)
                        {
                            totalSize += videoInfo.getSize();
                            selectedSize += videoInfo.getSelectSize();
                        }
                    }
                }
            }
            List<CleanShortVideoListInfo> deleted = new ArrayList();
            // Rows whose type name matched no header are collected and removed. This happens only
            // when at least one row matched.
            if(listTypeName.size() > 0 && adapter.getFilterShortVideoList().size() >0) {
                for (CleanShortVideoListInfo shortVideoInfo : adapter.getFilterShortVideoList()){
                    if(!listTypeName.contains(shortVideoInfo.getShortVideoTypeName())){
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + shortVideoInfo.getShortVideoTypeName());
                        deleted.add(shortVideoInfo);
                    }
                }
            }
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + deleted.size());
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adapter.getFilterShortVideoList().size());
            if(deleted.size() > 0) {
                adapter.removeItemList(deleted);
            }
            adapter.notifyDataSetChanged();
            // Runs after stale rows are removed, so only rows that still have a header can become
            // the largest type.
            if(listTypeName.size() > 0 && adapter.getFilterShortVideoList().size() >0) {
                for (CleanShortVideoListInfo shortVideoInfo : adapter.getFilterShortVideoList()){
                    updateTypeSize(shortVideoInfo);
                }
            }
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adapter.getFilterShortVideoList().size());
            updateCleanButton(false,isChecked, groupCount,totalSize, selectedSize);
        }
    }

    /**
     * Keeps the largest total size seen in a decoded preference and names that row's type as the
     * last app. After a reset to 0, rows of 10 MB A, 40 MB B and 25 MB C store 10 then 40, and the
     * name ends as B. Ties keep the earlier row because the comparison is strict.
     */
    private void updateTypeSize(CleanShortVideoListInfo info){
        long recodeSize = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""),0L);
        if(recodeSize < info.getShortVideoTotalSize()){
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),info.getShortVideoTotalSize());
            AppIconResolver.setLastAppName(info.getShortVideoTypeName());
        }
    }

    /**
     * Groups scanned files by source into one header each; files with an empty source are dropped.
     * Every file and header starts checked, with selectSize equal to size. Files a(5, X), b(7, X)
     * and c(3, empty) give one header X with size 12, selectSize 12 and two sub items. The header
     * image ends as the URL of the last file grouped.
     */
    private void groupByFromSource(List<CleanShortVideoInfo> paramList, ArrayList<MultiItemEntity> cachedItems) {
        HashMap localHashMap = new HashMap();
        for (int i = 0; i < paramList.size(); i++) {
            CleanVideoHeadInfo nextHead;
            if (!StringUtils.isEmpty(paramList.get(i).getFromSoure())) {
                if (localHashMap.get(paramList.get(i).getFromSoure()) == null) {
                    nextHead = new CleanVideoHeadInfo();
                } else {
                    nextHead = (CleanVideoHeadInfo) localHashMap.get(paramList.get(i).getFromSoure());
                }
                nextHead.setChecked(true);
                paramList.get(i).setChecked(true);
                nextHead.addSubItem(paramList.get(i));
                nextHead.setSelectImgUrl(paramList.get(i).getUrl());
                nextHead.setSize(nextHead.getSize() + paramList.get(i).getSize());
                nextHead.setSelectSize(nextHead.getSelectSize() + paramList.get(i).getSize());
                nextHead.setSubTitle(paramList.get(i).getFromSoure());
                localHashMap.put(paramList.get(i).getFromSoure(), nextHead);
            }
        }
        // Only headers with at least one sub item are added, and none twice. HashMap iteration
        // order is unspecified, so headers do not follow scan order.
        if ((localHashMap != null) && (localHashMap.size() > 0))
        {
            Iterator iterator = localHashMap.keySet().iterator();
            while (iterator.hasNext())
            {
                String key = (String) iterator.next();
                if (((CleanVideoHeadInfo) localHashMap.get(key)).getSubItems() != null)
                {
                    if (((CleanVideoHeadInfo) localHashMap.get(key)).getSubItems().size() > 0)
                    {
                        if (!cachedItems.contains(localHashMap.get(key)))
                        {

                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + ((CleanVideoHeadInfo) localHashMap.get(key)).toString());
                            cachedItems.add((CleanVideoHeadInfo) localHashMap.get(key));
                        }
                    }
                }
            }
        }
        // Both the map and the caller's list are emptied, so paramList cannot be reused
        // afterwards.
        localHashMap.clear();
        paramList.clear();
    }

    /**
     * Sets one source's header and all its sub items checked or unchecked. selectSize becomes the
     * full size or 0. Unlike refreshItems, the matching row count becomes the total number of sub
     * items.
     */
    private void setTypeChecked(String typeName, boolean isChecked) {
        for (int i = 0; i < sCachedItems.size(); i++)
        {
            if ((sCachedItems.get(i) instanceof CleanVideoHeadInfo)) {
                CleanVideoHeadInfo videoHeadInfo = (CleanVideoHeadInfo) sCachedItems.get(i);
                if (!StringUtils.isEmpty(videoHeadInfo.getSubTitle())) {
                    if (videoHeadInfo.getSubTitle().equals(typeName)) {
                        videoHeadInfo.setChecked(isChecked);
                        if (videoHeadInfo.isChecked()) {
                            videoHeadInfo.setSelectSize(videoHeadInfo.getSize());
                        } else {
                            videoHeadInfo.setSelectSize(0L);
                        }
                        if(videoHeadInfo.getSubItems() != null) {
                            for (int k = 0; k < videoHeadInfo.getSubItems().size(); k++)
                            {
                                videoHeadInfo.getSubItems().get(k).setChecked(videoHeadInfo.isChecked());
                            }
                        }
                        if (adapter != null) {
                            if (adapter.getFilterShortVideoList().size() >0) {
                                for (int j = 0; j < adapter.getFilterShortVideoList().size(); j++) {
                                    if (!StringUtils.isEmpty(videoHeadInfo.getSubTitle())) {
                                        if (videoHeadInfo.getSubTitle().equals(adapter.getFilterShortVideoList().get(j).getShortVideoTypeName())) {
                                            adapter.getFilterShortVideoList().get(j).setShortVideoNum(videoHeadInfo.getSubItems().size());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the clean button's enabled state and color. With isNone, when the navigator still
     * counts the host class, it reports one of two decoded events chosen by isChecked and disables
     * the button. Otherwise the button is enabled in theme color only when selectSize is nonzero.
     */
    private void updateCleanButton(boolean isNone,boolean isChecked, int groupCount,long totalSize,long selectSize) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + isChecked);
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + groupCount);
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + totalSize);
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + selectSize);
        if (isNone) {
            if(ActivityNavigator.getInstance().countOf(getActivity().getClass()) > 0){
                if(isChecked) {
                    AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                }else {
                    AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                }
            }
            fastCleanButton.setEnabled(false);
            fastCleanButton.setTextColor(getContext().getResources().getColor(R.color.bg_gray_999999));
            return; }
        if (selectSize == 0L)
        {
            fastCleanButton.setEnabled(false);
            fastCleanButton.setTextColor(getContext().getResources().getColor(R.color.bg_gray_999999));
        }
        else
        {
            fastCleanButton.setEnabled(true);
            fastCleanButton.setTextColor(getContext().getResources().getColor(R.color.clean_theme_color));
        }
    }

    /**
     * Applies the same change as setTypeChecked to every header in sCachedItems, whatever its
     * subtitle.
     */
    private void setAllChecked(boolean isChecked) {
        for (int i = 0; i < sCachedItems.size(); i++)
        {
            if ((sCachedItems.get(i) instanceof CleanVideoHeadInfo))
            {
                CleanVideoHeadInfo videoHeadInfo = (CleanVideoHeadInfo)sCachedItems.get(i);
                videoHeadInfo.setChecked(isChecked);
                if (videoHeadInfo.isChecked()) {
                    videoHeadInfo.setSelectSize(videoHeadInfo.getSize());
                } else {
                    videoHeadInfo.setSelectSize(0L);
                }
                if(videoHeadInfo.getSubItems() != null) {
                    for (int k = 0; k < videoHeadInfo.getSubItems().size(); k++)
                    {
                        videoHeadInfo.getSubItems().get(k).setChecked(videoHeadInfo.isChecked());
                    }
                }
                if (adapter != null) {
                    if (adapter.getFilterShortVideoList().size() >0) {
                        for (int j = 0; j < adapter.getFilterShortVideoList().size(); j++) {
                            if (!StringUtils.isEmpty(videoHeadInfo.getSubTitle())) {
                                if (videoHeadInfo.getSubTitle().equals(adapter.getFilterShortVideoList().get(j).getShortVideoTypeName())) {
                                    adapter.getFilterShortVideoList().get(j).setShortVideoNum(videoHeadInfo.getSubItems().size());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The animation and detail text are set on the calling thread before loading moves to a
     * background task.
     */
    private void startScan() {
        System.currentTimeMillis();
        cleanView.startScanAnim();
        detailText.setText(StringDecoder.decode(""));
        detailIcon.setVisibility(View.INVISIBLE);
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable()
        {
            @Override
            public void run()
            {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + sCachedItems.size());
                // Skips the scan when the fragment is no longer attached; the cache is then left
                // as it was.
                if (isAdded()) {
                    if (sCachedItems.size() > 0) {
                        sCachedItems.clear();
                    }
                    MusicLoader loader = new MusicLoader();
                    loader.setListener(new MusicLoader.MusicResultListener()
                    {
                        @Override
                        public void onLoaded(ScanItem scanItem) {
                            scanTotalSize += scanItem.getSize();
                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + scanItem.getSize());
                            Message msg = handler.obtainMessage();
                            msg.what = 77;
                            msg.obj = scanTotalSize;
                            handler.sendMessage(msg);
                        }

                    });
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""),false));
                    // Groups the loaded list into sCachedItems, then posts message 33 after 100 ms
                    // to build the adapter on the handler thread.
                    groupByFromSource(loader.loadShortVideos(), sCachedItems);
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + sCachedItems.size());
                    Message msg = Message.obtain();
                    msg.what = 33;
                    handler.sendMessageDelayed(msg,100);
                }
            }
        });
    }

    /**
     * Runs on a background task from the clean button. It moves every checked sub item into
     * pendingDeleteList while lowering its header's size and selectSize, and removes fully checked
     * headers from sCachedItems together with their adapter rows. It then deletes each pending
     * file and sends one message 44 per file, whether or not the file still existed.
     */
    private void deleteSelected()
    {
        pendingDeleteList.clear();
        List<CleanShortVideoListInfo> deleteList = new ArrayList<>();
        for (int index = 0; index < sCachedItems.size(); index ++) {
            if ((sCachedItems.get(index) instanceof CleanVideoHeadInfo)) {
                CleanVideoHeadInfo item = (CleanVideoHeadInfo)sCachedItems.get(index);
                if (item.getSubItems() != null) {
                    for (int i = 0; i < item.getSubItems().size(); i++) {
                        if (item.getSubItems().get(i) != null) {
                            if ((item.getSubItems().get(i)).isChecked()) {
                                this.pendingDeleteList.add(item.getSubItems().get(i));
                                item.setSize(item.getSize() - (item.getSubItems().get(i)).getSize());
                                item.setSelectSize(item.getSelectSize() - (item.getSubItems().get(i)).getSize());
                                // After a removal the next item shifts into index i, so i-- makes
                                // the loop check it. With sub items A checked, B checked and C
                                // unchecked, A and B are removed and C stays.
                                item.removeSubItem(i);
                                // An expanded header has its sub items placed after it in
                                // sCachedItems, so the same item is removed there as well.
                                if(item.isExpanded()) {
                                    sCachedItems.remove(i+index+1);
                                }
                                i--;
                            }
                        }
                    }
                }
                if (item.isChecked()) {
                    if (adapter.getFilterShortVideoList().size() >0) {
                        // Rows are removed through the iterator because removing from the list
                        // during the for loop would throw ConcurrentModificationException.
                        for (Iterator<CleanShortVideoListInfo> iterator = adapter.getFilterShortVideoList().iterator(); iterator.hasNext(); ) {
                            CleanShortVideoListInfo shortVideoInfo = iterator.next();
                            if (!StringUtils.isEmpty(item.getSubTitle())) {
                                if (item.getSubTitle().equals(shortVideoInfo.getShortVideoTypeName())) {
                                    deleteList.add(shortVideoInfo);
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    // index-- makes the entry that shifts into the removed header's place get
                    // checked in the next pass.
                    sCachedItems.remove(index);
                    index--;
                }
            }
        }
        adapter.removeItem(deleteList);
        if ((this.pendingDeleteList != null) && (this.pendingDeleteList.size() > 0)) {
            for (int i = 0; i < this.pendingDeleteList.size(); i++) {
                // Each file is handled in its own try block, so an exception on one file does not
                // stop deletion of the rest. A decoded preference total is lowered by each file's
                // size.
                try {
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),PreferenceHelper.getInstance().getLong(StringDecoder.decode(""))- (this.pendingDeleteList.get(i)).getSize());
                    File deleteFile = new File(this.pendingDeleteList.get(i).getUrl());
                    if (deleteFile.exists()){
                        deleteVideo(this.pendingDeleteList.get(i));
                    }
                    Message msg = Message.obtain();
                    msg.what = 44;
                    msg.obj = Long.valueOf((this.pendingDeleteList.get(i)).getSize());
                    handler.sendMessage(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static nested class with a weak reference, so delayed messages do not keep a destroyed
     * fragment alive. Once the fragment is collected, messages are ignored.
     */
    static class WeakHandler2 extends Handler
    {
        WeakReference<CleanShortVideoFragment> fragmentRef;
        private WeakHandler2(CleanShortVideoFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.fragmentRef != null && this.fragmentRef.get() != null) {
                ((CleanShortVideoFragment) this.fragmentRef.get()).dispatchMessage(msg);
            }
        }
    }
}
