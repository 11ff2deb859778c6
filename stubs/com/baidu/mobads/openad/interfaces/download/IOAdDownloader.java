package com.baidu.mobads.openad.interfaces.download;

import java.util.Observer;

/**
 * Stand-in for the Baidu APK downloader interface, as {@code MultiThreadDownloader} implements it
 * and the notifier observes it.
 */
public interface IOAdDownloader {

    enum DownloadStatus {
        NONE(-1, "none"), INITING(0, "initing"), DOWNLOADING(1, "downloading"), CANCELLED(2, "cancelled"),
        COMPLETED(3, "completed"), ERROR(4, "error"), PAUSED(5, "paused");

        private final int code;
        private final String message;

        DownloadStatus(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    void addObserver(Observer observer);

    void removeObservers();

    void start();

    void pause();

    void resume();

    void cancel();

    boolean isPausedManually();

    void setPausedManually(boolean pausedManually);

    String getURL();

    String getTargetURL();

    String getOutputPath();

    String getTitle();

    String getPackageName();

    int getFileSize();

    float getProgress();

    DownloadStatus getState();
}
