package com.baidu.mobads.loader;

/**
 * Stand-in for the Baidu SDK loader's post-load step: once the engine is loaded (or found missing), it starts
 * the check for a newer remote engine.
 */
class DelayedCallback implements Runnable {

    final AdContainerLoader container;
    final boolean success;

    DelayedCallback(AdContainerLoader container, boolean success) {
        this.container = container;
        this.success = success;
    }

    @Override
    public void run() {
        new Thread(new AdLoadTask(this)).start();
    }
}
