/*
 * Sends log messages to logcat and appends them to two files under the external storage root, with
 * everything gated by StringConstants.logEnabled. writeLog is the common path. In detailed mode it
 * logs under the caller's tag and copies the line to the debug file; otherwise it logs only under
 * the given log tag. The info file is written only through write or appendToInfoLog, and the error
 * overloads add stack traces to the debug file.
 */
package com.welnetec.clearpro.util;

import android.os.Environment;
import android.util.Log;

import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;

/*
 * the log message writer
 */
public class LogWriter {

	public static String logTag = StringDecoder.decode("");
	public static String logSeparator = StringDecoder.decode("");

	private static File debugLogFile;
	public static File infoLogFile;
	static {
		// Both paths are fixed once at class load by appending decoded suffixes to the external
		// storage root.
		debugLogFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode(""));
		infoLogFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode(""));
	}

	public static void logTagged(String logTag, String tag, String message) {
		writeLog(logTag, tag, message);
	}

	public static void logMessage(String logTag, String tag, String message) {
		writeLog(logTag, tag, message);
	}

	/** Logs and, while logging is on, also appends to the info log. */
	public static void write(File logFile, String tag, String message) {
		writeLog(logTag, tag, message);
		// The check is by reference, so only the infoLogFile object itself triggers the append,
		// not another File with the same path; note that write also passes the class field logTag
		// rather than a caller's tag.
		if (StringConstants.logEnabled && logFile == infoLogFile) {
			appendToInfoLog(tag + "  " + message);
		}
	}

	public static void writeLog(String logTag, String tag, String message) {
		if (StringConstants.logEnabled ) {
			if (StringConstants.detailedLogging){
				Log.i(tag, message);
				// Tags matching either decoded exclusion still reach logcat but are not copied to
				// the debug file.
				if (!tag.contains(StringDecoder.decode(""))&&!StringDecoder.decode("").equals(tag)) {
					appendToDebugLog(logTag+"  "+tag+"  "+message);
				}				
			}else{
				Log.i(logTag, message);
			}
		}
		
	}

	/**
	 * Java picks the most specific overload, so any Exception argument lands here and records the
	 * trace of its cause rather than its own.
	 */
	public static void logError(String tag, String location,
			String exceptionMessage, Exception exception) {
		if (StringConstants.logEnabled) {
			String exceptionTrace = exception.toString() + "\r\n" + getCauseTrace(exception);
			Log.i(location, StringDecoder.decode("") + exceptionMessage + "\r\n" + exceptionTrace);
			appendToDebugLog(exceptionTrace);
		}
	}

	public static void logError(String tag, String location,
			String exceptionMessage, Throwable exception) {
		if (StringConstants.logEnabled) {
			String exceptionTrace = exception.toString() + "\r\n" + getStackTrace(exception);
			Log.i(location, StringDecoder.decode("") + exceptionMessage + "\r\n" + exceptionTrace);
			appendToDebugLog(exceptionTrace);
		}
	}

	private static void appendToDebugLog(String message) {
		try {
			if (!debugLogFile.exists()) {
				debugLogFile.createNewFile();
			}
			RandomAccessFile rafile = new RandomAccessFile(debugLogFile, StringDecoder.decode(""));
			// Seeking to the current length before writing appends each message, followed by CRLF,
			// to the end of the file; any I/O failure is dropped.
			rafile.seek(debugLogFile.length());
			rafile.write(message.getBytes());
			rafile.write("\r\n".getBytes());
			rafile.close();
		} catch (Exception e) {
			// logging failures are ignored
		}

	}

	public static void appendToInfoLog(String message) {
		try {
			if (!infoLogFile.exists()) {
				infoLogFile.createNewFile();
			}
			RandomAccessFile rafile = new RandomAccessFile(infoLogFile, StringDecoder.decode(""));
			rafile.seek(infoLogFile.length());
			rafile.write(message.getBytes());
			rafile.write("\r\n".getBytes());
			rafile.close();
		} catch (Exception e) {// logging failures are ignored
		}

	}

	private static String getCauseTrace(Exception ex) {
		String causeTrace = "";
		try {
			// A null cause makes printStackTrace throw inside getStackTrace, which catches it and
			// returns "", so the error text then ends right after the exception's toString.
			causeTrace = getStackTrace(ex.getCause());
		} catch (Exception e) {

		}
		return causeTrace;
	}

	private static String getStackTrace(Throwable ex) {
		String exTrace = "";
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			pw.close();
			exTrace = sw.toString();
		} catch (Exception e) {

		}

		return exTrace;
	}
	
	
}
