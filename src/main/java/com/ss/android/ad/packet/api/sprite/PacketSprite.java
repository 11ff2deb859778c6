/*
 * Receives download events for a DownloadInfo: start, progress, success, and error with its
 * DownloadException, where every event except success also carries a content string. Separately,
 * onBind delivers the ad, the sprite config and the packet rain together.
 */
package com.ss.android.ad.packet.api.sprite;

import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.ad.packet.api.PacketSpriteConfig;
import com.ss.android.ad.packet.api.FloatAdApi;
import com.ss.android.ad.packet.api.PacketRain;

public interface PacketSprite {

    void onStart(DownloadInfo info, String content);

    void onSuccess(DownloadInfo info);

    void onError(DownloadInfo info, DownloadException ex, String content);

    void onProgress(DownloadInfo info, String content);

    void onBind(FloatAdApi floatAdApi, PacketSpriteConfig config, PacketRain packetRain);
}
