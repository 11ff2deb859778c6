// Stand-in for the binder of the download engine's independent-process service,
// com.ss.android.socialbase.downloader.impls.IndependentServiceBinder (not in the sources), a plain engine: it
// answers no transaction.
package com.ss.android.socialbase.downloader.impls;

import android.os.Binder;

public class IndependentServiceBinder extends Binder {
}
