// Stand-in for the ad download library's download-switch contract (an obfuscated name in the sources):
// a() tells whether an ad's app may be downloaded now.
package com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7;

public interface u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7 {
    boolean a();
}
