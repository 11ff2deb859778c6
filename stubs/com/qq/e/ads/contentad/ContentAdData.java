package com.qq.e.ads.contentad;

import com.qq.e.ads.ContentAdType;

/** Stand-in for one GDT content-feed item. */
public interface ContentAdData {
    ContentAdType getType();
}
