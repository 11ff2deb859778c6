package anet.channel.executor;

import anet.channel.monitor.NetworkSpeed;
import anet.channel.monitor.QualityChangeFilter;

/** Stand-in for the executor's filter: the pools resize on every speed class change. */
final class NetworkQualityFilter implements QualityChangeFilter {

    @Override
    public boolean accept(NetworkSpeed speed) {
        return true;
    }
}
