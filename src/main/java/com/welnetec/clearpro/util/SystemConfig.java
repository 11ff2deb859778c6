/*
 * Loads a properties file from the Android system root directory and answers lookups from it,
 * falling back to a caller-supplied default.
 */
package com.welnetec.clearpro.util;

import android.os.Environment;

import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class SystemConfig {

	private final Properties properties = new Properties();

	private SystemConfig() throws IOException {
		properties.load(new FileInputStream(
				new File(Environment.getRootDirectory(), StringDecoder.decode(""))));
	}

	public String getProperty(final String name, final String defaultValue) {
		try {
			// Yields defaultValue when name is absent.
			return properties.getProperty(name, defaultValue);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Each call builds a new instance and rereads the file; a failed read reaches the caller as
	 * IOException.
	 */
	public static SystemConfig getInstance() throws IOException {
		return new SystemConfig();
	}
}
