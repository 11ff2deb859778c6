package com.welnetec.clearpro.activity;

/**
 * The storage tab's video tile: the video clean page (CleanShortVideoActivity and its fragments,
 * which take their host to be a CleanShortVideoActivity).
 */
public class CleanVideoActivity extends CleanShortVideoActivity {

    // Size of the videos cleaned, shown by CleanShortNewVideoActivity after a clean.
    public static long totalSize;
}
