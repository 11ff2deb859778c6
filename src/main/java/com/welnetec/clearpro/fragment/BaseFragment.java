/*
 * Subclasses supply a layout id and fill in initView and initData, and the base keeps rootView,
 * the context and the activity for them. Both visibility sources, the pager hint and hide/show, go
 * through changeVisibility. It fires onVisible or onInvisible only on a real change, and only once
 * a view exists.
 */
package com.welnetec.clearpro.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: inflates getContentViewId(), then runs initView() and initData().
 * isVisible follows what the user sees (the ViewPager's visible hint, or show/hide); on becoming
 * visible onVisible() runs, which loads the page's data lazily through lazyLoad().
 * onBackPressed() tells the host whether the fragment used the back key.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Context mContext;
    protected Activity mActivity;
    protected boolean isVisible;

    public abstract int getContentViewId();

    public abstract void initView();

    public abstract void initData();

    protected void lazyLoad() {
    }

    protected boolean onBackPressed() {
        return false;
    }

    /** Hands the back key to the fragment; true when it used it. */
    public boolean dispatchBackPressed() {
        return onBackPressed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored at attach so that subclasses have a context before onCreateView runs.
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(getContentViewId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        // A hint that arrived before the view existed was dropped by changeVisibility, so the
        // first visible state is checked here, after initData.
        if (getUserVisibleHint() && !isHidden()) {
            isVisible = true;
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        changeVisibility(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisibility(!hidden);
    }

    private void changeVisibility(boolean visible) {
        // setUserVisibleHint can arrive before onCreateView. With no view yet, isVisible stays
        // false and nothing loads.
        if (getView() == null) {
            isVisible = false;
            return;
        }
        // Repeated signals without a change are ignored, so lazyLoad is not called twice for the
        // same showing.
        if (visible == isVisible) {
            return;
        }
        isVisible = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T obtainView(int id) {
        // Searches rootView. Calling this before onCreateView throws NullPointerException, because
        // rootView is still null.
        return (T) rootView.findViewById(id);
    }
}
