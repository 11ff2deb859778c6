// Stand-in for the ad download library's download-settings contract (an obfuscated name in the sources):
// a() gives the download settings as JSON.
package com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7;

import org.json.JSONObject;

public interface u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e {
    JSONObject a();
}
