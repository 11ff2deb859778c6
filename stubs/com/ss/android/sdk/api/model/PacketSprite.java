// Stand-in for the ad SDK's value type com.ss.android.sdk.api.model.PacketSprite (not in the sources); the sources only
// name it as a ValueVisitor argument.
package com.ss.android.sdk.api.model;

public class PacketSprite {
}
