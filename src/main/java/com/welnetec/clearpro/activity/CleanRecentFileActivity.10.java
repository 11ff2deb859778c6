package com.welnetec.clearpro.activity;

import android.content.ContentResolver;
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
import com.welnetec.clearpro.adapter.CleanRecentFileExpandableItemAdapter;
import com.welnetec.clearpro.callback.Deletable;
import com.welnetec.clearpro.callback.PageListener;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.entity.CleanRecentHeadInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.model.RecentFileScanner;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 用于近期文件清理
 */
public class CleanRecentFileActivity extends BaseActivity implements CleanFileContentAdapter.ItemClickListener, Deletable, PageListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private CleanRecentFileExpandableItemAdapter adapter2;

    /**
     * The list is volatile because refreshRecentList replaces its contents. Adapter reads
     * therefore see the latest list reference.
     */
    volatile ArrayList<MultiItemEntity> displayItems = new ArrayList<>();
    HashMap<Integer, CleanRecentHeadInfo> headInfoMap = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> firstHeadMap = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> audioHeads = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> apkHeadMap = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> apkHeads = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> docHeadMap = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> allHeads = new HashMap<>();

    ArrayList<MultiItemEntity> imageItems = new ArrayList<>();
    ArrayList<MultiItemEntity> videoItems = new ArrayList<>();
    ArrayList<MultiItemEntity> audioItems = new ArrayList<>();
    ArrayList<MultiItemEntity> docItems = new ArrayList<>();
    ArrayList<MultiItemEntity> apkItems = new ArrayList<>();
    ArrayList<MultiItemEntity> pendingDocumentItems = new ArrayList<>();
    ArrayList<MultiItemEntity> entities = new ArrayList<>();

    private boolean headsLoaded = false;
    private boolean filesLoaded = false;
    private boolean audiosLoaded = false;
    private boolean documentsLoaded = false;
    private boolean documentsLoaded2 = false;
    private boolean apkLoaded = false;
    ContentResolver contentResolver;

    /** 持有页面弱引用的 Handler，把消息转交给页面处理 */
    static class RecentFileHandler extends Handler {
        WeakReference<CleanRecentFileActivity> activityRef;

        private RecentFileHandler(CleanRecentFileActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a finished activity be collected. Messages that arrive after
            // that are dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().onHandleMessage(msg);
            }
        }
    }

    /**汇总各列表中的标题项，重建展示列表*/
    private void refreshRecentList() {
        // The activity's monitor is held so two rebuilds cannot interleave their clear and addAll
        // calls on displayItems.
        synchronized (this) {
            {
                // The lists are gathered in a fixed order, but the final order comes from
                // sortHeadInfosByDate.
                ArrayList<CleanRecentHeadInfo> c = new ArrayList<>(); //收集各列表中的标题项


                for (int i = 0; i < imageItems.size(); i++) {

                    if (imageItems.get(i) instanceof CleanRecentHeadInfo) {
                        c.add((CleanRecentHeadInfo)imageItems.get(i));
                    }
                }
                for (int i = 0; i < videoItems.size(); i++) {

                    if (videoItems.get(i) instanceof CleanRecentHeadInfo) {
                        c.add((CleanRecentHeadInfo)videoItems.get(i));
                    }
                }
                for (int i = 0; i < audioItems.size(); i++) {

                    if (audioItems.get(i) instanceof CleanRecentHeadInfo) {
                        c.add((CleanRecentHeadInfo)audioItems.get(i));
                    }
                }

                for (int i = 0; i < docItems.size(); i++) {

                    if (docItems.get(i) instanceof CleanRecentHeadInfo) {
                        c.add((CleanRecentHeadInfo)docItems.get(i));
                    }
                }

                for (int i = 0; i < apkItems.size(); i++) {

                    if (apkItems.get(i) instanceof CleanRecentHeadInfo) {
                        c.add((CleanRecentHeadInfo)apkItems.get(i));
                    }
                }


                for (int i = 0; i < pendingDocumentItems.size(); i++) {

                    if (pendingDocumentItems.get(i) instanceof CleanRecentHeadInfo) {
                        c.add((CleanRecentHeadInfo)pendingDocumentItems.get(i));
                    }
                }

                for (int i = 0; i < entities.size(); i++) {

                    if (entities.get(i) instanceof CleanRecentHeadInfo) {
                        c.add((CleanRecentHeadInfo)entities.get(i));
                    }
                }

                // For now displayItems holds only the sorted heads. The loop below reads from it,
                // so it may be cleared for the final list only after c2 is complete.
                displayItems.clear();
                displayItems.addAll(sortHeadInfosByDate(c));


                ArrayList<MultiItemEntity> c2 = new ArrayList<>();

                for (MultiItemEntity e: displayItems) {
                    if(e instanceof CleanRecentHeadInfo){
                        CleanRecentHeadInfo headInfo = (CleanRecentHeadInfo) e;
                        CleanRecentHeadInfo headInfo2 = null;
                        try {
                            // Everything below is done on the object clone() returns, not on the
                            // head kept in the source lists. Each rebuild therefore starts again
                            // from the lists as the loaders left them. If clone() throws, that
                            // head and its files are left out of this rebuild.
                            headInfo2 = (CleanRecentHeadInfo)headInfo.clone();
                        } catch (CloneNotSupportedException exception) {
                            exception.printStackTrace();
                        }
                        if(headInfo2 != null){
                            headInfo2.setExpanded(true); //设置全部都展开
                            c2.add(headInfo2);

                            //将照片类文件每 4 个添加到一个组中
                            if(headInfo2.getSubItems() != null
                                    && ((CleanRecentFileContentInfo)headInfo2.getSubItems().get(0)).getFileType() == 1){
                                ArrayList group1 = new ArrayList<>();
                                List<CleanRecentFileContentInfo> splitedPics = headInfo2.getSubItems();
                                List<CleanRecentFileContentInfo > itemWraper = new ArrayList<>();
                                for (int i = 0; i < splitedPics.size(); i++) {
                                    group1.add(splitedPics.get(i));
                                    ((CleanRecentFileContentInfo)splitedPics.get(i)).setHeadInfo(headInfo2); //挂载父项
                                    // Each full row of four photos is closed at i = 3, 7, 11 and
                                    // so on. For example, 10 photos give rows of 4 and 4 here, and
                                    // the last 2 are flushed below.
                                    if(i % 4 == 3){
                                        CleanRecentFileContentInfo itemTemp = new CleanRecentFileContentInfo();
                                        itemTemp.setHeadInfo(headInfo2);
                                        itemTemp.setFileType(1);
                                        itemTemp.setPhotos(group1);
                                        group1 = new ArrayList<>();
                                        itemWraper.add(itemTemp);
                                        c2.add(itemTemp);
                                    }
                                }

                                if(group1.size() > 0)
                                {
                                    CleanRecentFileContentInfo itemTemp = new CleanRecentFileContentInfo();
                                    itemTemp.setHeadInfo(headInfo2);
                                    itemTemp.setFileType(1);
                                    itemTemp.setPhotos(group1);

                                    itemWraper.add(itemTemp);
                                    c2.add(itemTemp);
                                }

                                // After this the head holds the row wrappers rather than the
                                // individual photos. Each photo can then be reached only through
                                // its row's photo list.
                                headInfo2.setSubItems(itemWraper); //更改之后的属性
                                // This skips the generic loop below, so the individual photos are
                                // never added to c2 themselves.
                                continue;
                            }

                            //非图片类文件则无需改变之前的层级
                            for(CleanRecentFileContentInfo e2: headInfo2.getSubItems()){
                                e2.setHeadInfo(headInfo2);
                                c2.add(e2);
                            }
                        }
                    }
                }

                displayItems.clear();
                displayItems.addAll(c2);
                adapter2.notifyDataSetChanged();

                if (displayItems.size() != 0){
                    loadingView.hide();
                    emptyView2.setVisibility(View.GONE);
                }
                else if(headsLoaded && filesLoaded && audiosLoaded && documentsLoaded && documentsLoaded2 && apkLoaded){ //加载完毕了的能直接显示空，没加载完之前不会显示空
                    emptyImage.setVisibility(View.GONE);
                    loadingView.hide();
                    if(loadingAnimation != null){
                        loadingAnimation.stop();
                    }
                    emptyView2.setVisibility(View.VISIBLE);
                }
                else{
                    emptyView2.setVisibility(View.GONE);
                }

                //在加载完毕之后清空 header map
                if(headsLoaded && filesLoaded && audiosLoaded && documentsLoaded && documentsLoaded2 && apkLoaded){
                    emptyImage.setVisibility(View.GONE);
                    if(loadingAnimation != null){
                        loadingAnimation.stop();
                    }

                    firstHeadMap.clear();
                    headInfoMap.clear();
                    audioHeads.clear();
                    apkHeadMap.clear();
                    apkHeads.clear();
                    docHeadMap.clear();
                    allHeads.clear();
                }
            }
        }
    }



    private View emptyView;
    private RelativeLayout bottomLayout;
    private  TextView emptyText,cancelText;
    private TextView selectNumText;
    private RelativeLayout emptyView2;
    private LinearLayout deleteLayout,bottomBar;
    private RelativeLayout batchBar;
    AnimationDrawable loadingAnimation;
    private ImageView emptyImage;
    private CleanCommenLoadingView loadingView;


    int selectedCount = 0;


    private void initViews2() {
        loadingView = (CleanCommenLoadingView) findView(R.id.clean_loading_view);

        emptyView = findView(R.id.rl_head);
        bottomLayout = (RelativeLayout) findView(R.id.select_rlyt);
        selectNumText = (TextView) findView(R.id.select_num_tv);
        cancelText = (TextView) findView(R.id.cancel_tv);
        emptyView2 =  (RelativeLayout) findView(R.id.rl_big_empty);
        emptyText = (TextView) findView(R.id.tv_empty_text);
        emptyText.setText(getString(R.string.clean_no_recent_file));
        emptyView2.setVisibility(View.GONE);
        selectNumText.setText(getString(R.string.had_choose));
        cancelText.setText(getString(R.string.clean_dialog_cancel));
        cancelText.setOnClickListener(this);

        emptyImage = (ImageView) findViewById(R.id.clean_small_loading_img);
        emptyImage.setVisibility(View.VISIBLE);
        // This cast requires the image's drawable to be an AnimationDrawable.
        loadingAnimation = (AnimationDrawable) emptyImage.getDrawable();
        loadingAnimation.start();
        // 初始化按钮
        recyclerView = (RecyclerView)findView(R.id.recent_file_recycview);
        deleteLayout = (LinearLayout) findView(R.id.clean_file_delete_llyt);
        bottomBar = (LinearLayout) findView(R.id.clean_file_copy_llyt);
        batchBar = (RelativeLayout) findView(R.id.rl_buttom_button);

        deleteLayout.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
    }


    private void loadData() {
        // loadingView is set in initViews2, so initViews2 must run before this method.
        loadingView.showLoadingView(); //开启转圈的动画

        initNameMap();
        // The adapter is created before any loader starts, because refreshRecentList calls
        // adapter2.notifyDataSetChanged.
        initAdapter();
        loadApkFiles();
        loadImages();
        loadMusic();

        RecentFileScanner scanner = new RecentFileScanner(handler7, this);
        scanner.startScan();

        loadAudio();
        loadFiles();
    }
}
