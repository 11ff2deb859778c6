package com.ss.android.socialbase.downloader.downloader;

public interface TaskInfoProvider {

  String getTaskName();

  String getTaskUrl();

  int getTaskId();
}
