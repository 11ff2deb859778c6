/*
 * Tells the adapter library's load-more footer which layout to inflate and which child ids to show
 * for the loading, failed and end states; all three ids must exist in that layout.
 */
package com.welnetec.clearpro.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.longbo.wsclean.R;

/**
 * 列表底部的加载更多行：加载中、加载失败、没有更多
 */
public class ChadLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.clean_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
