package com.qq.e.ads.banner;

/** Stand-in for the GDT banner size. */
public enum ADSize {
    BANNER
}
