/*
 * Maps each download state to a fixed integer for storage and back; valueOf(int) scans every
 * constant and falls back to STOPPED, so an unknown stored number reads as stopped.
 */
package com.welnetec.clearpro.download;

/**
 * 下载任务的状态；小于 SUCCESS 的是未结束的状态
 */
public enum DownloadState {
    WAITING(0), STARTED(1), LOADING(2), STOPPED(3), SUCCESS(4), FAILURE(5), CANCEL(6), NOEXIST(7), NEEDUPDATE(8), INSTALLED(9), INVALID(10);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static DownloadState valueOf(int value) {
        for (DownloadState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return STOPPED;
    }
}
