package com.qq.e.ads.cfg;

/** Stand-in for the GDT landing-page browser choice. */
public enum BrowserType {
    Default, Inner, Sys
}
