package com.welnetec.clearpro.fragment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.CleanBigGarbageItemInfo;
import com.welnetec.clearpro.util.LogWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class CleanBigGarbageFragment extends BaseFragment implements View.OnClickListener {
    public static long cleanTypeId = 1L;
    ArrayList<CleanBigGarbageItemInfo> garbageItems;
    private long totalScanSize = 0L, cacheSize = 0L;
    private CleanBigGarbageItemInfo appManagerItem;


    // Flags (notice 1) the item with the largest total size; falls back to the app manager item when nothing is big enough.
    private void markLargestBySize() {
        if (this.garbageItems != null) {
            String markTag = "";
            long markSize = 0L;
            Iterator iterator = this.garbageItems.iterator();

            CleanBigGarbageItemInfo item;
            while (iterator.hasNext()) {
                item = (CleanBigGarbageItemInfo) iterator.next();
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + item.getTag() + StringDecoder.decode("") + (item.getTotalSize() >> 20) + StringDecoder.decode("") + (cleanTypeId / 20L >> 20));
                if (item.getNotice() == 1) {
                    item.setNotice(0);
                }

                if (!StringDecoder.decode("").equals(item.getTag())) {
                    if (item.getTotalSize() > markSize) {
                        markSize = item.getTotalSize();
                        markTag = item.getTag();
                    }
                }
            }

            if (markSize <= cleanTypeId / 20L && this.appManagerItem != null) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (this.appManagerItem.getTotalSize() >> 20) + StringDecoder.decode("") + (cleanTypeId / 3L >> 20));
                markTag = this.appManagerItem.getTotalSize() >= cleanTypeId / 3L ? StringDecoder.decode("") : "";
            }

            if (!TextUtils.isEmpty(markTag)) {
                iterator = this.garbageItems.iterator();

                while (iterator.hasNext()) {
                    item = (CleanBigGarbageItemInfo) iterator.next();
                    if (markTag.equals(item.getTag())) {
                        item.setNotice(1);
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    }
                }
            }
        }
    }


    // Flags (notice 2) the item that grew the most since the last scan, if it grew by at least 50 MB.
    private void markLargestByGrowth() {
        if (this.garbageItems != null) {
            String markTag = "";
            long markGrowth = 0L;
            Iterator iterator = this.garbageItems.iterator();

            CleanBigGarbageItemInfo item;
            while (iterator.hasNext()) {
                item = (CleanBigGarbageItemInfo) iterator.next();
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + item.getTag() + StringDecoder.decode("") + (item.getLastSize() >> 20) + StringDecoder.decode("") + (item.getTotalSize() - item.getLastSize() >> 20));
                if (item.getNotice() == 2) {
                    item.setNotice(0);
                }

                if (item.getTotalSize() - item.getLastSize() > markGrowth) {
                    markGrowth = item.getTotalSize() - item.getLastSize();
                    markTag = item.getTag();
                }
            }

            if (markGrowth >> 20 >= 50L && !TextUtils.isEmpty(markTag)) {
                iterator = this.garbageItems.iterator();

                while (iterator.hasNext()) {
                    item = (CleanBigGarbageItemInfo) iterator.next();
                    if (markTag.equals(item.getTag())) {
                        item.setNotice(2);
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    }
                }
            }

        }
    }

    private void loadAd(String id, RelativeLayout adContainer) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + id);

        try {
            View adView = TtAdManager.getAdView(id);
            if (adView != null && adView.getParent() == null) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                adContainer.removeAllViews();
                adContainer.addView(adView);
            } else {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                TtAdManager.loadBannerIntoGroup(this.getActivity(), id, adContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static class CleanHandler extends Handler {
        WeakReference<CleanBigGarbageFragment> fragmentRef;

        private CleanHandler(CleanBigGarbageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.fragmentRef != null && this.fragmentRef.get() != null) {
                this.fragmentRef.get().handleScanMessage(msg);
            }

        }
    }
}
