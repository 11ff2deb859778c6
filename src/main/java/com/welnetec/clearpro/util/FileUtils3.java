/*
 * Static file helpers for a cleaning app: they identify files by their leading bytes, copy,
 * delete, size and count them, and pick icons. getFileType reads a file's first 20 bytes as hex
 * through readFileHeader and matches them against the shared prefixLabels table, and isKnownType
 * tests the label it returns. Copies go from copyFileUnique to copyDirectory to copyFile and
 * report progress through FileTaskListener. Deletion goes from deleteFolder to deleteFile, which
 * retries through a saved tree Uri when a plain delete leaves the file behind. scanGarbage and
 * accumulateGarbage add counts and sizes into one SecondlevelGarbageInfo and stop once the shared
 * stopScanning flag is seen set.
 */
package com.welnetec.clearpro.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.entity.SecondlevelGarbageInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FileUtils3 {

	/**
	 * Maps a hex prefix of a file's leading bytes to a type label. The static block fills it once
	 * and getFileType reads it. Matching uses startsWith against the uppercase hex from
	 * bytesToHex, so a key only matches if it is uppercase hex. The field is public and mutable,
	 * so entries added elsewhere change the matching for every caller.
	 */
	public static HashMap<String, String> prefixLabels = new HashMap<String, String>();

	static {
		// If two puts use equal keys, the later put replaces the earlier value, so the order of
		// these lines matters.
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
		prefixLabels.put(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Turns bytes into uppercase hex, two characters per byte, and returns null for a null or
	 * empty array. Masking with 0xFF stops sign extension: byte -1 gives 255 and so "FF", not
	 * "FFFFFFFF". Byte 10 gives "a", which becomes "A" and is then padded to "0A".
	 */
	private static String bytesToHex(byte[] src) {
		String result = null;
		if (src != null && src.length > 0) {
			StringBuilder builder = new StringBuilder();
			for (byte b : src) {
				String hv = Integer.toHexString(b & 0xFF).toUpperCase();
				if (hv.length() < 2) {
					// append(int) writes the character '0', which pads one-digit values so that
					// every byte takes exactly two characters.
					builder.append(0);
				}
				builder.append(hv);
			}
			result = builder.toString();
		}
		return result;
	}

	/**
	 * Returns 40 hex characters whenever the file opens, because the 20-byte array is never empty.
	 * The count that read returns is ignored, so a 3-byte file gives its 3 bytes followed by 34
	 * '0' characters. Returns an empty string if opening or reading fails.
	 */
	public static String readFileHeader(String path) {
		FileInputStream is = null;
		String result = "";
		try {
			is = new FileInputStream(path);
			byte[] b = new byte[20];
			is.read(b, 0, b.length);
			result = bytesToHex(b);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Checks every entry and does not stop at the first hit. When several prefixes match, the
	 * label kept is the last match in HashMap iteration order, and that order is unspecified.
	 * Returns an empty string when nothing matches, including when the header could not be read.
	 */
	public static String getFileType(String path) {
		String hex = readFileHeader(path);
		String type = "";
		for (Map.Entry<String, String> entry : prefixLabels.entrySet()) {
			if (hex.startsWith(entry.getKey())) {
				type = entry.getValue();
			}
		}
		return type;
	}

	/**
	 * True only when the label equals one of six fixed decoded labels; an empty label from an
	 * unreadable file gives false.
	 */
	public static boolean isKnownType(String path) {
		String type = getFileType(path);
		boolean result = StringDecoder.decode("").equals(type) || StringDecoder.decode("").equals(type)
				|| StringDecoder.decode("").equals(type) || StringDecoder.decode("").equals(type)
				|| StringDecoder.decode("").equals(type) || StringDecoder.decode("").equals(type);
		return result;
	}

	/**
	 * 递归统计文件夹中的文件数量
	 */
	public static int countFiles(File directory) {
		// Counts regular files only; directories themselves add nothing. A path that is a file
		// counts as 1, and null or a missing path gives 0. Example: a folder holding 2 files and a
		// subfolder with 3 files gives 2 + 3 = 5.
		int count = 0;
		if (null != directory) {
			if (directory.isFile()) {
				count = 1;
			} else {
				// listFiles returns null when the path is not a directory or cannot be read; such
				// a subtree adds 0.
				File[] files = directory.listFiles();
				if (files != null && files.length > 0) {
					for (int i = 0; i < files.length; i++) {
						File file = files[i];
						if (file.isDirectory()) {
							count += countFiles(file);
						} else {
							count++;
						}
					}
				}
			}
		}
		return count;
	}

	/**
	 * 递归复制文件夹
	 * 
	 * @param source   拷贝源文件
	 * @param target   拷贝的目标文件夹
	 */
	public static void copyDirectory(File source, File target, FileTaskListener listener) {// source:源文件
		// A directory is mirrored file by file; anything else is copied straight to target. The
		// listener hears onCopied(1) once per file copied, never per directory.
		if (source.isDirectory()) {
			// target:目标文件夹
			if (!target.exists()) {
				target.mkdirs();// 判断文件是否存在,不存在就创建
			}
			File[] childrens = source.listFiles();
			if (childrens != null) {
				for (File file : childrens) {
					if (file != null) {
						File subTarget = new File(
								target.getAbsolutePath() + StringDecoder.decode("") + file.getName());// 用相对路径拼接成完整路径
						if (file.isDirectory()) {
							copyDirectory(file, subTarget, listener);// 递归复制子目录
							// continue skips the onCopied call below, because the recursive call
							// has already reported each file inside the subdirectory.
							continue;
						} else {
							copyFile(file, subTarget);
						}
						if (listener != null) {
							listener.onCopied(1);
						}
					}
				}
			}
		} else {
			copyFile(source, target);
			if (listener != null) {
				listener.onCopied(1);
			}
		}
	}

	/**
	 * 复制一份文件，如果有重名则名称后追加
	 * 
	 * @param source    文件或文件夹
	 * @param targetDir 目标文件夹
	 */
	public static boolean copyFileUnique(File source, String targetDir, FileTaskListener listener) {
		// A null or missing source copies nothing, but it still reports onCompleted(1) and returns
		// true.
		if (null != source && source.exists()) {
			String sourceName = source.getName();
			File target = new File(targetDir + StringDecoder.decode("") + sourceName);
			// Stops a folder from being copied into itself or one of its descendants. The
			// substring test is true when the target path contains the source path but is not
			// equal to it. That case reports onSkipped(1), returns false and skips onCompleted.
			if (source.isDirectory() && target.getAbsolutePath().contains(source.getAbsolutePath())
					&& !target.getAbsolutePath().equals(source.getAbsolutePath())) {
				if (listener != null) {
					listener.onSkipped(1);
				}
				return false;
			}
			// Repeats until the name is free; each pass lengthens the name, so the loop moves on
			// to new candidates.
			while (target.exists()) {
				if (target.isDirectory()) {
					// A clashing directory name gets a decoded suffix appended on each pass.
					sourceName += StringDecoder.decode("");
					target = new File(targetDir + StringDecoder.decode("") + sourceName);
				} else {
					// For a clashing file, decoded text is inserted before the last occurrence of
					// a decoded marker in the name, and appended at the end when there is no
					// marker.
					int index = target.getName().lastIndexOf(StringDecoder.decode(""));
					if (index == -1 || index == target.getName().length()) {
						sourceName += StringDecoder.decode("");
					} else {
						sourceName = sourceName.substring(0, index) + StringDecoder.decode("")
								+ sourceName.substring(index);
					}
					target = new File(targetDir + StringDecoder.decode("") + sourceName);
				}
			}
			copyDirectory(source, target, listener);
		}
		if (listener != null) {
			listener.onCompleted(1);
		}
		return true;
	}

	/**
	 * 复制文件
	 * 
	 * @param source
	 * @param dest
	 */
	public static boolean copyFile(File source, File dest) {
		// Copies in 1024-byte chunks, creating dest or truncating it. Returns true after all bytes
		// are written; any exception is logged and gives false.
		try {
			FileInputStream is = new FileInputStream(source);
			FileOutputStream os = new FileOutputStream(dest);
			byte[] buff = new byte[1024];// 定义存储空间
			int len = -1;// 开始读取
			// read returns -1 at end of stream and never 0 for a non-empty buffer, so testing for
			// a result above 0 ends the loop at end of file.
			while ((len = is.read(buff)) > 0) {
				os.write(buff, 0, len);
			}
			is.close();
			os.close();
			return true;
		} catch (Exception e) {
			LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator,
					StringDecoder.decode(""), e);
		}

		return false;
	}

	/**
	 * 拷贝到指定名称的目录,比如拷贝相机文件夹，这个目录不是存在的，那么需要新建
	 *
	 * @param sourcePath 要拷贝的文件
	 * @param targetDir  要拷贝到的目标目录
	 * @param name       指定的名称
	 * @param keepName   是否保持原始名称
	 * @return true复制成功，false失败
	 */
	public static boolean copyToDirectory(String sourcePath, String targetDir, String name, boolean keepName) {
		// Returns false at once for an empty source or target path, and false when the source does
		// not exist.
		boolean bret = false;
		if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(targetDir)) {
			return bret;
		}
		File sourceFile = new File(sourcePath);
		if (sourceFile.exists()) {
			if (TextUtils.isEmpty(name)) {
				name = sourceFile.getName();
			}
			// This second check covers a source whose getName is empty, such as the root path; a
			// timestamp then becomes the name.
			if (TextUtils.isEmpty(name)) {
				name = "" + System.currentTimeMillis();
			}
			File targetDirFile = new File(targetDir);
			if (!targetDirFile.exists()) {
				// mkdirs creates missing parent folders as well, so a deep target path works.
				targetDirFile.mkdirs();// 判断文件是否存在,不存在就创建
			}
			// Unless keepName is set, a name without the decoded marker gets a decoded suffix
			// appended.
			if (!name.contains(StringDecoder.decode("")) && !keepName) {
				name += StringDecoder.decode("");
			}
			File targetFile = new File(targetDirFile + StringDecoder.decode("") + name);
			if (targetFile.exists()) {
				LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
						StringDecoder.decode(""));
				// On a name clash the name is prefixed once with a random number from 0 to 9998
				// (nextInt(9999)).
				targetFile = new File(
						targetDirFile + StringDecoder.decode("") + new Random().nextInt(9999) + name);
			}
			// The broadcast below is sent after every copy attempt, whatever copyFile returned.
			bret = copyFile(sourceFile, targetFile);
			// 广播通知系统拷贝出的新文件
			CleanAppApplication.getAppContext().sendBroadcast(new Intent(StringDecoder.decode(""),
					Uri.fromFile(targetFile)));
		}
		return bret;
	}

	/**
	 * 设置文件的图标
	 *
	 * @param iv
	 * @param apk
	 */
	public static void setFileIcon(ImageView iv, File apk) {
		// Picks the icon from the path's ending, and the first matching branch wins. A path that
		// is not a regular file, such as a directory or a missing path, gets the folder icon.
		if (iv == null || apk == null) {
			return;
		}
		if (apk.isFile()) {
			// This first test is case-sensitive; later tests lowercase the path, so their decoded
			// suffixes match only if written in lowercase.
			if (apk.getAbsolutePath().endsWith(StringDecoder.decode("")) || apk.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
				AppIconLoader.getInstance().loadIcon(apk.getAbsolutePath(), iv);
			} else if (apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))
					|| apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) || apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))||
					apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))||apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))
					||apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))||apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))
					||apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))||apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))) {
				iv.setImageResource(R.drawable.clean_icon_music);
			} else if (apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ||
					apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))) {
				iv.setImageResource(R.drawable.clean_icon_doc);
			} else if (apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))) {
				iv.setImageResource(R.drawable.clean_icon_pdf);
			} else if (apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ||
					apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))) {
				iv.setImageResource(R.drawable.clean_icon_ppt);
			} else if (apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ||
					apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ) {
				iv.setImageResource(R.drawable.clean_icon_xls);
			} else if (apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ||
					apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))) {
				iv.setImageResource(R.drawable.clean_icon_txt);
			} else if (apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ||
					apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ||  apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))
					|| apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))) {
				iv.setImageResource(R.drawable.clean_icon_zip);
			} else if (apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ||
					apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ||  apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))
					|| apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ||apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) ||
					apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) || apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))
					|| apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) || apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))
					|| apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode("")) || apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))
					|| apk.getAbsolutePath().toLowerCase().endsWith(StringDecoder.decode(""))) {
				// Glide keeps its request in the view's tag; clearing the tag first stops Glide
				// from finding a tag that is not one of its requests. The load target is a decoded
				// prefix followed by the absolute path.
				iv.setTag(null);
				Glide.with(CleanAppApplication.getAppContext())
						.load(StringDecoder.decode("")
								+ apk.getAbsolutePath())
						.crossFade()
						.placeholder(R.drawable.clean_icon_pic)
						.error(R.drawable.clean_icon_pic).into(iv);
			} else {
				// Any other file type is also tried through Glide, and the generic icon is shown
				// while loading and on error.
				iv.setTag(null);
				Glide.with(CleanAppApplication.getAppContext())
						.load(StringDecoder.decode("")
								+ apk.getAbsolutePath())
						.crossFade()
						.placeholder(R.drawable.clean_icon_others)
						.error(R.drawable.clean_icon_others).into(iv);
			}
		}else {
			// 非文件格式，右侧图片为文件夹
			iv.setTag(null);
			iv.setImageResource(R.drawable.clean_icon_folder);
		}
	}

	/**
	 * 保存inpuStream到目标文件
	 *
	 * @param in
	 * @param targetFile
	 * @throws IOException
	 */
	public static void writeStreamToFile(InputStream in, File targetFile) throws IOException {
		// Copies in 4096-byte chunks and closes both streams when it finishes, so the caller must
		// not reuse the input stream. Errors propagate to the caller.
		FileOutputStream bos = new FileOutputStream(targetFile);
		byte[] buffer = new byte[4096];
		int n = 0;
		while (0 < (n = in.read(buffer, 0, buffer.length))) {
			bos.write(buffer, 0, n);
		}
		bos.close();
		in.close();
	}

	/**
	 * Extracts a bundled asset into a folder beside the app's files directory, doing it only when
	 * the target is missing. Returns false if any step throws; the exception is logged.
	 */
	public static boolean unpackAssets(Context packageContext, long lastBackupDate) {
		boolean bret = true;
		try {
			File targetFile;
			File targetDir = new File(
					CleanAppApplication.getAppContext().getFilesDir().getParent() + StringDecoder.decode(""));
			if (!targetDir.exists()) {
				// mkdir creates one level only, which is enough because the parent of the files
				// directory already exists.
				targetDir.mkdir();
			}
			targetFile = new File(targetDir + StringDecoder.decode(""));
			LogWriter.logTagged(LogWriter.logTag,
					StringDecoder.decode(""),
					StringDecoder.decode("") + targetDir);
			LogWriter.logTagged(LogWriter.logTag,
					StringDecoder.decode(""),
					StringDecoder.decode("") + targetFile.exists());
			// 首次执行时清除旧的解压文件
			if (!PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)) {
				// The flag is written before the cleanup, so this block runs at most once per
				// preference store.
				PreferenceHelper.getInstance().putBoolean(
						StringDecoder.decode(""), true);
				deleteFolder(targetFile);

				// The stored version, 1 by default, picks which versioned folder to delete; the
				// value is then reset to 1.
				int versionCode = PreferenceHelper.getInstance().getInt(
						StringDecoder.decode(""), 1);
				File filesDir = new File(
						CleanAppApplication.getAppContext().getFilesDir().getParent()
								+ StringDecoder.decode("")
								+ versionCode
								+ StringDecoder.decode(""));
				deleteFolder(filesDir);
				PreferenceHelper.getInstance().putInt(
						StringDecoder.decode(""), 1);
			}
			// Because an existing target is kept, the asset is rewritten only after the cleanup
			// above deleted it or the file was otherwise removed.
			if (!targetFile.exists()) {
				InputStream modelForServerIn = CleanAppApplication.getAppContext().getAssets()
						.open(StringDecoder.decode(""));
				writeStreamToFile(modelForServerIn, targetFile);
			}
			LogWriter.logTagged(LogWriter.logTag,
					StringDecoder.decode(""),
					StringDecoder.decode("") + (System.currentTimeMillis() - lastBackupDate));
		} catch (Exception e) {
			LogWriter.logTagged(LogWriter.logTag,
					StringDecoder.decode(""),
					StringDecoder.decode("") + e.toString());
			bret = false;
		}
		return bret;
	}

	/**
	 * Returns a drawable or null, and never throws. A path with the decoded ending is read as an
	 * archive file. Any other string is looked up as an installed package name, and an unknown
	 * package ends in the caught exception and gives null.
	 */
	public static Drawable getApkIcon(Context context, String apkPath) {
		try {
			if (!TextUtils.isEmpty(apkPath)) {
				Drawable drawable;
				if (apkPath.endsWith(StringDecoder.decode(""))) {
					PackageManager pm = CleanAppApplication.getAppPackageManager();
					PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
					if (info != null) {
						ApplicationInfo appInfo = info.applicationInfo;
						// loadIcon on an archive that is not installed resolves resources through
						// sourceDir and publicSourceDir, so both must point at the archive path.
						appInfo.sourceDir = apkPath;
						appInfo.publicSourceDir = apkPath;
						drawable = appInfo.loadIcon(CleanAppApplication.getAppPackageManager());
						return drawable;
					}
				} else {
					PackageManager pm = CleanAppApplication.getAppPackageManager();
					ApplicationInfo appInfo = pm.getApplicationInfo(apkPath, 0);
					drawable = appInfo.loadIcon(pm);
					return drawable;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Adds every non-directory file under file to garbageInfo, one count plus its length each. In
	 * cache mode each subdirectory also adds one count and its File.length() value. stopScanning
	 * is checked on entry and before each child.
	 */
	public static void accumulateGarbage(SecondlevelGarbageInfo garbageInfo, File file,
	                                      boolean isCache) {
		if (FragmentViewPagerMainActivity.stopScanning) {
			return;
		}
		File[] files = file.listFiles();
		if (files != null) {
			try {
				// An empty directory is deleted at once instead of being counted; this includes
				// the starting directory.
				if (files.length == 0) {
					deleteFolder(file);
					return;
				}
			} catch (Exception e) {
			}
			for (File f : files) {
				if (FragmentViewPagerMainActivity.stopScanning) {
					return;
				}
				if (f.isDirectory()) {
					if (isCache) {
						garbageInfo.setFilesCount(garbageInfo.getFilesCount() + 1);
						garbageInfo.setGarbageSize(garbageInfo.getGarbageSize() + f.length());
					}
					accumulateGarbage(garbageInfo, f, isCache);
				} else {
					garbageInfo.setFilesCount(garbageInfo.getFilesCount() + 1);
					garbageInfo.setGarbageSize(garbageInfo.getGarbageSize() + f.length());
				}
			}
		}
	}

	/**
	 * A fresh info object per call means the totals cover only this tree.
	 */
	public static SecondlevelGarbageInfo scanGarbage(File file, boolean isCache) {
		SecondlevelGarbageInfo garbageInfo = new SecondlevelGarbageInfo();
		accumulateGarbage(garbageInfo, file, isCache);
		return garbageInfo;
	}

	/**
	 * 获取Apk的版本号
	 * 
	 * @param context
	 * @param apkPath
	 * @return
	 */
	public static int getApkVersionCode(Context context, String apkPath) {
		// Returns 0 when the archive cannot be parsed.
		PackageManager pm = CleanAppApplication.getAppPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		return (info == null) ? 0 : info.versionCode;
	}

	/**
	 * get total memory size.
	 */
	public static long getTotalMemory() {
		// Takes the second token of the file's first line, split by a decoded separator, as a
		// count of kilobytes and returns bytes. Example: token "2048" gives 2048 × 1024 = 2097152.
		// A missing line, a missing token or a non-numeric token throws and gives 0.
		long size = 0;

		try {
			BufferedReader localBufferedReader = new BufferedReader(
					new FileReader(StringDecoder.decode("")),
					8192);
			String str2 = localBufferedReader.readLine();

			String[] arrayOfString = str2.split(StringDecoder.decode(""));
			size = Integer.valueOf(arrayOfString[1]).intValue();

			localBufferedReader.close();
			LogWriter.logTagged(LogWriter.logTag,
					StringDecoder.decode(""),
					StringDecoder.decode("") + size);
			// size is a long, so any value that Integer.valueOf accepts is multiplied without
			// overflow.
			size = size * 1024;
		} catch (Exception e) {
			LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator,
					StringDecoder.decode(""), e);
			size = 0;
		}

		return size;
	}

	/**
	 * 删除文件夹
	 */
	public static void deleteFolder(File file) {
		// Deletes depth-first, children before their folder, because File.delete fails on a
		// directory that is not empty. Null or missing paths do nothing, and each path removed is
		// logged.
		if (file == null || !file.exists()) {
			return;
		}

		LogWriter.writeLog(LogWriter.logTag,
				LogWriter.logSeparator,
				StringDecoder.decode("") + file.getAbsolutePath());
		if (file.isDirectory()) {
			File[] subFiles = file.listFiles();
			if (subFiles != null && subFiles.length > 0) {
				for (int i = 0; i < subFiles.length; i++) {
					File subFile = subFiles[i];
					if (subFile != null) {
						if (subFile.isDirectory()) {
							deleteFolder(subFile);
						} else {
							deleteFile(subFile);
						}
					}
				}
			}
		}
		deleteFile(file);
	}

	/**
	 * Returns nothing, so callers must check exists() to learn the result. If the plain delete
	 * leaves the file and its path contains a decoded marker, the delete is tried again through
	 * FileUtils.deleteFromSaf with the saved tree Uri. If no Uri is saved, the file stays.
	 */
	public static void deleteFile(File file) {
		file.delete();
		if (file.exists()) {
			// 普通删除失败时，通过已保存的目录Uri再删除一次
			if (file.getPath().contains(StringDecoder.decode(""))) {
				String file3TreeUri = PreferenceHelper.getInstance().getString(
						StringDecoder.decode(""));
				if (!TextUtils.isEmpty(file3TreeUri)) {
					Uri treeUri = Uri.parse(file3TreeUri);
					FileUtils.deleteFromSaf(file, treeUri, CleanAppApplication.getAppContext());
				}
			}
		}
	}

	/**
	 * Progress callbacks for copyFileUnique and copyDirectory; this class always passes 1 to each
	 * of them.
	 */
	public interface FileTaskListener {
		void onCopied(int index);

		void onCompleted(int max);

		void onSkipped(int skip);
	}

	/**
	 * The path is the folder, a decoded separator, then the name. Missing parent folders and the
	 * file are created, and the content replaces any old content as bytes in the platform default
	 * charset. Exceptions are caught and printed, so callers see no failure.
	 */
	public static void writeTextFile(String filePath, String fileName, String content) throws Exception
	{
		try{
			File file=new File(filePath+StringDecoder.decode("")+fileName);

			if(!file.exists()){
				File dir = new File(file.getParent());
				dir.mkdirs();
				file.createNewFile();
			}

			FileOutputStream stream = new FileOutputStream(file);

			stream.write(content.getBytes());

			stream.close();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static String readTextFile(String filePath, String fileName) throws IOException {

		// Lines are joined without separators, because readLine strips line endings: "a\nb"
		// returns "ab". Each line and the final text are also printed to standard output.
		// IOException reaches the caller.
		BufferedReader reader = new BufferedReader(new FileReader(new File(filePath+StringDecoder.decode("")+fileName)));

		String line = "";

		StringBuffer buffer = new StringBuffer();

		while ((line = reader.readLine()) != null) {

			System.out.println(StringDecoder.decode("") + line);

			buffer.append(line);

		}

		reader.close();

		System.out.println(StringDecoder.decode("") + buffer.toString());

		return buffer.toString();

	}
}
