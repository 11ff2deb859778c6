package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanRecentFileExpandableItemAdapter;
import com.welnetec.clearpro.adhelper.AdItemInfo;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.entity.CleanRecentHeadInfo;
import com.welnetec.clearpro.entity.PhotoUpImageBucket;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.filemanager.CleanFileManagerActivity;
import com.welnetec.clearpro.filemanager.CleanFileManagerInfo;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.callback.Deletable;
import com.welnetec.clearpro.callback.PageListener;
import com.welnetec.clearpro.stats.StatsAgent;
import com.welnetec.clearpro.util.ToastUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import com.welnetec.clearpro.view.CleanWxDeleteDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import org.greenrobot.eventbus.EventBus;

public class CleanRecentFileActivity extends BaseActivity implements View.OnClickListener,
        CleanFileContentAdapter.CommenItemClickListener, Deletable, PageListener {

    private RecyclerView recyclerView;
    private CleanRecentFileExpandableItemAdapter adapter;

    volatile ArrayList<MultiItemEntity> entities = new ArrayList<>();

    boolean isLoading = false;


    private CleanCommenLoadingView loadingView;
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView cancelText;
    private TextView selectNumText;
    private RelativeLayout bottomLayout;
    private RelativeLayout emptyView2;
    private LinearLayout bottomBar;
    private LinearLayout deleteLayout;
    private View emptyView;
    private RelativeLayout batchBar;
    AnimationDrawable loadingAnimation;
    private CleanWxDeleteDialog deleteDialog;

    ActivityHandler handler;
    private Map<String, String> fileNameMap;
    ContentResolver contentResolver;
    HashMap<String, String> thumbnailMap = new HashMap<>();
    HashMap<String, PhotoUpImageBucket> bucketMap = new HashMap<>();
    ArrayList<MultiItemEntity> imageItems = new ArrayList<>();
    ArrayList<MultiItemEntity> videoItems = new ArrayList<>();
    ArrayList<MultiItemEntity> audioItems = new ArrayList<>();
    ArrayList<MultiItemEntity> documentItems = new ArrayList<>();
    ArrayList<MultiItemEntity> apkItems = new ArrayList<>();
    ArrayList<MultiItemEntity> archiveItems = new ArrayList<>();
    ArrayList<MultiItemEntity> otherItems = new ArrayList<>();
    HashMap<Integer, CleanRecentHeadInfo> imageHeads = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> videoHeads = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> audioHeads = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> documentHeads = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> apkHeads = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> archiveHeads = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> otherHeads = new HashMap<>();
    private boolean imageScanned = false;
    private boolean videoScanned = false;
    private boolean audioScanned = false;
    private boolean documentScanned = false;
    private boolean apkScanned = false;
    private boolean archiveScanned = false;
    private boolean otherScanned = false;
    private boolean scanFinished = false;
    private List<MusicLoader.MusicInfo> musicInfos = new ArrayList<>();
    private List<AdItemInfo> adItems = new ArrayList<>();
    ArrayList<CleanFileManagerInfo> selectedFiles = new ArrayList<>();
    int loadedCount = 0;
    private List<CleanRecentFileContentInfo> recentFiles = new ArrayList<>();

    // Switches the list into multi-select mode.
    @Override
    public void onItemLongClick(int position) {
        bottomLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        batchBar.setVisibility(View.VISIBLE);
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                showLoadedState();
                adapter.notifyDataSetChanged();
                break;
            case R.id.clean_file_copy_llyt:
                if (countCheckedFiles() == 0) {
                    ToastUtil.show(StringDecoder.decode(""), 500);
                    break;
                }
                collectCheckedFiles();
                showLoadedState();
                adapter.notifyDataSetChanged();
                StatsAgent.onEvent(this, StringDecoder.decode(""));
                Intent intent = new Intent(this, CleanFileManagerActivity.class);
                intent.putExtra(StringDecoder.decode(""), selectedFiles);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(intent);
                break;
            case R.id.clean_file_delete_llyt:
                if (countCheckedFiles() == 0) {
                    ToastUtil.show(StringDecoder.decode(""), 500);
                    break;
                }
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recent_file;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        handler = new ActivityHandler(this);
        setTitleText(getString(R.string.clean_recent_file));
        initViews2();
        loadData();
        TtAdManager.preloadBanner(this, StringConstants.RECENT_FILE_AD_SLOT);
    }

    @Override
    public void delete(Object o) {
        CleanRecentFileContentInfo info = (CleanRecentFileContentInfo) o;
        removeFileFromAdapter(info);
        deleteFile(info);
        showLoadedState();
    }

    public void deleteFile(CleanRecentFileContentInfo item) {
        FileUtils3.deleteFolder(new File(item.getFileUrl()));
    }

    public boolean fileExists(String path) {
        boolean flag = false;
        try {
            File f = new File(path);

            if (f.exists()) {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    public List<PhotoUpImageBucket> getBuckets() {
        loadImageBuckets();
        ArrayList<PhotoUpImageBucket> bucketArrayList = new ArrayList<>();
        try {
            Iterator<Entry<String, PhotoUpImageBucket>> iterator = this.bucketMap.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                bucketArrayList.add(iterator.next().getValue());
            }
        } catch (Exception ignored) {

        }
        return bucketArrayList;
    }

    @Override
    @SuppressLint("")
    public void onPageChanged(int page) {
        int selectedCount = countCheckedFiles();
        selectNumText.setText(getString(R.string.had_choose) + selectedCount);
    }

    // Forwards messages to the activity only while it is still alive.
    static class ActivityHandler extends Handler {
        WeakReference<CleanRecentFileActivity> reference;

        private ActivityHandler(CleanRecentFileActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference != null && reference.get() != null) {
                reference.get().dispatchMessage(msg);
            }
        }
    }


}
