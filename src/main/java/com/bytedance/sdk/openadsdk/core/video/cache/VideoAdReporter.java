/*
 * Turns the playback hooks of BaseVideoController into event reports sent through EventReporter.
 * Each hook builds a parameter map: from baseParams for start, complete and pause, from
 * extraParams for close and skip, and from AdUtils for progress. It then adds view parameters
 * built from this controller and closeText, and sends the map with the bottom container's current
 * value and the ad model. Start, complete and pause also send a time and a percentage value.
 */
package com.bytedance.sdk.openadsdk.core.video.cache;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.batch.EventReporter;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.utils.AdUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.Map;

/**
 * 视频广告事件打点器，用于记录视频广告的各种事件
 */
public class VideoAdReporter extends BaseVideoController {

    public VideoAdReporter(Context context, ViewGroup container, AdModel model) {
        super(context, container, model);
    }

    @Override
    protected void reportProgress(int playedTime, int duration) {
        // Progress is not reported when there is no ad model.
        if (adModel == null) {
            return;
        }
        boolean onEndCard = isEndCardShown();
        // The event tag depends on whether the end card is showing.
        final String tag = onEndCard ? StringDecoder.decode("") : StringDecoder.decode("");
        Map<String, Object> params = AdUtils.buildProgressParams(adModel, playedTime, duration, getCurrentDuration());
        params.put(StringDecoder.decode(""), AdUtils.viewParams(this, closeText));

        // While the end card shows, the played time, percent and video duration are added on top
        // of the progress fields.
        if (onEndCard) {
            params.put(StringDecoder.decode(""), getPlayedTime());
            params.put(StringDecoder.decode(""), getPercent());
            params.put(StringDecoder.decode(""), getVideoDuration());
        }

        EventReporter.reportEventPayloadAlt(bottomContainer.get(), adModel, StringDecoder.decode(""), tag, params);
    }

    @Override
    protected void reportStart() {
        Map<String, Object> params = baseParams();
        params.put(StringDecoder.decode(""), AdUtils.viewParams(this, closeText));
        // Start sends the full duration and the fixed value 100 in the place where complete and
        // pause send getPercent().
        EventReporter.reportAdWithTimeAndCode(bottomContainer.get(), adModel, StringDecoder.decode(""), StringDecoder.decode(""), duration, 100, params);
    }

    @Override
    protected void reportComplete() {
        Map<String, Object> params = baseParams();
        params.put(StringDecoder.decode(""), AdUtils.viewParams(this, closeText));
        // Complete sends the played time, while pause sends the pausedTime field; both pair it
        // with getPercent().
        EventReporter.reportAdWithTimeAndCode(bottomContainer.get(), adModel, StringDecoder.decode(""), StringDecoder.decode(""), getPlayedTime(), getPercent(), params);
    }

    @Override
    protected void reportPause() {
        Map<String, Object> params = baseParams();
        params.put(StringDecoder.decode(""), AdUtils.viewParams(this, closeText));
        EventReporter.reportAdWithTimeAndCode(bottomContainer.get(), adModel, StringDecoder.decode(""), StringDecoder.decode(""), pausedTime, getPercent(), params);
    }

    @Override
    protected void reportClose() {
        // Close and skip carry no time or percent and build on extraParams instead of baseParams.
        Map<String, Object> params = extraParams();
        params.put(StringDecoder.decode(""), AdUtils.viewParams(this, closeText));
        EventReporter.reportEventPayload(bottomContainer.get(), adModel, StringDecoder.decode(""), StringDecoder.decode(""), params);
    }

    @Override
    protected void reportSkip() {
        Map<String, Object> params = extraParams();
        params.put(StringDecoder.decode(""), AdUtils.viewParams(this, closeText));
        EventReporter.reportEventPayload(bottomContainer.get(), adModel, StringDecoder.decode(""), StringDecoder.decode(""), params);
    }
}
