/*
 * Accessors describing a downloadable ad item: its URL, headers, MIME type, file path, package and
 * app name, icon, tracking URLs, and flags for notification, toast, auto-install and Wi-Fi. An
 * instance is passed to RedPacketOverlay.bind and PacketSprite.onBind, each time alongside a
 * PacketSpriteConfig.
 */
package com.ss.android.ad.packet.api;

import com.ss.android.ad.packet.model.PacketRainInfo;
import com.ss.android.ad.packet.model.Params;
import com.ss.android.socialbase.downloader.ipc.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u5588u55cb;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface FloatAdApi {

    boolean isEnabled();

    Params getParams();

    /**
     * Returns an object of the downloader IPC package's type; this interface adds no contract on
     * it.
     */
    u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563u5588u55cb getDownloadOption();

    int getType();

    List<String> getTrackUrls();

    PacketRainInfo getPacketRainInfo();

    JSONObject getExtraJson();

    String getDownloadUrl();

    boolean isAd();

    String getPackageName();

    String getAppName();

    boolean isShowNotification();

    Map<String, String> getHeaders();

    String getLogExtra();

    boolean isAutoInstall();

    String getIconUrl();

    long getId();

    String getMimeType();

    long getExtraValue();

    int getVersionCode();

    String getFilePath();

    boolean isShowToast();

    boolean needWifi();
}
