package anet.channel.monitor;

/** Stand-in for the Alibaba network SDK listener of network speed changes. */
public interface INetworkQualityChangeListener {
    void onNetworkQualityChanged(NetworkSpeed speed);
}
