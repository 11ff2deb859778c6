/*
 * Builds the objects handed to the download library for an ad: a plain download model, a full ad
 * download model with app data, serialized event parameters and an optional deep link, a
 * controller built from the ad's close settings, and a tracking config. Each method is static and
 * keeps no state of its own. Each reads AdSdkManager's enabled flag, DownloadConfig.downloadPath
 * or the multi-process flag only at call time. Where both notification and auto-install are set,
 * they are opposites: with the SDK enabled a notification is shown and auto-install is off.
 */
package com.bytedance.sdk.openadsdk.downloadnew.event.json;

import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.model.AdMeta;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.downloadnew.appdownload.DownloadConfig;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.longbo.wsclean.StringDecoder;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.download.api.link.DeepLinkInfo;
import com.ss.android.download.api.model.DownloadModel;

import org.json.JSONObject;

public class DownloadEventFactory {
    /**
     * Returns an unbuilt builder, so the caller can still add a URL and other fields before
     * building; the ad flag is always true here.
     */
    public static DownloadModel.Builder buildSimpleEvent(String eventTag, String eventLabel) {
        DownloadModel.Builder ret =
                new DownloadModel.Builder()
                        .setEventTag(eventTag)
                        .setIsAd(true)
                        .setShowNotification(AdSdkManager.getInstance().isEnabled())
                        .setAutoInstall(!AdSdkManager.getInstance().isEnabled())
                        .setDownloadPath(DownloadConfig.downloadPath);
        // The multi-process flag is only ever set to true; otherwise the builder's own default is
        // left in place.
        if (MultiProcessUtils.isMultiProcess()) {
            ret.setMultiProcess(true);
        }
        return ret;
    }

    public static AdDownloadModel.Builder buildEvent(String eventTag,
                                                     AdModel material, JSONObject extraJson) {
        AdDownloadModel.Builder ret;
        // Without material or its meta, the else branch returns a bare builder with no
        // notification, install, path or multi-process settings applied.
        if (material != null && material.getAdMeta() != null) {
            AdMeta meta = material.getAdMeta();
            JSONObject extraDataStr = new JSONObject();
            // The event parameters are nested under a single key of the extra object; if this
            // throws, the exception is swallowed and the empty extra object is still attached
            // below.
            try {
                DownloadEventParams params = DownloadEventParams.create()
                        .setEventTag(eventTag)
                        .setExtraJson(extraJson)
                        .setMaterial(material);
                extraDataStr.put(StringDecoder.decode(""), params.toJson());
            } catch (Exception ignored) {
            }
            // The ad id is the unique key parsed as a long, and the bid id is null when the
            // material has no bid info.
            ret = new AdDownloadModel.Builder()
                    .setAdId(Long.valueOf(material.getUniqueKey())).setDownloadUrl(meta.getDownloadUrl())
                    .setBidId(material.getBidInfo() == null ? null : material.getBidInfo().getBidId())
                    .setAppName(meta.getAppName())
                    .setShowNotification(AdSdkManager.getInstance().isEnabled())
                    .setAutoInstall(!AdSdkManager.getInstance().isEnabled())
                    .setPackageName(meta.getPackageName())
                    .setPosId(material.getPosId())
                    .setExtra(extraDataStr)
                    .setDownloadPath(DownloadConfig.downloadPath);
            if (MultiProcessUtils.isMultiProcess()) {
                ret.setMultiProcess(true);
            }
            // A deep link is attached only when interact info exists, and it reuses the model's ad
            // id and position id.
            if (material.getInteractInfo() != null) {
                DeepLinkInfo info = new DeepLinkInfo();
                info.setAdId(Long.valueOf(material.getUniqueKey()));
                info.setPosId(material.getPosId());
                info.setInteractType(material.getInteractInfo().getInteractType());
                info.setIconUrl(material.getIconUrl());
                // interact mode 2 sets no link unless the creative type is 5 or 15
                if (material.getInteractInfo().getInteractMode() != 2 || material.getCreativeType() == 5 || material.getCreativeType() == 15) {
                    // Mode 1 takes the interact info's deep link URL, and every other mode that
                    // passes the check takes the title. For example, mode 2 with creative type 15
                    // uses the title, while mode 2 with creative type 3 sets no URL but still
                    // attaches the info.
                    if (material.getInteractInfo().getInteractMode() == 1) {
                        info.setDeepLinkUrl(material.getInteractInfo().getDeepLinkUrl());
                    } else {
                        info.setDeepLinkUrl(material.getTitle());
                    }
                }
                ret.setDeepLink(info);
            }

        } else {
            ret = new AdDownloadModel.Builder();
        }

        return ret;
    }

    public static com.ss.android.downloadad.api.download.controller.AdDownloadController buildConfig(AdModel material) {
        // A null material falls back to closePop 1 and closeSource 0, which map to interaction
        // type 1 and source type 0.
        int closePop = material == null ? 1 : material.getCloseDelay();
        int closeSource = material == null ? 0 : material.getCloseType();

        return new com.ss.android.downloadad.api.download.controller.AdDownloadController()
                .setInteractionType(toInteractionType(closePop))
                .setSourceType(toSourceType(closeSource))
                .setClickable(true)
                .setEndCardEnabled(material != null && material.isEndCardEnabled())
                .setAutoOpen(false)
                .setExtraObject(material);
    }

    /**
     * Only 1, 2 and 3 pass through unchanged; any other value, negatives included, becomes 0. For
     * example, 7 maps to 0.
     */
    private static int toSourceType(int closeSource) {
        int ret = 0;
        switch (closeSource) {
            case 1:
                ret = 1;
                break;
            case 2:
                ret = 2;
                break;
            case 3:
                ret = 3;
                break;
        }
        return ret;
    }

    /**
     * 0 and 2 pass through, and every other value becomes 1. For example, 5 maps to 1, and so does
     * a null material's default of 1.
     */
    private static int toInteractionType(int closePop) {
        int ret = 1;
        switch (closePop) {
            case 0: {
                ret = 0;
                break;
            }
            case 2: {
                ret = 2;
                break;
            }
        }
        return ret;
    }


    /**
     * The same eventTag is used as the tag for every click stage, the storage-deny event, the
     * refer and the quick-app event; only the labels differ, each taken from StringDecoder.
     * Auto-open is off, as it is in buildConfig.
     */
    public static com.ss.android.downloadad.api.download.event.AdDownloadEventConfig buildTrackEvent(AdModel material, String eventTag) {
        return new com.ss.android.downloadad.api.download.event.AdDownloadEventConfig()
                .setClickEventEnabled(true)
                .setCompletedEventEnabled(true)
                .setV3EventEnabled(true)
                .setAutoOpenEnabled(false)
                .setClickButtonTag(eventTag)
                .setClickButtonLabel(StringDecoder.decode(""))
                .setClickStartTag(eventTag)
                .setClickStartLabel(StringDecoder.decode(""))
                .setClickPauseTag(eventTag)
                .setClickPauseLabel(StringDecoder.decode(""))
                .setClickContinueLabel(StringDecoder.decode(""))
                .setClickContinueTag(eventTag)
                .setClickInstallLabel(StringDecoder.decode(""))
                .setClickInstallTag(eventTag)
                .setClickOpenLabel(StringDecoder.decode(""))
                .setClickOpenTag(eventTag)
                .setClickItemLabel(StringDecoder.decode(""))
                .setClickItemTag(eventTag)
                .setStorageDenyLabel(StringDecoder.decode(""))
                .setStorageDenyTag(eventTag)
                .setRefer(eventTag)
                .setQuickAppEventTag(eventTag);
    }
}
