package anet.channel.monitor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Alibaba network SDK quality monitor: listeners with their filters, told when
 * the speed class changes. No sampling runs in this build, so once started the class stays Fast.
 */
public class NetworkQualityMonitor {

    private static final NetworkQualityMonitor instance = new NetworkQualityMonitor();

    private final Map<INetworkQualityChangeListener, QualityChangeFilter> listeners =
            new LinkedHashMap<INetworkQualityChangeListener, QualityChangeFilter>();

    public static NetworkQualityMonitor getInstance() {
        return instance;
    }

    private volatile boolean started;

    public void start() {
        started = true;
    }

    /** Code of the current speed class ({@link NetworkSpeed#getCode()}); -1 before {@link #start()}. */
    public int getNetSpeedCode() {
        return started ? NetworkSpeed.Fast.getCode() : -1;
    }

    public synchronized void addListener(INetworkQualityChangeListener listener, QualityChangeFilter filter) {
        listeners.put(listener, filter);
    }
}
