package com.welnetec.clearpro.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.entity.CleanRecentHeadInfo;
import com.welnetec.clearpro.entity.PhotoUpImageBucket;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.callback.Deletable;
import com.welnetec.clearpro.callback.PageListener;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils2;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanRecentFileActivity extends BaseActivity implements View.OnClickListener, CleanFileContentAdapter.ItemClickListener, Deletable, PageListener {

    static class ActivityHandler extends Handler {
        WeakReference<CleanRecentFileActivity> activityRef;

        private ActivityHandler(CleanRecentFileActivity activity) {
            activityRef = new WeakReference<CleanRecentFileActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }

    private Map<String, String> bucketNameReplacements;

    private void buildRecentFileGroups(List<?> rawAlbums, Object unusedFolders, ArrayList<MultiItemEntity> target) {
        List<PhotoUpImageBucket> albumList = (List<PhotoUpImageBucket>) rawAlbums;
        ArrayList<MultiItemEntity> resultGroups = target;
        Date currentDate = new Date(System.currentTimeMillis());
        if (albumList != null && albumList.size() > 0) {
            for (PhotoUpImageBucket camera : albumList) {
                if (camera == null || camera.getImageList() == null) {
                    continue;
                }
                if (bucketNameReplacements != null) {
                    for (String key : bucketNameReplacements.keySet()) {
                        if (camera.getBucketName().toLowerCase().contains(key)) {
                            camera.setBucketName(
                                    camera.getBucketName().toLowerCase().replace(key,
                                            bucketNameReplacements.get(key)).toUpperCase());
                        }
                    }
                }
                // Same-day groups are keyed by hour + 100 so they stay apart from the day keys (0..30)
                HashMap<Integer, CleanRecentHeadInfo> tempMap = new HashMap<Integer, CleanRecentHeadInfo>();
                long totalSize = 0L;
                for (int i = 0; i < camera.getImageList().size(); i++) {
                    if (camera.getImageList().get(i) == null) {
                        continue;
                    }
                    totalSize += camera.getImageList().get(i).getSize();
                    long timeStamp = camera.getImageList().get(i).getDate().getTime();
                    long timeInterval = currentDate.getTime() - timeStamp;
                    int howDays = (int) (timeInterval / (24 * 60 * 60 * 1000));
                    int howHour = (int) (timeInterval / (60 * 60 * 1000));
                    if (timeInterval < 0L || howDays < 0 || howDays > 30) {
                        continue;
                    }
                    if (howDays == 0 && howHour >= 0 && howHour < 24) {
                        CleanRecentHeadInfo cf = new CleanRecentHeadInfo();
                        if (StringUtils2.isEmpty(camera.getBucketName())) {
                            cf.setSubTitle(StringDecoder.decode(""));
                        } else {
                            cf.setSubTitle(camera.getBucketName());
                        }
                        cf.setFileTimeByDay(0);
                        cf.setFileType(1);
                        cf.setFileTimeByMin(howHour);
                        cf.setFileDateTime(camera.getImageList().get(i).getDate().getTime());
                        CleanRecentFileContentInfo recent = new CleanRecentFileContentInfo();
                        recent.setFileSize(camera.getImageList().get(i).getSize());
                        recent.setFileTime(camera.getImageList().get(i).getDate());
                        recent.setFileType(1L);
                        recent.setFileUrl(camera.getImageList().get(i).getImagePath());
                        recent.setImgUrl(camera.getImageList().get(i).getImagePath());
                        cf.addSubItem(recent);
                        if (tempMap.get(howHour + 100) == null) {
                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + cf.getSubTitle());
                            tempMap.put(howHour + 100, cf);
                        } else {
                            CleanRecentHeadInfo temp = tempMap.get(howHour + 100);
                            temp.addSubItem(recent);
                            tempMap.put(howHour + 100, temp);
                        }
                    } else {
                        CleanRecentHeadInfo cf = new CleanRecentHeadInfo();
                        if (StringUtils2.isEmpty(camera.getBucketName())) {
                            cf.setSubTitle(StringDecoder.decode(""));
                        } else {
                            cf.setSubTitle(camera.getBucketName());
                        }
                        cf.setFileTimeByDay(howDays);
                        cf.setFileTimeByMin(howHour);
                        cf.setFileType(1);
                        cf.setFileDateTime(camera.getImageList().get(i).getDate().getTime());
                        CleanRecentFileContentInfo recent = new CleanRecentFileContentInfo();
                        recent.setFileSize(camera.getImageList().get(i).getSize());
                        recent.setFileTime(camera.getImageList().get(i).getDate());
                        recent.setFileType(1L);
                        recent.setFileUrl(camera.getImageList().get(i).getImagePath());
                        recent.setImgUrl(camera.getImageList().get(i).getImagePath());
                        cf.addSubItem(recent);
                        if (tempMap.get(howDays) == null) {
                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + cf.getSubTitle());
                            tempMap.put(howDays, cf);
                        } else {
                            CleanRecentHeadInfo temp = tempMap.get(howDays);
                            temp.addSubItem(recent);
                            tempMap.put(howDays, temp);
                        }
                    }
                }
                for (Integer index : tempMap.keySet()) {
                    if (tempMap.get(index).getSubItems() != null && tempMap.get(index).getSubItems().size() > 0) {
                        resultGroups.add(tempMap.get(index));
                    }
                }
                camera.setSize(totalSize);
            }
        }
    }

}
