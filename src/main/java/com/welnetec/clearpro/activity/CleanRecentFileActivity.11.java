package com.welnetec.clearpro.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanRecentFileExpandableItemAdapter;
import com.welnetec.clearpro.callback.Deletable;
import com.welnetec.clearpro.callback.PageListener;
import com.welnetec.clearpro.entity.PhotoUpImageBucket;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.util.TaskExecutor;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanRecentFileActivity extends BaseActivity implements View.OnClickListener , CleanFileContentAdapter.ItemClickListener, Deletable, PageListener {

    private RecyclerView recyclerView;

    private CleanRecentFileExpandableItemAdapter adapter;

    AnimationDrawable animationDrawable;

    // 全部图片切分文件夹
    HashMap<String, PhotoUpImageBucket> bucketMap = new HashMap<>();

    private Map<String, String> bucketNameReplacements;

    volatile ArrayList<MultiItemEntity> displayItems = new ArrayList<>();


    ArrayList<MultiItemEntity> imageItems = new ArrayList<>();
    ArrayList<MultiItemEntity> videoItems = new ArrayList<>();
    ArrayList<MultiItemEntity> audioItems = new ArrayList<>();
    ArrayList<MultiItemEntity> docItems = new ArrayList<>();
    ArrayList<MultiItemEntity> apkItems = new ArrayList<>();

    private void initNameMap() {
        bucketNameReplacements = new HashMap<String, String>();
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
        bucketNameReplacements.put(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void initAdapter()
    {
        displayItems.clear();
        adapter = new CleanRecentFileExpandableItemAdapter(this,displayItems,this, this,this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }



    ContentResolver contentResolver;
    private void queryThumbnails() {
        contentResolver = this.getContentResolver();
        Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnails(
                contentResolver, MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Thumbnails.MINI_KIND,
                new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}
        );
        if (cursor != null) {
            loadFileNames(cursor);
            cursor.close();
        }
    }

    private void loadImages() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                List<PhotoUpImageBucket> list = getBuckets();
                if (list != null) {
                    Message msg = new Message();
                    msg.obj = list;
                    msg.what = 10;
                    handler7.sendMessage(msg);
                } else {
                    if (list == null || list.size() == 0) {
                        handler7.sendEmptyMessage(11);
                    }
                }
            }
        });
    }

    private void loadAudio() {
        CleanRecentFileActivity activity = this;
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                scanExternalStorage(activity);
                ContentResolver resolver = getContentResolver();
                MusicLoader loader = new MusicLoader(1);
                loader.queryMusicInfos(true, false,
                        2, resolver);
            }
        });

        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                scanExternalStorage(activity);
                ContentResolver resolver = getContentResolver();
                MusicLoader loader = new MusicLoader(1);
                loader.queryMusicInfos(true, false,
                        1, resolver);
            }
        });

    }

    private void loadMusic() {
        CleanRecentFileActivity activity = this;
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                scanExternalStorage(activity);
                ContentResolver resolver = getContentResolver();
                MusicLoader loader = new MusicLoader(1);
                loader.queryMusicInfos(true, true,
                        0, resolver);
            }
        });
    }

    private void loadFiles() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                loadRecentFiles();
            }
        });
    }

    static class ActivityHandler extends Handler {

        WeakReference<CleanRecentFileActivity> activityRef;

        private ActivityHandler(CleanRecentFileActivity parent)
        {
            activityRef = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            if(activityRef!=null &&activityRef.get()!=null)
            {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }

    ActivityHandler handler7;
}
