package anet.channel.monitor;

/** Stand-in for the Alibaba network SDK bandwidth sampler. No traffic is sampled in this build, so the mean speed is 0. */
public class BandwidthSampler {

    private static final BandwidthSampler instance = new BandwidthSampler();

    public static BandwidthSampler getInstance() {
        return instance;
    }

    public double getAverageSpeed() {
        return 0;
    }
}
