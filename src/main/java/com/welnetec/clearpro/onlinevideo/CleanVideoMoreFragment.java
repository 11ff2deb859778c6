/*
 * Fragment registered as the listener for swipe-to-refresh, for load-more requests from a
 * BaseQuickAdapter and for button clicks from CleanOnlineVideoLoadingView, on top of the base
 * fragment's view, data and lazy-load callbacks.
 */
package com.welnetec.clearpro.onlinevideo;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnetec.clearpro.fragment.BaseFragment;
import com.welnetec.clearpro.view.CleanOnlineVideoLoadingView;

public class CleanVideoMoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        CleanOnlineVideoLoadingView.btnClickListener {



    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {


    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initData() {


    }


    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void btnClick(int position) {

    }

}
