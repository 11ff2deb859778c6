package anet.channel.monitor;

/** Stand-in for the Alibaba network SDK filter deciding which speed changes a listener hears of. */
public interface QualityChangeFilter {
    boolean accept(NetworkSpeed speed);
}
