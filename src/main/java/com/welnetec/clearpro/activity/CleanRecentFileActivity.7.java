package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adhelper.AdItemInfo;
import com.welnetec.clearpro.callback.CrashLogCollector;
import com.welnetec.clearpro.callback.CrashReporter;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.entity.CleanRecentHeadInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.model.MusicLoader;
import com.welnetec.clearpro.util.LogWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CleanRecentFileActivity extends BaseActivity implements View.OnClickListener,
        CleanFileContentAdapter.ItemClickListener,
        CrashLogCollector,
        CrashReporter {
    HashMap<Integer, CleanRecentHeadInfo> apkHeads = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> docHeadMap = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> allHeads = new HashMap<>();

    static class ActivityHandler extends Handler {
        WeakReference<CleanRecentFileActivity> activityRef;

        private ActivityHandler(CleanRecentFileActivity activity) {
            activityRef = new WeakReference<CleanRecentFileActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null)
                activityRef.get().dispatchMessage(msg);
        }
    }



    // Entries from today are keyed by hour + 100 so they do not collide with the day keys.
    private void groupRecentMusic(List<?> content, Object obj, ArrayList<MultiItemEntity> resultList) {
        MusicLoader.MusicInfo musicInfo = (MusicLoader.MusicInfo) obj;
        Date date = new Date(System.currentTimeMillis());

        if (musicInfo != null) {
            long dateTime = musicInfo.getDateAdded();
            long now = date.getTime();
            long duration = now - dateTime;
            int day = (int) (duration / (1000 * 60 * 60 * 24));
            int hour = (int) ((now - dateTime) / (60 * 60 * 1000));

            if (day >= 0 && day <= 30) {
                if (day == 0 && hour >= 0 && hour < 24) {
                    //今天
                    CleanRecentHeadInfo infoHead = new CleanRecentHeadInfo();
                    infoHead.setFileTimeByDay(0);
                    infoHead.setFileType(3);
                    infoHead.setFileTimeByMin(hour);
                    infoHead.setFileDateTime(musicInfo.getDateAdded());


                    CleanRecentFileContentInfo mcontent = new CleanRecentFileContentInfo();
                    mcontent.setFileSize(musicInfo.getDuration());
                    mcontent.setFileTime(new Date(musicInfo.getDateAdded()));
                    mcontent.setFileType(3L);
                    mcontent.setFileUrl(musicInfo.getData());
                    mcontent.setImgUrl(musicInfo.getFilePath());
                    mcontent.setFromVideoSoure(musicInfo.getGenre());
                    mcontent.setThumpVideoIcon(musicInfo.getAlbumArt());
                    mcontent.setTitle(musicInfo.getDisplayName());
                    mcontent.setDuration(musicInfo.getTrackNumber());

                    infoHead.addSubItem(mcontent);

                    if (musicInfo.getTitle().equals(MusicLoader.MusicInfo.DEFAULT_LABEL_3)) {
                        infoHead.setSubTitle(StringDecoder.decode(""));
                        if (allHeads.get(100 + hour) == null) {

                            LogWriter.writeLog(
                                    LogWriter.logTag,
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("") + mcontent.getTitle());
                            allHeads.put(100 + hour, infoHead);

                        } else {
                            CleanRecentHeadInfo rHead = allHeads.get(100 + hour);
                            rHead.addSubItem(mcontent);
                            allHeads.put(100 + hour, rHead);
                        }
                    }


                } else {
                    //最新日期
                    CleanRecentHeadInfo infoHead = new CleanRecentHeadInfo();
                    infoHead.setFileTimeByDay(day);
                    infoHead.setFileType(3);
                    infoHead.setFileTimeByMin(hour);
                    infoHead.setFileDateTime(musicInfo.getDateAdded());


                    CleanRecentFileContentInfo mcontent = new CleanRecentFileContentInfo();
                    mcontent.setFileSize(musicInfo.getDuration());
                    mcontent.setFileTime(new Date(musicInfo.getDateAdded()));
                    mcontent.setFileType(3L);
                    mcontent.setFileUrl(musicInfo.getData());
                    mcontent.setImgUrl(musicInfo.getFilePath());
                    mcontent.setThumpVideoIcon(musicInfo.getAlbumArt());
                    mcontent.setFromVideoSoure(musicInfo.getGenre());
                    mcontent.setTitle(musicInfo.getDisplayName());
                    mcontent.setDuration(musicInfo.getTrackNumber());
                    infoHead.addSubItem(mcontent);
                    if (musicInfo.getTitle().equals(MusicLoader.MusicInfo.DEFAULT_LABEL_3)) {
                        infoHead.setSubTitle(StringDecoder.decode(""));

                        if (allHeads.get(day) == null) {
                            LogWriter.writeLog(
                                    LogWriter.logTag,
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("") + mcontent.getTitle());
                            allHeads.put(day, infoHead);

                        } else {
                            CleanRecentHeadInfo rHead = allHeads.get(day);
                            rHead.addSubItem(mcontent);
                            allHeads.put(day, rHead);
                        }
                    }
                }

            }
        }


    }

    @SuppressLint("SimpleDateFormat")
    private void groupRecentDocs(List<?> docContent, Object obj, ArrayList<MultiItemEntity> resultList) {
        Date date = new Date(System.currentTimeMillis());

        if (docContent != null && docContent.size() > 0) {
            HashMap<Integer, CleanRecentHeadInfo> docHeadIndexMap = new HashMap<>();

            for (AdItemInfo info : (List<AdItemInfo>) (List) docContent) {

                if (info != null) {

                    LogWriter.writeLog(
                            LogWriter.logTag,
                            StringDecoder.decode(""),
                            StringDecoder.decode("") + info.getUrl());

                    SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
                    long dateTime = info.getDateTime();
                    long now = date.getTime();
                    long duration = now - dateTime;
                    int day = (int) (duration / (24 * 60 * 60 * 1000));
                    int hour = (int) (duration / (60 * 60 * 1000));

                    if (day >= 0 && day <= 30) {
                        if (day == 0 && hour >= 0 && hour < 24) {
                            //今天
                            CleanRecentHeadInfo apkHead = new CleanRecentHeadInfo();
                            apkHead.setSubTitle(getString(R.string.clean_doc));
                            apkHead.setFileTimeByDay(0);
                            apkHead.setFileType(4);
                            apkHead.setFileTimeByMin(hour);
                            apkHead.setFileDateTime(info.getDateTime());

                            CleanRecentFileContentInfo content = new CleanRecentFileContentInfo();
                            content.setFileSize(info.getSize());
                            content.setFileTime(new Date(info.getDateTime().longValue()));
                            content.setFileType(4L);
                            content.setFileUrl(info.getUrl());
                            content.setTitle(info.getTitle());


                            if (docHeadIndexMap.get(100 + hour) == null) {
                                LogWriter.writeLog(
                                        LogWriter.logTag,
                                        StringDecoder.decode(""),
                                        StringDecoder.decode("") + content.getTitle());
                                apkHead.addSubItem(content);
                                docHeadIndexMap.put(100 + hour, apkHead);
                            } else {
                                CleanRecentHeadInfo reHead = docHeadIndexMap.get(100 + hour);
                                reHead.addSubItem(content);
                                docHeadIndexMap.put(100 + hour, reHead);
                            }

                        } else {
                            //最新日期
                            CleanRecentHeadInfo apkHead = new CleanRecentHeadInfo();
                            apkHead.setSubTitle(getString(R.string.clean_doc));
                            apkHead.setFileTimeByDay(day);
                            apkHead.setFileTimeByMin(hour);
                            apkHead.setFileType(4);
                            apkHead.setFileDateTime(info.getDateTime());

                            CleanRecentFileContentInfo content = new CleanRecentFileContentInfo();
                            content.setFileSize(info.getSize());
                            content.setFileTime(new Date(info.getDateTime().longValue()));
                            content.setFileType(4L);
                            content.setFileUrl(info.getUrl());
                            content.setTitle(info.getTitle());


                            if (docHeadIndexMap.get(day) == null) {
                                LogWriter.writeLog(
                                        LogWriter.logTag,
                                        StringDecoder.decode(""),
                                        StringDecoder.decode("") + content.getTitle());
                                apkHead.addSubItem(content);
                                docHeadIndexMap.put(day, apkHead);

                            } else {
                                CleanRecentHeadInfo reHead = docHeadIndexMap.get(day);
                                reHead.addSubItem(content);
                                docHeadIndexMap.put(day, reHead);
                            }

                        }
                    }


                }
            }


            //添加
            for (int key : docHeadIndexMap.keySet()) {
                if (docHeadIndexMap.get(key).getSubItems() != null && docHeadIndexMap.get(key).getSubItems().size() > 0) {
                    resultList.add(docHeadIndexMap.get(key));
                }
            }

        }

    }
}
