package com.welnetec.clearpro.activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.entity.CleanRecentHeadInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.callback.Deletable;
import com.welnetec.clearpro.callback.PageListener;
import com.welnetec.clearpro.util.LogWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 最近文件页面
 */
public class CleanRecentFileActivity extends BaseActivity implements View.OnClickListener,
        CleanFileContentAdapter.ItemClickListener, Deletable, PageListener {

    private void groupFilesByDay(List<?> allFiles,
                                 Object myhandler, ArrayList<MultiItemEntity> list) {
        HashMap<Integer, CleanRecentHeadInfo> apkHeads = new HashMap<>();
        int diff, minuteCount;
        Date now;
        now = new Date(System.currentTimeMillis());
        if (allFiles != null && allFiles.size() > 0) {
            for (CleanRecentFileContentInfo fileInfo : (List<CleanRecentFileContentInfo>) allFiles) {
                if (fileInfo != null) {
                    long fileTime = fileInfo.getFileTime().getTime();
                    long now_time = now.getTime();
                    diff = (int) ((now_time - fileTime) / (1000 * 60 * 60 * 24));
                    minuteCount = (int) ((now_time - fileTime) / (1000 * 60 * 60));
                    if (diff >= 0 && diff <= 30) {
                        // entries of the last 24 hours are keyed by hour + 100 so they do not collide with day keys
                        if (diff == 0 && minuteCount >= 0 && minuteCount < 24) {//today
                            CleanRecentHeadInfo head = new CleanRecentHeadInfo();
                            head.setSubTitle(getString(R.string.big_color_text_package));
                            head.setFileTimeByDay(0);
                            head.setFileType(5);
                            head.setFileTimeByMin(minuteCount);
                            head.setFileDateTime(fileInfo.getFileTime().getTime());
                            if (apkHeads.get(100 + minuteCount) == null) {
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + minuteCount);
                                head.addSubItem(fileInfo);
                                apkHeads.put(100 + minuteCount, head);
                            } else {
                                head = apkHeads.get(100 + minuteCount);
                                head.addSubItem(fileInfo);
                                apkHeads.put(100 + minuteCount, head);
                            }
                        } else {
                            CleanRecentHeadInfo head = new CleanRecentHeadInfo();
                            head.setSubTitle(getString(R.string.big_color_text_package));
                            head.setFileTimeByDay(diff);
                            head.setFileTimeByMin(minuteCount);
                            head.setFileType(5);
                            head.setFileDateTime(fileInfo.getFileTime().getTime());
                            if (apkHeads.get(diff) == null) {
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + diff);
                                head.addSubItem(fileInfo);
                                apkHeads.put(diff, head);
                            } else {
                                head = apkHeads.get(diff);
                                head.addSubItem(fileInfo);
                                apkHeads.put(diff, head);
                            }
                        }
                    }

                }


            }
        }
        for (int diffKey : apkHeads.keySet()) {
            if (apkHeads.get(diffKey).getSubItems() != null && apkHeads.get(diffKey).getSubItems().size() > 0) {
                list.add(apkHeads.get(diffKey));
            }
        }

    }

    private void groupFilesByDayAndSource(List<?> allFiles, Object myhandler, ArrayList<MultiItemEntity> list) {
        int diff;
        int minuteCount;
        Date now;
        now = new Date(System.currentTimeMillis());
        if (allFiles != null && allFiles.size() > 0) {
            for (CleanRecentFileContentInfo fileInfo : (List<CleanRecentFileContentInfo>) allFiles) {
                if (fileInfo != null) {
                    long fileTime = fileInfo.getFileTime().getTime();
                    long now_time = now.getTime();
                    diff = (int) ((now_time - fileTime) / (1000 * 60 * 60 * 24));
                    minuteCount = (int) ((now_time - fileTime) / (1000 * 60 * 60));
                    if (diff >= 0 && diff <= 30) {
                        if (diff == 0 && minuteCount >= 0 && minuteCount < 24) {//today
                            CleanRecentHeadInfo head = new CleanRecentHeadInfo();
                            head.setFileTimeByDay(0);
                            head.setFileType(6);
                            head.setFileTimeByMin(minuteCount);
                            head.setFileDateTime(fileInfo.getFileTime().getTime());
                            head.addSubItem(fileInfo);
                            if (StringDecoder.decode("").equals(fileInfo.getFromVideoSoure())) {
                                head.setSubTitle(StringDecoder.decode(""));
                                if (audioHeads.get(minuteCount + 100) == null) {

                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + head.getTitle());
                                    audioHeads.put(minuteCount + 100, head);
                                } else {
                                    head = audioHeads.get(minuteCount + 100);
                                    head.addSubItem(fileInfo);
                                    audioHeads.put(minuteCount + 100, head);
                                }
                            } else {
                                head.setSubTitle(StringDecoder.decode(""));
                                if (apkHeadMap.get(minuteCount + 100) == null) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + head.getTitle());
                                    apkHeadMap.put(minuteCount + 100, head);
                                } else {
                                    head = apkHeadMap.get(minuteCount + 100);
                                    head.addSubItem(fileInfo);
                                    apkHeadMap.put(minuteCount + 100, head);
                                }
                            }
                        } else {
                            CleanRecentHeadInfo head = new CleanRecentHeadInfo();
                            head.setFileTimeByDay(diff);
                            head.setFileType(6);
                            head.setFileTimeByMin(minuteCount);
                            head.setFileDateTime(fileInfo.getFileTime().getTime());
                            head.addSubItem(fileInfo);
                            if (StringDecoder.decode("").equals(fileInfo.getFromVideoSoure())) {
                                head.setSubTitle(StringDecoder.decode(""));

                                if (audioHeads.get(diff) == null) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + head.getTitle());
                                    audioHeads.put(diff, head);
                                } else {
                                    head = audioHeads.get(diff);
                                    head.addSubItem(fileInfo);
                                    audioHeads.put(diff, head);
                                }

                            } else {
                                head.setSubTitle(StringDecoder.decode(""));
                                if (apkHeadMap.get(diff) == null) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + head.getTitle());
                                    apkHeadMap.put(diff, head);
                                } else {
                                    head = apkHeadMap.get(diff);
                                    head.addSubItem(fileInfo);
                                    apkHeadMap.put(diff, head);
                                }

                            }
                        }

                    }

                }


            }
            if (audioHeads != null && audioHeads.size() > 0) {
                for (int list_ : audioHeads.keySet()) {
                    if (audioHeads.get(list_).getSubItems() != null && audioHeads.get(list_).getSubItems().size() > 0) {
                        list.add(audioHeads.get(list_));
                    }
                }
            }

            if (apkHeadMap != null && apkHeadMap.size() > 0) {
                for (int apkkey : apkHeadMap.keySet()) {
                    if (apkHeadMap.get(apkkey).getSubItems() != null && apkHeadMap.get(apkkey).getSubItems().size() > 0) {
                        list.add(apkHeadMap.get(apkkey));
                    }
                }
            }

        }
    }

    AnimationDrawable loadingAnimation;
    HashMap<Integer, CleanRecentHeadInfo> audioHeads = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> apkHeadMap = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> allHeads = new HashMap<>();

    // forwards messages to the activity as long as it has not been collected
    static class RecentFileHandler extends Handler {
        WeakReference<CleanRecentFileActivity> activityRef;

        private RecentFileHandler(CleanRecentFileActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().onHandlerMessage(msg);
            }
        }
    }
}
