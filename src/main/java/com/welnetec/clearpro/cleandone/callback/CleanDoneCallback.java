/*
 * Listener that receives an action string, a URL to open, intent data and notice text.
 */
package com.welnetec.clearpro.cleandone.callback;

import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;

public interface CleanDoneCallback {

    void onAction(String action);

    void openUrl(String url);

    void onIntentData(CleanDoneIntentDataInfo intentData);

    void showNotice(String content);
}
