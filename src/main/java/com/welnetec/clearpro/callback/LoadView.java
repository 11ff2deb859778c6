/*
 * Callbacks for one load cycle: show, success with a result, hide, and failure with an error
 * object.
 */
package com.welnetec.clearpro.callback;

public interface LoadView {
    void onShow();

    void onSuccess(Object object);

    void onHide();

    void onFailure(Object errorMessage);

}
