package com.qq.e.ads.cfg;

/** Stand-in for the GDT app-download confirmation policy. */
public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
