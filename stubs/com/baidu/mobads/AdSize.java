package com.baidu.mobads;

/** Stand-in for the Baidu SDK ad kinds and their numeric codes in a request. */
public enum AdSize {
    Banner(1), InterstitialGame(2), InterstitialForVideoBeforePlay(3), FeedNative(4), FeedH5TemplateNative(5);

    private final int value;

    AdSize(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
