/*
 * Keeps the finish page's subject and forwards events to a CleanDoneCallback. The subject starts
 * from the intent data given at construction and is replaced by each dispatchResult. Link clicks
 * go to the callback as a URL or an action name, and the Context argument is not kept.
 */
package com.welnetec.clearpro.cleandone.util;

import android.content.Context;

import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.callback.CleanDoneCallback;

/**
 * Works out what a finish page is about from the clean that opened it, and hands the page's
 * link clicks to the page.
 */
public class CleanDoneDispatcher {

    private final CleanDoneCallback callback;
    private String message;

    public CleanDoneDispatcher(Context context, CleanDoneCallback callback, CleanDoneIntentDataInfo info) {
        this.callback = callback;
        // A null info leaves the subject null until dispatchResult supplies one.
        this.message = info == null ? null : info.getmContent();
    }

    /**
     * The page's subject: the clean type it follows, which also names its news category.
     */
    public String getMessage() {
        return message;
    }

    public void dispatchResult(CleanDoneIntentDataInfo info) {
        // The subject is updated before the callback runs, so getMessage returns the new value
        // inside onIntentData; info must not be null here.
        message = info.getmContent();
        if (callback != null) {
            callback.onIntentData(info);
        }
    }

    /**
     * Opens a head-view link: a web link (link type 1) in the page, anything else as an action.
     */
    public void openTarget(int linkType, String url, String name) {
        // With no callback, the click is dropped.
        if (callback == null) {
            return;
        }
        if (linkType == 1) {
            callback.openUrl(url);
        } else {
            callback.onAction(name);
        }
    }
}
