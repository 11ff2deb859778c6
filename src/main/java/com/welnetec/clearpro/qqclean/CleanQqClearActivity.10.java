package com.welnetec.clearpro.qqclean;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanQqClearActivity extends BaseFragmentActivity implements View.OnClickListener {
    public long totalSize;
    boolean scanComplete;

    /**
     * Every list starts empty, so flushBuffers never calls addAll or clear on a null list.
     */
    List<CleanWxClearInfo> audioItems = new ArrayList<>();
    List<CleanWxClearInfo> documentItems = new ArrayList<>();
    List<CleanWxClearInfo> cacheFiles = new ArrayList<>();
    List<CleanWxClearInfo> documentList = new ArrayList<>();
    List<CleanWxClearInfo> apkList = new ArrayList<>();
    List<CleanWxClearInfo> otherCacheItems = new ArrayList<>();
    List<CleanWxClearInfo> documentCacheItems = new ArrayList<>();
    List<CleanWxClearInfo> audioCacheItems = new ArrayList<>();
    List<CleanWxClearInfo> databaseList = new ArrayList<>();
    List<CleanWxClearInfo> finishedBuffer = new ArrayList<>();
    List<CleanWxClearInfo> archivedItems = new ArrayList<>();
    List<CleanWxClearInfo> archivedBuffer = new ArrayList<>();
    List<CleanWxClearInfo> archivedAll = new ArrayList<>();
    List<CleanWxClearInfo> deepCacheList = new ArrayList<>();
    List<CleanWxClearInfo> apkFiles = new ArrayList<>();
    List<CleanWxClearInfo> checkedList = new ArrayList<>();
    List<CleanWxClearInfo> allList = new ArrayList<>();
    List<CleanWxClearInfo> deepScanList = new ArrayList<>();
    List<CleanWxClearInfo> easyScanList = new ArrayList<>();
    List<CleanWxClearInfo> photoDetailList = new ArrayList<>();
    List<CleanWxClearInfo> listType108 = new ArrayList<>();
    List<CleanWxClearInfo> fileDetailList = new ArrayList<>();

    /**
     * 把收集结果的各个 buffer 合并到主列表
     */
    private void flushBuffers() {
        // Each call appends the second list onto the first. All merges must run before the clears
        // below, because clearing first would drop the collected items.
        documentCacheItems.addAll(audioCacheItems);
        apkList.addAll(otherCacheItems);
        cacheFiles.addAll(documentList);
        databaseList.addAll(finishedBuffer);
        apkFiles.addAll(checkedList);
        allList.addAll(deepScanList);
        listType108.addAll(fileDetailList);
        audioItems.addAll(documentItems);
        archivedItems.addAll(archivedBuffer);
        archivedAll.addAll(deepCacheList);
        easyScanList.addAll(photoDetailList);
        // Emptying the buffers keeps the next flush from appending the same items to the main
        // lists a second time.
        audioCacheItems.clear();
        otherCacheItems.clear();
        documentList.clear();
        finishedBuffer.clear();
        checkedList.clear();
        deepScanList.clear();
        fileDetailList.clear();
        documentItems.clear();
        archivedBuffer.clear();
        deepCacheList.clear();
        photoDetailList.clear();
    }


    /**
     * Activity 静态内部类的 Handler
     */
    static class ActivityHandler extends Handler {
        /**
         * A weak reference lets the activity be garbage-collected while messages are still queued.
         * Messages that arrive after that are ignored.
         */
        WeakReference<CleanQqClearActivity> activityRef;

        private ActivityHandler(CleanQqClearActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null) {
                if (activityRef.get() != null) {
                    // Messages reach the activity only while it is still reachable.
                    activityRef.get().handleMessage3(msg);
                }
            }
        }
    }
}
