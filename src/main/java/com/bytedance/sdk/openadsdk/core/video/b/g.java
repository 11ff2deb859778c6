/*
 * Reports banner video playback events for one ad. Each hook starts from a data map built by the
 * parent class, adds a value computed by ae.a from this player and g, and sends it through the d
 * reporter with the context from a_4 and the ad in b_3. Progress reports pick between two event
 * names by mute state and add extra fields only when muted.
 */
package com.bytedance.sdk.openadsdk.core.video.b;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.utils.ae;
import com.longbo.wsclean.StringDecoder;

import java.util.Map;

public class g extends com.bytedance.sdk.openadsdk.core.video.b.a {

    public g(Context context, ViewGroup bannerContainer, com.bytedance.sdk.openadsdk.core.e.k ad) {
        super(context, bannerContainer, ad);
    }

    /**
     * Returns early with no ad; y() picks the event name, and n(), p() and m() are added only in
     * the muted case.
     */
    @Override
    protected void a(int currentPosition, int duration) {
        com.bytedance.sdk.openadsdk.core.e.k ad = b_3;
        if (ad == null) {
            return;
        }

        boolean muted = y();
        String event = muted ? StringDecoder.decode("") : StringDecoder.decode("");
        Map<String, Object> data = ae.a(ad, currentPosition, duration, s());
        data.put(StringDecoder.decode(""), ae.a(this, g));
        if (muted) {
            data.put(StringDecoder.decode(""), n());
            data.put(StringDecoder.decode(""), p());
            data.put(StringDecoder.decode(""), m());
        }
        com.bytedance.sdk.openadsdk.c.d.k(a_4.get(), b_3, StringDecoder.decode(""), event, data);
    }

    @Override
    protected void a() {
        Map<String, Object> event = A();
        event.put(StringDecoder.decode(""), ae.a(this, g));
        com.bytedance.sdk.openadsdk.c.d.a(a_4.get(), b_3, StringDecoder.decode(""), StringDecoder.decode(""), c, 100, event);
    }

    @Override
    protected void b() {
        Map<String, Object> event = A();
        event.put(StringDecoder.decode(""), ae.a(this, g));
        // Reports with n() and p(), where c() below passes h and p().
        com.bytedance.sdk.openadsdk.c.d.a(a_4.get(), b_3, StringDecoder.decode(""), StringDecoder.decode(""), n(), p(), event);
    }

    @Override
    protected void c() {
        Map<String, Object> event = A();
        event.put(StringDecoder.decode(""), ae.a(this, g));
        com.bytedance.sdk.openadsdk.c.d.a(a_4.get(), b_3, StringDecoder.decode(""), StringDecoder.decode(""), h, p(), event);
    }

    @Override
    protected void d() {
        // Unlike the three hooks above, which start from A(), this hook and e() build their map
        // from z().
        Map<String, Object> event = z();
        event.put(StringDecoder.decode(""), ae.a(this, g));
        com.bytedance.sdk.openadsdk.c.d.j(a_4.get(), b_3, StringDecoder.decode(""), StringDecoder.decode(""), event);
    }

    @Override
    protected void e() {
        Map<String, Object> event = z();
        event.put(StringDecoder.decode(""), ae.a(this, g));
        com.bytedance.sdk.openadsdk.c.d.j(a_4.get(), b_3, StringDecoder.decode(""), StringDecoder.decode(""), event);
    }
}
