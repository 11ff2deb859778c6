package com.bytedance.sdk.openadsdk.core.video.b;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.longbo.wsclean.StringDecoder;

import java.net.URLEncoder;

import org.json.JSONObject;

public class e {
    private static String a =
            StringDecoder.decode("");

    public static void a(
            String videoUrl,
            int orientation,
            String deeplinkValue,
            String pageUrl,
            String titleValue) {
        try {
            // Build the ad model from the embedded config, then point it at the given video.
            com.bytedance.sdk.openadsdk.core.e.k ad =
                    b_2.a(new JSONObject(a));
            JSONObject nativeData =
                    new JSONObject();
            nativeData.put(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            nativeData.put(
                    StringDecoder.decode(""),
                    URLEncoder.encode(pageUrl));
            nativeData.put(
                    StringDecoder.decode(""),
                    Uri.encode(deeplinkValue, StringDecoder.decode("")));
            nativeData.put(
                    StringDecoder.decode(""),
                    "");
            nativeData.put(
                    StringDecoder.decode(""),
                    URLEncoder.encode(StringDecoder.decode("")));
            videoUrl +=
                    StringDecoder.decode("")
                            + URLEncoder.encode(nativeData.toString());
            if (ad != null) {
                if (ad.r() != null) {
                    ad.r().d(videoUrl);
                }
                if (ad.E() != null) {
                    if (!TextUtils.isEmpty(deeplinkValue)) {
                        ad.E().b(deeplinkValue);
                        ad.E().c(
                                StringDecoder.decode(""));
                    } else {
                        ad.E().b(null);
                        ad.E().c("");
                    }

                    if (!TextUtils.isEmpty(deeplinkValue)) {
                        ad.E().d(pageUrl);
                    }

                    if (!TextUtils.isEmpty(titleValue)) {
                        if (ad.F() != null) {
                            ad.F().a(titleValue);
                        } else {
                            com.bytedance.sdk.openadsdk.core.e.f interactInfo =
                                    new com.bytedance.sdk.openadsdk.core.e.f();
                            interactInfo.a(titleValue);
                            ad.a(interactInfo);
                        }
                    }
                }
                if (ad.u() != null) {
                    ad.u().a(StringDecoder.decode(""));
                }
                if (orientation == 1) {
                    ad.g(15);
                } else {
                    ad.g(5);
                }
            }

            final AdSlot slot =
                    new AdSlot.Builder().setOrientation(orientation).build();

            j obj =
                    new j(AppContextHolder.getContext(), ad, slot);
            obj.a(true);
            obj.showFullScreenVideoAd(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
