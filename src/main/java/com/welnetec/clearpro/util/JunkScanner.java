/*
 * Walks external storage and reports files to a listener, either every file or only those over 10
 * bytes whose path ends in one of the given suffixes. scan runs on a background task: it gathers
 * entries from up to three directory levels into fileQueue and reports the plain files among them
 * at once. It then starts three worker tasks that share fileQueue, take entries through pollFile
 * and hand each to cleanDirectory, which recurses, reports files and deletes empty folders.
 * processedCount and totalFileCount drive onProgress across both phases.
 */
package com.welnetec.clearpro.util;

import android.os.Environment;

import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class JunkScanner {

	public interface ScanListener {
		public void onProgress(int progress, int total);

		public void onFileDeleted(File file);
	}

	private final int threadCount = 3;
	private int totalFileCount;
	private List<File> fileQueue;
	/**
	 * Counts handled queue entries: files in the first pass, then one per worker loop pass, so it
	 * advances against totalFileCount.
	 */
	private AtomicInteger processedCount;// 已經掃描的檔案數

	private ScanListener listener;

	public JunkScanner() {

	}

	public void scan(ScanListener l, final String[] endSuffix) {
		listener = l;
		TaskExecutor.execute(StringDecoder.decode(""),
				new Runnable() {

					@Override
					public void run() {

						LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
								StringDecoder.decode("")
										+ System.currentTimeMillis());
						// Reset on every scan so progress starts again from zero.
						totalFileCount = 0;
						processedCount = new AtomicInteger();
						File dcim = new File(Environment
								.getExternalStorageDirectory().getAbsolutePath());
						fileQueue = new ArrayList<File>();
						File[] firstLayer = dcim.listFiles();
						if (firstLayer != null) {
							for (int i = 0; i < firstLayer.length; i++) {
								File firstFile = firstLayer[i];
								if (firstFile != null) {
									// Top-level directories are expanded rather than queued, and
									// second-level directories are replaced by their children, so
									// queued directories sit two levels below the root.
									if (firstFile.isDirectory()) {
										File[] secondLayer = firstFile.listFiles();
										if (secondLayer != null) {
											for (File secondFile : secondLayer) {
												if (secondFile != null) {
													if (secondFile.isDirectory()) {
														File[] thirdLayer = secondFile.listFiles();
														if (thirdLayer != null) {
															for (File thirdFile : thirdLayer) {
																if (thirdFile != null) {
																	fileQueue.add(thirdFile);
																}
															}
														}
													} else {
														fileQueue.add(secondFile);
													}
												}
											}
										}
									} else {
										fileQueue.add(firstFile);
									}
								}
							}
							// Fixed before the first pass removes anything, so files and
							// directories both count; e.g. 2 files and 3 directories give 5,
							// reported as 1/5 and 2/5 by the first pass and up to 5/5 by the
							// workers.
							totalFileCount = fileQueue.size();
							for (int i = 0; i < fileQueue.size(); i++) {
								if (fileQueue.get(i).isFile()) {
									processedCount.getAndIncrement();
									if (listener != null) {
										if (endSuffix != null) {
											for (String suffix : endSuffix) {
												// With suffixes, a file must exceed 10 bytes and
												// match one, and the break reports it once even if
												// several match; with null suffixes every file is
												// reported.
												if (fileQueue.get(i).length() > 10
														&& fileQueue.get(i).getAbsolutePath()
																.endsWith(suffix)) {
													listener.onFileDeleted(fileQueue.get(i));
													break;
												}
											}
										} else {
											listener.onFileDeleted(fileQueue.get(i));
										}

										listener.onProgress(processedCount.get(), totalFileCount);
									}
									// Stepping i back keeps the element that shifts into slot i
									// from being skipped; afterwards only non-file entries remain
									// for the workers.
									fileQueue.remove(i);
									i--;
								}
							}
							LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
									StringDecoder.decode("")
											+ System.currentTimeMillis());
							// Each worker loops until the shared queue is empty, taking one entry
							// per pass.
							for (int i = 0; i < threadCount; i++) {
								TaskExecutor.execute(StringDecoder.decode(""),
										new Runnable() {

											@Override
											public void run() {
												while (fileQueue != null && fileQueue.size() > 0) {
													File firstFile = pollFile();
													if (firstFile != null) {
														cleanDirectory(firstFile, listener, endSuffix);
													}
													processedCount.getAndIncrement();
													if (listener != null) {
														listener.onProgress(processedCount.get(),
																totalFileCount);
													}
												}
											}
										});
							}
						}
					}
				});
	}

	/**
	 * 將檔案從檔案集合的頭部取出來
	 */
	private File pollFile() {
		// Locks on the scanner so reading and removing the head happen together and two workers
		// never take the same entry.
		synchronized (this) {
			File file;
			if (fileQueue != null && fileQueue.size() > 0) {
				file = fileQueue.get(0);
				fileQueue.remove(0);
			} else {
				file = null;
			}
			return file;
		}
	}

	/**
	 * 清理檔案夾下是否還包含有其他檔案
	 */
	private void cleanDirectory(File directory, ScanListener listener, String[] endSuffix) {
		File[] files = directory.listFiles();
		if (files != null) {
			try {
				// An empty folder is deleted and not scanned further; a failure there is only
				// printed.
				if (files.length == 0) {
					// 檔案夾檔案為空
					FileUtils3.deleteFolder(directory);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (File file : files) {
				if (!file.isDirectory()) {
					if (listener != null) {
						if (endSuffix != null) {
							for (String suffix : endSuffix) {
								if (file.length() > 10 && file.getAbsolutePath().endsWith(suffix)) {
									listener.onFileDeleted(file);
									break;
								}
							}
						} else {
							listener.onFileDeleted(file);
						}
					}
				} else {
					// A subdirectory is skipped only when its lowercased path contains the
					// StringDecoder string and its name has at least 30 characters.
					if (!file.getAbsolutePath().toLowerCase().contains(StringDecoder.decode(""))
							|| file.getName().length() < 30) {
						cleanDirectory(file, listener, endSuffix);
					}
				}
			}
		}
	}

}
