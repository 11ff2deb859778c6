package anet.channel.executor;

import anet.channel.monitor.BandwidthSampler;
import anet.channel.monitor.INetworkQualityChangeListener;
import anet.channel.monitor.NetworkSpeed;
import anet.channel.util.ALog;

import com.longbo.wsclean.StringDecoder;

/***
 * 监听网络change ，调整线程池内核线程个数
 */
final class NetworkQualityListener implements INetworkQualityChangeListener {

    @Override
    public void onNetworkQualityChanged(NetworkSpeed speed) {
        ALog.i(StringDecoder.decode(""), "", null, StringDecoder.decode(""), speed, StringDecoder.decode(""), (int) BandwidthSampler.getInstance().getAverageSpeed() * 1024);
        int coreSize = speed != NetworkSpeed.Slow ? 2 : 3;
        ExecutorPools.getBoundedPool().setCorePoolSize(coreSize);
    }
}
