/*
 * Remembers one view. isViewAttached is true whenever the last value passed to attachView was
 * non-null, so attachView(null) detaches.
 */
package com.welnetec.clearpro.callback;

/**
 * A presenter that hands its results to a screen only while that screen is attached.
 */
public class BasePresenter {

    private Object view;

    public void attachView(Object view) {
        this.view = view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
