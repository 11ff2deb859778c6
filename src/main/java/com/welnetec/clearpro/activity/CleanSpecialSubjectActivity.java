/*
 * Shows a paged list of news items for one subject in a recycler view with a load-more footer. The
 * items come from NewsListPresenter, which reports back through the NewsModel methods. Setup binds
 * the views, reads the subject from the intent, builds the adapter and presenter, and requests the
 * first page. onLoadMore uses pageNumber, requestedPage and loadFailed to skip duplicate requests
 * and to retry a failed page.
 */
package com.welnetec.clearpro.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.mivolin.next.irecyclerview.IRecyclerView;
import com.mivolin.next.irecyclerview.OnLoadMoreListener;
import com.mivolin.next.irecyclerview.OnRefreshListener;
import com.mivolin.next.irecyclerview.widget.LoadMoreFooterView;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adapter.CleanSpecialSubjectAdapter;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.model.NewsModel;
import com.welnetec.clearpro.model.NewsListPresenter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.ToastUtil;
import com.welnetec.clearpro.view.CleanCommenLoadingView;

import java.util.ArrayList;
import java.util.List;

public class CleanSpecialSubjectActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, NewsModel, CleanCommenLoadingView.RefreshListener {

    private IRecyclerView recyclerView;


    private String subjectName;
    private CleanCommenLoadingView loadingView;
    private NewsListPresenter presenter;

    private CleanSpecialSubjectAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<CleanMsgNewsInfo.MsgListBean> dataList = new ArrayList<>();

    private boolean hasMore = true;      //是否还有更多
    private int pageNumber = 1;          //当前需要显示的页码
    private int requestedPage = 1;       //当前已经请求到的页码
    /**
     * Set only by onLoadError and cleared by each successful load or finish, so that onLoadMore
     * resends the page that failed.
     */
    private boolean loadFailed = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_special_subject;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.clean_zhuanti));
        bindViews();

        initComponents();
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onLoadMore(View loadMoreView) {
        adapter.getLoadState().setEnabled(false);
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + hasMore);
        // A request needs both more data and a network; when offline with more data left, a toast
        // is shown, and in both cases the footer is hidden.
        if (hasMore && NetworkUtils.isNetworkConnected()) {
            //将上一次加载失败的页码进行重置
            if (loadFailed && pageNumber == requestedPage) {
                // Example: a failed request for page 3 leaves pageNumber and requestedPage both 3;
                // stepping back to 2 lets the check below raise it to 3 again and resend page 3.
                requestedPage -= 1;
                loadFailed = false;
            }
            //不相等的时候才进行历史资讯的加载
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + requestedPage);
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + pageNumber);
            // Equal values mean the last requested page has not been answered yet, so no second
            // request goes out; onDataLoaded moving pageNumber ahead opens this path again.
            if (pageNumber != requestedPage) {
                requestedPage += 1;

                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                presenter.loadSearchPage(subjectName, null, pageNumber);
            }
        } else {
            if (hasMore) {
                ToastUtil.show(StringDecoder.decode(""), 500);
            }
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void onLoadingRefresh() {
        // Retry entry from the no-network view; re-requests the current pageNumber.
        loadingView.showLoadingView();
        requestData();
    }

    public void 喽堗秷喽堗秷喽堗秷喽堗秷() {

    }


    @Override
    public void onLoadMoreFinished() {
        loadFailed = false;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUtil.show(StringDecoder.decode(""), 500);
    }

    @Override
    public void onDataLoaded(List<CleanMsgNewsInfo.MsgListBean> dataList, int currentPage) {
        loadingView.hide();
        recyclerView.setVisibility(View.VISIBLE);

        // The page value reported by the presenter becomes the page that the next onLoadMore
        // requests.
        pageNumber = currentPage;
        loadFailed = false;

        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + pageNumber);

        // The parameter shadows the field of the same name, so addData receives the newly loaded
        // items, not the field list.
        if (dataList.size() > 0) {
            adapter.addData(dataList);
        } else {
            ToastUtil.show(StringDecoder.decode(""), 500);
        }
    }

    /**
     * Unlike onLoadError, this leaves loadFailed unchanged, so the next load-more does not step
     * back to retry the same page.
     */
    @Override
    public void showLoadError() {
        // Only a failure on the first page hides the list and shows the no-network view with this
        // activity as its reload listener; later pages keep the items already shown.
        if (pageNumber == 1) {
            recyclerView.setVisibility(View.GONE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
        }
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);

        ToastUtil.show(StringDecoder.decode(""), 500);
    }

    @Override
    public void onLoadError() {

        if (pageNumber == 1) {
            recyclerView.setVisibility(View.GONE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
        }

        ToastUtil.show(StringDecoder.decode(""), 500);
        loadFailed = true;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    private void bindViews() {
        loadingView = (CleanCommenLoadingView) findViewById(R.id.id_stickynavlayout_new_loadding);
        recyclerView = (IRecyclerView) findViewById(R.id.id_stickynavlayout_new_innerscrollview);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadMoreEnabled(true);

        // The starting state depends on connectivity: online shows the loading view, offline shows
        // the no-network view with retry wired to onLoadingRefresh.
        if (NetworkUtils.isNetworkConnected()) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.showLoadingView();
        } else {
            loadingView.reloading(this);
            loadingView.showNoNetView();
            recyclerView.setVisibility(View.GONE);
        }
    }


    private void initComponents() {
        readIntent();
        setupRecycler();
        initPresenter();
    }

    private void readIntent() {
        // subjectName stays null when there is no intent or the extra is empty, and is then passed
        // to the presenter unchanged.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(StringDecoder.decode(""))))
            subjectName = getIntent().getStringExtra(StringDecoder.decode(""));
    }

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        dataList.clear();
        adapter = new CleanSpecialSubjectAdapter(this, dataList, 0);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off, so only load-more and the retry view start further requests.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }


    private void initPresenter() {

        if (presenter == null)
            presenter = new NewsListPresenter(this);

        requestData();
    }

    /**
     * Requests pageNumber, so it serves both the first load and the retry after a first-page
     * error.
     */
    private void requestData() {
        //发送请求
        presenter.loadSearchPage(subjectName, null, pageNumber);

    }
}
