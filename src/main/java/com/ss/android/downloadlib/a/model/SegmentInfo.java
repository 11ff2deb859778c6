/*
 * Carries an offset, length, label and enabled flag that are readable only through getters. The
 * nested Builder collects values through chained setters, and build() copies them into a new
 * instance.
 */
package com.ss.android.downloadlib.a.model;

public class SegmentInfo {
    private long offset;
    private long length;

    private String label;
    private boolean enabled;

    public long getOffset() {
        return offset;
    }

    public long getLength() {
        return length;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Copies the builder's four fields once, so later builder changes do not reach this instance;
     * any field never set arrives as 0, null or false.
     */
    public SegmentInfo(Builder builder) {
        this.offset = builder.offset;
        this.length = builder.length;
        this.label = builder.label;
        this.enabled = builder.enabled;
    }

    public static class Builder {
        public long offset;
        public long length;

        public String label;
        public boolean enabled;

        public Builder setOffset(long offset) {
            this.offset = offset;

            return this;
        }

        public Builder setLength(long length) {
            this.length = length;

            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;

            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;

            return this;
        }

        /**
         * Each call returns a fresh instance, so one builder can produce several segments.
         */
        public SegmentInfo build() {
            return new SegmentInfo(this);
        }
    }

}
