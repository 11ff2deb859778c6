package com.baidu.mobads.production.d;

/** Stand-in for the Baidu SDK JS-bridge slot worker: sends the slot's request off the caller's thread. */
class b implements Runnable {

    private final a slot;

    b(a slot) {
        this.slot = slot;
    }

    @Override
    public void run() {
        slot.request();
    }
}
