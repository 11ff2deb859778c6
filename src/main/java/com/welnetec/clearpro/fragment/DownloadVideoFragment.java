/*
 * Lists downloaded video files found by a background media query, lets the user select, sort or
 * group them, and deletes the selected entries. initData starts loadVideos on a worker task.
 * Entries then arrive as MusicInfoEvent posts, pass through MainHandler to processMessage, and are
 * appended to allVideos. That one list is shared by the adapter, the counters, the sort and
 * grouping code and the delete code. A second event marks the scan as finished, which adds the
 * footer and unlocks the sort popup; deletion runs through deleteSelected and deleteVideo, and
 * onActivityResult stores a chosen tree URI and retries the selected entries.
 */
package com.welnetec.clearpro.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import com.welnetec.clearpro.util.StringUtils;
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

/*
  下载目录界面
 */

public class DownloadVideoFragment extends BaseFragment implements View.OnClickListener, DialogWithTitle.DialogListener {

    /**
     * Created in initView before EventBus registration, because onEventMainThread posts through it
     * and would throw on a null handler if an event arrived first.
     */
    MainHandler handler;
    private boolean initialized = false;
    private boolean hasContentView;
    private RelativeLayout selectAllLayout;

    CleanWxDeleteDialog cleanDialog;
    private DialogWithTitle sdDeleteDialog;
    private ToastSdMessage sdToast;
    private RecyclerView videoRecycler;
    private RelativeLayout selectAllRl;
    private RelativeLayout bottomButtonLayout;
    private TextView selectMusicTv;
    private TextView selectConditionTv;
    private ImageView selectImg;
    private Button fastCleanButton;
    private CheckBox selectAllCheckBox;
    private TextView fastCleanText;
    /**
     * The same list instance is handed to the adapter in initData, so every add, remove, clear or
     * reorder here must be followed by a notify call on the adapter before the screen reflects it.
     */
    private List<MusicLoader.MusicInfo> allVideos = new ArrayList<MusicLoader.MusicInfo>();
    private CleanDownloadVideoAdapter adapter;
    private View emptyView;
    /**
     * Blank spacer row, 60dp tall, appended under the last item once the scan ends so the last row
     * is not covered by the bottom button bar.
     */
    View footerView;

    /**
     * Built once in initView via showConditionPopup; onClick dereferences it without a null check,
     * so initView must run before any click can reach the condition views.
     */
    ListPopwindow popWindow;
    /**
     * These thirteen lists are only rebuilt and filled while regrouping by source folder in the
     * popup listener; afterwards their contents are copied back into allVideos in a fixed order.
     */
    private List<MusicLoader.MusicInfo> m360Videos;
    private List<MusicLoader.MusicInfo> qiyiVideos;
    private List<MusicLoader.MusicInfo> baofengVideos;
    private List<MusicLoader.MusicInfo> letvVideos;
    private List<MusicLoader.MusicInfo> tencentVideos;
    private List<MusicLoader.MusicInfo> tudouVideos;
    private List<MusicLoader.MusicInfo> xunleiVideos;
    private List<MusicLoader.MusicInfo> videoList;
    private List<MusicLoader.MusicInfo> baiduVideos;
    private List<MusicLoader.MusicInfo> magnguoVideos;
    private List<MusicLoader.MusicInfo> bilibiliVideos;
    private List<MusicLoader.MusicInfo> hanjuVideos;
    private List<MusicLoader.MusicInfo> otherVideos;
    /**
     * Holds the visible label text, not an index; the popup listener picks the sort by comparing
     * this text against the resource strings.
     */
    private String selectedCondition;
    /**
     * The four sort codes only need to be distinct; they are compared solely inside the comparator
     * in sortVideos.
     */
    private int SORT_DURATION_DESC = 5;
    private int SORT_DURATION_ASC = 6;
    private int SORT_TIME_DESC = 7;
    private int SORT_NAME = 8;
    /**
     * Starts at SORT_TIME_DESC to match the default label, but nothing sorts the list at load
     * time, so items keep their arrival order until the user picks an option.
     */
    private int sortMode = SORT_TIME_DESC;


    /**
     * Order matters: the last entry is the default label, and the popup reports clicks by position
     * into this list.
     */
    private ArrayList<String> conditionOptions = new ArrayList<String>();
    /**
     * Set only when the finish message arrives; until then the sort popup refuses to open, so
     * reordering cannot interleave with items still being appended.
     */
    boolean scanFinished = false;


    @Override
    public int getContentViewId() {
        // Records that the base class asked for a layout before returning the layout id.
        hasContentView = true;
        return R.layout.fragment_download_video;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Writes the alpha back through setAttributes, since changing the returned LayoutParams alone
     * does not update the window; both callers here pass 1.0, fully opaque.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void initView() {
        // Handler must exist before register, because a queued event delivered right after
        // registration calls handler.obtainMessage.
        handler=new MainHandler(this);
        EventBus.getDefault().register(this);
        videoRecycler = (RecyclerView) obtainView(R.id.video_one_rv);
        selectAllRl = (RelativeLayout) obtainView(R.id.select_all_rylt);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        selectMusicTv = (TextView) obtainView(R.id.select_music_tv);
        selectConditionTv = (TextView) obtainView(R.id.select_condition_tv);

        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        // Stays disabled until updateViews, updateSelectState or the select-all path finds at
        // least one selected entry.
        fastCleanButton.setEnabled(false);
        selectImg = (ImageView) obtainView(R.id.select_img);
        fastCleanText = (TextView) obtainView(R.id.tv_btn_text);
        fastCleanText.setText(getResources().getString(R.string.clean_music_video));
        selectAllLayout = (RelativeLayout) obtainView(R.id.clean_down_select_all_rlyt);
        selectAllCheckBox = (CheckBox) obtainView(R.id.select_all_chekbox);

        footerView = new View(getActivity());
        // -1 is MATCH_PARENT for the width; the height is 60dp converted to pixels for this
        // screen.
        footerView.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtil.dip2px(getActivity(), 60.0F)));


        // Routes the five views to onClick; the select-all layout and checkbox both need binding
        // because the layout forwards to the checkbox through performClick.
        ClickBinder.setClickListeners(this, new View[]{fastCleanButton, selectConditionTv, selectAllLayout, selectAllCheckBox, selectImg});

        conditionOptions.add(getResources().getString(R.string.clean_duration_long_to_short));
        conditionOptions.add(getResources().getString(R.string.clean_duration_short_to_long));
        conditionOptions.add(getResources().getString(R.string.clean_video_from));
        conditionOptions.add(getResources().getString(R.string.clean_time_far_to_near));
        // The default is the last option, the far-to-near time label, kept in both the text view
        // and selectedCondition so the popup can mark it as chosen.
        selectConditionTv.setText(conditionOptions.get(conditionOptions.size() - 1));
        selectedCondition = conditionOptions.get(conditionOptions.size() - 1);

        // Builds the popup now so that popWindow is non-null before any click; it only opens after
        // scanFinished is set.
        showConditionPopup(conditionOptions);

    }


    @Override
    public void initData() {
        // Inflated with attachToRoot false so the adapter, not the recycler's parent, owns the
        // empty view.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) videoRecycler.getParent(), false);
        adapter = new CleanDownloadVideoAdapter(allVideos, false );
        videoRecycler.setAdapter(adapter);
        videoRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setEmptyView(emptyView);
        // Row checkbox and icon clicks are forwarded to onChildClick, which indexes allVideos by
        // the reported position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onChildClick(adapter, view, position);
            }
        });

        // Returns at once; rows appear later as MusicInfoEvent posts are processed on the main
        // thread.
        loadVideos();

    }

    /**
     * Runs once the scan has finished, refreshing the header and bottom bar with checkbox sync and
     * then appending the spacer only when there is at least one row.
     */
    private void addFooter() {
        updateViews(true);
        adapter.setEmptyView(emptyView);
        if ( allVideos.size() > 0 ) {
            ViewGroup parent = (ViewGroup) footerView.getParent();
            // A view can have only one parent, so any earlier attachment is detached first; adding
            // it while still attached would throw.
            if(parent!=null) parent.removeView(footerView);
            adapter.addFooterView(footerView);
        }
    }

    @SuppressLint("")
    private void updateViews(boolean syncCheckBox) {
        if (adapter == null) return;

        if (allVideos.size() > 0) {
            selectAllRl.setVisibility(View.VISIBLE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
        } else {
            selectAllRl.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.GONE);
        }

        int selectedCount = getSelectedCount();

        // Builds the selected/total text; for example, 2 of 5 selected gives "2", the decoded
        // separator, then "5".
        selectMusicTv.setText(selectedCount + StringDecoder.decode("") + allVideos.size());
        long selectedSizeCount = getSelectedSize();
        // The branch keys on the summed value from getSelectedSize, not on the count, so selected
        // entries that sum to 0 still disable the button.
        if (selectedSizeCount == 0) {
            if ( syncCheckBox ) selectAllCheckBox.setChecked(false);
            fastCleanButton.setEnabled(false);
            fastCleanText.setText(getResources().getString(R.string.clean_music_video));
        } else {
            if ( syncCheckBox ) {
                // The checkbox is ticked only when every row is selected; for example, 5 of 5
                // ticks it and 4 of 5 clears it.
                if (selectedCount == allVideos.size()) {
                    selectAllCheckBox.setChecked(true);
                } else {
                    selectAllCheckBox.setChecked(false);
                }
            }
            fastCleanButton.setEnabled(true);
            // The button label is the clean string plus the summed value formatted by
            // AppUtils.formatSize.
            fastCleanText.setText(getResources().getString(R.string.clean_dialog_clean) + " " + AppUtils.formatSize(selectedSizeCount, false));

        }

    }

    /**
     * Linear scan of allVideos each call; callers such as updateSelectState call it more than once
     * per update.
     */
    public int getSelectedCount() {
        int selectedCount = 0;
        for (MusicLoader.MusicInfo musicInfo : allVideos) {
            if (musicInfo.isSelected()) {
                selectedCount = selectedCount + 1;
            }

        }
        return selectedCount;
    }

    /**
     * Adds getDuration of every selected entry; this sum is what the clean button and the deletion
     * toast show through AppUtils.formatSize.
     */
    public long getSelectedSize() {
        long selectedCount = 0;
        for (MusicLoader.MusicInfo musicInfo : allVideos) {
            if (musicInfo.isSelected()) {
                selectedCount = selectedCount + musicInfo.getDuration();
            }

        }
        return selectedCount;
    }


    /**
     * Sets every entry's flag, then syncs the button and checkbox directly; it does not refresh
     * the selection text or size label, so callers follow it with updateViews.
     */
    public void selectAll(boolean selected) {

        for (MusicLoader.MusicInfo musicInfo : allVideos) {

            musicInfo.setSelected(selected);
        }
        if (selected) {
            fastCleanButton.setEnabled(true);

            selectAllCheckBox.setChecked(true);
        } else {
            fastCleanButton.setEnabled(false);
            selectAllCheckBox.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the fragment only weakly, so messages still queued after the fragment is gone do not
     * keep it alive and are dropped once it is collected.
     */
    static class MainHandler extends Handler {

        WeakReference<DownloadVideoFragment> fragmentRef;

        private MainHandler(DownloadVideoFragment fragment) {
            this.fragmentRef = new WeakReference<DownloadVideoFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() is called twice; checking first skips messages when the fragment has already
            // been collected.
            if ( fragmentRef != null && fragmentRef.get() != null ) {
                fragmentRef.get().processMessage(msg);
            }
        }

    }//end class

    /**
     * Sorts allVideos in place with a comparator chosen by sortType and then refreshes the whole
     * adapter; any exception from the sort is logged and the list is left as it is.
     */
    private void sortVideos(final int sortType) {
        try {
            Collections.sort(allVideos, new Comparator() {
                @Override
                public int compare(Object object, Object object2) {
                    return compareMusicInfo((MusicLoader.MusicInfo) object, (MusicLoader.MusicInfo) object2);
                }

                public int compareMusicInfo(MusicLoader.MusicInfo info, MusicLoader.MusicInfo info2) {
                    if (sortType == SORT_DURATION_DESC) {
                        // Descending by track number: with 5 and 3, compare(3,5) returns 1 and
                        // compare(5,3) returns -1, so 5 comes first.
                        return (info.getTrackNumber() >= info2.getTrackNumber()) ? (info.getTrackNumber() == info2.getTrackNumber() ? 0 : -1) : 1;

                    }
                    if (sortType == SORT_DURATION_ASC) {
                        // Ascending by track number: compare(3,5) returns -1, so 3 comes first;
                        // equal values give 0.
                        return (info.getTrackNumber() <= info2.getTrackNumber()) ? (info.getTrackNumber() == info2.getTrackNumber() ? 0 : -1) : 1;
                    }
                    if (sortType == SORT_TIME_DESC) {
                        // Ascending by dateAdded: compare(10,20) returns -1, so the entry added at
                        // 10 is placed before the one added at 20.
                        return (info.getDateAdded() <= info2.getDateAdded()) ? (info.getDateAdded() == info2.getDateAdded() ? 0 : -1) : 1;
                    }

                    if (sortType == SORT_NAME) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + info.getYear() + StringDecoder.decode("") + info2.getYear());
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + info.getFolder() + StringDecoder.decode("") + info2.getFolder());

                        // Descending by getYear, using the same pattern as the duration branch.
                        return (info.getYear() >= info2.getYear()) ? (info.getYear() == info2.getYear() ? 0 : -1) : 1;
                    }

                    return -1;
                }
            });
            if (adapter != null) adapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
        }

    }

    /**
     * EventBus delivers this on the main thread; it only forwards to the handler, and
     * processMessage later checks that the activity is still alive before touching the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicInfoEvent paramDownloadCateNode) {
        // Events whose tag differs from the decoded constant belong to other screens and are
        // ignored.
        if ( !TextUtils.equals(paramDownloadCateNode.tag, com.longbo.wsclean.StringDecoder.decode("")) ) return;

        MusicLoader.MusicInfo node=paramDownloadCateNode.node;
        final Message message;
        if (node == null) {
            return;
        }

        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + node.getTitle());
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + node.getFolder());

        // An item event carries the node in message.obj under code 10; a finish event matching
        // DEFAULT_LABEL_5 sends code 11 without payload.
        if (MusicLoader.MusicInfo.DEFAULT_LABEL_1.equals(node.getTitle())) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + node.getDisplayName());
            message = handler.obtainMessage();
            message.obj = node;
            message.what = 10;
            handler.sendMessage(message);
        }


        if (MusicLoader.MusicInfo.DEFAULT_LABEL_5.equals(node.getTitle())) {
            handler.sendEmptyMessage(11);

        }

    }

    @Override
    public void cancel() {

    }

    @Override
    public void sure() {
        // Same deletion the confirm dialog runs, reached through the
        // DialogWithTitle.DialogListener interface this fragment implements.
        deleteSelected();
    }


    /**
     * Runs on the handler's thread; code 10 appends one entry and code 11 marks the scan finished,
     * and other codes are ignored.
     */
    private void processMessage(Message message) {

        // Skips messages that arrive after the activity is gone or finishing, since the adapter
        // and views may no longer be usable.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (message.what) {
            case 10: {//item loaded

                // Appends in arrival order; no sort is applied, so the list grows unsorted until
                // the user picks an option.
                allVideos.add((MusicLoader.MusicInfo) message.obj);
                adapter.notifyItemInserted(allVideos.size());


            }
            break;
            case 11: {//finished

                // Setting the flag before addFooter unlocks the sort popup and lets the footer
                // reflect the final list.
                scanFinished = true;
                addFooter();
            }
            break;
        }//end switch
    }//end processMessage


    /**
     * 加载所有数据
     */
    private void loadVideos() {


        // Runs the media rescan and the query on a worker task so the UI thread is not blocked;
        // results are not returned here, and rows only enter allVideos through processMessage.
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {

                // The fragment may already be detached when the task starts; both the broadcast
                // and the content resolver need the activity.
                if ( getActivity() == null ) return;
                refreshMediaStore(getActivity());

                MusicLoader downloadMusicLoader = new MusicLoader(1);
                downloadMusicLoader.queryMusicInfos(true, false, 2, getActivity().getContentResolver());

            }
        });


    }//end loadVideos

    /**
     * Receives the tree URI chosen after the SD dialog, stores it, deletes the selected entries
     * through it, then keeps access to it. Any RESULT_OK with data is handled here; anything else
     * shows the delete-failed toast.
     */
    @Override
    @TargetApi(19)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                if (sdToast != null) {
                    sdToast.close();
                }

                // The stored URI is what deleteVideo later reads to skip the dialog and delete
                // directly.
                PreferenceHelper.getInstance().putString(StringDecoder.decode(""), data.getData().toString());
                if ( getSelectedCount() > 0 ) {
	                // On success the entry is removed only if the file is really gone, and f--
	                // keeps the loop on the element that shifted into index f.
	                for ( int f = 0; f < allVideos.size(); f++ ) {
		                if( allVideos.get( f ).isSelected() && new File( allVideos.get( f ).getData() ).exists() ) {
			                if ( FileUtils.deleteFromSaf(new File( allVideos.get( f ).getData() ), data.getData(), getActivity() ) ) {
				                if ( !new File( allVideos.get( f ).getData() ).exists() ) {
					                allVideos.remove( f );
					                f--;
					                adapter.notifyDataSetChanged();
				                }
				                updateViews( false );
			                } else {
				                // A failure toast is shown for each entry whose deletion fails,
				                // and that entry stays in the list.
				                Toast.makeText( getActivity(), CleanAppApplication.getAppInstance().getString( R.string.delete_false ), Toast.LENGTH_SHORT ).show();
			                }
		                }
	                }
                }

                // Only the read and write grant bits may be passed to
                // takePersistableUriPermission, so any other flags on the result intent are masked
                // off.
                final int takeFlags = data.getFlags() & ( Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
                getActivity().getContentResolver().takePersistableUriPermission( data.getData(), takeFlags );

            } catch (Exception e) {
                Toast.makeText(getActivity(), CleanAppApplication.getAppInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(getActivity(), CleanAppApplication.getAppInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with register in initView; without it EventBus would keep a reference to this
        // fragment and deliver events to it after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Dispatches the bound views; the select-img and condition views share one branch that
        // toggles the sort popup.
        switch (view.getId()) {
            case R.id.btn_fastclean: {
                if (getSelectedCount() == 0) {
                    // Guard for a zero count; the confirm dialog opens only when at least one row
                    // is selected.
                    Toast.makeText(getActivity(), getString(R.string.choose_needs_clean) + getString(R.string.big_color_text_video), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    showDeleteConfirm();
                }
            }
            break;
            case R.id.clean_down_select_all_rlyt: {
                // performClick toggles the checkbox and then runs its listener, so the checkbox
                // branch below does the actual selection work.
                selectAllCheckBox.performClick();


            }
            break;
            case R.id.select_all_chekbox: {
                // Reads the state after the toggle, then selectAll applies it to every row, and
                // updateViews(false) refreshes the texts without resetting the checkbox just set.
                if (selectAllCheckBox.isChecked()) {
                    fastCleanButton.setEnabled(true);
                } else {
                    fastCleanButton.setEnabled(false);
                }
                selectAll(selectAllCheckBox.isChecked());
                updateViews( false );
            }
            break;
            case R.id.select_img:
            case R.id.select_condition_tv: {

                // Reordering while items are still being appended would mix sorted and unsorted
                // rows, so the popup stays closed until the finish message.
                if(!scanFinished ){
                    Toast.makeText(getActivity(), CleanAppApplication.getAppInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                    return;
                }


                // Toggles the popup and swaps the arrow drawable; the alpha stays at 1.0 whether
                // showing or dismissing.
                if (!popWindow.isShowing()) {
                    setWindowAlpha(getActivity(), 1.0f);
                    selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                    popWindow.showAsDropDown(selectConditionTv);
                } else {
                    selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    popWindow.dismiss();
                }

            }
            break;
            default: {

            }
            break;
        }//end switch

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sends a media rescan broadcast for the external storage root before querying, with the
     * intent action picked by API level below 19 or from 19 up.
     */
    public void refreshMediaStore(Context context) {

        Intent intent = null;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(StringDecoder.decode(""));
        } else {
            intent = new Intent(StringDecoder.decode(""));
        }
        try {
            // The URI is a decoded prefix followed by the absolute path of external storage; any
            // failure is printed and the query still runs.
            intent.setData(Uri.parse(StringDecoder.decode("") + Environment.getExternalStorageDirectory().getAbsolutePath()));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//end refreshMediaStore

    /**
     * 按条件显示排序视频
     */
    private void showConditionPopup(final List<String> options) {
        // The popup gets the options, the current label to mark, and the anchor text view.
        popWindow = new ListPopwindow(getActivity(), options, selectedCondition, selectConditionTv);
        popWindow.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {

            @Override
            public void onItemClickListener(int pos) {

                Toast.makeText(getActivity(), conditionOptions.get(pos), Toast.LENGTH_SHORT).show();
                selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));

                // The label is stored and shown first, then matched against resource strings to
                // choose a sort or the source grouping.
                selectedCondition = conditionOptions.get(pos);
                selectConditionTv.setText(selectedCondition);
                popWindow.changeSeleteItem(selectedCondition);

                // The three time and duration labels each set sortMode and re-sort; the source
                // label regroups instead and leaves sortMode unchanged.
                if (selectedCondition.equals(getResources().getString(R.string.clean_duration_long_to_short))) {
                    sortMode = SORT_DURATION_DESC;
                    sortVideos(sortMode);
                } else if (selectedCondition.equals(getResources().getString(R.string.clean_duration_short_to_long))) {
                    sortMode = SORT_DURATION_ASC;
                    sortVideos(sortMode);
                } else if (selectedCondition.equals(getResources().getString(R.string.clean_time_far_to_near))) {
                    sortMode = SORT_TIME_DESC;
                    sortVideos(sortMode);
                } else if ( selectedCondition.equals( getResources().getString( R.string.clean_video_from ) ) ) {
	                // Fresh lists each time, so grouping again does not duplicate entries from a
	                // previous grouping.
	                m360Videos = new ArrayList<MusicLoader.MusicInfo>();
	                qiyiVideos = new ArrayList<MusicLoader.MusicInfo>();
	                baofengVideos = new ArrayList<MusicLoader.MusicInfo>();
	                letvVideos = new ArrayList<MusicLoader.MusicInfo>();
	                tencentVideos = new ArrayList<MusicLoader.MusicInfo>();
	                tudouVideos = new ArrayList<MusicLoader.MusicInfo>();
	                xunleiVideos = new ArrayList<MusicLoader.MusicInfo>();
	                videoList = new ArrayList<MusicLoader.MusicInfo>();
	                baiduVideos = new ArrayList<MusicLoader.MusicInfo>();
	                magnguoVideos = new ArrayList<MusicLoader.MusicInfo>();
	                bilibiliVideos = new ArrayList<MusicLoader.MusicInfo>();
	                hanjuVideos = new ArrayList<MusicLoader.MusicInfo>();
	                otherVideos = new ArrayList<MusicLoader.MusicInfo>();


	                // Each entry goes to the first folder string it equals, checked in a fixed
	                // order; entries with an empty or unmatched folder go to the last list.
	                for ( MusicLoader.MusicInfo info : allVideos ) {

		                if ( !StringUtils.isEmpty( info.getFolder() ) && info.getFolder().equals( getResources().getString( R.string.clean_m360video ) ) ) {
			                m360Videos.add( info );
		                } else if ( !StringUtils.isEmpty( info.getFolder() ) && info.getFolder().equals( getResources().getString( R.string.clean_qiyivideo ) ) ) {
			                qiyiVideos.add( info );
		                } else if ( !StringUtils.isEmpty( info.getFolder() ) && info.getFolder().equals( getResources().getString( R.string.clean_baofeng ) ) ) {
			                baofengVideos.add( info );
		                } else if ( !StringUtils.isEmpty( info.getFolder() ) && info.getFolder().equals( getResources().getString( R.string.clean_letvdownload ) ) ) {
			                letvVideos.add( info );
		                } else if ( !StringUtils.isEmpty( info.getFolder() ) && info.getFolder().equals( getResources().getString( R.string.clean_tencent ) ) ) {
			                tencentVideos.add( info );
		                } else if ( !StringUtils.isEmpty( info.getFolder() ) && info.getFolder().equals( getResources().getString( R.string.clean_tudou ) ) ) {
			                tudouVideos.add( info );
		                } else if ( !StringUtils.isEmpty( info.getFolder() ) && info.getFolder().equals( getResources().getString( R.string.clean_xunlei ) ) ) {
			                xunleiVideos.add( info );
		                } else if ( !StringUtils.isEmpty( info.getFolder() ) && info.getFolder().equals( getResources().getString( R.string.clean_youku ) ) ) {
			                videoList.add( info );
		                } else if ( !StringUtils.isEmpty( info.getFolder() ) && info.getFolder().equals( getResources().getString( R.string.clean_baidu ) ) ) {
			                baiduVideos.add( info );
		                } else if ( !StringUtils.isEmpty( info.getFolder() ) && info.getFolder().equals( getResources().getString( R.string.clean_magnguo ) ) ) {
			                magnguoVideos.add( info );
		                } else if ( !StringUtils.isEmpty( info.getFolder() ) && info.getFolder().equals( getResources().getString( R.string.clean_bilibili ) ) ) {
			                bilibiliVideos.add( info );
		                } else if ( !StringUtils.isEmpty( info.getFolder() ) && info.getFolder().equals( getResources().getString( R.string.clean_hanju ) ) ) {
			                hanjuVideos.add( info );
		                } else {
			                otherVideos.add( info );
		                }
	                }
	                // Concatenation is a stable partition: an entry matching the first folder
	                // string comes before one matching the second, unmatched entries come last,
	                // and order inside each group is kept.
	                allVideos.clear();
	                allVideos.addAll( m360Videos );
	                allVideos.addAll( qiyiVideos );
	                allVideos.addAll( baofengVideos );
	                allVideos.addAll( letvVideos );
	                allVideos.addAll( tencentVideos );
	                allVideos.addAll( tudouVideos );
	                allVideos.addAll( xunleiVideos );
	                allVideos.addAll( videoList );
	                allVideos.addAll( baiduVideos );
	                allVideos.addAll( magnguoVideos );
	                allVideos.addAll( bilibiliVideos );
	                allVideos.addAll( hanjuVideos );
	                allVideos.addAll( otherVideos );
	                if ( adapter != null ) {
		                adapter.notifyDataSetChanged();
	                }
                }
            }

            @Override
            public void onPopupWindowDismissListener() {
                selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                setWindowAlpha(getActivity(), 1.0f);
            }
        });
    }

    /**
     * Deletes the file at path, not the entry's own data path; musicInfo is only used to choose
     * between storage-access deletion and a direct file delete.
     */
    public void deleteVideo(MusicLoader.MusicInfo musicInfo, final String path) {

        if (musicInfo == null) {
            return;
        }

        // On API 21 and up, data paths containing the decoded marker go through a tree URI;
        // everything else is deleted directly.
        if ( Build.VERSION.SDK_INT >= 21 && musicInfo.getData().contains(StringDecoder.decode( "" ) ) ) {

            String fileUri = PreferenceHelper.getInstance().getString( StringDecoder.decode("") );
            // Without a stored tree URI the dialog asks the user to grant one, and the deletion
            // itself happens later in onActivityResult.
            if (TextUtils.isEmpty(fileUri)) {
                // The dialog is built on first need and reused afterwards; it is shown only when
                // it is not already visible.
                if (sdDeleteDialog == null) {
                    sdDeleteDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                        @Override
                        public void cancel() {
                            Toast.makeText(getActivity(), CleanAppApplication.getAppInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void sure() {
                            sdToast = new ToastSdMessage();
                            sdToast.show();
                            try {
                                Intent i = new Intent( StringDecoder.decode(""));
                                i.putExtra( StringDecoder.decode("") , true);
                                i.putExtra( StringDecoder.decode("") , path);
                                // Request code 1; onActivityResult does not check the code and
                                // handles any OK result carrying data.
                                startActivityForResult(i, 1);
                            } catch (Exception e) {

                            }
                            sdDeleteDialog.dismiss();
                        }
                    });
                    sdDeleteDialog.setDialogTitle(CleanAppApplication.getAppInstance().getString( R.string.delete_false));
                    sdDeleteDialog.setDialogContent(CleanAppApplication.getAppInstance().getString( R.string.clean_sd_delete_content));
                    sdDeleteDialog.setBtnSureText(CleanAppApplication.getAppInstance().getString( R.string.goto_open));
                    sdDeleteDialog.setCanceledOnTouchOutside(true);
                }
                if (sdDeleteDialog != null && !sdDeleteDialog.isShowing()) {
                    sdDeleteDialog.show();
                }
            } else {
                // With a stored grant, deleteFromSaf removes the file through the tree URI and the
                // bars are refreshed on success.
                Uri treeUri = Uri.parse(fileUri);
                if (FileUtils.deleteFromSaf(new File(path), treeUri, getActivity())) {
                    updateViews(false);
                } else {
                    Toast.makeText(getActivity(), CleanAppApplication.getAppInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                }
            }


        } else {
            // Deletes the path directly, then broadcasts an intent with the path URI so the media
            // store can drop the file.
            FileUtils3.deleteFolder(new File(path));
            getActivity().sendBroadcast(new Intent(StringDecoder.decode( "" ) , Uri.parse(StringDecoder.decode( "" ) + path)));

            updateViews( false );

        }
    }//end deleteVideo


    /**
     * Positions are indices into allVideos; a checkbox or its area toggles that row's flag, and
     * the icon opens the file in a viewer.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {

        switch (view.getId()) {
            case R.id.cb_app_check:
            case R.id.rlt_checkbxoarea: {
                allVideos.get(position).setSelected(!allVideos.get(position).isSelected());
                this.adapter.notifyItemChanged(position);
                // Only the one row is redrawn, then the select-all checkbox, button and size label
                // are recomputed from the whole list.
                updateSelectState();
            }
            break;
            case R.id.appicon_rlyt: {

                try {

                    // Opening fails silently: any exception, such as no matching viewer, is
                    // swallowed.
                    Intent intent = new Intent(StringDecoder.decode(""));

                    intent.setDataAndType(Uri.fromFile(new File(allVideos.get(position).getData())), StringDecoder.decode(""));
                    getActivity().startActivity(intent);

                } catch (Exception e) {

                }
            }
            break;
            default: {

            }
            break;
        }//end switch

    }//end onChildClick


    private void showDeleteConfirm() {
        // Built once with its texts and reused; later calls only reset the content text before
        // showing.
        if (cleanDialog == null) {
            cleanDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void cancel() {
                    cleanDialog.dismiss();
                }

                @Override
                public void sure() {
                    cleanDialog.dismiss();
                    deleteSelected();
                }
            });
            cleanDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            cleanDialog.setDialogContent(getString(R.string.clean_file_delete_confirm));
            cleanDialog.setBtnSureText(CleanAppApplication.getAppInstance().getString(R.string.clean_delete));
            cleanDialog.setCanceledOnTouchOutside(true);
        } else {
            cleanDialog.setDialogContent(getString(R.string.clean_file_delete_confirm));
        }
        cleanDialog.show();
    }


    @SuppressLint("")
    private void updateSelectState() {
        if (allVideos.size() == getSelectedCount()) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }

        if (getSelectedCount() > 0) {
            fastCleanButton.setEnabled(true);
            fastCleanText.setText(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_dialog_clean) + " " + AppUtils.formatSize(getSelectedSize(), false));
        } else {
            fastCleanButton.setEnabled(false);
            fastCleanText.setText(CleanAppApplication.getAppInstance().getResources().getString(R.string.clean_music_video));
        }
    }


    /**
     * Walks allVideos and deletes each selected entry, removing rows whose files are gone, then
     * sums the count and value for the toast. For example, with [A selected file, B unselected, C
     * selected folder of 2 files]: A is deleted and removed, the index drops to -1 and i++ lands
     * on 0, now B, which is skipped; C then deletes two files and counts 2.
     */
    private void deleteSelected() {
        if (getSelectedCount() > 0) {
            long delteSize = 0;
            int deleteNumber = 0;
            for (int i = 0; i < allVideos.size(); ) {
                if (allVideos.get(i).isSelected()) {
                    try {

                        File path = new File(allVideos.get(i).getData());
                        // A directory entry deletes each regular file directly inside it;
                        // subdirectories are left in place.
                        if (path.exists() && path.isDirectory()) {
                            File[] files = path.listFiles();
                            if ( files != null ) {

                                for ( File f : files ) {

                                    if ( !f.isDirectory() && f.exists() ) {
                                        deleteVideo( allVideos.get( i ), f.getPath() );
                                        deleteNumber++;
                                        // The entry's getDuration is added once per deleted file,
                                        // so a folder entry with 3 files adds its value 3 times.
                                        delteSize = delteSize + allVideos.get( i ).getDuration();
                                    }
                                }

                            }

                            // The folder row is dropped whatever the outcome of each file's
                            // deletion.
                            allVideos.remove( i );
                            // the next entry has moved into this index
                            i--;

                        }else if ( path.exists() ) {
                            deleteVideo(allVideos.get(i), path.getPath());
                            // A single file's row is removed only if the file is gone right away;
                            // a deletion waiting on the SD grant dialog leaves the row in place.
                            if (!path.exists()) {
                                delteSize = delteSize + allVideos.get(i).getDuration();
                                allVideos.remove(i);
                                deleteNumber++;
                                i--;
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                i++;
            }
            // The summary toast appears only when the decoded preference holds a value.
            if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString(StringDecoder.decode("")))) {
                Toast.makeText(getActivity(), StringDecoder.decode("") + AppUtils.formatSize(delteSize, false) + StringDecoder.decode("") + deleteNumber + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }
            adapter.notifyDataSetChanged();
        }
        // Runs even when nothing was selected, so the bars and texts always match the list after
        // this call.
        updateViews( false );
    }

}//end DownloadVideoFragment class
