// Stand-in for the Pangle SDK's volume listener com.bytedance.sdk.openadsdk.volume.VolumeCallback.
package com.bytedance.sdk.openadsdk.volume;

public interface VolumeCallback {
    void onVolumeChanged(int volume);
}
