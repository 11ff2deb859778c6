/*
 * Drives NewsListPresenter with the device offline and checks which error the view is told about.
 * RecordingView plays the NewsModel side and only records each callback as a short tag, in call
 * order. The presenter answers from a worker thread through the main looper, so the test keeps
 * idling that looper while it waits for the first tag and then asserts on the list.
 */
package com.welnetec.clearpro.ads;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.model.NewsListPresenter;
import com.welnetec.clearpro.model.NewsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The news list of the finish page: offline and without a cached first page, the page reports its
 * offline error. (The cache itself is read only for the hidden category names, which are all empty
 * here, so it is never used in this build.)
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListPresenterTest {

    /**
     * Each NewsModel callback appends its own tag. onLoadError records "offline" and showLoadError
     * records "error", so the assertion can tell the two error paths apart.
     */
    static class RecordingView implements NewsModel {
        final List<String> calls = new ArrayList<>();
        /**
         * Holds the list last passed to onDataLoaded; the assertion reads only calls.
         */
        volatile List<CleanMsgNewsInfo.MsgListBean> shown;

        @Override public void setHasMore(boolean hasMore) { calls.add("hasMore " + hasMore); }
        @Override public void onLoadMoreFinished() { calls.add("end"); }
        @Override public void onDataLoaded(List<CleanMsgNewsInfo.MsgListBean> data, int nextPage) { shown = data; calls.add("data " + nextPage); }
        @Override public void showLoadError() { calls.add("error"); }
        @Override public void onLoadError() { calls.add("offline"); }
    }

    @Test
    public void offlineWithoutCacheTheViewShowsItsOfflineError() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's ConnectivityManager shadow reports no connection when the active network
        // info is null.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);

        RecordingView view = new RecordingView();
        new NewsListPresenter(view).loadPage("", 1);
        // the answer comes back on the main thread: run its queue while waiting for the worker
        for (int i = 0; i < 100 && view.calls.isEmpty(); i++) {
            // The loop runs at most 100 rounds of 50 ms, about five seconds, and stops as soon as
            // any tag is recorded.
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // contains is used rather than an exact list, so other tags recorded alongside "offline"
        // do not fail the test.
        assertTrue(view.calls.contains("offline"));
    }
}
