/*
 * Static, level-gated wrapper over Android logging whose debug tags are built by appending a
 * control name to a fixed decoded prefix.
 */
package com.ss.android.socialbase.downloader.log;

import android.text.TextUtils;
import android.util.Log;

import com.longbo.wsclean.StringDecoder;

/**
 * 日志工具类
 */

public class DebugLog {
	
	/**
	 * Android levels rise from VERBOSE (2) through DEBUG (3) to INFO (4), so at the INFO default
	 * verbose and debug output stays off until setLogLevel lowers it.
	 */
	private static int logLevel = Log.INFO;
	
	public static void setLogLevel(int level){
		logLevel = level;
	}
	
	public static boolean isLoggable()
	{
		return (logLevel <= Log.DEBUG);
	}

	public static void logVerbose(String tag, String paramString) {
		if ((paramString != null) && (logLevel <= Log.VERBOSE))
			Log.v(tag, paramString);
	}

	public static void logDebug(String paramString) {
		logDebug(StringDecoder.decode(""), paramString);
	}

	public static String buildTag(String ctrlName) {
		String tag = StringDecoder.decode("");
		// An empty or null name leaves the bare prefix as the tag.
		if (!TextUtils.isEmpty(ctrlName))
			tag = tag + ctrlName;

		return tag;
	}

	public static void logDebug(String tag, String paramString) {
		if ((paramString != null) && (logLevel <= Log.DEBUG))
			Log.d(buildTag(tag), paramString);
	}
}
