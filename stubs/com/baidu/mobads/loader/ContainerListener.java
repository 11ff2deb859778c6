package com.baidu.mobads.loader;

/**
 * Stand-in for the Baidu SDK loader's crash callback: a crash inside the downloaded engine drops that engine,
 * so the next start falls back to the bundled one.
 */
class ContainerListener implements CrashReporter.CrashCallback {

    private final AdContainerLoader loader;

    ContainerListener(AdContainerLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onCrash(String source) {
        loader.deleteDownloadedJar();
        loader.releaseContainer();
    }
}
