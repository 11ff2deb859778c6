/*
 * Defines how a floating-icon request answers: loaded with an icon base, empty, or failed, each
 * tagged with its page key.
 */
package com.welnetec.clearpro.callback;

/**
 * Answers of the floating icon requests.
 */
public class FloatIconRequest {

    public interface IconCallback {
        void onLoaded(String pageKey, String iconBase);

        void onEmpty(String pageKey);

        void onFailed(String pageKey);
    }
}
