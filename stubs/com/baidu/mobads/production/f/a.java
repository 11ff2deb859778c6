package com.baidu.mobads.production.f;

import android.app.Activity;
import android.widget.RelativeLayout;

/** Stand-in for the Baidu SDK interstitial slot interface: load, ask whether ready, and show in an activity. */
public interface a {
    void q();

    boolean v();

    void a(int width, int height);

    void a(Activity activity);

    void a(Activity activity, RelativeLayout container);
}
