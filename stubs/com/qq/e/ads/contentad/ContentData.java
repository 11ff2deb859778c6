package com.qq.e.ads.contentad;

import android.view.View;

import java.util.List;

/** Stand-in for one GDT content-feed information item. */
public interface ContentData extends ContentAdData {
    String getTitle();

    String getFrom();

    List<String> getImages();

    void onClick(View view);

    void onExpouse(View view);
}
