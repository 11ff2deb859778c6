/*
 * Gives every interstitial ad callback a default body that only writes an info log line through
 * GDTLogger, so a subclass overrides just the events it handles.
 */
package com.qq.e.ads.interstitial;

import com.longbo.wsclean.StringDecoder;
import com.qq.e.comm.util.GDTLogger;

public abstract class AbstractInterstitialADListener implements InterstitialADListener {

	/**
	 * Each callback only logs and returns.
	 */
	@Override
	public void onADClicked() {
		GDTLogger.i(StringDecoder.decode(""));
	}

	@Override
	public void onADClosed() {
		GDTLogger.i(StringDecoder.decode(""));
	}


	@Override
	public void onADExposure() {
		GDTLogger.i(StringDecoder.decode(""));
	}

	@Override
	public void onADLeftApplication() {
		GDTLogger.i(StringDecoder.decode(""));
	}

	@Override
	public void onADOpened() {
		GDTLogger.i(StringDecoder.decode(""));
	}

}
