/*
 * Lists audio files found by a background query and lets the user select and delete them.
 * loadMusicData starts a scan broadcast and a query as a TaskExecutor task. Matching
 * MusicInfoEvent posts reach onEventMainThread, which forwards them through MainHandler so that
 * handleLoadMessage appends items and, on the closing event, marks loading finished. Selection
 * changes from the adapter and from the select-all box all go to updateUi, which redraws the
 * counts and animates the bottom clean bar. Deletion runs from the confirm dialog through
 * deleteSelected and then deleteMusicFile for each entry; paths that need a document-tree grant
 * wait for onActivityResult, which stores the grant and retries the selected entries.
 */
package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanMusicAdapter;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.entity.MusicInfoEvent;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.FileUtils;
import com.welnetec.clearpro.util.ToastUtil;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;
import com.welnetec.clearpro.view.DialogWithTitle;
import com.welnetec.clearpro.view.ToastSdMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for the clean button and the select-all box, and as the adapter's
 * SelectionListener. musicInfos is the one list used by the adapter, the load messages and both
 * delete paths.
 */
public class CleanMusicActivity extends BaseActivity implements View.OnClickListener, CleanMusicAdapter.SelectionListener {
    private ListView musicListView;
    private CheckBox selectAllCheckBox;
    private View bottomLineView;
    private CleanMusicAdapter adapter;
    private Button cleanButton;
    /**
     * Passed to the adapter in initData; code here follows each add or removal with
     * notifyDataSetChanged so the ListView matches it.
     */
    private List<MusicLoader.MusicInfo> musicInfos = new ArrayList<>();
    private RelativeLayout bottomButtonLayout;
    private TextView btnText;
    private RelativeLayout selectAllLayout;
    private TextView selectMusicText;
    private View emptyView;
    private Animation showBottomAnim;
    private Animation hideBottomAnim;
    /**
     * Set only by the closing load message; until then, clicks on the select-all box are undone.
     */
    private boolean loadFinished = false;
    private CleanWxDeleteDialog deleteConfirmDialog;
    private MainHandler handler4;
    /**
     * Blank 60dp list footer, present while the bottom bar is shown, so the last rows can scroll
     * clear of the bar.
     */
    View footerView;
    private DialogWithTitle sdPermissionDialog;
    private ToastSdMessage sdMessageToast;


    /**
     * Any selection change reported by the adapter redraws the counts, the button text and the
     * bottom bar.
     */
    @Override
    public void onSelectionChanged() {
        updateUi();
    }

    @Override
    public void setSelectAllChecked() {
        selectAllCheckBox.setChecked(true);
    }

    @Override
    public void setSelectAllUnchecked() {
        selectAllCheckBox.setChecked(false);
    }

    /**
     * 删除单个音频文件
     * Android 5.0 及以上且路径匹配时，通过已保存的文档树授权删除，未授权时弹窗引导授权；
     * 否则直接删除文件并发送广播
     */
    public void deleteMusicFile(MusicLoader.MusicInfo musicInfo) {
        if (musicInfo != null) {
            // The document-tree route is used only on API 21+ when the path contains a decoded
            // marker; every other path is deleted directly through the file system.
            if (Build.VERSION.SDK_INT >= 21 && musicInfo.getData().contains(StringDecoder.decode(""))) {
                // The tree URI string comes from preferences, where onActivityResult writes it
                // after a grant, so an empty value means no grant has been stored yet.
                String uriString = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
                if (TextUtils.isEmpty(uriString)) {
                    CleanMusicActivity activity = this;
                    // The permission dialog is built once and reused; later calls only show it
                    // again when it is not already showing.
                    if (sdPermissionDialog == null) {
                        sdPermissionDialog = new DialogWithTitle(this, new DialogWithTitle.DialogListener() {
                            @Override
                            public void sure() {
                                // The hint toast is kept in a field so onActivityResult can close
                                // it when the grant flow returns.
                                sdMessageToast = new ToastSdMessage();
                                sdMessageToast.show();
                                try {
                                    Intent intent2 = new Intent(StringDecoder.decode(""));
                                    intent2.putExtra(StringDecoder.decode(""), true);
                                    // Request code 1 starts the grant flow. A failure to start the
                                    // activity is swallowed, and the dialog is dismissed either
                                    // way.
                                    startActivityForResult(intent2, 1);
                                }catch (Exception ignored){
                                }
                                sdPermissionDialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                Toast.makeText(activity, activity.getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                            }
                        });
                        sdPermissionDialog.setDialogTitle(getString(R.string.delete_false));
                        sdPermissionDialog.setDialogContent(getString(R.string.clean_sd_delete_content));
                        sdPermissionDialog.setBtnSureText(getString(R.string.goto_open));
                        sdPermissionDialog.setCanceledOnTouchOutside(true);
                    }
                    if (sdPermissionDialog != null && !sdPermissionDialog.isShowing()) {
                        sdPermissionDialog.show();
                    }
                } else {
                    Uri uri = Uri.parse(uriString);
                    // On success this method does not remove the entry from musicInfos;
                    // deleteSelected does that by checking whether the file still exists.
                    if (FileUtils.deleteFromSaf(new File(musicInfo.getData()), uri, this)) {
                        updateUi();
                    } else {
                        Toast.makeText(this, getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Direct deletion is followed by a broadcast whose data URI is a decoded prefix
                // plus the file path, then by a UI refresh.
                FileUtils3.deleteFolder(new File(musicInfo.getData()));
                sendBroadcast(new Intent(StringDecoder.decode(""),
                        Uri.parse(StringDecoder.decode("") + musicInfo.getData())));
                updateUi();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_music;
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.big_music_clean));
        // Registration pairs with the unregister in onDestroy. The load that produces events is
        // started only at the end, after adapter and handler4 exist.
        EventBus.getDefault().register(this);
        selectAllCheckBox = (CheckBox) findViewById(R.id.select_all_chekbox);
        bottomLineView = (View) findViewById(R.id.bottom_line_view);
        bottomLineView.setVisibility(View.GONE);
        emptyView = (View) findViewById(R.id.rl_big_empty);
        selectMusicText = (TextView) findViewById(R.id.select_music_tv);
        selectAllLayout = (RelativeLayout) findViewById(R.id.select_all_rylt);
        bottomButtonLayout = (RelativeLayout) findViewById(R.id.rl_buttom_button);
        cleanButton = (Button) findViewById(R.id.btn_fastclean);
        btnText = (TextView) findViewById(R.id.tv_btn_text);
        btnText.setText(getString(R.string.clean_dialog_clean));
        // Stays disabled until updateUi sees a non-zero selected size.
        cleanButton.setEnabled(false);
        musicListView = (ListView) findViewById(R.id.music_listview);
        cleanButton.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        adapter = new CleanMusicAdapter(this, musicInfos);
        adapter.setChildListEventListener(this);
        musicListView.setAdapter(adapter);
        handler4 = new MainHandler(this);
        /* Adding view to avoid blocking from bottom button */
        footerView = new View(this);
        // The footer height is 60dp converted to pixels for this display.
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 60.0F)));
        loadMusicData();
        TtAdManager.loadInteractionAd(this, StringConstants.INTERACTION_AD_SLOT);
    }

    @Override
    public void clearSelectAll() {
        selectAllCheckBox.setChecked(false);
    }

    @TargetApi(19)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK with non-null data is reported as a failed delete.
        if (resultCode == RESULT_OK && data != null) {
            try {
                if (sdMessageToast != null) {
                    sdMessageToast.close();
                }
                if (data.getData() != null) {
                    // Persists the returned URI so later calls to deleteMusicFile take the tree
                    // branch without asking again.
                    PreferenceHelper.getInstance().putString(StringDecoder.decode(""), data.getData().toString());
                }
                if (adapter.getCheckedCount() > 0) {
                    // Retries each selected entry whose file still exists, using the returned URI.
                    // After a removal, i steps back so the entry shifted into slot i is not
                    // skipped: removing index 0 of [A, B, C] sets i to -1, and the loop increment
                    // checks B at 0.
                    for (int i = 0; i < musicInfos.size(); i++) {
                        if (musicInfos.get(i).isSelected()&&new File(musicInfos.get(i).getData()).exists()) {
                            if(FileUtils.deleteFromSaf(new File(musicInfos.get(i).getData()), data.getData(), this)){
                                if (!new File(musicInfos.get(i).getData()).exists()) {
                                    musicInfos.remove(i);
                                    i--;
                                    adapter.notifyDataSetChanged();
                                }
                                updateUi();
                            }else{
                                Toast.makeText(this, getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                // Keeps only the read and write grant bits set on the result and makes them
                // persistable so the stored URI stays usable later. This runs after the retries,
                // and any exception in the block shows the failure toast.
                final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(data.getData(), takeFlags);
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fastclean:
                // With nothing checked, only a prompt is shown; the confirm dialog opens only when
                // at least one entry is checked.
                if (adapter.getCheckedCount() == 0) {
                    Toast.makeText(this, getString(R.string.choose_needs_clean) + getString(R.string.big_color_text_music), Toast.LENGTH_SHORT).show();
                    return;
                }
                showDeleteConfirm();
                break;
            case R.id.select_all_chekbox:
                // The box's new checked state is applied to all entries only after loading. While
                // loading, the click is undone and a wait message is shown with 1000 as its
                // duration argument.
                if (loadFinished) {
                    adapter.checkALl(selectAllCheckBox.isChecked());
                    updateUi();
                } else {
                    selectAllCheckBox.setChecked(false);
                    ToastUtil.show(getString(R.string.clean_getting_data_please_wait), 1000);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicInfoEvent musicInfoEvent) {
        // Only events whose tag matches a decoded value are handled, and a null node is ignored
        // too.
        if (!TextUtils.equals(musicInfoEvent.tag, StringDecoder.decode(""))) {
            return;
        }
        MusicLoader.MusicInfo musicInfo = musicInfoEvent.node;
        if (musicInfo == null) {

            return;
        }
        String title = musicInfo.getTitle();
        // A DEFAULT_LABEL_3 title carries one item as message 10, and a DEFAULT_LABEL_6 title
        // signals the end as message 11. Both go through handler4's queue in posting order, so the
        // end message is handled after the items posted before it.
        if (MusicLoader.MusicInfo.DEFAULT_LABEL_3.equals(title)) {
            Message message = handler4.obtainMessage();
            message.obj = musicInfo;
            message.what = 10;
            handler4.sendMessage(message);
        }
        if (MusicLoader.MusicInfo.DEFAULT_LABEL_6.equals(title)) {
            handler4.sendEmptyMessage(11);
        }
    }

    public void scanMediaStorage(final Context context) {
        Intent intentBt;
        // The intent action depends on whether the API level is below 19. The data URI is a
        // decoded prefix plus the external storage root path, and any failure is printed and
        // otherwise ignored.
        if (Build.VERSION.SDK_INT < 19) {
            intentBt = new Intent(StringDecoder.decode(""));
        } else {
            intentBt = new Intent(StringDecoder.decode(""));
        }
        try {
            intentBt.setData(Uri.parse(StringDecoder.decode("") + Environment.getExternalStorageDirectory().getAbsolutePath()));
            context.sendBroadcast(intentBt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, with a weak reference, so queued load messages do not keep a finished activity
     * reachable; messages that arrive after it is collected are dropped. It is built in initData
     * and handles messages on that thread's looper.
     */
    static class MainHandler extends Handler {
        WeakReference<CleanMusicActivity> activityRef;

        public MainHandler(CleanMusicActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleLoadMessage(msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber added in initData; without this, EventBus would keep a
        // reference to the destroyed instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadMusicData() {
        CleanMusicActivity activity = this;
        // The scan broadcast and the query run together as one task handed to TaskExecutor under a
        // decoded name.
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                scanMediaStorage(activity);
                MusicLoader musicLoader = new MusicLoader(1);
                musicLoader.queryMusicInfos(Boolean.TRUE, Boolean.TRUE, 0, getContentResolver());
            }
        });
    }

    private void handleLoadMessage(Message msg) {
        switch (msg.what) {
            // Message 10 appends one item and refreshes the list. Message 11 redraws the rest of
            // the screen and then enables select-all through loadFinished.
            case 10:
                musicInfos.add((MusicLoader.MusicInfo) msg.obj);
                adapter.notifyDataSetChanged();
                break;
            case 11:
                refreshUi();
                loadFinished = true;
                break;
            default:
                break;
        }
    }

    @SuppressLint("")
    private void updateUi() {

        // Nothing is drawn before initData has built the adapter.
        if (adapter != null) {
            // An empty list hides the list and the select-all row and shows the empty view.
            if (musicInfos.size() > 0) {
                musicListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.VISIBLE);
            } else {
                musicListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                selectAllLayout.setVisibility(View.GONE);
            }
            int count = adapter.getCheckedCount();
            // The label is the checked count, then a decoded separator, then the adapter's item
            // count; with 2 of 5 selected it reads 2, the separator, 5.
            selectMusicText.setText(count + StringDecoder.decode("") + adapter.getCount());
            long currentTotalCleanSize = adapter.getCurrentTotalCleanSize();
            // A zero selected size hides the bottom bar. A positive size shows the bar with the
            // formatted size in the button text, and each branch resets the opposite animation
            // before starting its own.
            if (currentTotalCleanSize == 0) {
                btnText.setText(getResources().getString(R.string.clean_music_video));
                if (showBottomAnim != null) {
                    showBottomAnim.reset();
                }
                // Hides when the bar is not already gone or its tag matches a decoded marker. The
                // listeners set the tag to a decoded value when an animation starts and back to
                // null when it ends.
                if (bottomButtonLayout.getVisibility() != View.GONE
                        || StringDecoder.decode("").equals(bottomButtonLayout.getTag())) {
                    if (hideBottomAnim == null) {
                        // Created once and reused; its end callback is what actually sets the bar
                        // to GONE.
                        hideBottomAnim = AnimationUtils.loadAnimation(CleanAppApplication.getAppInstance(), R.anim.clean_bottom_btn_out);
                        hideBottomAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                                bottomButtonLayout.setTag(StringDecoder.decode(""));
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                bottomButtonLayout.setTag(null);
                                bottomButtonLayout.setVisibility(View.GONE);
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                    // The spacer footer is removed as the bar leaves.
                    musicListView.removeFooterView(footerView);
                    bottomButtonLayout.startAnimation(hideBottomAnim);
                }
            } else {
                btnText.setText(getResources().getString(R.string.clean_dialog_clean) + " " + AppUtils
                        .formatSize(currentTotalCleanSize, false));
                cleanButton.setEnabled(true);
                if (hideBottomAnim != null) {
                    hideBottomAnim.reset();
                }
                // Shows when the bar is not visible or its tag matches the decoded marker. Unlike
                // hiding, visibility becomes VISIBLE before the animation starts.
                if (bottomButtonLayout.getVisibility() != View.VISIBLE
                        || StringDecoder.decode("").equals(bottomButtonLayout.getTag())) {
                    if (showBottomAnim == null) {
                        showBottomAnim = AnimationUtils.loadAnimation(CleanAppApplication.getAppInstance(), R.anim.clean_bottom_btn_in);
                        showBottomAnim.setAnimationListener(new Animation.AnimationListener() {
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
                    bottomButtonLayout.startAnimation(showBottomAnim);
                    // A footer still attached to a parent that is not an AdapterView is detached
                    // before it is added to the list.
                    ViewGroup parent = (ViewGroup) footerView.getParent();
                    if (parent != null) {
                        if (!(parent instanceof AdapterView)) {
                            parent.removeView(footerView);
                        }
                    }
                    musicListView.addFooterView(footerView);
                }
            }
        }
    }

    private void refreshUi() {
        updateUi();
    }

    private void deleteSelected() {
        int count = adapter.getCheckedCount();
        if (count > 0) {
            int currentCount = 0;
            long totalsize = 0;
            // Each selected entry whose file exists goes to deleteMusicFile. The entry is removed
            // only if its file is gone afterwards, so entries waiting on a grant stay selected for
            // onActivityResult to retry, and i steps back after each removal.
            for (int i = 0; i < musicInfos.size(); i++) {
                if (musicInfos.get(i).isSelected()) {
                    // currentCount and totalsize cover every selected entry, deleted or not, and
                    // feed the summary toast.
                    currentCount++;
                    totalsize += musicInfos.get(i).getDuration();
                    try {
                        if(new File(musicInfos.get(i).getData()).exists()){
                            deleteMusicFile(musicInfos.get(i));
                        }
                        if (!new File(musicInfos.get(i).getData()).exists()) {
                            musicInfos.remove(i);
                            i--;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // The summary toast appears only when a decoded preference key holds a non-empty
            // value; it puts the formatted total and the count between decoded text pieces.
            String sizeAndUnit = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
            if(!TextUtils.isEmpty(sizeAndUnit)) {
                Toast.makeText(this, StringDecoder.decode("") + AppUtils.formatSize(totalsize, false) +
                        StringDecoder.decode("") +
                        currentCount + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }
            updateUi();
        }
    }

    private void showDeleteConfirm() {
        // Built once; on reuse, only the content text is set again before showing.
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new CleanWxDeleteDialog(this, new CleanWxDeleteDialog.DialogListener() {

                @Override
                public void sure() {
                    // Confirm deletes first and then dismisses; cancel only dismisses.
                    deleteSelected();
                    deleteConfirmDialog.dismiss();
                }

                @Override
                public void cancel() {
                    deleteConfirmDialog.dismiss();
                }
            });
            deleteConfirmDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteConfirmDialog.setDialogContent(getString(R.string.clean_file_delete_confirm));
            deleteConfirmDialog.setBtnSureText(getString(R.string.clean_delete));
            deleteConfirmDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteConfirmDialog.setDialogContent(getString(R.string.clean_file_delete_confirm));
        }
        deleteConfirmDialog.show();
    }
}
