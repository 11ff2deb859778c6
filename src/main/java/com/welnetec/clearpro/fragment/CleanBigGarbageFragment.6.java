package com.welnetec.clearpro.fragment;

import android.content.Intent;
import android.view.View;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanApkManagerActivity;
import com.welnetec.clearpro.activity.CleanAppManagerActivity;
import com.welnetec.clearpro.activity.CleanMusicActivity;
import com.welnetec.clearpro.activity.CleanPhotoActivityNew;
import com.welnetec.clearpro.activity.CleanVideoActivity;
import com.welnetec.clearpro.activity.DocumentActivity;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.CleanBigGarbageItemInfo;
import com.welnetec.clearpro.qqclean.CleanQqClearActivity;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.wxclean.CleanWxDeepActivity;

public class CleanBigGarbageFragment extends BaseFragment implements View.OnClickListener {

    private long cacheSize3 = 0L;
    private long musicSize = 0L;
    private long fileSize = 0L;
    private long videoSize = 0L;
    private long cacheSize2 = 0L;
    private long cachedGrowth = 0L;
    private long audioSize = 0L;
    private long documentSize = 0L;
    private long apkSize = 0L;
    private long qqCacheSize = 0L;
    private long otherSize = 0L;
    private long cacheSize = 0L;



    public static long cleanTypeId = 1L;


    /**
     * item点击事件
     */
    private void handleItemClick(CleanBigGarbageItemInfo itemInfo) {
        String tag = itemInfo.getTag();
        if (tag.equals(StringDecoder.decode(""))) {
            // first non-empty category decides which tab the deep clean page opens on
            int tab;
            if (musicSize > 0) {
                tab = 0;
            } else if (cacheSize3 > 0) {
                tab = 1;
            } else if (videoSize > 0) {
                tab = 2;
            } else if (fileSize + cacheSize2 > 0) {
                tab = 3;
            } else {
                tab = 0;
            }
            startActivity(new Intent(getActivity(), CleanWxDeepActivity.class)
                    .putExtra(StringDecoder.decode(""), tab)
                    .putExtra(StringDecoder.decode(""), StringDecoder.decode("")));

            itemInfo.setLastSize(itemInfo.getTotalSize());
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        } else if (tag.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(getActivity(), CleanQqClearActivity.class);
                int PageFlag = 0;
                int Tag = 0;

                if (cachedGrowth > 0) {
                    PageFlag = 0;
                    Tag = 0;
                } else if (audioSize > 0) {
                    PageFlag = 1;
                    Tag = 0;
                } else if (documentSize > 0) {
                    PageFlag = 1;
                    Tag = 1;
                } else if (apkSize > 0) {
                    PageFlag = 2;
                    Tag = 0;
                } else if (qqCacheSize > 0) {
                    PageFlag = 2;
                    Tag = 1;
                } else if (otherSize > 0) {
                    PageFlag = 3;
                    Tag = 0;
                } else if (cacheSize > 0) {
                    PageFlag = 4;
                    Tag = 0;
                }

                intent.putExtra(StringDecoder.decode(""), PageFlag);
                intent.putExtra(StringDecoder.decode(""), Tag);


                String extractSize = cachedGrowth + StringDecoder.decode("");
                extractSize += audioSize + documentSize + StringDecoder.decode("");
                extractSize += apkSize + qqCacheSize + StringDecoder.decode("");
                extractSize += otherSize + StringDecoder.decode("");
                extractSize += cacheSize;
                intent.putExtra(StringDecoder.decode(""), extractSize);

                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));

                startActivity(intent);
                itemInfo.setLastSize(itemInfo.getTotalSize());
                AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        } else if (tag.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            startActivity(new Intent(getActivity(), CleanMusicActivity.class));
            itemInfo.setLastSize(itemInfo.getTotalSize());
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        } else if (tag.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            startActivity(new Intent(getActivity(), CleanVideoActivity.class));
            itemInfo.setLastSize(itemInfo.getTotalSize());
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        } else if (tag.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            startActivity(new Intent(getActivity(), DocumentActivity.class));
            itemInfo.setLastSize(itemInfo.getTotalSize());
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        } else if (tag.equals(StringDecoder.decode(""))) {
            PreferenceHelper.getInstance().putString(StringDecoder.decode(""), StringDecoder.decode(""));
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            Intent intent = new Intent(getActivity(), CleanPhotoActivityNew.class);
            startActivity(intent);
            itemInfo.setRed_point(false);
            itemInfo.setLastSize(itemInfo.getTotalSize());
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        } else if (tag.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            Intent intent = new Intent(getActivity(), CleanAppManagerActivity.class);
            intent.putExtra(StringDecoder.decode(""), 0);
            startActivity(intent);
            itemInfo.setLastSize(itemInfo.getTotalSize());
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        } else if (tag.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(getActivity(), StringDecoder.decode(""));
            Intent intent_apk = new Intent(getActivity(), CleanApkManagerActivity.class);
            intent_apk.putExtra(StringDecoder.decode(""), 1);
            startActivity(intent_apk);
            itemInfo.setLastSize(itemInfo.getTotalSize());
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), itemInfo.getTotalSize());
        }
    }


}
