/*
 * record stores the key and asks AdApiClient for the ad. On success it keeps the first icon's name
 * and URL in fields, which updateAdViews and showNextAd later read. Until one load has succeeded,
 * both leave the image alone, and a failed load leaves the values of an earlier one in place.
 */
package com.welnetec.clearpro.imagead;

import android.widget.ImageView;
import android.widget.TextView;

import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.util.GlideImageLoader;

/**
 * The finish page's own picture ad: asked for from the server by its key, shown as an icon with a
 * title, its clicks reported.
 */
public class ImageAdLoader {

    public interface LoadListener {
        void onFailed(String message);

        void onError(String message);

        void onLoaded(String title, String imageUrl);
    }

    private String key;
    private String title;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    /**
     * Asks for the picture ad kept under the key.
     */
    public void record(String key, final LoadListener listener) {
        // The key is read again when the answer arrives, so if record is called twice before the
        // first answer, onFailed reports the newer key.
        this.key = key;
        AdApiClient.fetchFloatAdInfo(key, new AdApiClient.ResultCallback() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T data) {
                // The cast holds because fetchFloatAdInfo always asks for ADFloatInfo; info is
                // null when the server's body is empty.
                ADFloatInfo info = (ADFloatInfo) data;
                if (info == null || info.getIconList() == null || info.getIconList().isEmpty()) {
                    if (listener != null) listener.onFailed(ImageAdLoader.this.key);
                    return;
                }
                // Only the first icon is used, and any further entries are ignored.
                ADFloatInfo.IconListBean icon = info.getIconList().get(0);
                title = icon.getIconName();
                imageUrl = icon.getIcon();
                if (listener != null) listener.onLoaded(title, imageUrl);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // The message is the throwable's toString, or "null".
                if (listener != null) listener.onError(String.valueOf(throwable));
            }
        });
    }

    /**
     * Puts the loaded ad into its views; nothing is shown before it has loaded.
     */
    public void updateAdViews(boolean refresh, ImageView icon, TextView titleView) {
        if (imageUrl == null) {
            return;
        }
        // Loaded with no callback; the title is set only when a title view is given, and icon is
        // passed on as given.
        GlideImageLoader.loadImageWithCallback(icon, imageUrl, CleanAppApplication.getAppContext(), null, title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * A click on the ad's icon: reported under the code, and the ad shown again in the views.
     */
    public void showNextAd(boolean refresh, String code, ImageView icon, TextView titleView, GlideImageLoader.PathCallback callback) {
        // The click is reported even when no ad has loaded; only the image reload depends on it.
        AdEventTracker.reportEvent(CleanAppApplication.getAppContext(), code);
        if (imageUrl != null) {
            GlideImageLoader.loadImageWithCallback(icon, imageUrl, CleanAppApplication.getAppContext(), callback, title);
        }
    }
}
