package com.baidu.mobads;

/** Stand-in for the Baidu SDK ad kinds and their numeric codes in a request. */
public enum AdSize {
    Banner(0), InterstitialGame(6), InterstitialForVideoBeforePlay(9), FeedNative(13), FeedH5TemplateNative(14);

    private final int value;

    AdSize(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
