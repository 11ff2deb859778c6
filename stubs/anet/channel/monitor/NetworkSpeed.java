package anet.channel.monitor;

/** Stand-in for the Alibaba network SDK's network speed classes, each with its code. */
public enum NetworkSpeed {
    Slow(1), Fast(5);

    private final int code;

    NetworkSpeed(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The class with the given code; Fast for an unknown code. */
    public static NetworkSpeed valueOfCode(int code) {
        return code == Slow.code ? Slow : Fast;
    }
}
