/*
 * Lists one category of cleanable files, picked by the type field, in a RecyclerView drawn as a
 * plain list or a four-column grid, and lets the user check items, filter them by age, delete
 * them, or send them to the album. Each item's check state lives on its CleanWxClearInfo, while
 * the per-type counters (checked count, checked bytes, total bytes) live in the host activity.
 * Every check, filter or delete changes those counters by a delta, and updateViews then redraws
 * the header, bottom bar and clean button from them. Items hidden by the age filter move from
 * dataList into filteredOutList, and deletion moves checked items into selectedList, whose files a
 * background task removes while FragmentHandler brings progress back to the main thread. The
 * setters must run before the view is built, because initView and initData read type, title and
 * the flags.
 */
package com.welnetec.clearpro.qqclean;

import com.welnetec.clearpro.util.FileUtils2;
import com.welnetec.clearpro.util.FileUtils3;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.fragment.BaseFragment;
import com.welnetec.clearpro.callback.CleanCallback;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.CleanPhotoBigPhotoDialog;
import com.welnetec.clearpro.view.CleanProgressDialog;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;
import com.welnetec.clearpro.view.CleanWxSend2PhotoDialog;
import com.welnetec.clearpro.view.DialogWxSend2Photo;
import com.welnetec.clearpro.view.ListPopwindow;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapters' item-check listener, the CleanCallback and ProgressListener passed to
 * the adapters and the full-size photo dialog, and the click listener for its own buttons.
 */
public class CleanQqContentFragment extends BaseFragment implements View.OnClickListener, CleanFileContentAdapter.ItemClickListener, CleanCallback, ProgressListener {
    private RelativeLayout headTitleLayout;
    private LinearLayout selectAllLayout;
    private RelativeLayout sendToAlbumLayout;
    private RecyclerView recyclerView;
    private Button fastCleanButton;
    private View footerView;
    private RelativeLayout bottomButtonLayout;
    private TextView attentionText;
    private TextView fastCleanText;
    private Button sendToPhotoButton;
    private TextView conditionText;
    /**
     * Created once by showFilterPopup and reused for every later toggle of the age filter.
     */
    ListPopwindow sortPopup;
    private View emptyView;
    private ImageView selectImage;
    /**
     * Label of the current age filter; the popup listener compares it with the option labels to
     * choose filter index 0 to 3.
     */
    private String selectedOption;
    private CheckBox selectAllCheck;
    private TextView allCheckedText;
    /**
     * Host activity, cast in initView; it supplies the lists for this type and holds the counters
     * that the buttons and dialogs read.
     */
    private CleanQqClearActivity activity;
    /**
     * Created in initView; the background deletion and filtering tasks post through it, so it must
     * exist before either task starts.
     */
    private FragmentHandler handler;
    /**
     * Items currently shown, taken from the host activity for this type in initAdapter; stays null
     * until then, and most handlers guard against that.
     */
    private List<CleanWxClearInfo> dataList;
    /**
     * Together with dataList this holds every item of the type, because each filter first merges
     * this list back into dataList before splitting again.
     */
    private List<CleanWxClearInfo> filteredOutList;  // 筛选条件中将过滤掉的数据
    /**
     * Built only when more than 200 files are deleted at once; message 3 advances it and dismisses
     * it on the last file.
     */
    private CleanProgressDialog progressDialog;
    private CleanWxSend2PhotoDialog send2PhotoConfirmDialog;
    private CleanWxDeleteDialog deleteDialog;
    private CleanPhotoBigPhotoDialog bigPhotoDialog;
    private DialogWxSend2Photo send2PhotoDialog;

    // 传递进来的参数
    private boolean showDeleteDialog = false;
    private int viewMode = 0;  // 1为LinearLayout,否则为GridLayout
    /**
     * Stays -1 until setType is called; initData builds the adapter only once a real type is set.
     */
    private int type = -1;
    private String title;
    private boolean showSendToAlbum = false;

    /**
     * Set when BaseFragment asks for the layout id, so lazyLoad can tell whether the view exists
     * yet.
     */
    private boolean layoutReady;
    /**
     * Keeps lazyLoad from doing its work more than once.
     */
    private boolean lazyLoaded = false;

    // 筛选条件名称集合
    private String optionAll = StringDecoder.decode("");
    private String optionWithinWeek = StringDecoder.decode("");
    private String optionWeekToMonth = StringDecoder.decode("");
    private String optionOlderThanMonth = StringDecoder.decode("");
    /**
     * Filled in initView in the order all, within a week, one week to one month, older than a
     * month, and handed to the popup.
     */
    private ArrayList<String> optionNames = new ArrayList<String>();

    /**
     * Checked items already taken out of dataList whose files are still to be deleted; the
     * background task clears it after deleting every entry.
     */
    private List<CleanWxClearInfo> selectedList = new ArrayList<>();
    /**
     * Number and bytes of checks cleared by the last partitionByFilter run, subtracted from the
     * host counters once filtering finishes.
     */
    long selectedCount = 0, selectedSize = 0;

    /**
     * Spinner shown while a large filter runs off the main thread; dismissed when message 2
     * arrives.
     */
    private ProgressDialog loadingDialog;

    /**
     * Changes the window transparency of the given activity; this class calls it only with 1f,
     * which restores full opacity.
     */
    public void setActivityAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }


    /**
     * Adapters call this after toggling the item at pos, so the item's new state gives the
     * direction of the change. For example, checking a 2048-byte item moves the host counters from
     * 3 items and 10000 bytes to 4 items and 12048 bytes. A negative pos skips the counter update
     * and only refreshes the select-all box and the views.
     */
    @Override
    public void onItemCheckChanged(int pos) {
        if (getActivity() == null || activity == null) {
            return;
        }
        if (pos >= 0 && dataList != null) {
            if (dataList.size() > pos) {
                if (dataList.get(pos).isChecked()) {
                    activity.updateWxSizes(type, activity.getCleanSize(type) + 1);
                    activity.updateQqSizes(type, activity.getCleanBytes(type) + dataList.get(pos).getSize());
                } else {
                    activity.updateWxSizes(type, activity.getCleanSize(type) - 1);
                    activity.updateQqSizes(type, activity.getCleanBytes(type) - dataList.get(pos).getSize());
                }
            }
        }
        updateSelectAllCheck();
        updateViews();
    }


    /**
     * Moves every checked item out of dataList into selectedList, lowers the host counters and the
     * stored byte total by what was removed, then deletes the files in the background with no
     * progress dialog. The counters are keyed by the fragment's own type field.
     */
    @Override
    public void delete(int type) {
        if (dataList == null)
            return;
        long bytes = 0;
        int size = 0;
        // After a removal the index steps back, so the item that slides into slot i is checked as
        // well. With items A(checked), B(checked), C, A is removed at i=0, B moves to 0, and i--
        // brings the loop back to 0 to remove B.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isChecked()) {
                selectedList.add(dataList.get(i));
                bytes += dataList.get(i).getSize();
                dataList.remove(i);
                i--;
                size++;
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        activity.updateWxSizes(this.type, activity.getCleanSize(this.type) - size);
        activity.updateQqSizes(this.type, activity.getCleanBytes(this.type) - bytes);
        activity.updateTotalSizes(this.type, activity.getCleanTotal(this.type) - bytes);

        // A running byte total kept in preferences, read and written back lowered by the freed
        // bytes; the key is the decoded string given to both calls.
        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),
                PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) - bytes);


        // Files are deleted on a worker thread so large batches don't block the UI; the list is
        // cleared afterwards so items are not deleted twice.
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                if (selectedList != null && selectedList.size() > 0) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        deleteFile(selectedList.get(i));
                    }
                    selectedList.clear();
                }
            }
        });
    }

    /**
     * Each item's path goes to FileUtils3.deleteFolder, whichever kind of entry it points to.
     */
    public void deleteFile(CleanWxClearInfo info) {
        FileUtils3.deleteFolder(new File(info.getFilePath()));
    }


    /**
     * Rebuilds all three host counters from scratch by scanning dataList, whatever progress value
     * arrives, instead of applying deltas. For example, items of 100, 200 and 300 bytes with the
     * first two checked give count 2, checked bytes 300 and total 600. The call with -1 then
     * refreshes the select-all box and the views.
     */
    @Override
    public void onProgress(int progress) {
        long totalBytes = 0, selectedCount = 0, selectedBytes = 0;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isChecked()) {
                    selectedCount++;
                    selectedBytes += dataList.get(i).getSize();
                }
                totalBytes += dataList.get(i).getSize();
            }
        }
        activity.updateWxSizes(this.type, selectedCount);
        activity.updateQqSizes(this.type, selectedBytes);
        activity.updateTotalSizes(this.type, totalBytes);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        onItemCheckChanged(-1);
    }

    /**
     * Filters on a worker thread when dataList and filteredOutList together hold more than 20000
     * items, behind a spinner that cannot be cancelled. Message 2 then repeats the UI steps that
     * the else branch runs in place for smaller sets.
     */
    public void applyFilter(int filter) {
        long size = 0;
        if (dataList != null)
            size += dataList.size();
        if (filteredOutList != null)
            size += filteredOutList.size();
        // 数据量大时在后台筛选
        if (size > 20000) {
            loadingDialog = ProgressDialog.show(getActivity(), null, StringDecoder.decode(""), true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                @Override
                public void run() {
                    partitionByFilter(filter);
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                }
            });
        } else {
            partitionByFilter(filter);
            // partitionByFilter unchecks every item it sees, so the counts it cleared are taken
            // off the host counters. For example, 5 checked items of 3 MB bring the counters down
            // by 5 and 3 MB, normally to zero.
            activity.updateWxSizes(type, activity.getCleanSize(type) - selectedCount);
            activity.updateQqSizes(type, activity.getCleanBytes(type) - selectedSize);
            selectAllCheck.setChecked(false);
            updateViews();
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }


    /**
     * Sets layoutReady as a side effect of BaseFragment asking for the layout id.
     */
    @Override
    public int getContentViewId() {
        layoutReady = true;
        return R.layout.fragment_clean_qq_list_wxpic_list;
    }

    /**
     * Builds the list only once a type is set; with type -1 it may instead show a toast when the
     * global showSendToAlbum flag is on.
     */
    @Override
    public void initData() {
        if (type != -1) {  // 其他类型这里刷数据
            initAdapter();
        } else if (getActivity() != null && StringConstants.showSendToAlbum) {
            Toast.makeText(getActivity(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Caches views, sets click listeners and fills the filter options. The clean button starts
     * disabled until updateViews or applySelectAll enables it. The host activity is cast here, so
     * the fragment has to be attached to a CleanQqClearActivity.
     */
    @Override
    public void initView() {
        handler = new FragmentHandler(this);
        activity = (CleanQqClearActivity) getActivity();

        attentionText = (TextView) obtainView(R.id.tv_wx_attention);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        sendToAlbumLayout = (RelativeLayout) obtainView(R.id.rl_send_to_album);
        headTitleLayout = (RelativeLayout) obtainView(R.id.head_title_rlyt);
        allCheckedText = (TextView) obtainView(R.id.tv_all_checked);
        fastCleanButton.setOnClickListener(this);
        fastCleanButton.setEnabled(false);
        recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
        recyclerView.setItemAnimator(null);
        sendToPhotoButton = (Button) obtainView(R.id.btn_send2photo);
        selectAllLayout = (LinearLayout) obtainView(R.id.uninstall_select_all_llyt);
        selectAllLayout.setOnClickListener(this);
        sendToPhotoButton.setOnClickListener(this);
        fastCleanText = (TextView) obtainView(R.id.tv_btn_text);
        // The label shows the checked bytes the host activity already holds for this type,
        // formatted by AppUtils.formatSize.
        fastCleanText.setText(String.format(CleanAppApplication.getAppInstance().getString(R.string.clean_music_content), AppUtils.formatSize(activity.getCleanBytes(type), false)));
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        selectAllCheck = (CheckBox) obtainView(R.id.uninstall_select_all_check);
        conditionText = (TextView) obtainView(R.id.select_condition_tv);
        selectImage = (ImageView) obtainView(R.id.select_img);
        selectImage.setOnClickListener(this);
        conditionText.setOnClickListener(this);
        selectAllCheck.setOnClickListener(this);
        attentionText.setText(title);

        // Clearing first keeps the options from doubling if initView runs again; the first option,
        // all items, starts out selected.
        optionNames.clear();
        optionNames.add(optionAll);
        optionNames.add(optionWithinWeek);
        optionNames.add(optionWeekToMonth);
        optionNames.add(optionOlderThanMonth);
        conditionText.setText(optionNames.get(0));
        selectedOption = optionNames.get(0);

        if (showSendToAlbum) {
            sendToAlbumLayout.setVisibility(View.VISIBLE);
        }

        // footer holder
        footerView = new View(getActivity());
        footerView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(CleanAppApplication.getAppInstance(), 60)));
    }


    /**
     * Checks the box only when the list is non-empty and every item is checked; an empty or null
     * list leaves it unchecked.
     */
    public void updateSelectAllCheck() {
        boolean checked = false;
        if (dataList != null && dataList.size() != 0) {
            checked = true;
            for (int i = 0; i < dataList.size(); i++) {
                if (!dataList.get(i).isChecked()) {
                    checked = false;
                    break;
                }
            }
        }
        selectAllCheck.setChecked(checked);
    }


    /**
     * Ignores clicks once the fragment is detached from its activity.
     */
    @Override
    public void onClick(View view) {
        if (getActivity() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_fastclean:
                // Reads the host's checked count instead of scanning the list; with nothing
                // checked it only shows a toast naming the type.
                if (activity.getCleanSize(type) > 0) {
                    if (showDeleteDialog) {
                        showDeleteConfirmDialog();
                    } else {
                        // Same order as the delete dialog's confirm: take the checked items out,
                        // refresh, then delete their files.
                        removeCheckedItems();
                        onItemCheckChanged(-1);
                        deleteSelectedFiles();
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), CleanAppApplication.getAppInstance().getString(R.string.choose_needs_clean) + typeName, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_send2photo:
                if (activity.getCleanSize(type) > 0) {
                    showSendToPhotoDialog();
                } else {
                    Toast.makeText(getActivity(), CleanAppApplication.getAppInstance().getString(R.string.choose_needs_send_to_photo) + typeName, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.select_img:
            case R.id.select_condition_tv:
                // The host reports whether the data for this type has finished loading; until then
                // the filter stays closed and a wait message is shown.
                if (activity.isOptionEnabled(type)) {
                    showFilterPopup();
                    // showFilterPopup builds the popup only the first time; each click then closes
                    // it if open or opens it below the condition label, flipping the arrow icon
                    // each time.
                    if (sortPopup.isShowing()) {
                        selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                        sortPopup.dismiss();
                    } else {
                        setActivityAlpha(getActivity(), 1f);
                        selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                        sortPopup.showAsDropDown(conditionText);
                    }
                } else {
                    Toast.makeText(getActivity(), CleanAppApplication.getAppInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                }
                break;
            // Clicking the row forwards to the checkbox; CheckBox.performClick toggles the box
            // first, then fires its listener, so applySelectAll receives the new state.
            case R.id.uninstall_select_all_llyt:
                selectAllCheck.performClick();
                break;
            case R.id.uninstall_select_all_check:
                applySelectAll(selectAllCheck.isChecked());
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only acts when the refresh is for this fragment's type. A delete redraws the whole list;
     * otherwise only the position equal to the list size is notified. The full-size photo dialog,
     * if open, is refreshed too.
     */
    public void refreshList(int type, boolean isDelete) {
        if (getActivity() == null || this.activity == null) {
            return;
        }
        if (this.type != type) {
            return;
        }
        if (recyclerView != null) {
            if (bigPhotoDialog != null) {
                bigPhotoDialog.refreshAdapter();
            }
            if (recyclerView.getAdapter() != null && dataList != null && dataList.size() > 0) {
                if (isDelete) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    recyclerView.getAdapter().notifyItemChanged(dataList.size());
                }
            }
            updateViews();
        }
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Has to be called before initData, which builds the list only for a type other than -1.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setShowDeleteDialog(boolean showDeleteDialog) {
        this.showDeleteDialog = showDeleteDialog;
    }

    private String typeName = StringDecoder.decode("");

    public void setTypeName(String title) {
        this.typeName = title;
    }


    public void setShowSendToAlbum(boolean showSendToAlbum) {
        this.showSendToAlbum = showSendToAlbum;
    }


    /**
     * Marks the fragment as loaded the first time it is both laid out and visible; isVisible comes
     * from BaseFragment.
     */
    @Override
    protected void lazyLoad() {
        if (!layoutReady || !isVisible || lazyLoaded) {
            return;
        }
        lazyLoaded = true;
    }

    /**
     * Always returns false, so this fragment never handles the back press itself.
     */
    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Needs the host activity cached by initView and returns early without it. Both adapters get
     * the same dataList object, so removing or filtering items in this class changes what they
     * draw once they are notified.
     */
    private void initAdapter() {
        if (activity == null || getActivity() == null)
            return;
        dataList = activity.getListByType(type);
        filteredOutList = activity.getCleanInfoList(type);
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);
        // List mode: tapping a row opens the item's file through FileUtils2.openFile, except type
        // 111, which shows a toast instead.
        if (viewMode == 1) {
            CleanQqpicListExpandableItemListAdapter listAdapter = new CleanQqpicListExpandableItemListAdapter(getActivity(), dataList, type, this, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setAdapter(listAdapter);
            recyclerView.setLayoutManager(linearLayoutManager);
            listAdapter.setEmptyView(emptyView);
            listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (getActivity() != null) {
                        if (type == 111) {
                            Toast.makeText(getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                        } else {
                            FileUtils2.openFile(getContext(),new File(dataList.get(position).getFilePath()));
                        }
                    }
                }
            });
        } else {  // 以网格方式显示图片
            final CleanQqpicListExpandableItemPicAdapter adapter = new CleanQqpicListExpandableItemPicAdapter(getActivity(), dataList, type, this, this);
            // Grid mode uses four columns; the span lookup gives the two item view types 1365 and
            // 819 all four spans and every other item one.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 这两种条目类型占满一整行
                    boolean fullSpan = adapter.getItemViewType(position) == 1365 ||
                            adapter.getItemViewType(position) == 819;
                    return fullSpan ? 4 : 1;
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            adapter.setEmptyView(emptyView);

            final CleanQqContentFragment fragment = this;

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                    if (getActivity() != null) {
                        // Types 107 and 112 hand the file Uri to another activity through an
                        // intent; any exception, such as having no activity to handle it, is
                        // caught and ignored.
                        if (type == 107 || type == 112) {
                            try {
                                Intent intent = new Intent(StringDecoder.decode(""));
                                Uri uri = Uri.fromFile(new File(dataList.get(position).getFilePath()));
                                intent.setDataAndType(uri, StringDecoder.decode(""));
                                getActivity().startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else {
                            // Other types open the full-size viewer, but only after the host
                            // reports the data as loaded.
                            if (!activity.isOptionEnabled(type)) {
                                Toast.makeText(getActivity(), CleanAppApplication.getAppInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // A new viewer is built for every tap, with this fragment passed in
                            // for both of its callback parameters.
                            if (bigPhotoDialog != null) {
                                bigPhotoDialog = null;
                            }
                            bigPhotoDialog = new CleanPhotoBigPhotoDialog<>(getActivity(), fragment, fragment);
                            bigPhotoDialog.setShowDeleteDialog(showDeleteDialog);
                            bigPhotoDialog.show(dataList, position);
                        }
                    }
                }
            });
        }
        // Syncs the select-all box and the views with whatever check states the items already
        // carry.
        updateSelectAllCheck();
        updateViews();
    }


    // 应用过滤器
    private void partitionByFilter(int filter) {
        selectedCount = 0;
        selectedSize = 0;
        long currentTimeMillis = System.currentTimeMillis();
        switch (filter) {
            case 0:
                dataList.addAll(filteredOutList);
                filteredOutList.clear();

                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isChecked()) {
                        dataList.get(i).setChecked(false);
                        selectedCount++;
                        selectedSize += dataList.get(i).getSize();
                    }
                }
                break;
            case 1:
                dataList.addAll(filteredOutList);
                filteredOutList.clear();

                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isChecked()) {
                        dataList.get(i).setChecked(false);
                        selectedCount++;
                        selectedSize += dataList.get(i).getSize();
                    }
                    // A 10-day-old item is 864,000,000 ms old: filter 1 moves it out, filter 2
                    // keeps it, filter 3 moves it out.
                    long timeMillisInterval = currentTimeMillis - dataList.get(i).getTime();
                    if (timeMillisInterval > 7 * 24 * 60 * 60 * 1000l) {
                        filteredOutList.add(dataList.get(i));
                        dataList.remove(i);
                        i--;
                    }
                }
                break;

            case 2:
                dataList.addAll(filteredOutList);
                filteredOutList.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isChecked()) {
                        dataList.get(i).setChecked(false);
                        selectedCount++;
                        selectedSize += dataList.get(i).getSize();
                    }
                    long timeMillisInterval = currentTimeMillis - dataList.get(i).getTime();
                    // The l suffix on 30l makes the product a long: 30 days is 2,592,000,000 ms,
                    // which is more than an int can hold.
                    if (timeMillisInterval <= 7 * 24 * 60 * 60 * 1000l || timeMillisInterval > 30l * 24 * 60 * 60 * 1000l) {
                        filteredOutList.add(dataList.get(i));
                        dataList.remove(i);
                        i--;
                    }
                }
                break;
            case 3:
                dataList.addAll(filteredOutList);
                filteredOutList.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isChecked()) {
                        dataList.get(i).setChecked(false);
                        selectedCount++;
                        selectedSize += dataList.get(i).getSize();
                    }
                    long timeMillisInterval = currentTimeMillis - dataList.get(i).getTime();
                    if (timeMillisInterval <=  30l * 24 * 60 * 60 * 1000l) {
                        filteredOutList.add(dataList.get(i));
                        dataList.remove(i);
                        i--;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread through FragmentHandler. Message 2 ends a background filter and
     * applies its counter and view updates. Message 3 carries the zero-based index of the file
     * just deleted.
     */
    private void handleProgressMessage(Message msg) {
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 2:  // 后台筛选完成
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                activity.updateWxSizes(type, activity.getCleanSize(type) - selectedCount);
                activity.updateQqSizes(type, activity.getCleanBytes(type) - selectedSize);
                selectAllCheck.setChecked(false);
                updateViews();
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
            case 3:  // 删除进度
                int progress = (int) msg.obj;
                if (progressDialog != null) {
                    // Adding one turns the index into a count of files done; with 250 files, index
                    // 249 gives 250, which reaches the maximum and closes the dialog.
                    progressDialog.setDialogCurrentPb(progress + 1);
                    if ((progress + 1) >= progressDialog.getDialogMaxProgress()) {
                        progressDialog.dismiss();
                    }
                }
                break;
        }
    }

    // 将选中项发送到相册
    private void showSendPhotoConfirm(List<CleanWxClearInfo> selectedDataList, boolean finishAfterSend) {
        if (send2PhotoDialog == null) {
            send2PhotoDialog = new DialogWxSend2Photo(getActivity(), new DialogWxSend2Photo.DialogListener() {
                @Override
                public void cancel() {
                    send2PhotoDialog.dismiss();
                }

                @Override
                public void dialogDoFinish(boolean isFinish) {
                    if (isFinish) {
                        removeCheckedItems();
                        onItemCheckChanged(-1);
                        deleteSelectedFiles();
                    } else {
                        applySelectAll(false);
                        selectAllCheck.setChecked(false);
                    }
                }
            });
            switch (type) {
                case 4:
                    send2PhotoDialog.setDialogTitle(getString(R.string.clean_wx_small_video));
                    break;
                case 10:
                    send2PhotoDialog.setDialogTitle(getString(R.string.clean_chat_pic));
                    break;
                case 11:
                    send2PhotoDialog.setDialogTitle(getString(R.string.clean_save_pic));
                    break;
                default:
                    send2PhotoDialog.setDialogTitle(typeName);
                    break;
            }
            send2PhotoDialog.setDialogContent(StringDecoder.decode("") + typeName + StringDecoder.decode(""));
            send2PhotoDialog.setBtnShow(false);
            send2PhotoDialog.setCanceledOnTouchOutside(false);
        } else {
            send2PhotoDialog.setDialogContent(StringDecoder.decode("") + typeName + StringDecoder.decode(""));
        }
        send2PhotoDialog.show(selectedDataList, finishAfterSend);
    }

    /**
     * Changes only the items whose state differs from selectAll and applies the net change to the
     * host counters. For example, 10 items with 4 checked give +6 items when selecting all, or -4
     * items and their bytes when clearing all.
     */
    private void applySelectAll(boolean selectAll) {
        long fileNum = 0, fileSize = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (selectAll != dataList.get(i).isChecked()) {
                if (selectAll) {
                    fileNum += 1;
                    fileSize += dataList.get(i).getSize();
                } else {
                    fileNum -= 1;
                    fileSize -= dataList.get(i).getSize();
                }
                dataList.get(i).setChecked(selectAll);
            }
        }
        activity.updateWxSizes(type, fileNum + activity.getCleanSize(type));
        activity.updateQqSizes(type, fileSize + activity.getCleanBytes(type));
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // Same button rule as updateViews: enabled with the formatted byte count when any bytes
        // are checked, otherwise disabled with the plain label.
        if (activity.getCleanBytes(type) > 0) {
            fastCleanButton.setEnabled(true);
            fastCleanText.setText(String.format(CleanAppApplication.getAppInstance().getString(R.string.clean_music_content), AppUtils.formatSize(activity.getCleanBytes(type), false)));
        } else {
            fastCleanButton.setEnabled(false);
            fastCleanText.setText(CleanAppApplication.getAppInstance().getString(R.string.clean_music_video));
        }
        selectAllCheck.setChecked(selectAll);
    }


    /**
     * Chooses one of three layouts. Items present shows the full controls. All items filtered away
     * keeps the title but hides the clean controls and footers. No items at all hides everything.
     * The clean button state then always follows the host's checked bytes.
     */
    private void updateViews() {
        if (getActivity() == null || this.activity == null) {
            return;
        }
        if (dataList != null && dataList.size() > 0) {
            if (activity.isOptionEnabled(type)) {
                if (allCheckedText != null) {
                    allCheckedText.setVisibility(View.VISIBLE);
                    selectAllLayout.setVisibility(View.VISIBLE);
                }
            }
            bottomButtonLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                attentionText.setVisibility(View.VISIBLE);
            }
            headTitleLayout.setVisibility(View.VISIBLE);
        } else if (filteredOutList != null && filteredOutList.size() > 0) { // 过滤掉的列表中有元素时隐藏清理控制UI
            if (!TextUtils.isEmpty(title)) {
                attentionText.setVisibility(View.VISIBLE);
            }
            headTitleLayout.setVisibility(View.VISIBLE);
            if (allCheckedText != null) {
                allCheckedText.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
                if (recyclerView.getAdapter() != null) {
                    ((BaseQuickAdapter) recyclerView.getAdapter()).removeAllFooterView();
                }
            }
        } else {    // 该列表中本来就没有元素的时候，隐藏所有UI
            allCheckedText.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.GONE);
            if (recyclerView.getAdapter() != null) {
                ((BaseQuickAdapter) recyclerView.getAdapter()).removeAllFooterView();
            }
            attentionText.setVisibility(View.GONE);
            headTitleLayout.setVisibility(View.GONE);
        }
        if (activity.getCleanBytes(type) > 0) {
            fastCleanButton.setEnabled(true);
            fastCleanText.setText(String.format(CleanAppApplication.getAppInstance().getString(R.string.clean_music_content), AppUtils.formatSize(activity.getCleanBytes(type), false)));
        } else {
            fastCleanButton.setEnabled(false);
            fastCleanText.setText(CleanAppApplication.getAppInstance().getString(R.string.clean_music_video));
        }
    }

    // 移除选择的项
    private void removeCheckedItems() {
        long bytes = 0;
        int size = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isChecked()) {
                bytes += dataList.get(i).getSize();
                selectedList.add(dataList.get(i));
                dataList.remove(i);
                i--;
                size++;
            }
        }
        activity.updateWxSizes(type, activity.getCleanSize(type) - size);
        activity.updateQqSizes(type, activity.getCleanBytes(type) - bytes);
        activity.updateTotalSizes(type, activity.getCleanTotal(type) - bytes);
        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""),
                PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) - bytes);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * More than 200 queued files brings up a progress dialog whose maximum is the queue size. For
     * the listed types it also checks whether a package is installed and, if not, reports an
     * analytics event through AdEventTracker. The worker logs each path, deletes the file, posts
     * its index as message 3 and sleeps 2 ms, so 1000 files spend at least two seconds in those
     * pauses.
     */
    private void deleteSelectedFiles() {
        if (getActivity() != null && selectedList != null && selectedList.size() > 200) {
            progressDialog = new CleanProgressDialog(getActivity(), null) {};
            progressDialog.setDialogCurrentPb(0);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setDialogTitle(StringDecoder.decode(""));
            progressDialog.setDialogContent(StringDecoder.decode(""));
            progressDialog.setDialogTotalPb(selectedList.size());
            progressDialog.setDontShowBtn();
            progressDialog.show();
        }
        if (type == 107 ||
                type == 111 ||
                type == 108 ||
                type == 105 ||
                type == 106 ||
                type == 109 ||
                type == 110) {
            boolean appInstalled = AppUtils.isAppInstalled(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            if (!appInstalled) {
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            }
        }
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                if (selectedList != null && selectedList.size() > 0) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (selectedList.get(i) != null) {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + selectedList.get(i).getFilePath());
                            deleteFile(selectedList.get(i));
                            Message msg = handler.obtainMessage();
                            msg.what = 3;
                            msg.obj = i;
                            handler.sendMessage(msg);
                            SystemClock.sleep(2);
                        }
                    }
                    selectedList.clear();
                }
            }
        });
    }

    /**
     * Builds the popup and its listener only once; later calls leave the existing popup unchanged.
     */
    private void showFilterPopup() {
        if (sortPopup == null) {
            sortPopup = new ListPopwindow(getActivity(), optionNames, selectedOption, conditionText);
            sortPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {

                @Override
                public void onItemClickListener(int index) {
                    Toast.makeText(getActivity(), optionNames.get(index), Toast.LENGTH_SHORT).show();
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    selectedOption = optionNames.get(index);
                    conditionText.setText(selectedOption);
                    sortPopup.changeSeleteItem(selectedOption);
                    // The chosen label is compared with the options in order, so the first label
                    // equal to it picks the filter index passed to applyFilter.
                    if (selectedOption.equals(optionAll)) {
                        applyFilter(0);
                    } else if (selectedOption.equals(optionWithinWeek)) {
                        applyFilter(1);
                    } else if (selectedOption.equals(optionWeekToMonth)) {
                        applyFilter(2);
                    } else if (selectedOption.equals(optionOlderThanMonth)) {
                        applyFilter(3);
                    }
                }

                @Override
                public void onPopupWindowDismissListener() {
                    // Closing the popup by any path resets the arrow icon and restores full window
                    // opacity.
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    setActivityAlpha(getActivity(), 1f);
                }
            });
        }
    }


    /**
     * The dialog is built once; its content is rebuilt on each show, so the checked count it
     * quotes stays current. Confirming takes the checked items out, refreshes, deletes their files
     * and closes the dialog.
     */
    private void showDeleteConfirmDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    removeCheckedItems();
                    onItemCheckChanged(-1);
                    deleteSelectedFiles();
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setDialogContent(StringDecoder.decode("") + activity.getCleanSize(type) + StringDecoder.decode("") + typeName + StringDecoder.decode(""));
            deleteDialog.setBtnSureText(CleanAppApplication.getAppInstance().getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent(StringDecoder.decode("") + activity.getCleanSize(type) + StringDecoder.decode("") + typeName + StringDecoder.decode(""));
        }
        deleteDialog.show();
    }


    /**
     * The dialog is built once with its content refreshed on each show. Confirming collects the
     * checked items and passes the checkbox state on as finishAfterSend for showSendPhotoConfirm.
     */
    private void showSendToPhotoDialog() {
        if (send2PhotoConfirmDialog == null) {
            send2PhotoConfirmDialog = new CleanWxSend2PhotoDialog(getActivity(), new CleanWxSend2PhotoDialog.DialogListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void sure(boolean check) {
                    showSendPhotoConfirm(getCheckedItems(), check);
                }
            });
            send2PhotoConfirmDialog.setDialogTitle(getString(R.string.clean_sure_to_send));
            send2PhotoConfirmDialog.setDialogContent(StringDecoder.decode("") + activity.getCleanSize(type) + StringDecoder.decode("") + typeName + StringDecoder.decode(""));
            send2PhotoConfirmDialog.setCheckBoxText(getString(R.string.clean_send_finish_clean_self) + typeName);
            send2PhotoConfirmDialog.setBtnSureText(CleanAppApplication.getAppInstance().getString(R.string.clean_send_out));
            send2PhotoConfirmDialog.setCanceledOnTouchOutside(false);
        } else {
            send2PhotoConfirmDialog.setDialogContent(StringDecoder.decode("") + activity.getCleanSize(type) + StringDecoder.decode("") + typeName + StringDecoder.decode(""));
        }

        send2PhotoConfirmDialog.show();
    }

    /**
     * Returns a new list of the checked items in display order; it is empty when nothing is
     * checked.
     */
    private List<CleanWxClearInfo> getCheckedItems() {
        List<CleanWxClearInfo> selectedDataList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isChecked()) {
                selectedDataList.add(dataList.get(i));
            }
        }
        return selectedDataList;
    }


    /**
     * Holds the fragment only through a WeakReference, so queued deletion or filter messages don't
     * keep a destroyed fragment alive; messages arriving after it is collected are dropped.
     * Created with no Looper argument, it posts to the looper of the thread that builds it in
     * initView.
     */
    static class FragmentHandler extends Handler {
        WeakReference<CleanQqContentFragment> fragmentRef;

        private FragmentHandler(CleanQqContentFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            fragmentRef.get().handleProgressMessage(msg);
        }
    }
}
