// Stand-in for the Umeng push SDK (com.umeng.message) PushAgent: plain, no push server here; onAppStart notes the app start.
package com.umeng.message;

import android.content.Context;

public final class PushAgent {
    private static PushAgent instance;
    private long lastAppStart;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Stores the time; Umeng's reports starts for push statistics.
     */
    public void onAppStart() {
        lastAppStart = System.currentTimeMillis();
    }
}
