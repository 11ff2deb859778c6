package com.welnetec.clearpro.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.callback.Deletable;
import com.welnetec.clearpro.callback.PageListener;
import com.welnetec.clearpro.entity.CleanRecentHeadInfo;
import com.welnetec.clearpro.entity.CleanTecentDocumInfo;
import com.welnetec.clearpro.filemanager.CleanFileContentAdapter;
import com.welnetec.clearpro.util.LogWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class CleanRecentFileActivity extends BaseActivity implements View.OnClickListener, CleanFileContentAdapter.ItemClickListener, Deletable, PageListener {

    //<editor-fold desc="[数据集合]">
    HashMap<String, String> fileNameMap = new HashMap<>();

    ArrayList<MultiItemEntity> imageItems = new ArrayList<>();
    ArrayList<MultiItemEntity> videoItems = new ArrayList<>();
    ArrayList<MultiItemEntity> audioItems = new ArrayList<>();
    ArrayList<MultiItemEntity> docItems = new ArrayList<>();

    ArrayList<MultiItemEntity> apkItems = new ArrayList<>();
    ArrayList<MultiItemEntity> pendingDocumentItems = new ArrayList<>();
    ArrayList<MultiItemEntity> entities = new ArrayList<>();

    HashMap<Integer, CleanRecentHeadInfo> apkHeadMap = new HashMap<>();
    HashMap<Integer, CleanRecentHeadInfo> allHeads = new HashMap<>();
    //</editor-fold>

    //<editor-fold desc="[状态标记]">

    private boolean headsLoaded = false;
    private boolean filesLoaded = false;
    private boolean documentsLoaded2 = false;
    private boolean documentsLoaded = false;
    private boolean audiosLoaded = false;
    private boolean apkLoaded = false;

    //</editor-fold>

    int selectedCount = 0;

    private List<CleanRecentHeadInfo> sortHeadInfosByDate(List<CleanRecentHeadInfo> infoList) {
        // 使用 Collections.sort 方法来排序 List
        Collections.sort(infoList, new Comparator() {
            @Override
            public int compare(Object info1, Object info2) {
                return compareFileDateTime((CleanRecentHeadInfo) info1, (CleanRecentHeadInfo) info2);
            }

            // 比较两个 CleanRecentHeadInfo 对象的 fileDateTime，较新的排在前面
            public int compareFileDateTime(CleanRecentHeadInfo h1, CleanRecentHeadInfo h2) {
                return h1.getFileDateTime() - h2.getFileDateTime() <= 0L ? 1 : -1;
            }
        });
        return infoList;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().喽堗秷喽堗秷喽堗秷喽堗畣(this);
        super.onDestroy();
    }

    private void loadFileNames(Cursor fileCursor) {
        if (fileCursor == null || !fileCursor.moveToFirst()) {
            return;
        }
        final int columnId = fileCursor.getColumnIndex(StringDecoder.decode(""));
        final int columnName = fileCursor.getColumnIndex(StringDecoder.decode(""));
        do {
            int id = fileCursor.getInt(columnId);
            String name = fileCursor.getString(columnName);
            fileNameMap.put(id + "", name);
        } while (fileCursor.moveToNext());
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 10: {
                dispatchGroup((List) msg.obj, null, audioItems, 1);
                headsLoaded = true;
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

                refreshRecentList();
                break;
            }

            case 11: {
                headsLoaded = true;
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                refreshRecentList();

                break;
            }

            case 12: {
                dispatchGroup((List) msg.obj, null, docItems, 2);
                filesLoaded = true;
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

                refreshRecentList();
                break;
            }

            case 15: {
                dispatchGroup(null, msg.obj, apkItems, 3);

                break;
            }

            case 17: {
                dispatchGroup((List) msg.obj, null, entities, 4);
                documentsLoaded = true;
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

                refreshRecentList();
                break;
            }
            case 18: {
                dispatchGroup((List) msg.obj, null, entities, 4);
                documentsLoaded = true;
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

                refreshRecentList();
                break;
            }
            case 19: {
                dispatchGroup((List) msg.obj, null, pendingDocumentItems, 5);

                break;
            }

            case 22: {
                // 只收集含有子项的分组头
                if (null != allHeads && allHeads.size() > 0) {
                    for (int dateTimeStr : allHeads.keySet()) {
                        if (allHeads.get(dateTimeStr).getSubItems() != null && allHeads.get(dateTimeStr).getSubItems().size() > 0) {
                            apkItems.add(allHeads.get(dateTimeStr));
                        }
                    }
                }
                documentsLoaded2 = true;
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                refreshRecentList();
                break;
            }
            case 23: {
                audiosLoaded = true;

                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                refreshRecentList();


                break;
            }
            case 32: {
                CleanTecentDocumInfo cleanTecentDocumInfo = (CleanTecentDocumInfo) msg.obj;
                apkLoaded = true;

                if (cleanTecentDocumInfo != null && cleanTecentDocumInfo.getTecentVideoList() != null) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    dispatchGroup(cleanTecentDocumInfo.getTecentVideoList(), null, imageItems, 6);
                }


                if (cleanTecentDocumInfo != null && cleanTecentDocumInfo.getTecentFileList() != null) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    dispatchGroup(cleanTecentDocumInfo.getTecentFileList(), null, videoItems, 7);
                }


                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                refreshRecentList();

                break;
            }
            default:
                break;
        }
    }

    static class ActivityHandler extends Handler {
        WeakReference<CleanRecentFileActivity> activityRef = null;

        private ActivityHandler(CleanRecentFileActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }
}
