package com.bytedance.applog;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the event-log SDK's game-event helper: each call reports one event through {@link AppLog}. */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        JSONObject params = new JSONObject();
        try {
            params.put("method", method);
            params.put("is_success", success);
        } catch (JSONException e) {
            return;
        }
        AppLog.onEventV3("register", params);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean success, int currencyAmount) {
        JSONObject params = new JSONObject();
        try {
            params.put("content_type", contentType);
            params.put("content_name", contentName);
            params.put("content_id", contentId);
            params.put("content_num", contentNumber);
            params.put("payment_channel", paymentChannel);
            params.put("currency", currency);
            params.put("is_success", success);
            params.put("currency_amount", currencyAmount);
        } catch (JSONException e) {
            return;
        }
        AppLog.onEventV3("purchase", params);
    }
}
