/*
 * Turns generic ad events into calls on the media listener passed to the constructor, so a
 * developer sees video state changes as named callbacks. onADEvent switches on the event's integer
 * type. Types 1, 5 and 8 carry a single parameter whose count and type are checked before it is
 * unwrapped, and a mismatch only logs an error without calling the listener. Other types outside 1
 * to 8 are ignored.
 */
package com.qq.e.ads.nativ;

import com.longbo.wsclean.StringDecoder;
import com.qq.e.comm.AdUtils;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.util.GDTLogger;

/**
 * MediaListenerAdapter 是设计用来让接作者近视媒体视频回调的事件监听器，开发者可以通过媒体视频回调的事件监听器感知视频的各项状态
 */
public class MediaListenerAdapter implements ADListener {

    private MediaListener mediaListener;

    public MediaListenerAdapter(MediaListener devListener) {
        this.mediaListener = devListener;
    }

    @Override
    public void onADEvent(ADEvent evt) {
        switch (evt.getType()) {
            case 1:
                // Exactly one Integer parameter is required: paras {3000} calls
                // onVideoReady(3000), while {"3000"} or two entries log instead.
                if(evt.getParas().length==1 && evt.getParas()[0] instanceof Integer) {
                    mediaListener.onVideoReady(((Integer)evt.getParas()[0]).intValue());
                } else {
                    GDTLogger.e(StringDecoder.decode(""));
                }
                return;
            case 2:
                mediaListener.onVideoStart();
                return;
            case 3:
                mediaListener.onVideoPause();
                return;
            case 4:
                mediaListener.onVideoComplete();
                return;
            case 5:
                if (evt.getParas().length == 1 && evt.getParas()[0] instanceof Integer) {
                    // The integer error code is turned into an error object by AdUtils before it
                    // reaches the listener.
                    mediaListener.onVideoError(AdUtils.toAdError(((Integer) evt.getParas()[0]).intValue()));
                }else{
                    GDTLogger.e(StringDecoder.decode(""));
                }
                return;
            case 6:
                mediaListener.onReplayButtonClicked();
                return;
            case 7:
                mediaListener.onADButtonClicked();
                return;
            case 8:
                // The single Boolean is unboxed into the full-screen flag.
                if ((evt.getParas().length) == 1 && evt.getParas()[0] instanceof Boolean) {
                    mediaListener.onFullScreenChanged((Boolean) evt.getParas()[0]);
                }else{
                    GDTLogger.e(StringDecoder.decode(""));
                }
                return;
            default:
                return;
        }
    }
}
