package anetwork.channel;

import android.content.Context;

import anetwork.channel.http.HttpPacketSprite;

/** Stand-in for the Alibaba network SDK's holder of its degradable network delegate. */
public class CancelableTask {

    /** The degradable delegate: without the SDK's long-lived channels it sends each request over plain HTTP. */
    public static class PacketSprite extends HttpPacketSprite {
        public PacketSprite(Context context) {
            super(context);
        }
    }
}
