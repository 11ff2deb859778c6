package anetwork.channel.statist;

import android.util.Log;

/** Stand-in for the Alibaba network SDK traffic statistics: the flow switches it is given are logged. */
public class FlowStats {

    private static final FlowStats instance = new FlowStats();

    public static FlowStats getInstance() {
        return instance;
    }

    public void record(String config) {
        Log.d("FlowStats", String.valueOf(config));
    }
}
