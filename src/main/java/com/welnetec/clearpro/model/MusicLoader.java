package com.welnetec.clearpro.model;

import android.net.Uri;
import com.longbo.wsclean.StringDecoder;
import java.util.ArrayList;
import java.util.List;

public class MusicLoader {

    private long startTime;
    private List<MusicInfo> musicCache = new ArrayList<>();
    private OnScanListener onScanListener;
    private
    android.util.DisplayMetrics displayMetrics;

    private Uri audioUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    // Values are stored encoded and decoded at runtime
    private String[] projection = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    private String selection = StringDecoder.decode("");

    private int index = 0;

    public interface OnScanListener {
        void onScan(ScanItem scanItem);
    }

    public void setOnScanListener(OnScanListener listener) {
        onScanListener = listener;
    }

    public MusicLoader() {}

    public MusicLoader(int i) {
        index = i;
    }
}
