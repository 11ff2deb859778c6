package com.welnetec.clearpro.fragment;

import android.support.v4.app.Fragment;

/**
 * The main screen's video tab. The main screen tells it apart when tabs change (status bar, statistics);
 * its three current tabs do not include it.
 */
public class VideoMainFragment extends Fragment {
}
