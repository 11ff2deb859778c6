package anet.channel.request;

/** Stand-in for the Alibaba network SDK's cancellable request handle. */
public interface Cancelable {
    void cancel();
}
