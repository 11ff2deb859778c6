package com.welnetec.clearpro.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adhelper.AdItemInfo;
import com.welnetec.clearpro.activity.AdLoadListener;
import com.welnetec.clearpro.callback.Deletable;
import com.welnetec.clearpro.entity.CleanRecentHeadInfo;
import com.welnetec.clearpro.entity.PhotoUpImageBucket;
import com.welnetec.clearpro.entity.PhotoUpImageItem;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.filemanager.CleanFileManagerInfo;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.LogWriter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CleanRecentFileActivity extends BaseActivity implements View.OnClickListener, CleanFileContentAdapter.ItemClickListener, Deletable, AdLoadListener {

    RecentFileHandler handler;
    AnimationDrawable loadingAnimation;
    ContentResolver contentResolver;
    private List<AdItemInfo> adItems = new ArrayList<>();
    HashMap<String, PhotoUpImageBucket> bucketMap = new HashMap<>();
    ArrayList<MultiItemEntity> recentItemList = new ArrayList<>();
    HashMap<Integer, CleanRecentHeadInfo> headInfoMap = new HashMap<>();
    ArrayList<CleanFileManagerInfo> fileManagerInfoList = new ArrayList<>();

    // Holds the activity weakly so pending messages do not keep it alive
    static class RecentFileHandler extends Handler {
        WeakReference<CleanRecentFileActivity> activityReference;

        private RecentFileHandler(CleanRecentFileActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityReference != null && activityReference.get() != null) {
                activityReference.get().dispatchMessage(msg);
            }
        }
    }

    // Sends message 17 with the found files, or 18 when nothing was found
    public List<AdItemInfo> loadRecentFiles() {
        adItems.clear();
        String[] projection = new String[]{StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),
                StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode("")};
        String[] mimeTypeArray = new String[]{
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode("").toLowerCase()),
        };
        Uri tableUri = MediaStore.Files.getContentUri(StringDecoder.decode(""));
        if (PermissionChecker.areBasicPermissionsGranted()){
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(tableUri, projection, StringDecoder.decode(""), mimeTypeArray, null);
            } catch (Exception e) {
            }
            if (cursor == null) {
                Message msg = Message.obtain();
                msg.what = 18;
                if(adItems.size()>0){
                    msg.obj = adItems;
                }
                handler.sendMessage(msg);
            } else if (!cursor.moveToFirst()) {
                Message msg = Message.obtain();
                msg.what = 18;
                if(adItems.size()>0){
                    msg.obj = adItems;
                }
                handler.sendMessage(msg);
            } else {
                int idIdx = cursor.getColumnIndex(StringDecoder.decode(""));
                int pathIdx = cursor.getColumnIndex(StringDecoder.decode(""));
                int nameIdx = cursor.getColumnIndex(StringDecoder.decode(""));
                int sizeIdx = cursor.getColumnIndex(StringDecoder.decode(""));
                int dateIdx = cursor.getColumnIndex(StringDecoder.decode(""));
                do {
                    AdItemInfo info = new AdItemInfo();
                    String id = cursor.getString(idIdx);
                    String path = cursor.getString(pathIdx);
                    String size = cursor.getString(sizeIdx);
                    String name = cursor.getString(nameIdx);
                    // stored in seconds, kept in milliseconds
                    Long date = cursor.getLong(dateIdx)*1000;
                    info.setId(id);
                    info.setPath(path);
                    info.setSize(Long.parseLong(size));
                    info.setName(name);
                    info.setDateMillis(date);
                    if(fileExists(path)&&info.getSize()>0&& //排除空文件
                            !path.contains(StringDecoder.decode(""))&&
                            !path.contains(StringDecoder.decode(""))
                            ){
                        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+path);
                        if(path.contains(StringDecoder.decode(""))){
                            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+path);
                        }
                        adItems.add(info);
                    }
                } while (cursor.moveToNext());
                cursor.close();
                if(adItems.size()>0){
                    Message msg = Message.obtain();
                    msg.what = 17;
                    msg.obj = adItems;
                    handler.sendMessage(msg);
                }else {
                    Message msg = Message.obtain();
                    msg.what = 18;
                    if(adItems.size()>0){
                        msg.obj = adItems;
                    }
                    handler.sendMessage(msg);
                }
            }
        }
        return adItems;
    }

    public void scanExternalStorage(Context context) {
        Intent it = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            it = new Intent(StringDecoder.decode(""));
        } else {
            it = new Intent(StringDecoder.decode(""));
        }
        try {
            it.setData(Uri.parse(StringDecoder.decode("")+ Environment.getExternalStorageDirectory().getAbsolutePath()));
            context.sendBroadcast(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    boolean isLoading = false;

    // Groups the existing images on external storage into buckets
    void loadImageBuckets() {
        try {
            bucketMap.clear();
            queryThumbnails();
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")},
                    null, null,StringDecoder.decode(""));
            if(cursor!=null&&cursor.moveToFirst()){
                PhotoUpImageBucket bucket = null;
                final int idIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                final int dataIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                final int bucketDisplayNameIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                final int bucketIdIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                do {
                    String imageName = cursor.getString(dataIndex).substring(cursor.getString(dataIndex).lastIndexOf(StringDecoder.decode("")) + 1, cursor.getString(dataIndex).lastIndexOf(StringDecoder.decode(""))).replaceAll(" ", "");
                    if(imageName.length()>0){
                        String btPath = cursor.getString(dataIndex);
                        if(btPath!=null){
                            File f = new File(btPath);
                            if(f.exists()){
                                String imageId = cursor.getString(idIndex);
                                String bucketName = cursor.getString(bucketDisplayNameIndex);
                                String bucketId = cursor.getString(bucketIdIndex);

                                bucket = bucketMap.get(bucketId);
                                if (bucket == null){
                                    bucket = new PhotoUpImageBucket();
                                    bucketMap.put(bucketId, bucket);
                                    bucket.imageList = new ArrayList<PhotoUpImageItem>();
                                    bucket.bucketName = bucketName;
                                }
                                ++bucket.count;
                                PhotoUpImageItem imageItem = new PhotoUpImageItem();
                                imageItem.setSize(f.length());
                                imageItem.setDate(new Date(f.lastModified()));
                                imageItem.setImageId(imageId);
                                imageItem.setImagePath(btPath);
                                bucket.imageList.add(imageItem);
                            }
                        }
                    }
                } while (cursor.moveToNext());

                cursor.close();
            }
            isLoading = true;
        } catch (Exception e) {
        }
    }
}
