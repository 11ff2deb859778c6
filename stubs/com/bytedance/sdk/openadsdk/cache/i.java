// Stand-in for the Pangle SDK's video-cache helper com.bytedance.sdk.openadsdk.cache.i (an obfuscated name, not in the
// sources); the sources use only its header pair b (a = name, b = value).
package com.bytedance.sdk.openadsdk.cache;

public final class i {
    private i() {
    }

    public static final class b {
        public final String a;
        public final String b;

        public b(String name, String value) {
            this.a = name;
            this.b = value;
        }
    }
}
