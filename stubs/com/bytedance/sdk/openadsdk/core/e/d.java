// Stand-in for the ad SDK's load-config model core.e.d (not in the sources): the switches
// read by the video activity and written by the ad model's JSON form.
package com.bytedance.sdk.openadsdk.core.e;

public class d {
    public boolean a;
    public boolean b;
    public boolean c;
    public boolean d;
    public boolean e;
    public boolean f;
}
