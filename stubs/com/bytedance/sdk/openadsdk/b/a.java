// Stand-in for the Pangle SDK's disk-cache contract com.bytedance.sdk.openadsdk.b.a (an obfuscated name; the
// sources hold only its implementations b, c, d).
package com.bytedance.sdk.openadsdk.b;

import java.io.File;
import java.io.IOException;

public interface a {
    void a(File file) throws IOException;

    File a(String fileName, File dir) throws IOException;
}
