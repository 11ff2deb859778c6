// Stand-in for the Pangle ad SDK constants com.bytedance.sdk.openadsdk.TTAdConstant (values the app's own checks imply).
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int HORIZONTAL = 2;
    int VERTICAL = 1;

    int INTERACTION_TYPE_DOWNLOAD = 4;

    int IMAGE_MODE_SMALL_IMG = 2;
    int IMAGE_MODE_LARGE_IMG = 3;
    int IMAGE_MODE_GROUP_IMG = 4;
    int IMAGE_MODE_VIDEO = 5;

    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
