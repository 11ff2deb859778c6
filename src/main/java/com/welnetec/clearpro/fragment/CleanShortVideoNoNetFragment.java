/*
 * Static page: only the layout id is given and initView and initData are empty, so the base class
 * just inflates the layout.
 */
package com.welnetec.clearpro.fragment;

import com.longbo.wsclean.R;

/**
 * Shown under the short-video clean result in place of the video list when there is no network
 * (or the list is switched off): a page that says so.
 */
public class CleanShortVideoNoNetFragment extends BaseFragment {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shortvideo_no_net;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
