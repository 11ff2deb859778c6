/*
 * Lists local videos in a RecyclerView, lets the user select, sort and delete them, and keeps a
 * bottom bar with the selection count and a clean button in step. initView must run before
 * initData, since initData attaches the adapter to the RecyclerView that initView looks up.
 * initData then starts loadVideos, which scans media on a TaskExecutor thread. Matching
 * MusicInfoEvent posts arrive on the main thread and pass through FragmentHandler to
 * handleUiMessage, which appends items and, on the finish signal, builds the sort popup and
 * footer. Deletion runs from a confirm dialog to deleteSelectedVideos and deleteMusicFile, which
 * on API 21 and up may need a Storage Access Framework URI obtained through onActivityResult.
 */
package com.welnetec.clearpro.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.adapter.CleanDownloadVideoAdapter;
import com.welnetec.clearpro.entity.MusicInfoEvent;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.ClickBinder;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.FileUtils;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;
import com.welnetec.clearpro.view.DialogWithTitle;
import com.welnetec.clearpro.view.ListPopwindow;
import com.welnetec.clearpro.view.ToastSdMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the bottom bar and sort views, and as a DialogWithTitle
 * listener whose sure() deletes the selected videos.
 */
public class NativeVideoFragment extends BaseFragment implements View.OnClickListener, DialogWithTitle.DialogListener {

    private RecyclerView videoRecyclerView;

    private CleanDownloadVideoAdapter videoAdapter;
    private boolean lazyLoaded = false;
    /**
     * Backing list for videoAdapter, which receives this same list object, so it is edited in
     * place (append, sort, remove) and the adapter is notified after each change; replacing the
     * object would leave the adapter on the old list.
     */
    private List<MusicLoader.MusicInfo> videoList = new ArrayList<>();

    private RelativeLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private TextView selectCountTv;
    private View emptyView;
    private RelativeLayout bigEmptyLayout;
    private RelativeLayout bottomButtonLayout;
    private RelativeLayout listBottomLayout;
    private TextView selectConditionTv;
    private Button fastCleanButton;
    private ImageView selectImage;
    private TextView btnTextView;
    /**
     * Sort type codes compared in sortVideoList; currentSortType starts at 7, the same value as
     * sortTimeFarToNear.
     */
    private int sortLongToShort = 5;//时长 长-短
    private int sortShortToLong = 6;//时长 短-长

    private int sortTimeFarToNear = 7;//时间 远-近
    /**
     * Label of the current sort choice. initSortOptions sets it to the last option and a popup
     * click updates it; it is also passed to ListPopwindow to mark the chosen row.
     */
    private String selectedSortLabel;
    /**
     * Set in getContentViewId and checked by lazyLoad.
     */
    private boolean contentViewReady;
    CleanWxDeleteDialog deleteDialog;
    FragmentHandler handler;
    ListPopwindow sortPopup;
    private ArrayList<String> sortOptions = new ArrayList<>();

    private View footerView;
    private int currentSortType = 7; //当前选中的文件时长排序类型，默认是时间
    private DialogWithTitle sdPermissionDialog;
    private ToastSdMessage sdToastMessage;

    /**
     * Writes bgAlpha into the activity window's attributes. This fragment only passes 1, when the
     * sort popup opens and when it is dismissed, so the window stays fully opaque.
     */
    public void setWindowAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams attrs = context.getWindow().getAttributes();
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        attrs.alpha = bgAlpha;
        context.getWindow().setAttributes(attrs);
    }

    @Override
    public void cancel() {

    }

    /**
     * Holds the fragment only through a WeakReference, so queued messages don't keep it alive;
     * once the fragment has been collected, messages are dropped without effect.
     */
    static class FragmentHandler extends Handler {
        WeakReference<NativeVideoFragment> fragmentRef;

        private FragmentHandler(NativeVideoFragment fragment) {
            fragmentRef = new WeakReference<NativeVideoFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != fragmentRef && null != fragmentRef.get()) {
                fragmentRef.get().handleUiMessage(msg);
            }
        }
    }

    /**
     * Linear scan over videoList; the count drives the select-all box, the count text and whether
     * the clean button is enabled.
     */
    public int getSelectedCount() {
        int result = 0;
        for (MusicLoader.MusicInfo item : videoList) {
            if (item.isSelected()) {
                result++;
            }
        }
        return result;
    }

    /**
     * Besides returning the layout id, marks the content view as ready so lazyLoad can pass its
     * first check.
     */
    @Override
    public int getContentViewId() {
        contentViewReady = true;
        return R.layout.fragment_native_video;
    }

    /**
     * Sums getDuration over the selected items. updateSelectionUi and refreshSelectState format
     * this total with AppUtils.formatSize for the button text.
     */
    public long getSelectedSize() {
        long result = 0;
        for (MusicLoader.MusicInfo item : videoList) {
            if (item.isSelected()) {
                result += item.getDuration();
            }
        }
        return result;
    }

    @Override
    public void initData() {
        // The empty view is inflated against the RecyclerView's parent but not attached (false);
        // the adapter shows it while the list has no items.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) videoRecyclerView.getParent(), false);
        videoAdapter = new CleanDownloadVideoAdapter(videoList, Boolean.TRUE);

        videoRecyclerView.setAdapter(videoAdapter);
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        videoAdapter.setEmptyView(emptyView);

        // Clicks on child views inside a row go to onItemChildClicked, which tells the checkbox
        // area and the icon area apart by view id.
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onItemChildClicked(adapter, view, position);
            }
        });

        // Loading starts last, after the adapter is attached, because loaded items are appended to
        // videoList and announced to videoAdapter.
        loadVideos();
    }

    @Override
    public void initView() {
        // The handler and the EventBus registration are set up first, so events posted while
        // loading can be forwarded to the UI; onDestroy undoes the registration.
        handler = new FragmentHandler(this);
        EventBus.getDefault().register(this);
        videoRecyclerView = (RecyclerView) obtainView(R.id.video_one_rv);
        listBottomLayout = (RelativeLayout) obtainView(R.id.select_all_rylt);
        bigEmptyLayout = (RelativeLayout) obtainView(R.id.rl_big_empty);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        selectCountTv = (TextView) obtainView(R.id.select_music_tv);
        selectConditionTv = (TextView) obtainView(R.id.select_condition_tv);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        // Starts disabled; updateSelectionUi and refreshSelectState enable it once something is
        // selected.
        fastCleanButton.setEnabled(false);
        selectImage = (ImageView) obtainView(R.id.select_img);
        btnTextView = (TextView) obtainView(R.id.tv_btn_text);
        btnTextView.setText(getResources().getString(R.string.clean_music_video));
        selectAllLayout = (RelativeLayout) obtainView(R.id.clean_native_select_all_rlyt);
        selectAllCheckBox = (CheckBox) obtainView(R.id.select_all_chekbox);
        footerView = new View(getActivity());
        // A 60 dp blank spacer view; initSortOptions attaches it as the adapter footer when the
        // list is non-empty.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 60)));
        setClickListeners();
    }

    /**
     * Handles the result of the document-tree request that deleteMusicFile starts with request
     * code 1. On success it closes the SD hint toast, stores the returned URI string in
     * PreferenceHelper, retries deleting each selected existing file through
     * FileUtils.deleteFromSaf, then takes a persistable grant on that URI. Any exception in this
     * block is swallowed. A cancelled or data-less result shows the delete-failed toast.
     */
    @Override
    @TargetApi(19)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                if (null != sdToastMessage) {
                    sdToastMessage.close();
                }
                PreferenceHelper.getInstance().putString(StringDecoder.decode(""), data.getData().toString());

                if (getSelectedCount() > 0) {
                    for (int i = 0; i < videoList.size(); i++) {
                        File mdataFile = new File(videoList.get(i).getData());

                        if (videoList.get(i).isSelected() && mdataFile.exists()) {
                            if (FileUtils.deleteFromSaf(new File(videoList.get(i).getData()), data.getData(), getActivity())) {
                                if (!mdataFile.exists()) {
                                    // Removing at i and then stepping i back keeps the next item
                                    // from being skipped: with A and B both selected, A is
                                    // removed, i becomes -1, the loop raises it to 0 and reaches
                                    // B.
                                    videoList.remove(i);
                                    i--;
                                    videoAdapter.notifyDataSetChanged();
                                }
                                // The bottom bar is refreshed after every successful SAF call,
                                // whether or not the file was then removed from the list.
                                updateSelectionUi(false);
                            } else {
                                Toast.makeText(getActivity(), CleanAppApplication.getAppInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                // Only the read and write grant bits of the reply are kept, the set
                // takePersistableUriPermission accepts; that call needs API 19, hence the
                // TargetApi annotation.
                final int takeFlags = data.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getActivity().getContentResolver().takePersistableUriPermission(data.getData(), takeFlags);
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(getActivity(), CleanAppApplication.getAppInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With nothing selected the button only shows a hint toast; otherwise the confirm
            // dialog leads to deleteSelectedVideos.
            case R.id.btn_fastclean:
                if (getSelectedCount() == 0) {
                    Toast.makeText(getActivity(), getString(R.string.choose_needs_clean) + getString(R.string.big_color_text_video), Toast.LENGTH_SHORT).show();
                    return;
                }
                showDeleteConfirm();
                break;
            // Tapping the row around the checkbox calls performClick on it, which toggles the box
            // and then runs the select_all_chekbox branch below through the same listener.
            case R.id.clean_native_select_all_rlyt:
                //选中全选按钮
                selectAllCheckBox.performClick();
                break;
            case R.id.select_all_chekbox:
                // The checkbox already holds its new state when this runs, so every item copies
                // it; updateSelectionUi gets false so it doesn't recompute the box that was just
                // read.
                for (MusicLoader.MusicInfo item : videoList) {
                    item.setSelected(selectAllCheckBox.isChecked());
                }

                fastCleanButton.setEnabled(selectAllCheckBox.isChecked());
                selectAllCheckBox.setChecked(selectAllCheckBox.isChecked());
                updateSelectionUi(false);
                videoAdapter.notifyDataSetChanged();


                break;
            case R.id.select_condition_tv:
            case R.id.select_img:

                // The arrow icon follows the popup: down when it is dismissed, up when it opens
                // below the condition text. sortPopup is created by initSortOptions once loading
                // has finished.
                if (sortPopup.isShowing()) {
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    sortPopup.dismiss();
                } else {
                    setWindowAlpha(getActivity(), 1);
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                    sortPopup.showAsDropDown(selectConditionTv);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicInfoEvent eventObj) {
        // Only events whose tag matches are handled. The item's title is then compared with two
        // constants that act as signals: DEFAULT_LABEL_2 carries an item, forwarded as message 10,
        // and DEFAULT_LABEL_4 marks the end of loading, sent as message 11. Routing through the
        // handler lets handleUiMessage drop the work if the activity is finishing.
        if (!TextUtils.equals(eventObj.tag, StringDecoder.decode(""))) {
            return;
        }
        MusicLoader.MusicInfo info = eventObj.node;
        if (null != info) {
            String key = info.getTitle();
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("")+ key + StringDecoder.decode("") + info.toString());
            if (MusicLoader.MusicInfo.DEFAULT_LABEL_2.equals(key)) {
                Message msg = handler.obtainMessage();
                msg.obj = info;
                msg.what = 10;
                handler.sendMessage(msg);
            }
            if (MusicLoader.MusicInfo.DEFAULT_LABEL_4.equals(key)) {
                handler.sendEmptyMessage(11);
            }
        }
    }

    // 设置扫描广播
    public void sendMediaScanBroadcast(Context context) {
        // Picks one of two intent actions by whether the SDK is below KITKAT, points the intent at
        // the external storage root and broadcasts it; a null context is skipped and exceptions
        // are only printed.
        Intent intent;

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            intent = new Intent(StringDecoder.decode(""));
        } else {
            intent = new Intent(StringDecoder.decode(""));
        }
        try {
            intent.setData(Uri.parse(StringDecoder.decode("") + Environment.getExternalStorageDirectory().getAbsolutePath()));

            if (null != context) {
                context.sendBroadcast(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sure() {
        // DialogWithTitle callback on the fragment itself; confirming deletes every selected video
        // at once.
        deleteSelectedVideos();
    }

    @Override
    protected void lazyLoad() {
        // The body runs at most once, and only after the content view id was requested and the
        // fragment is visible; it just records that in lazyLoaded, because initData already starts
        // loading.
        if (!contentViewReady || !isVisible || lazyLoaded) {
            return;
        }
        lazyLoaded = true;
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    private void setClickListeners() {
        // Registers this fragment as the click listener for the five views that onClick handles.
        ClickBinder.setClickListeners(this, new View[]{fastCleanButton, selectConditionTv, selectAllCheckBox, selectAllLayout, selectImage});
    }

    private void sortVideoList(final int sortType) {
        try {
            // Sorts videoList in place and then refreshes the whole adapter. Type 5 orders by
            // getTrackNumber descending, 6 by getTrackNumber ascending, and 7 by getDateAdded
            // ascending, oldest first; e.g. track numbers 3, 9, 5 become 9, 5, 3 under type 5. If
            // sorting throws, the exception is swallowed and the adapter is not notified.
            Collections.sort(videoList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    MusicLoader.MusicInfo model1 = (MusicLoader.MusicInfo) o1;
                    MusicLoader.MusicInfo model2 = (MusicLoader.MusicInfo) o2;
                    return compareMusicInfo(model1, model2);
                }

                public int compareMusicInfo(MusicLoader.MusicInfo model1, MusicLoader.MusicInfo model2) {
                    //根据sortType类型来排序
                    if (sortType == sortLongToShort) {
                        if (model1.getTrackNumber() < model2.getTrackNumber()) {
                            return 1;
                        } else if (model1.getTrackNumber() == model2.getTrackNumber()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    } else if (sortType == sortShortToLong) {
                        //按时长升序排列
                        if (model1.getTrackNumber() > model2.getTrackNumber()) {
                            return 1;
                        } else if (model1.getTrackNumber() == model2.getTrackNumber()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    } else if (sortType == sortTimeFarToNear) {
                        //按文件时间远-近进行排序
                        if (model1.getDateAdded() > model2.getDateAdded()) {
                            return 1;
                        } else if (model1.getDateAdded() == model2.getDateAdded()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                    return -1;
                }
            });
            if (null != videoAdapter) {
                videoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    private void handleUiMessage(Message msg) {
        // Messages are ignored once the activity is gone or finishing, because both cases touch
        // views.
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 10:
                //加载出一条信息
                MusicLoader.MusicInfo node = (MusicLoader.MusicInfo) msg.obj;
                // Appends the item carried in obj and announces an insertion to the adapter.
                videoList.add(node);
                videoAdapter.notifyItemInserted(videoList.size());
                break;
            case 11:
                //加载完成
                initSortOptions();
                break;
        }
    }

    private void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        MusicLoader.MusicInfo info;
        switch (view.getId()) {
            // The row checkbox or its area toggles that item, redraws only that row, and then
            // recomputes the select-all box and the button through refreshSelectState.
            case R.id.rlt_checkbxoarea:
            case R.id.cb_app_check:
                info = videoList.get(position);
                info.setSelected(!info.isSelected());
                videoAdapter.notifyItemChanged(position);
                refreshSelectState();
                break;
            case R.id.appicon_rlyt:
                //用外部应用打开视频文件
                try {
                    // Opens the file in an external app through a file Uri with a MIME type; any
                    // exception, such as no matching activity, is swallowed.
                    Intent intent = new Intent(StringDecoder.decode(""));
                    intent.setDataAndType(Uri.fromFile(new File(videoList.get(position).getData())), StringDecoder.decode(""));
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    private void showSortPopup(final List<String> sortOptions) {
        // Creates the popup over the given labels with the current choice marked. A click shows
        // the label as a toast, updates the text, the marked row and the arrow, then maps the
        // label back to a sort type by comparing it with the three string resources and re-sorts;
        // a label that matches none leaves the order unchanged.
        sortPopup = new ListPopwindow(getActivity(), sortOptions, selectedSortLabel, selectConditionTv);
        sortPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
            @Override
            public void onItemClickListener(int position) {
                Toast.makeText(getActivity(), sortOptions.get(position), Toast.LENGTH_SHORT).show();
                selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                selectedSortLabel = sortOptions.get(position);
                selectConditionTv.setText(selectedSortLabel);
                sortPopup.changeSeleteItem(selectedSortLabel);
                //判断点击的item是哪个，按照时长-升序，时长-降序，文件日期对列表进行重新排序
                if (selectedSortLabel.equals(getResources().getString(R.string.clean_duration_long_to_short))) {
                    currentSortType = sortLongToShort;
                    sortVideoList(currentSortType);
                } else if (selectedSortLabel.equals(getResources().getString(R.string.clean_duration_short_to_long))) {
                    currentSortType = sortShortToLong;
                    sortVideoList(currentSortType);
                } else if (selectedSortLabel.equals(getResources().getString(R.string.clean_time_far_to_near))) {
                    currentSortType = sortTimeFarToNear;
                    sortVideoList(currentSortType);
                }
            }

            @Override
            public void onPopupWindowDismissListener() {
                // Dismissal restores the down arrow and window alpha 1, however the popup was
                // closed.
                selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                setWindowAlpha(getActivity(), 1);
            }
        });
    }

    /**
     * 刷新选择框UI
     */
    @SuppressLint("")
    private void updateSelectionUi(boolean refreshCheckBox) {
        // Returns before initData has created the adapter, so early calls don't touch an unset
        // adapter.
        if (null == videoAdapter) {
            return;
        }
        //显示相应的值
        if (videoList.size() > 0) {
            // Both bottom bars are shown only while the list has items.
            listBottomLayout.setVisibility(View.VISIBLE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
        } else {
            listBottomLayout.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.GONE);
        }

        int selectCount = getSelectedCount();
        // Shows the selected count and the list size joined by a decoded separator, e.g. 2 and 5
        // for two of five selected.
        selectCountTv.setText(selectCount + StringDecoder.decode("") + videoList.size());
        long selectedTotalSize = getSelectedSize();
        // The branch depends on the summed getDuration, not on the count, so selected items whose
        // values sum to 0 leave the button disabled. refreshCheckBox decides whether the
        // select-all box is recomputed: it is checked only when every item is selected.
        if (selectedTotalSize == 0) {
            if (refreshCheckBox) {
                selectAllCheckBox.setChecked(false);
            }
            fastCleanButton.setEnabled(false);
            btnTextView.setText(getResources().getString(R.string.clean_music_video));
        } else {
            if (refreshCheckBox) {
                if (selectCount == videoList.size()) {
                    selectAllCheckBox.setChecked(true);
                } else {
                    selectAllCheckBox.setChecked(false);
                }
            }
            fastCleanButton.setEnabled(true);

            btnTextView.setText(getResources().getString(R.string.clean_dialog_clean) + " " + AppUtils.formatSize(selectedTotalSize, false));
        }
    }

    private void loadVideos() {
        // The query runs on a TaskExecutor thread: the scan broadcast goes first, then MusicLoader
        // queries through the activity's ContentResolver. getActivity is checked because the
        // fragment may be detached by the time the task runs. The query's return value is unused;
        // videoList is filled only by events handled in onEventMainThread.
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                ContentResolver cr;
                //发送媒体扫描广播
                sendMediaScanBroadcast(getActivity());
                if (getActivity() != null) {
                    cr = getActivity().getContentResolver();
                    MusicLoader musicLoader = new MusicLoader(1);
                    musicLoader.queryMusicInfos(Boolean.TRUE, Boolean.FALSE, 1, cr);
                }
            }
        });
    }

    private void initSortOptions() {
        //初始化排序条件的PopupWindow
        if (sortPopup == null) {
            //设置可选条件
            sortOptions.clear();
            sortOptions.add(getResources().getString(R.string.clean_duration_long_to_short));
            sortOptions.add(getResources().getString(R.string.clean_duration_short_to_long));
            sortOptions.add(getResources().getString(R.string.clean_time_far_to_near));
            selectConditionTv.setText(sortOptions.get(sortOptions.size() - 1));
            selectedSortLabel = sortOptions.get(sortOptions.size() - 1);
            showSortPopup(sortOptions);
        }
        //显示大小，占位空白
        updateSelectionUi(true);

        if (videoList.size() > 0) {
            // A view can have only one parent, so the footer is detached from any earlier parent
            // before the adapter adds it again on a later completion message.
            ViewGroup parent = (ViewGroup) footerView.getParent();
            if (null != parent) {
                parent.removeView(footerView);
            }

            videoAdapter.addFooterView(footerView);
        }
    }

    private void showDeleteConfirm() {
        // The dialog is built on first use and reused afterwards, only resetting its content text;
        // confirming dismisses it before deleting.
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void sure() {
                    deleteDialog.dismiss();
                    deleteSelectedVideos();
                }

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setDialogContent(getString(R.string.clean_file_delete_confirm));
            deleteDialog.setBtnSureText(CleanAppApplication.getAppInstance().getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent(getString(R.string.clean_file_delete_confirm));
        }
        deleteDialog.show();
    }

    private void deleteSelectedVideos() {
        // For each selected item whose file exists, calls deleteMusicFile and removes the item
        // from the list only if the file is gone afterwards, adding it to the count and size
        // totals. Items deleteMusicFile could not remove, such as those waiting on the SD
        // permission dialog, stay in the list and stay selected. Exceptions for a single item are
        // swallowed, so the loop continues.
        if (videoList != null && videoList.size() > 0) {
            long totalSize = 0;
            int totalCount = 0;

            for (int i = 0; i < videoList.size(); i++) {
                MusicLoader.MusicInfo item = videoList.get(i);
                if (item.isSelected()) {
                    try {
                        File mFile = new File(item.getData());
                        //删除本地的文件
                        if (mFile.exists()) {
                            deleteMusicFile(item);
                            if (!mFile.exists()) {
                                totalCount += 1;
                                totalSize += item.getDuration();
                                videoList.remove(i);
                                i--;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
            videoAdapter.notifyDataSetChanged();
            // The totals toast is shown only when the preference string read here is non-empty.
            if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString(StringDecoder.decode("")))) {
                Toast.makeText(getActivity(), StringDecoder.decode("") + AppUtils.formatSize(totalSize, false) + StringDecoder.decode("") + totalCount + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }
            updateSelectionUi(false);
        }
    }

    @SuppressLint("")
    private void refreshSelectState() {
        // Lighter refresh used after a single-item toggle: the select-all box is checked when
        // every item is selected, and also when the list is empty, since both counts are then 0.
        // Unlike updateSelectionUi, the button here is driven by the selected count, not by the
        // summed value.
        if (videoList.size() == getSelectedCount()) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }

        if (getSelectedCount() > 0) {
            fastCleanButton.setEnabled(true);
            btnTextView.setText(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_dialog_clean) + " " + AppUtils.formatSize(getSelectedSize(), false));
        } else {
            fastCleanButton.setEnabled(false);
            btnTextView.setText(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_music_video));
        }
    }

    public void deleteMusicFile(MusicLoader.MusicInfo musicItem) {
        // On API 21 and up, paths containing a decoded marker go through the Storage Access
        // Framework. With no URI string stored, it shows a dialog, built once, whose confirm shows
        // a ToastSdMessage and starts an activity for result with request code 1; onActivityResult
        // handles the reply. With a stored URI it calls FileUtils.deleteFromSaf. Other paths are
        // removed with FileUtils3.deleteFolder and announced by a broadcast carrying the file
        // path. Callers check afterwards whether the file still exists.
        if (musicItem != null) {
            if (Build.VERSION.SDK_INT >= 21 && musicItem.getData().contains(StringDecoder.decode("")) ) {
                String uriSting = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
                if (TextUtils.isEmpty(uriSting)) {
                    if (null == sdPermissionDialog) {
                        sdPermissionDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                            @Override
                            public void sure() {
                                sdToastMessage = new ToastSdMessage();
                                sdToastMessage.show();
                                try {
                                    Intent intent = new Intent(StringDecoder.decode(""));
                                    intent.putExtra(StringDecoder.decode(""), true);
                                    startActivityForResult(intent, 1);
                                } catch (Exception e) {

                                }
                                sdPermissionDialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                Toast.makeText(getActivity(), CleanAppApplication.getAppInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                            }
                        });
                        sdPermissionDialog.setDialogTitle(CleanAppApplication.getAppInstance().getString(R.string.delete_false));
                        sdPermissionDialog.setDialogContent(CleanAppApplication.getAppInstance().getString(R.string.clean_sd_delete_content));
                        sdPermissionDialog.setBtnSureText(CleanAppApplication.getAppInstance().getString(R.string.goto_open));
                        sdPermissionDialog.setCanceledOnTouchOutside(true);
                    }
                    // Shown only if not already visible, since deleteSelectedVideos can call this
                    // for several items in one pass.
                    if (null != sdPermissionDialog && !sdPermissionDialog.isShowing()) {
                        sdPermissionDialog.show();
                    }
                } else {
                    Uri uri = Uri.parse(uriSting);
                    // The stored string is parsed back to the tree Uri on each call; a failed SAF
                    // delete only shows the delete-failed toast, so the caller keeps the item.
                    if (FileUtils.deleteFromSaf(new File(musicItem.getData()), uri, getActivity())) {
                        updateSelectionUi(false);
                    } else {
                        Toast.makeText(getActivity(), CleanAppApplication.getAppInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                FileUtils3.deleteFolder(new File(musicItem.getData()));
                getActivity().sendBroadcast(new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + musicItem.getData())));
                updateSelectionUi(false);
            }
        }
    }

}
