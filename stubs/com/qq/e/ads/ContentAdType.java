package com.qq.e.ads;

/** Stand-in for the GDT content-feed item kind: an ad or an information item. */
public enum ContentAdType {
    AD, INFORMATION
}
