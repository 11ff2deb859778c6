package com.baidu.mobads.interfaces;

/** Stand-in for the Baidu SDK constants shared with the ad engine: the kinds of ad slot. */
public interface IXAdConstants4PDK {

    enum SlotType {
        SLOT_TYPE_BANNER("banner"), SLOT_TYPE_SPLASH("splash"), SLOT_TYPE_INTERSTITIAL("interstitial"),
        SLOT_TYPE_FEEDS("feeds"), SLOT_TYPE_CPU("cpu"), SLOT_TYPE_JSSDK("jssdk");

        private final String value;

        SlotType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
