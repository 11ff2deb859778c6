// Stand-in for the ad SDK network stack's cache contract com.bytedance.sdk.adnet.face.Cache (not in the sources);
// the sources use only its entry.
package com.bytedance.sdk.adnet.face;

import com.bytedance.sdk.adnet.core.Header;

import java.util.List;
import java.util.Map;

public interface Cache {
    class Entry {
        public int statusCode;
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders;
        public List<Header> allResponseHeaders;

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }
    }
}
