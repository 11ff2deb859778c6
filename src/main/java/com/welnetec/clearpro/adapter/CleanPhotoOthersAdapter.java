/*
 * Reuses CleanPhotoSuggestAdapter unchanged for folder rows, passing an empty string as its third
 * argument, so all row behavior comes from that class.
 */
package com.welnetec.clearpro.adapter;

import android.content.Context;

import com.welnetec.clearpro.entity.CleanPhotoSuggestInfo;

import java.util.ArrayList;

/**
 * Folder list of the photo page's "others" tab: each folder shows as a suggestion row with its first
 * photos and opens its photos on a tap.
 */
public class CleanPhotoOthersAdapter extends CleanPhotoSuggestAdapter {

    public CleanPhotoOthersAdapter(Context context, ArrayList<CleanPhotoSuggestInfo> suggestInfos) {
        super(context, suggestInfos, "");
    }
}
