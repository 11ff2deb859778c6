/*
 * Chooses the localized text shown on the main screen: a header line, a memory tip based on a
 * usage percentage, and tip lines for the video and wx cards. Randomly chosen variants are stored
 * in per-instance index fields, so repeated calls on one instance return the same variant. The two
 * bind methods write straight into the given TextView and return whether the caller should expand
 * that card. When StringChecks.isEnabled() is true, both bind methods fall back to a plain size
 * text and never expand.
 */
package com.welnetec.clearpro.model;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringChecks;

import java.util.Random;

public class CleanTipProvider {
    /**
     * -1 means no header has been picked yet; once set, the index stays fixed for this instance.
     */
    private int headerIndex = -1;
    int[] headerTextIds = { R.string.main_header_des_1, R.string.main_header_des_2, R.string.main_header_des_3,
            R.string.main_header_des_4 };
    int[] mem61To80Ids = { R.string.main_memory_clean_61_80_1, R.string.main_memory_clean_61_80_2,
            R.string.main_memory_clean_61_80_3 };
    int[] mem81To100Ids = { R.string.main_memory_clean_81_100_1, R.string.main_memory_clean_81_100_2,
            R.string.main_memory_clean_81_100_3, R.string.main_memory_clean_81_100_4 };

    /**
     * Shared by all the lazy index picks below.
     */
    Random random = new Random(System.currentTimeMillis());
    /**
     * Like headerIndex, these stay -1 until their branch of getMemoryTip first runs.
     */
    private int mem61To80Index = -1;
    private int mem81To100Index = -1;

    public String getHeaderText() {
        if (headerIndex == -1) {
            // nextInt(4) yields 0 to 3, matching the four entries of headerTextIds.
            headerIndex = random.nextInt(4);
        }
        return CleanAppApplication.getAppInstance().getResources().getString(headerTextIds[headerIndex]);
    }

    public String getMemoryTip(int percentage) {
        String memTip = "";
        // A stored timestamp less than a minute old takes priority over the percentage and always
        // gives the first 61–80 text, formatted with the percentage.
        if (System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(StringDecoder.decode(""))
                < DateUtils.MINUTE_IN_MILLIS) {
            memTip = CleanAppApplication.getAppInstance().getResources().getString
                    (R.string.main_memory_clean_61_80_1, percentage);
        } else if (percentage <= 60) {
            memTip = CleanAppApplication.getAppInstance().getResources().getString(R.string.main_memory_low61);
        } else if (percentage > 60 && percentage <= 80) {
            // nextInt(3) gives 0 to 2, matching the three ids in mem61To80Ids.
            if (mem61To80Index == -1) mem61To80Index = random.nextInt(3);
            // Only variant 0 takes the percentage as a format argument. For example, at 75% with
            // index 0 the number is filled in, while index 2 shows a fixed string.
            memTip = mem61To80Index == 0 ?
                    CleanAppApplication.getAppInstance().getResources().getString(R.string.main_memory_clean_61_80_1, percentage) :
                    CleanAppApplication.getAppInstance().getResources().getString(mem61To80Ids[mem61To80Index]);
        } else {
            // Reached for anything above 80, including values over 100; nextInt(4) matches the
            // four ids in mem81To100Ids.
            if (mem81To100Index == -1) mem81To100Index = random.nextInt(4);
            memTip = mem81To100Index == 0 ? CleanAppApplication.getAppInstance().getResources().getString(R.string.main_memory_clean_81_100_1, percentage) :
                    CleanAppApplication.getAppInstance().getResources().getString(mem81To100Ids[mem81To100Index]);
        }
        return memTip;
    }

    /**
     * -1 until bindWxTip first picks a variant in its day-old branch; it is then reused by later
     * calls.
     */
    private int wxTodayIndex = -1;
    int[] wxTodayIds = { R.string.main_wx_clean_today1, R.string.main_wx_clean_today2, R.string.main_wx_clean_today3 };

    @SuppressLint("")
    public boolean bindVideoTip(long totalSize, TextView tipView) {
        boolean shouldExpand = false;
        // The branch below shows a size-bearing text and may ask for expansion; the enabled branch
        // only shows text.
        if (!StringChecks.isEnabled()) {
            if (totalSize > 0) {
                long cleanTime = PreferenceHelper.getInstance().getLong(
                        StringDecoder.decode(""), 0);
                // A stored time of 0 is treated as never set and never expands; expansion needs
                // the stored time to be at least one day old by DateUtil.dayDifference.
                if (cleanTime != 0
                        && DateUtil.dayDifference(System.currentTimeMillis(), cleanTime) >= 1) {
                    tipView.setText(CleanAppApplication.getAppInstance()
                            .getString(R.string.main_short_video_des));
                    shouldExpand = true;
                } else {
                    tipView.setText(CleanAppApplication.getAppInstance()
                            .getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean) + AppUtils.formatSize(totalSize, false));
                }
            } else {
                // With no size to report, the generic text is shown without a number.
                tipView.setText(CleanAppApplication.getAppInstance()
                        .getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean));
            }
        } else {
            if (totalSize > 0) {
                tipView.setText(StringDecoder.decode("") + AppUtils.formatSize(totalSize, false));
            } else {
                tipView.setText(CleanAppApplication.getAppInstance()
                        .getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean));
            }
        }
        return shouldExpand;
    }

    @SuppressLint("")
    public boolean bindWxTip(long totalSize, TextView tipView) {
        boolean shouldExpand = false;
        if (!StringChecks.isEnabled()) {
            long cleanTime = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0);
            // A stored time within the last minute gives the fast-clean text with no expansion,
            // whatever the size.
            if (System.currentTimeMillis() - cleanTime <= DateUtils.MINUTE_IN_MILLIS) {
                tipView.setText(CleanAppApplication.getAppInstance().getString(R.string.clean_wx_chat_fast));
                shouldExpand = false;
            } else if (DateUtil.dayDifference(System.currentTimeMillis(), cleanTime) >= 1 && AppUtils
                    .isAppInstalled(CleanAppApplication.getAppInstance(), StringDecoder.decode(""))) {
                if (wxTodayIndex == -1) wxTodayIndex = random.nextInt(3);
                tipView.setText(CleanAppApplication.getAppInstance().getResources().getString(wxTodayIds[
                        wxTodayIndex]));
                shouldExpand = true;
            } else if (totalSize > 0) {
                tipView.setText(StringDecoder.decode("") + AppUtils.formatSize
                        (totalSize, false) + StringDecoder.decode(""));
                shouldExpand = false;
            } else {
                tipView.setText(CleanAppApplication.getAppInstance().getString(R.string.clean_wx_chat_fast));
                shouldExpand = false;
            }
        } else {
            // In this branch shouldExpand keeps its initial false.
            if (totalSize > 0) {
                tipView.setText(StringDecoder.decode("") + AppUtils.formatSize(totalSize, false));
            } else {
                tipView.setText(CleanAppApplication.getAppInstance().getString(R.string.clean_wx_chat_fast));
            }
        }
        return shouldExpand;
    }
}
