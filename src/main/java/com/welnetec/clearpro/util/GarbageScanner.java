/*
 * Scans the device for cleanable items and wraps each find in OnelevelGarbageInfo or
 * SecondlevelGarbageInfo entries. It looks for APK archives through the media content provider and
 * fixed external folders, per-app caches through a reflective size query or StorageStatsManager,
 * running processes and services with their memory use, media files, and per-package download
 * folders. Nearly every scan polls the static flag FragmentViewPagerMainActivity.isSplashShown and
 * stops early when it is set, returning null or a partial list. Progress goes out through the
 * static progressListener: garbageMode 0 enables step and size callbacks, 5 reports some sizes,
 * and -1 widens cache totals to data and code. The constructor fills the static installedApps list
 * that findAppByProcessName and scanProcessesLegacy search, so an instance must be built before
 * those static paths run.
 */
package com.welnetec.clearpro.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.config.UserConfig;
import com.welnetec.clearpro.entity.AppMemoryInfo;
import com.welnetec.clearpro.entity.FilePathInfoClean;
import com.welnetec.clearpro.entity.GarbageType;
import com.welnetec.clearpro.entity.OnelevelGarbageInfo;
import com.welnetec.clearpro.entity.SecondlevelGarbageInfo;
import com.welnetec.clearpro.entity.UserUnCheckedData;
import com.welnetec.clearpro.http.AdApiClient;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class GarbageScanner {
	/**
	 * Hidden PackageManager method looked up by a decoded name that takes a package name and an
	 * IPackageStatsObserver; scanAppCaches and getPackageCacheSize both look it up again before
	 * each use.
	 */
	private Method                       sizeQueryMethod;
    /**
     * Stays null when the constructor gets a null context; only the older-platform branch of
     * scanRunningProcesses reads it.
     */
    private ActivityManager              activityManager = null;
    private final int                    scanVersion     = 1;
    /**
     * Read from preferences in the constructor with a default of 1.
     */
    private final int                    cacheWindow;
    /**
     * Written by the observer callback in getPackageCacheSize and returned once its latch opens;
     * scanAppCaches keeps its totals in a local variable of the same name and leaves this field
     * alone.
     */
    long                                 sizeTotal;
    private Context                      context;
    /**
     * Static, so it is shared by every instance and by the static scans; each constructor call
     * replaces it, and GET_UNINSTALLED_PACKAGES makes it also include packages flagged as
     * uninstalled.
     */
    private static List<ApplicationInfo> installedApps   = null;
    /**
     * Static and shared by all scans, including the static ones; while it is null, every progress
     * callback is skipped.
     */
    public static ProgressListener progressListener = null;
    private PackageManager               packageManager;

	/**
	 * 初始化类，同时获取包管理器、已安装应用等。
	 * 
	 * @param context
	 */

	@SuppressLint("WrongConstant")
	public GarbageScanner(Context context) {
		// Read before the null-context check so that the final field is assigned on the
		// early-return path as well.
		cacheWindow = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 1);
		sizeTotal = 0;
		// With a null context, context, activityManager and packageManager all stay null, and
		// installedApps keeps whatever an earlier instance stored.
		if (context == null)
			return;
		this.context = context;
		activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
		packageManager = CleanAppApplication.obtainPackageManager();
		if (packageManager != null) {
			try {
				// On failure the stack trace is printed and installedApps keeps its previous
				// value.
				installedApps = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 扫描安装包垃圾文件
	 * 
	 * @return
	 */
	public List<OnelevelGarbageInfo> findApkGarbage(int garbageMode) {

		// Returns null when the splash flag is set on entry or on any exception. Otherwise it
		// returns the media-provider APK entries followed by everything scanExternalDirs finds.
		try {
			if (FragmentViewPagerMainActivity.isSplashShown) {
				return null;
			}
			List<OnelevelGarbageInfo> apkData = new ArrayList<OnelevelGarbageInfo>();
			String mediaAPKsFileLike = StringDecoder.decode("");
			String[] projection = new String[] { StringDecoder.decode(""), StringDecoder.decode("") };

			// Setup the filter
			String[] selectionArgs = new String[1];
			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			// The single selection argument is the MIME type that MimeTypeMap gives for a decoded
			// extension.
			selectionArgs[0] = mimeTypeMap.getMimeTypeFromExtension(StringDecoder.decode(""));

			String selection = StringDecoder.decode("");

			Cursor media = CleanAppApplication.getAppInstance().getContentResolver().query(Uri.parse(mediaAPKsFileLike), projection, selection, selectionArgs, null);

			if (media != null) {

				// When the first query returns no rows, the method queries again with a different
				// selection and one literal argument, and walks that cursor instead.
				if (!media.moveToFirst()) {
					selection = StringDecoder.decode("");
					String[] selectionArgs1 = new String[1];
					selectionArgs1[0] = StringDecoder.decode("");
					media = CleanAppApplication.getAppInstance().getContentResolver().query(Uri.parse(mediaAPKsFileLike), projection, selection, selectionArgs1, null);

				}

				// Check if this media storage is available and we got
				// anything...
				if (media != null && media.moveToFirst()) {
					// A do-while loop is used because moveToFirst already placed the cursor on row
					// 0. A continue in a do-while jumps to the condition, so a skipped row still
					// advances through moveToNext.
					do {
						if (progressListener != null && garbageMode == 0)
							progressListener.onScanStep();
						// Once the splash flag is set, the remaining rows are skipped one at a
						// time rather than abandoned, so the cursor is still walked to the end and
						// then closed.
						if (FragmentViewPagerMainActivity.isSplashShown)
							continue;
						String filePath = media.getString(0);
						// Column 0 is the path and column 1 the size, following the order of the
						// projection.
						long fileSize = media.getLong(1);
						File f = new File(filePath);
						if (!f.exists())
							continue;
						// Rows whose recorded size is zero are dropped even when the file exists.
						if (fileSize == 0)
							continue;
						OnelevelGarbageInfo apkGarbageInfo = new OnelevelGarbageInfo();
						String sDirectory = null;
						apkGarbageInfo.setAllchecked(false);
						apkGarbageInfo.setGarbagetype(GarbageType.TYPE_APK);
						apkGarbageInfo.setTotalSize(fileSize);
						apkGarbageInfo.setGarbageCatalog(filePath);
						// The base path is the external storage root when it is mounted and the
						// app's private files folder otherwise; it is also the path reported to
						// onPathScanned for installed archives.
						if (AppUtils.isExternalStorageMounted())
							sDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
						else
							sDirectory = CleanAppApplication.getAppInstance().getFilesDir().getAbsolutePath();

						// Only files under the base path or containing one of two decoded
						// fragments get an entry; every other row is silently dropped.
						if (filePath.contains(sDirectory) || filePath.contains(StringDecoder.decode("")) || filePath.contains(StringDecoder.decode(""))) {
							// A null result means the archive could not be parsed, and the method
							// then takes the name-based branch below.
							PackageInfo apkInfo = packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
							if (apkInfo != null) {
								if (!FragmentViewPagerMainActivity.isSplashShown) {
									ApplicationInfo appInfo = apkInfo.applicationInfo;
									// Pointing sourceDir and publicSourceDir at the archive lets
									// getApplicationLabel load the label from the file itself.
									appInfo.sourceDir = filePath;
									appInfo.publicSourceDir = filePath;
									apkGarbageInfo.setAppPackageName(apkInfo.packageName);
									apkGarbageInfo.setVerionName(apkInfo.versionName);
									apkGarbageInfo.setVerionCode(apkInfo.versionCode);
									apkGarbageInfo.setAppGarbageName(packageManager.getApplicationLabel(apkInfo.applicationInfo).toString());
									// An installed package makes the entry checked and reportable.
									// Mode 0 reports the base path and the size, mode 5 reports
									// only the size, and an uninstalled package stays unchecked
									// with no report.
									if (AppUtils.isAppInstalled(context, apkInfo.packageName)) {
										apkGarbageInfo.setDescp(context.getString(R.string.clean_apk_file_install));
										apkGarbageInfo.setApkInstalled(true);
										apkGarbageInfo.setAllchecked(true);
										switch (garbageMode) {
										case 0:
											if (progressListener != null) {
												if (apkGarbageInfo.isAllchecked()) {
													progressListener.onPathScanned(sDirectory);
													progressListener.onSizeFound(fileSize);
												}
											}
											break;
										case 5:
											if (progressListener != null) {
												progressListener.onSizeFound(fileSize);
											}
											break;
										default:
											break;
										}

									} else {
										apkGarbageInfo.setDescp(context.getString(R.string.clean_apk_file_uninstall));
										apkGarbageInfo.setApkInstalled(false);
										apkGarbageInfo.setAllchecked(false);
									}
								}
							} else if (!FragmentViewPagerMainActivity.isSplashShown) {
								apkGarbageInfo.setAppGarbageName(filePath.substring(filePath.lastIndexOf(StringDecoder.decode("")) + 1));
								if (apkGarbageInfo.getAppGarbageName().contains(StringDecoder.decode("")) && !apkGarbageInfo.getGarbageCatalog().contains(StringDecoder.decode(""))) {
									apkGarbageInfo.setAllchecked(true);
									switch (garbageMode) {
									case 0:
										if (progressListener != null) {
											progressListener.onPathScanned(filePath);
											progressListener.onSizeFound(fileSize);
										}
										break;
									case 5:
										if (progressListener != null) {
											progressListener.onSizeFound(fileSize);
										}
										break;
									default:
										break;
									}
									apkGarbageInfo.setDescp(context.getString(R.string.clean_apk_file_damage));

								}
							}
							// Every row that passed the path filter is added, parsed or not. If
							// the splash flag flips mid-row, the entry carries only its type, size
							// and path.
							apkData.add(apkGarbageInfo);
						}
					} while (media.moveToNext());
				}

				if (media != null) {
					media.close();
				}

			}
			// 追加外部目录中的apk
			List<OnelevelGarbageInfo> extraLibs = scanExternalDirs();
			apkData.addAll(extraLibs);
			return apkData;
		} catch (Exception e) {
			// Any exception throws away the partial list, and the method returns null.
			LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
			return null;
		}
	}
	/**
	 * 删除干扰文件
	 */
	public void deleteMediaFiles() {
		// Runs on TaskExecutor under a decoded task name, so the call returns at once. It offers
		// no completion signal, and its exceptions are swallowed.
		TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {

			@SuppressLint("NewApi")
			@Override
			public void run() {
				try {
					// Files content URI for a decoded volume name, queried with a decoded
					// selection and no arguments.
					Uri fileUri = MediaStore.Files.getContentUri(StringDecoder.decode(""));
					ContentResolver resolver = CleanAppApplication.getAppInstance().getContentResolver();
					String[] Projection = new String[2];
					Projection[0] = StringDecoder.decode("");
					Projection[1] = StringDecoder.decode("");

					String asSelection = StringDecoder.decode("");
					Cursor cursor = resolver.query(fileUri, Projection, asSelection, null, null);
					// Delete clause for the provider, bound to the row's path as its single
					// argument.
					String where = StringDecoder.decode("");

					if (cursor != null) {
						if (cursor.moveToFirst()) {
							do {
								String realPath = null;
								try {
									// A path that cannot be read is treated as empty, and the row
									// is skipped.
									realPath = cursor.getString(0);
								} catch (Exception e) {
									realPath = null;
								}
								if (TextUtils.isEmpty(realPath))
									continue;
								File tmpFile = new File(realPath);
								try {
									// The provider row is removed first, and a failure there is
									// ignored so that the disk deletion below still runs.
									resolver.delete(fileUri, where, new String[] { realPath });
								} catch (Exception e) {
								}
								// Folders are removed recursively, and errors are printed while
								// the loop goes on.
								if (tmpFile.isDirectory())
									try {
										FileUtils3.deleteFolder(tmpFile);
									} catch (Exception ioOrIndeed) {
										ioOrIndeed.printStackTrace();
									}
								else {
									// When a plain file still exists after deletion and its path
									// contains a decoded fragment, the method tries again through
									// the Storage Access Framework. It uses the tree URI saved in
									// preferences and skips this when none is saved.
									FileUtils3.deleteFolder(tmpFile);
									if (tmpFile != null && tmpFile.exists())
										if (tmpFile.getPath().contains(StringDecoder.decode(""))) {
											String uriPath = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
											if (!TextUtils.isEmpty(uriPath))
												FileUtils.deleteFromSaf(tmpFile, Uri.parse(uriPath), CleanAppApplication.getAppInstance());
										}
								}
							} while (cursor.moveToNext());
						}
						cursor.close();
					}

				} catch (Exception e) {
				}
			}

		});
	}

	/**
	 * 扫描三方程序缓存
	 * 
	 * @return
	 */

	public List<SecondlevelGarbageInfo> scanAppCaches(int garbageMode) {
		// Returns null on the splash flag, when no packages remain, or on any exception; otherwise
		// it returns non-system apps with more than one byte of cache, largest first.
		if (FragmentViewPagerMainActivity.isSplashShown)
			return null;
		try {
			List<ApplicationInfo> packages = CleanAppApplication.obtainPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
			final List<SecondlevelGarbageInfo> apps = new ArrayList<SecondlevelGarbageInfo>();
			if (packages != null && packages.size() > 0) {
				// remove system apps from calculating cache size
				for (int i = 0; i < packages.size(); i++) {
					if ((packages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
						packages.remove(i);
						i--;
					}
				}
				// 通过反射调用隐藏方法逐个查询应用大小
				this.sizeQueryMethod = CleanAppApplication.obtainPackageManager().getClass().getMethod(StringDecoder.decode(""), String.class, IPackageStatsObserver.class);
				for (ApplicationInfo everyApp : packages) {
					if (FragmentViewPagerMainActivity.isSplashShown)
						break;
					// A fresh one-count latch per package makes the loop sequential: the next
					// query starts only after this callback counts down. await has no timeout.
					final CountDownLatch latch = new CountDownLatch(1);
					this.sizeQueryMethod.invoke(CleanAppApplication.obtainPackageManager(), everyApp.packageName, new IPackageStatsObserver.Stub() {

								@Override
								public void onGetStatsCompleted(PackageStats arg0, boolean succeed) {

									if (succeed) {
										try {
											// This local variable hides the field of the same
											// name, so this scan never changes the field.
											long sizeTotal = 0;
											sizeTotal += arg0.cacheSize;
											sizeTotal += arg0.externalCacheSize;
											// Mode -1 also adds data and code sizes, so the figure
											// becomes the app's whole footprint rather than just
											// its cache.
											if (garbageMode == -1) {
												sizeTotal += arg0.dataSize;
												sizeTotal += arg0.externalDataSize;
												sizeTotal += arg0.codeSize;
												sizeTotal += arg0.externalCodeSize;
											}
											// Only totals above one byte become entries. A cache
											// of 0 plus an external cache of 1 gives 1 and is
											// skipped.
											if (sizeTotal > 1) {// 此软件有缓存
												// If the label lookup throws, the empty catch drops
												// this app, but the latch is still released below.
												String appName = CleanAppApplication.obtainPackageManager().getApplicationLabel(CleanAppApplication.obtainPackageManager().getApplicationInfo(arg0.packageName, PackageManager.GET_META_DATA)).toString();
												SecondlevelGarbageInfo appInfo = new SecondlevelGarbageInfo();
												appInfo.setPackageName(arg0.packageName);
												appInfo.setGarbagetype(GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue());
												appInfo.setAppGarbageName(StringDecoder.decode(""));
												appInfo.setGarbageName(appName);
												appInfo.setChecked(true);
												appInfo.setGarbageSize(sizeTotal);
												apps.add(appInfo);
											}
											// This sits outside the size check, so in mode 0 even
											// totals of 0 or 1 byte are reported to the listener.
											if (progressListener != null && garbageMode == 0)
												progressListener.onSizeFound(sizeTotal);

										} catch (Exception e) {
										}
									}
									// Counting down outside the success branch releases the
									// waiting loop even when the query fails.
									latch.countDown();
								}

							});
					latch.await();
				}
				LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
				// Sorted largest first; scanSystemCaches returns its entries unsorted.
				sortBySizeDesc(apps);
				return apps;
			}
		} catch (Exception e) {
			LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + e.getMessage());
		}
		return null;
	}

	/**
	 * 扫描系统缓存
	 * 
	 * @return
	 */
	@SuppressLint("WrongConstant")
	public List<SecondlevelGarbageInfo> scanSystemCaches(int garbageMode) {
		// Reads per-app cache bytes from StorageStatsManager instead of the reflective query. Any
		// exception, such as a refused stats query, discards the partial list and returns null.
		List<SecondlevelGarbageInfo> apps = null;
		try {
			if (FragmentViewPagerMainActivity.isSplashShown)
				return null;
			apps = new ArrayList<SecondlevelGarbageInfo>();
			StorageStatsManager storageStatsManager = (StorageStatsManager) CleanAppApplication.getAppInstance().getSystemService(StringDecoder.decode(""));
			StorageManager storageManager = (StorageManager) CleanAppApplication.getAppInstance().getSystemService(StringDecoder.decode(""));
			List<ApplicationInfo> appInfos = CleanAppApplication.obtainPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo info : appInfos) {
				if (FragmentViewPagerMainActivity.isSplashShown)
					break;
				// System apps are excluded, as AppUtils decides.
				if (AppUtils.isSystemApp(info.packageName))
					continue;
				// The stats are per uid, so packages that share a uid each report the uid's
				// combined cache.
				StorageStats stats = storageStatsManager.queryStatsForUid(info.storageUuid, info.uid);
				// The one-byte threshold matches scanAppCaches.
				if (stats.getCacheBytes() <= 1)
					continue;
				String appName = CleanAppApplication.obtainPackageManager().getApplicationLabel(CleanAppApplication.obtainPackageManager().getApplicationInfo(info.packageName, PackageManager.GET_META_DATA)).toString();
				if (FragmentViewPagerMainActivity.isSplashShown)
					break;
				SecondlevelGarbageInfo appInfo = new SecondlevelGarbageInfo();
				appInfo.setPackageName(info.packageName);
				appInfo.setGarbagetype(GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue());
				appInfo.setAppGarbageName(StringDecoder.decode(""));
				appInfo.setGarbageName(appName);
				appInfo.setChecked(true);
				appInfo.setGarbageSize(stats.getCacheBytes());
				apps.add(appInfo);
				if (progressListener != null && garbageMode == 0)
					progressListener.onSizeFound(stats.getCacheBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
			apps = null;
		}

		return apps;
	}

	/**
	 * 根据进程名查找已安装应用
	 * 
	 * @param processName
	 * @return ApplicationInfo
	 */

	public static ApplicationInfo findAppByProcessName(String processName) {
		// A linear search of the static installedApps list for an exact processName match. It
		// returns null for a null name or when nothing matches, and it depends on a constructor
		// having filled the list.
		if (processName != null)
			for (ApplicationInfo applicationInfo : installedApps) {
				if (processName.equals(applicationInfo.processName)) {
					return applicationInfo;
				}
			}
		return null;
	}

	/**
	 * 解析apk文件生成垃圾信息
	 * 
	 * @param file
	 *            apk文件
	 * @return OnelevelGarbageInfo
	 */
	public OnelevelGarbageInfo buildApkInfo(File file) {
		// Never returns null. Size and path are set first so that they survive a failure later in
		// the try block, whose exception is swallowed.
		OnelevelGarbageInfo info = new OnelevelGarbageInfo();

		try {
			info.setTotalSize(file.length());
			info.setGarbageCatalog(file.getAbsolutePath());
			PackageInfo apkInfo = CleanAppApplication.obtainPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
			// An installed package gives a checked TYPE_APK_INSTALLED entry and an uninstalled one
			// gives an unchecked TYPE_APK_UNINSTALLED entry. Unlike findApkGarbage, an unparseable
			// file is always checked and described as damaged, with no name filter.
			if (apkInfo != null) {
				ApplicationInfo appInfo = apkInfo.applicationInfo;
				appInfo.sourceDir = file.getAbsolutePath();
				appInfo.publicSourceDir = file.getAbsolutePath();
				info.setAppPackageName(apkInfo.packageName);
				info.setVerionName(apkInfo.versionName);
				info.setVerionCode(apkInfo.versionCode);
				info.setAppGarbageName(CleanAppApplication.obtainPackageManager().getApplicationLabel(apkInfo.applicationInfo).toString());
				if (AppUtils.isAppInstalled(CleanAppApplication.getAppInstance(), apkInfo.packageName)) {
					info.setDescp(CleanAppApplication.getAppInstance().getString(R.string.clean_apk_file_install));
					info.setGarbagetype(GarbageType.TYPE_APK_INSTALLED);
					info.setAllchecked(true);

				} else {
					info.setDescp(CleanAppApplication.getAppInstance().getString(R.string.clean_apk_file_uninstall));
					info.setGarbagetype(GarbageType.TYPE_APK_UNINSTALLED);
					info.setAllchecked(false);
				}
			} else {
				info.setAppGarbageName(file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(StringDecoder.decode("")) + 1));
				info.setAllchecked(true);
				info.setGarbagetype(GarbageType.TYPE_APK_INSTALLED);
				info.setDescp(CleanAppApplication.getAppInstance().getString(R.string.clean_apk_file_damage));
			}

		} catch (Exception e) {

		}
		return info;
	}

	/**
	 * 扫描垃圾文件
	 * 
	 * @param fileList
	 * @param index
	 * @param listSize
	 * @return List<SecondlevelGarbageInfo>
	 */

	public List<SecondlevelGarbageInfo> scanGarbageFiles(List<FilePathInfoClean> fileList, int index, int listSize, int garbageMode) {

		// Walks fileList from index up to listSize, exclusive. A listSize larger than the list
		// raises IndexOutOfBoundsException, which is logged, and the method returns the entries
		// found so far.
		SecondlevelGarbageInfo gaInfo = null;
		List<SecondlevelGarbageInfo> securityGabages = new ArrayList<SecondlevelGarbageInfo>();
		if (fileList != null && fileList.size() > 0)
			try {
				for (; index < listSize && !FragmentViewPagerMainActivity.isSplashShown; index++) {
					if (progressListener != null && garbageMode == 0)
						progressListener.onScanStep();
					if (fileList.size() == 0)
						break;
					// The path is reported for every entry whatever the mode, while onScanStep
					// fires only in mode 0.
					if (progressListener != null) {
						progressListener.onPathScanned(fileList.get(index).getFilePath());
					}
					if (fileList.size() == 0)
						break;
					// Stored paths are appended directly to the external storage root, so each
					// must carry its own leading separator.
					File secFile = new File(Environment.getExternalStorageDirectory() + fileList.get(index).getFilePath());
					if (FragmentViewPagerMainActivity.isSplashShown)
						break;
					// Entries that are not folders are passed over without an entry.
					if (secFile.isDirectory()) {
						gaInfo = FileUtils3.scanGarbage(secFile, false);
						// An entry is kept only when both the file count and the total size are
						// positive.
						if (gaInfo.getFilesCount() > 0 && gaInfo.getGarbageSize() > 0) {
							gaInfo.setFilecatalog(secFile.getPath());
							gaInfo.setChecked(true);
							if (fileList.size() == 0)
								break;
							gaInfo.setGarbageName(fileList.get(index).getGarbageName());
							gaInfo.setPackageName(fileList.get(index).getPackageName());
							gaInfo.setGarbagetype(fileList.get(index).getGarbagetype());
							securityGabages.add(gaInfo);
							if (garbageMode == 0 && progressListener != null)
								progressListener.onSizeFound(gaInfo.getGarbageSize());
						}
						// Scanning has a side effect: a folder left empty, or one whose listing
						// fails, is deleted.
						if (secFile.listFiles() == null || secFile.listFiles().length == 0)
							FileUtils3.deleteFolder(secFile);

					}
				}
			} catch (Exception e) {
				LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
			}

		return securityGabages;
	}

	/**
	 * 内存状态统计
	 */
	public void reportMemoryStatus(final String fromEntry) {
		// Runs on TaskExecutor. It records available and total memory, kills the checked
		// non-system processes found by a scan, records available memory again, and sends the
		// three figures in MiB, with fromEntry, to AdApiClient.reportMemoryStats.
		TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
			@Override
			public void run() {
				long totalSize = 0;

				ActivityManager.MemoryInfo memoryInfo1 = new ActivityManager.MemoryInfo();
				ActivityManager am = (ActivityManager) CleanAppApplication.getAppInstance().getSystemService(StringDecoder.decode(""));
				am.getMemoryInfo(memoryInfo1);
				long benforemem1 = 0;// before clean

				// Shifting right by 20 turns bytes into MiB: 3221225472 >> 20 = 3072.
				benforemem1 = memoryInfo1.availMem >> 20;

				long benforemem2 = 0;// total memory

				// From API 19 the total comes from MemoryInfo.totalMem; older releases use
				// FileUtils3.getTotalMemory.
				if (Build.VERSION.SDK_INT >= 19)
					benforemem2 = memoryInfo1.totalMem >> 20;
				else
					benforemem2 = FileUtils3.getTotalMemory() >> 20;

				// Mode 1 matches neither 0 nor 5 in the scanners, so this scan fires no progress
				// callbacks.
				List<OnelevelGarbageInfo> memoryGarbages = scanRunningProcesses(1, true);

				if (memoryGarbages != null) {
					for (OnelevelGarbageInfo garbageInfo : memoryGarbages) {
						// The stored total covers every entry, checked or not, while only checked
						// non-system entries are killed.
						totalSize += garbageInfo.getTotalSize();
						if (garbageInfo.isAllchecked()) {
							if (!AppUtils.isSystemApp(garbageInfo.getAppPackageName())) {
								AppUtils.killBackgroundApp(garbageInfo.getAppPackageName(), garbageInfo.getPid());
							}
						}
					}
				} else {
					totalSize = 0;
				}

				PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), totalSize);

				// A fresh MemoryInfo makes the after value reflect memory once the kills have been
				// requested.
				memoryInfo1 = new ActivityManager.MemoryInfo();
				am = (ActivityManager) CleanAppApplication.getAppInstance().getSystemService(StringDecoder.decode(""));
				am.getMemoryInfo(memoryInfo1);
				long afterclean = 0;// after clean

				if (Build.VERSION.SDK_INT >= 19)
					afterclean = memoryInfo1.availMem >> 20;
				else
					afterclean = memoryInfo1.availMem >> 20;

				// report memory data to server
				PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), totalSize);
				AdApiClient.reportMemoryStats(fromEntry, benforemem1, afterclean, benforemem2);

			}
		});
	}

	/**
	 * 获取安装包垃圾大小
	 * 
	 * @param packagename
	 * @param garbageMode
	 * @return
	 */
	public Long getPackageCacheSize(String packagename, int garbageMode) {
		// Blocks on a latch until the reflective query answers, then returns the sizeTotal field
		// that the callback wrote. Any exception gives 0.
		try {
			this.sizeQueryMethod = CleanAppApplication.obtainPackageManager().getClass().getMethod(StringDecoder.decode(""), String.class, IPackageStatsObserver.class);
			final CountDownLatch latch = new CountDownLatch(1);
			this.sizeQueryMethod.invoke(CleanAppApplication.obtainPackageManager(), packagename, new IPackageStatsObserver.Stub() {
						@Override
						public void onGetStatsCompleted(PackageStats pStats, boolean succeed) {

							if (succeed) {
								try {
									// The cache sizes are assigned rather than added: a cache of
									// 4096 plus an external cache of 1024 stores 5120, and mode -1
									// then adds data and code sizes.
									sizeTotal = pStats.cacheSize + pStats.externalCacheSize;
									if (garbageMode == -1) {
										sizeTotal += pStats.dataSize;
										sizeTotal += pStats.externalDataSize;
										sizeTotal += pStats.codeSize;
										sizeTotal += pStats.externalCodeSize;
									}
								} catch (Exception e) {
								}
							}
							latch.countDown();
						}
					});
			latch.await();
			return this.sizeTotal;
		} catch (Exception e) {
			LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + e.getMessage());
			return 0L;
		}
	}

	/**
	 * 扫描进度回调接口
	 */
	public interface ProgressListener {
		public void onPathScanned(String path);

		public void onSizeFound(long size);

		public void onScanStep();
	}

	/**
	 * 扫描运行进程
	 * 
	 * @param garbageMode
	 * @param isRelease
	 *            传给下层扫描方法
	 * @return
	 */
	public List<OnelevelGarbageInfo> scanRunningProcesses(int garbageMode, boolean isRelease) {
		// Picks a strategy by platform. API 24 and up on a non-debuggable build uses
		// scanRunningServices, API 20 and up uses scanProcessesLegacy, and otherwise
		// getRunningAppProcesses is used. A null from either helper is passed straight back.
		List<OnelevelGarbageInfo> processes = new ArrayList();
		if (FragmentViewPagerMainActivity.isSplashShown)
			return null;
		try {
			HashMap<String, OnelevelGarbageInfo> memoryGarbages = new HashMap<String, OnelevelGarbageInfo>();

			if (Build.VERSION.SDK_INT >= 24 && !AppUtils.isDebuggable()) {
				processes = scanRunningServices(context, garbageMode, isRelease);
			} else if (Build.VERSION.SDK_INT >= 20 && !AppUtils.isDebuggable()) {
				processes = scanProcessesLegacy(context, garbageMode, isRelease);
			} else {
				UserUnCheckedData userUnCheckedData = UserConfig.getInstance().getUncheckedData();
				List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
				for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
					if (progressListener != null && garbageMode == 0)
						progressListener.onScanStep();
					if (FragmentViewPagerMainActivity.isSplashShown)
						break;
					final int pid = appProcess.pid;
					// Processes with a uid of 10010 or lower are skipped.
					if (appProcess.uid <= 10010)
						continue;
					try {

						// The name is cut at a decoded marker in stripProcessSuffix, then again at
						// a second decoded marker when that marker appears after position 0.
						String strProcessName = stripProcessSuffix(appProcess.processName);
						int iIndex = strProcessName.indexOf(StringDecoder.decode(""));
						if (iIndex > 0)
							strProcessName = strProcessName.substring(0, iIndex);
						if (strProcessName == null)
							continue;
						// A name that is not an installed package throws NameNotFoundException.
						// The inner catch logs it and moves on to the next process.
						PackageInfo packageInfo = packageManager.getPackageInfo(strProcessName, 0);
						CharSequence glob = packageInfo.applicationInfo.loadLabel(packageManager);
						// 跳过前台及可见进程、本应用和特定包名
						if (appProcess.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || strProcessName.equals(context.getPackageName()) || strProcessName.contains(StringDecoder.decode("")) || strProcessName.contains(StringDecoder.decode("")) || strProcessName.contains(StringDecoder.decode("")) || strProcessName.equals(CleanAppApplication.getAppInstance().getPackageName())) {
						} else {
							if (FragmentViewPagerMainActivity.isSplashShown)
								break;
							int[] myMempid = new int[] { pid };

							// getTotalPss is in kilobytes, so multiplying by 1024 gives bytes:
							// 51200 KB becomes 52428800.
							long size = activityManager.getProcessMemoryInfo(myMempid)[0].getTotalPss() * 1024;
							OnelevelGarbageInfo info = null;
							// Processes of the same package merge into one entry. Their sizes are
							// summed, and the pid is overwritten by the latest process.
							if (memoryGarbages.containsKey(strProcessName)) {
								info = memoryGarbages.get(strProcessName);
								info.setTotalSize(info.getTotalSize() + size);
							} else {
								info = new OnelevelGarbageInfo();
								info.setAppGarbageName(glob.toString().trim());
								info.setAppPackageName(strProcessName);
								info.setGarbagetype(GarbageType.TYPE_MEMORY);
								info.setDescp(CleanAppApplication.getAppInstance().getString(R.string.clean_suggested));
								info.setTotalSize(size);
								memoryGarbages.put(strProcessName, info);

							}
							info.setPid(pid);
							info.setAllchecked(true);

							// A package on the user's unchecked list overrides the default check.
							if (userUnCheckedData != null && userUnCheckedData.getList() != null && userUnCheckedData.getList().size() > 0) {
								for (String packageName : userUnCheckedData.getList()) {
									if (strProcessName.equals(packageName)) {
										info.setAllchecked(false);
									}
								}
							}
							// Mode 0 reports only checked entries, while mode 5 reports every
							// entry.
							if (garbageMode == 0 && info.isAllchecked()) {
								if (progressListener != null) {
									progressListener.onSizeFound(size);
								}
							} else if (garbageMode == 5) {
								if (progressListener != null) {
									progressListener.onSizeFound(size);
								}
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Entries of zero size are dropped. HashMap iteration leaves the order of the
				// result unspecified.
				for (String key : memoryGarbages.keySet()) {
					OnelevelGarbageInfo info = (OnelevelGarbageInfo) memoryGarbages.get(key);
					if (info.getTotalSize() != 0)
						processes.add(info);

				}
			}
		} catch (Exception e) {
		}

		return processes;
	}

	/**
	 * 扫描多媒体文件大小
	 * 
	 * @return
	 */

	@SuppressLint("NewApi")
	public List<OnelevelGarbageInfo> scanMediaFileSizes(int garbageMode) {
		// Adds up the sizes of provider rows for one MIME type into a single TYPE_OTHER entry,
		// counting only files that exist and are executable. It gives an empty list when no rows
		// match or the total is zero, and null on the splash flag or an exception.
		try {
			if (FragmentViewPagerMainActivity.isSplashShown)
				return null;
			List<OnelevelGarbageInfo> noChild = new ArrayList<OnelevelGarbageInfo>();
			Uri fileUri = MediaStore.Files.getContentUri(StringDecoder.decode(""));
			String[] mediaProjection = new String[] { StringDecoder.decode(""), StringDecoder.decode("") };
			String[] selectionArgs = new String[1];
			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			selectionArgs[0] = mimeTypeMap.getMimeTypeFromExtension(StringDecoder.decode(""));
			String selection = StringDecoder.decode("");
			Cursor c = context.getContentResolver().query(fileUri, mediaProjection, selection, selectionArgs, null);
			if (c != null && c.moveToFirst()) {
				long temSize = 0;
				do {
					if (progressListener != null && garbageMode == 0)
						progressListener.onScanStep();
					if (FragmentViewPagerMainActivity.isSplashShown)
						break;
					// Column 0 holds the path and column 1 the size, as in the projection.
					File realFile = new File(c.getString(0));
					if (realFile.exists() && realFile.canExecute()) {
						temSize += c.getLong(1);
					}
				} while (c.moveToNext());
				// One combined entry stands for all matching files, rather than one entry per
				// file.
				if (temSize != 0) {
					OnelevelGarbageInfo infos = new OnelevelGarbageInfo();
					infos.setAllchecked(true);
					infos.setGarbagetype(GarbageType.TYPE_OTHER);
					infos.setTotalSize(temSize);
					infos.setAppGarbageName(context.getString(R.string.clean_system_garbagename));
					infos.setDescp(context.getString(R.string.clean_suggested));
					noChild.add(infos);
					if (garbageMode == 0 && progressListener != null && temSize > 0)
						progressListener.onSizeFound(temSize);
				}
				c.close();
				return noChild;
			}
			return noChild;
		} catch (Exception e) {

			LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);

			return null;
		}
	}

	/**
	 * 扫描运行中的应用进程
	 * 
	 * @param context
	 * @return
	 */
	public static List<OnelevelGarbageInfo> scanProcessesLegacy(Context context, int garbageMode, boolean isRelease) {
		// Reads the process list through the AndroidProcesses library. Returns null on the splash
		// flag, an empty process list, or any exception.
		List<OnelevelGarbageInfo> processes = null;
		try {
			if (FragmentViewPagerMainActivity.isSplashShown)
				return null;
			UserUnCheckedData userUnCheckedData = UserConfig.getInstance().getUncheckedData();

			processes = new ArrayList<OnelevelGarbageInfo>();

			ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
			PackageManager packageManager = context.getPackageManager();

			List<AndroidAppProcess> activityProcs = AndroidProcesses.getRunningAppProcesses();
			if (activityProcs.isEmpty() || activityProcs.size() == 0)
				return null;

			// In-place removal of low uids, with i-- making up for the shift after each removal.
			for (int i = 0; i < activityProcs.size(); i++) {
				if (activityProcs.get(i).uid <= 10010) {
					activityProcs.remove(i);
					i--;
				}
			}
			if (FragmentViewPagerMainActivity.isSplashShown)
				return null;

			ArrayList<AppMemoryInfo> mMemoryInfos = new ArrayList<AppMemoryInfo>();
			for (int i = 0; i < activityProcs.size(); i++) {
				// The name is cut at a decoded marker only when the marker appears after position
				// 0.
				int iIndex = activityProcs.get(i).name.indexOf(StringDecoder.decode(""));
				AppMemoryInfo tmpInfo = new AppMemoryInfo();
				if (iIndex > 0)
					tmpInfo.setName(activityProcs.get(i).name.substring(0, iIndex));
				else
					tmpInfo.setName(activityProcs.get(i).name);
				tmpInfo.setId(activityProcs.get(i).pid);
				tmpInfo.setUid(activityProcs.get(i).uid);
				mMemoryInfos.add(tmpInfo);
			}
			// Removes later duplicates of each name, scanning from the end so that removals never
			// shift indices not yet visited. Names [a,b,a,a] give, with i=0, removal of j=3 then
			// j=2, leaving [a,b] with the first pid kept.
			for (int i = 0; i < mMemoryInfos.size(); i++) {
				for (int j = mMemoryInfos.size() - 1; j > i; j--) {
					if (mMemoryInfos.get(i).getName().equals(mMemoryInfos.get(j).getName())) {
						mMemoryInfos.remove(j);
					}
				}
			}
			if (FragmentViewPagerMainActivity.isSplashShown)
				return null;
			for (AppMemoryInfo info : mMemoryInfos) {
				if (progressListener != null && garbageMode == 0)
					progressListener.onScanStep();
				if (FragmentViewPagerMainActivity.isSplashShown)
					break;
				// Only processes whose name matches an installed app's processName in
				// installedApps are kept.
				ApplicationInfo appInfo = findAppByProcessName(info.getName());
				if (appInfo == null) {
					continue;
				}

				// Names containing any of three decoded fragments, or equal to this app's package,
				// are excluded.
				if (info.getName().contains(StringDecoder.decode("")) || info.getName().contains(StringDecoder.decode("")) || info.getName().contains(StringDecoder.decode("")) || info.getName().equals(CleanAppApplication.getAppInstance().getPackageName())) {

				} else {
					// Multiplying by 1024L turns kilobytes into bytes in long arithmetic.
					long memTotal = activityManager.getProcessMemoryInfo(new int[] { info.getId() })[0].getTotalPss() * 1024L;

					if (memTotal == 0)
						continue;
					if (FragmentViewPagerMainActivity.isSplashShown)
						break;
					OnelevelGarbageInfo garbageTmp = new OnelevelGarbageInfo();
					garbageTmp.setGarbagetype(GarbageType.TYPE_MEMORY);
					garbageTmp.setAppPackageName(appInfo.packageName);
					garbageTmp.setAllchecked(true);
					if (userUnCheckedData != null && userUnCheckedData.getList() != null && userUnCheckedData.getList().size() > 0) {
						for (String packageName : userUnCheckedData.getList()) {
							if (appInfo.packageName.equals(packageName)) {
								garbageTmp.setAllchecked(false);
							}
						}
					}
					garbageTmp.setAppGarbageName(appInfo.loadLabel(packageManager).toString());
					garbageTmp.setPid(info.getId());
					garbageTmp.setTotalSize(memTotal);
					if (FragmentViewPagerMainActivity.isSplashShown)
						break;
					// The same reporting rule as the fallback branch: mode 0 reports checked
					// entries, and mode 5 reports every entry.
					if (garbageMode == 0 && garbageTmp.isAllchecked()) {
						if (progressListener != null) {
							progressListener.onSizeFound(memTotal);
						}
					} else if (garbageMode == 5) {
						if (progressListener != null) {
							progressListener.onSizeFound(memTotal);
						}
					}
					processes.add(garbageTmp);

				}
			}
		} catch (Exception e) {
			return null;
		}
		return processes;
	}

	/**
	 * 扫描服务
	 * 
	 * @param context
	 * @return
	 */
	@TargetApi(19)
	public static List<OnelevelGarbageInfo> scanRunningServices(Context context, int garbageMode, Boolean isRelease) {
		// Like scanProcessesLegacy, but it builds entries from the package names of running
		// services. Package lookups have no inner catch, so one unknown package makes the whole
		// scan return null.
		if (FragmentViewPagerMainActivity.isSplashShown)
			return null;
		List<OnelevelGarbageInfo> processes = null;
		try {
			UserUnCheckedData userUnCheckedData = UserConfig.getInstance().getUncheckedData();

			ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
			// Integer.MAX_VALUE asks for every running service, with no cap.
			List<ActivityManager.RunningServiceInfo> serviceProcs = activityManager.getRunningServices(Integer.MAX_VALUE);

			for (int i = 0; i < serviceProcs.size(); i++) {
				if (serviceProcs.get(i).uid <= 10010) {
					serviceProcs.remove(i);
					i--;
				}
			}
			if (FragmentViewPagerMainActivity.isSplashShown)
				return null;
			ArrayList<AppMemoryInfo> mMemoryInfos = new ArrayList<AppMemoryInfo>();
			for (int i = 0; i < serviceProcs.size(); i++) {
				int iIndex = serviceProcs.get(i).service.getPackageName().indexOf(StringDecoder.decode(""));
				AppMemoryInfo tmpInfo = new AppMemoryInfo();
				if (iIndex > 0)
					tmpInfo.setName(serviceProcs.get(i).service.getPackageName().substring(0, iIndex));
				else
					tmpInfo.setName(serviceProcs.get(i).service.getPackageName());
				tmpInfo.setId(serviceProcs.get(i).pid);
				tmpInfo.setUid(serviceProcs.get(i).uid);
				mMemoryInfos.add(tmpInfo);
			}
			// When several services share a package, only the first is kept, along with its pid,
			// using the same backward removal as scanProcessesLegacy.
			for (int i = 0; i < mMemoryInfos.size(); i++) {
				for (int j = mMemoryInfos.size() - 1; j > i; j--) {
					if (mMemoryInfos.get(i).getName().equals(mMemoryInfos.get(j).getName())) {
						mMemoryInfos.remove(j);
					}
				}
			}
			if (FragmentViewPagerMainActivity.isSplashShown)
				return null;

			processes = new ArrayList<OnelevelGarbageInfo>();
			PackageManager packageManager = context.getPackageManager();

			for (AppMemoryInfo info : mMemoryInfos) {
				if (FragmentViewPagerMainActivity.isSplashShown)
					break;
				if (progressListener != null && garbageMode == 0)
					progressListener.onScanStep();
				OnelevelGarbageInfo tempMemoryInfo = new OnelevelGarbageInfo();
				String tempName = info.getName();
				if (tempName == null) {
					continue;
				}

				if (tempName.contains(StringDecoder.decode("")) || tempName.contains(StringDecoder.decode("")) || tempName.contains(StringDecoder.decode("")) || tempName.equals(CleanAppApplication.getAppInstance().getPackageName())) {

				} else {
					long memTotal = activityManager.getProcessMemoryInfo(new int[] { info.getId() })[0].getTotalPss() * 1024L;
					if (memTotal == 0)
						continue;
					if (FragmentViewPagerMainActivity.isSplashShown)
						break;
					tempMemoryInfo.setAllchecked(true);
					if (userUnCheckedData != null && userUnCheckedData.getList() != null && userUnCheckedData.getList().size() > 0) {
						for (String packageName : userUnCheckedData.getList()) {
							if (tempName.equals(packageName)) {
								tempMemoryInfo.setAllchecked(false);
							}
						}
					}
					tempMemoryInfo.setAppPackageName(tempName);
					tempMemoryInfo.setPid(info.getId());
					tempMemoryInfo.setTotalSize(memTotal);

					// NameNotFoundException here reaches the outer catch and gives null for the
					// whole scan.
					ApplicationInfo appInfo = packageManager.getApplicationInfo(tempName, 0);
					if (FragmentViewPagerMainActivity.isSplashShown)
						break;
					tempMemoryInfo.setAppGarbageName(appInfo.loadLabel(packageManager).toString());
					tempMemoryInfo.setGarbagetype(GarbageType.TYPE_MEMORY);
					tempMemoryInfo.setAppPackageName(tempName);

					tempMemoryInfo.setDescp(CleanAppApplication.getAppInstance().getString(R.string.clean_suggested));

					if (garbageMode == 0 && tempMemoryInfo.isAllchecked()) {
						if (progressListener != null) {
							progressListener.onSizeFound(memTotal);
						}
					} else if (garbageMode == 5) {
						if (progressListener != null) {
							progressListener.onSizeFound(memTotal);
						}
					}
					processes.add(tempMemoryInfo);
				}
			}

		} catch (Exception e) {
			return null;
		}
		return processes;
	}

	/**
	 * 扫描外部文件
	 * 
	 * @return
	 */
	public List<OnelevelGarbageInfo> scanExternalDirs() {
		// Each path from getGarbagePaths is taken relative to the external storage root. Existing
		// ones are walked recursively for archives, and missing ones are only logged.
		ArrayList<OnelevelGarbageInfo> apkData = new ArrayList<OnelevelGarbageInfo>();
		List<String> mAllpaths = getGarbagePaths();
		if (mAllpaths != null && mAllpaths.size() > 0) {
			for (String location : mAllpaths) {
				File tmpFile = new File(Environment.getExternalStorageDirectory() + location);
				if (tmpFile.exists()) {
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + location);
					collectApkFiles(tmpFile, apkData);
				} else {
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + location);
				}
			}
		}
		return apkData;
	}

	/**
	 * 扫描三方包垃圾数据
	 * 
	 * @return
	 */
	public List<OnelevelGarbageInfo> scanPackageCaches() {
		// For each installed package, the method looks at two folders built from a decoded prefix,
		// the package name and a decoded suffix. Matching subfolders of the download folder become
		// child entries, and a package entry is returned only when it has children.
		List<OnelevelGarbageInfo> packageCaches = new ArrayList<OnelevelGarbageInfo>();
		String mSDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String firstPath = mSDPath + StringDecoder.decode("");
		List<PackageInfo> packages = null;
		try {
			// If the package list cannot be read, the method returns an empty list.
			packages = CleanAppApplication.obtainPackageManager().getInstalledPackages(0);
		} catch (Exception e) {

		}
		if (packages == null || packages.size() == 0)
			return packageCaches;
		for (PackageInfo packageInfo : packages) {
			if (FragmentViewPagerMainActivity.isSplashShown)
				break;
			String pkgName = packageInfo.packageName;
			File cacheDir = new File(firstPath + pkgName + StringDecoder.decode(""));
			File downloadDir = new File(firstPath + pkgName + StringDecoder.decode(""));
			OnelevelGarbageInfo subGabageInfo = new OnelevelGarbageInfo();

			subGabageInfo.setAllchecked(true);
			subGabageInfo.setGarbagetype(GarbageType.TYPE_CACHE);
			subGabageInfo.setAppPackageName(pkgName);
			String appName = packageInfo.applicationInfo.loadLabel(CleanAppApplication.obtainPackageManager()).toString();
			subGabageInfo.setAppGarbageName(appName);

			// cache dir
			if (FragmentViewPagerMainActivity.isSplashShown)
				break;
			if (cacheDir.exists()) {
				SecondlevelGarbageInfo cacheInfo = FileUtils3.scanGarbage(cacheDir, false);
				if (cacheInfo.getFilesCount() > 0 && cacheInfo.getGarbageSize() > 0 && TextUtils.equals(pkgName, StringDecoder.decode(""))) {
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
					LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
				}
			}
			// download dir
			if (downloadDir.exists()) {
				// Maps each matching subfolder's absolute path to its garbage name, as
				// collectCacheDirs builds it.
				Map<String, String> cacheMap = collectCacheMap(downloadDir);
				for (Map.Entry<String, String> e : cacheMap.entrySet()) {
					if (FragmentViewPagerMainActivity.isSplashShown)
						break;
					SecondlevelGarbageInfo downloadInfo = FileUtils3.scanGarbage(new File(e.getKey()), false);
					if (downloadInfo.getFilesCount() > 0 && downloadInfo.getGarbageSize() > 0) {
						{
							downloadInfo.setAppGarbageName(appName);
							downloadInfo.setGarbageName(e.getValue());
							downloadInfo.setFilecatalog(e.getKey());
							downloadInfo.setChecked(true);
							downloadInfo.setPackageName(pkgName);
							downloadInfo.setGarbagetype(StringDecoder.decode(""));
							subGabageInfo.addSecondGabage(downloadInfo);
							// Adds each child's size onto the parent's running total, so the
							// parent reflects every child kept.
							subGabageInfo.setTotalSize(subGabageInfo.getTotalSize() + downloadInfo.getGarbageSize());
							if (progressListener != null) {
								// Sizes are reported whatever the scan mode, since this method
								// takes no garbageMode.
								progressListener.onSizeFound(downloadInfo.getGarbageSize());
							}
						}
					}
				}
			}
			// Packages whose child list is null or empty are left out.
			if (subGabageInfo.getSubGarbages() != null && subGabageInfo.getSubGarbages().size() > 0) {
				packageCaches.add(subGabageInfo);
			}

		}
		return packageCaches;
	}

	/**
	 * 递归收集apk文件
	 * 
	 * @param rootPath
	 * @param result
	 */
	private void collectApkFiles(File rootPath, List<OnelevelGarbageInfo> result) {
		// Depth-first walk of the tree. A null listing, for a non-folder or an unreadable one,
		// ends that branch quietly.
		File files[] = rootPath.listFiles();
		if (files == null)
			return;
		for (int i = 0; i < files.length; i++) {
			if (files[i] == null)
				continue;
			if (files[i].isDirectory()) {
				collectApkFiles(files[i], result);
			} else if (files[i].exists() && !files[i].isDirectory()) {
				// Files whose absolute path ends with a decoded suffix are handed to buildApkInfo,
				// and any error is printed without stopping the walk.
				if (files[i].getAbsolutePath().endsWith(StringDecoder.decode(""))) {
					try {
						result.add(buildApkInfo(files[i]));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}
	}

	/**
	 * 获取外部目录
	 * 
	 * @return
	 */
	private List<String> getGarbagePaths() {
		// Two fixed paths, each taken relative to the external storage root by scanExternalDirs.
		List<String> result = new ArrayList<String>();
		result.add(StringDecoder.decode(""));
		result.add(StringDecoder.decode(""));
		return result;
	}

	/*
	 * 递归遍历目录，按名称匹配的子目录记入 cacheMap（路径 -> 垃圾名），其余子目录继续向下查找
	 */
	private void collectCacheDirs(Map<String, String> cacheMap, File root) {
		// The first matching test wins, and a matched folder is recorded without being entered, so
		// matches nested inside it are never recorded separately. The splash flag is checked for
		// each entry, so an abort leaves the map partly filled.
		if (FragmentViewPagerMainActivity.isSplashShown)
			return;
		File[] secondDirs = root.listFiles();
		if (secondDirs == null)
			return;
		int len = secondDirs.length;
		for (int i = 0; i < len; i++) {
			if (FragmentViewPagerMainActivity.isSplashShown)
				return;
			File file = secondDirs[i];
			if (file.isDirectory()) {
				// Names are lowercased before every comparison, whether it checks for equality or
				// containment.
				if (file.getName().toLowerCase().equals(StringDecoder.decode(""))) {
					cacheMap.put(file.getAbsolutePath(), StringDecoder.decode(""));
					continue;
				}
				if (file.getName().toLowerCase().equals(StringDecoder.decode(""))) {
					cacheMap.put(file.getAbsolutePath(), StringDecoder.decode(""));
					continue;
				}
				if (file.getName().toLowerCase().equals(StringDecoder.decode(""))) {
					cacheMap.put(file.getAbsolutePath(), StringDecoder.decode(""));
					continue;
				}
				if (file.getName().toLowerCase().contains(StringDecoder.decode(""))) {
					cacheMap.put(file.getAbsolutePath(), StringDecoder.decode(""));
					continue;
				}
				if (file.getName().toLowerCase().contains(StringDecoder.decode(""))) {
					cacheMap.put(file.getAbsolutePath(), StringDecoder.decode(""));
					continue;
				}
				if (file.getName().toLowerCase().contains(StringDecoder.decode(""))) {
					cacheMap.put(file.getAbsolutePath(), StringDecoder.decode(""));
					continue;
				}
				if (file.getName().toLowerCase().contains(StringDecoder.decode(""))) {
					cacheMap.put(file.getAbsolutePath(), StringDecoder.decode(""));
					continue;
				}
				if (file.getName().toLowerCase().equals(StringDecoder.decode(""))) {
					cacheMap.put(file.getAbsolutePath(), StringDecoder.decode(""));
					continue;
				}
				collectCacheDirs(cacheMap, file);
			}
		}
	}

	private Map<String, String> collectCacheMap(File rootDownloadFile) {
		// Each call starts from a new map, so results from different roots never mix.
		Map<String, String> cacheMap = new HashMap<String, String>();
		collectCacheDirs(cacheMap, rootDownloadFile);
		return cacheMap;
	}

	/**
	 * 截取进程名中指定子串之前的部分
	 * 
	 * @param name
	 * @return String
	 */

	private String stripProcessSuffix(String name) {
		// Returns the part of the name before the first occurrence of a decoded marker, or the
		// whole name when the marker is absent. A marker at index 0 yields an empty string.
		if (name.contains(StringDecoder.decode(""))) {
			return name.subSequence(0, name.indexOf(StringDecoder.decode(""))).toString();
		}
		return name;

	}

	/**
	 * 按大小倒序排序
	 * 
	 * @param gabages
	 * @return void
	 */

	private void sortBySizeDesc(List<SecondlevelGarbageInfo> gabages) {
		// Sorts the list in place. The comparator returns 1 when the left size is smaller, so
		// [10,30,20] becomes [30,20,10]. Collections.sort is stable, so equal sizes keep their
		// order.
		try {
			// 排序
			Collections.sort(gabages, new Comparator() {

				@Override
				public int compare(Object arg0, Object arg1) {

					return compareSize((SecondlevelGarbageInfo) arg0, (SecondlevelGarbageInfo) arg1);
				}

				public int compareSize(SecondlevelGarbageInfo lhs, SecondlevelGarbageInfo rhs) {
					// Sizes are compared as floats, so very large sizes that differ only in their
					// low bits can compare as equal.
					float lhs1 = (float) (lhs).getGarbageSize();
					float rhs1 = (float) (rhs).getGarbageSize();
					if (lhs1 < rhs1) {
						return 1;
					} else if (lhs1 == rhs1) {
						return 0;
					} else {
						return -1;
					}

				}
			});
		} catch (Exception e) {
			// A sorting failure is only logged, and the list is returned in whatever order it has.
			LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + e.toString());
		}

	}
}
