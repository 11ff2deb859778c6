/*
 * Starts the shared network quality monitor and reads its current speed code as a NetworkSpeed
 * value.
 */
package anetwork.channel.speed;

import anet.channel.monitor.NetworkSpeed;
import anet.channel.monitor.NetworkQualityMonitor;
import anet.channel.util.ALog;

import com.longbo.wsclean.StringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkSpeedMonitor {
    private static final String TAG = StringDecoder.decode("");
    static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * init, runs only once
     */
    public synchronized static void init() {
        // compareAndSet lets only the first call start the monitor, so repeated init calls do not
        // start it again.
        if (initialized.compareAndSet(false, true)) {
            NetworkQualityMonitor.getInstance().start();
        }
    }

    /**
     * get NetworkSpeed
     *
     * @return the current network speed, Fast if it cannot be determined
     */
    public static NetworkSpeed getNetworkSpeed() {
        // Fast is the fallback, so if the lookup below throws, callers get Fast instead of an
        // exception.
        NetworkSpeed networkSpeed = NetworkSpeed.Fast;
        try {
            networkSpeed = NetworkSpeed.valueOfCode(NetworkQualityMonitor.getInstance().getNetSpeedCode());
        } catch (Throwable e) {
            ALog.e(TAG, StringDecoder.decode(""), null, e);
        }
        return networkSpeed;
    }
}
