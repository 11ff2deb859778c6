package com.baidu.mobad.feeds;

/** Stand-in for the Baidu native ad request parameters. */
public class RequestParameters {

    private final int downloadAppConfirmPolicy;
    private final int width;
    private final int height;

    private RequestParameters(Builder builder) {
        this.downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
        this.width = builder.width;
        this.height = builder.height;
    }

    /**
     * Always 0: this Builder sets no size, unlike the SDK's.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {

        private int downloadAppConfirmPolicy;
        private int width;
        private int height;

        public Builder downloadAppConfirmPolicy(int policy) {
            this.downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
