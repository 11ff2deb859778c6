/*
 * Works out where the plugin files live: one app-private directory, named by
 * SystemUtil.buildNewPathByProcessName, holds all of them. Each accessor joins a fixed file name
 * to that directory, so every path is rebuilt from the given Context on each call.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;

import com.longbo.wsclean.StringDecoder;
import com.qq.e.comm.util.SystemUtil;

import java.io.File;

final class PluginPaths {
	private static String PLUGIN_DIR_NAME = SystemUtil.buildNewPathByProcessName(StringDecoder.decode(""));
	
	/**
	 * Context.getDir creates the directory if it is missing, so callers can write into the
	 * returned files' parent at once.
	 */
	private static File baseDir(Context context) {
		return context.getDir(PLUGIN_DIR_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 描述当前不同插件版本的元数据获取路径
	 */
	static File markerFile(Context context) {
		return new File(baseDir(context), StringDecoder.decode(""));
	}

	/**
	 * Staging file for the version marker; the updater writes here first and renames it over
	 * markerFile only once the new plugin is in place.
	 */
	static File tempMarkerFile(Context context) {
		return new File(baseDir(context), StringDecoder.decode(""));
	}

	/**
	 * 当前版本插件的备份路径
	 */
	static File backupFile(Context context) {
		return new File(baseDir(context), StringDecoder.decode(""));
	}

	static File cacheFile(Context context) {
		return new File(baseDir(context), StringDecoder.decode(""));
	}

	/**
	 * Download target; it replaces pluginFile only after its digest passes the signature check.
	 */
	static File tempPluginFile(Context context) {
		return new File(baseDir(context), StringDecoder.decode(""));
	}

	static File oldPluginFile(Context context) {
		return new File(baseDir(context), StringDecoder.decode(""));
	}

	/**
	 * 当前版本插件路径
	 */
	static File pluginFile(Context context) {
		return new File(baseDir(context), StringDecoder.decode(""));
	}
}
