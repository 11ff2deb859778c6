package com.welnetec.clearpro.activity;

/**
 * The storage tab's unused-APK tile: the app manager, opened on its APK tab by the int extra 1.
 */
public class CleanApkManagerActivity extends CleanAppManagerActivity {
}
