package com.baidu.mobads.production.banner;

/** Stand-in for the Baidu SDK banner worker: sends the banner's request off the caller's thread. */
class BannerSlotWorker implements Runnable {

    private final BannerSlot slot;

    BannerSlotWorker(BannerSlot slot) {
        this.slot = slot;
    }

    @Override
    public void run() {
        slot.request();
    }
}
