// Stand-in for the ad SDK network stack's settings com.bytedance.sdk.adnet.core.NetConfig (not in the sources).
package com.bytedance.sdk.adnet.core;

public class NetConfig {
}
