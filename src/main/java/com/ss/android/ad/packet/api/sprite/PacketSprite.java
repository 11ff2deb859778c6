package com.ss.android.ad.packet.api.sprite;

import com.ss.android.socialbase.downloader.error.a;
import com.ss.android.socialbase.downloader.chunk.c;
import com.ss.android.ad.packet.api.PacketSpriteConfig;
import com.ss.android.ad.packet.api.FloatAdApi;
import com.ss.android.ad.packet.api.PacketRain;

public interface PacketSprite {

    void onStart(c info, String content);

    void onSuccess(c info);

    /**
     * onError gets the same info argument as the other callbacks, plus an error of type a.
     */
    void onError(c info, a ex, String content);

    void onProgress(c info, String content);

    /**
     * Only onBind receives the ad, config and rain objects; the other callbacks get only info.
     */
    void onBind(FloatAdApi floatAdApi, PacketSpriteConfig config, PacketRain packetRain);
}
