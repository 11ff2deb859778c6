/*
 * Helpers for a file browser. getFileInfo turns a path into a FileInfo row for display, and
 * getFileExtension and isInArray classify names. openFile either hands a regular file to another
 * app through an implicit intent chosen by its extension, or opens the in-app file manager
 * activity for any other path. getFileInfo and openFile both rely on getFileExtension. openFile
 * matches the lower-cased extension against fixed groups with isInArray. The static fileCount is
 * shared by every getFileInfo call on a directory.
 */
package com.welnetec.clearpro.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.FileInfo;
import com.welnetec.clearpro.filemanager.CleanFileManagerActivity;
import com.welnetec.clearpro.net.FileOpenDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils2 {
    public static String emptyText = "";
    private static int pendingCount = 0;
    private static int unusedIndex = 0;

    /**
     * 返回外部磁盘的路径
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 获取一个文件的信息
     */
    @SuppressLint("SimpleDateFormat")
    public static FileInfo getFileInfo(String path) {
        File file = new File(path);
        FileInfo mFileInfo = new FileInfo();
        int count = 0;
        if (file != null) {
            // A readable directory gets the folder icon, its child count as size text and type 0.
            // A regular file gets its extension, formatted size, byte total and type 1. A path
            // that is neither, such as a missing file or an unreadable directory, keeps FileInfo's
            // own defaults for these fields and receives only the common fields set below.
            if (file.isDirectory() && file.canRead()) {
                mFileInfo.icon = R.drawable.folds;
                mFileInfo.bytesize = file.length();
                count = countChildren(file);
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("") , StringDecoder.decode("") + count);
                mFileInfo.size = count+StringDecoder.decode("");
                mFileInfo.type = 0;
            } else if (file.isFile()) {
                Log.i(StringDecoder.decode(""), file.getName());
                mFileInfo.packName = getFileExtension(file.getName());
                mFileInfo.size = AppUtils.formatSize(file.length(),false);
                mFileInfo.setAllSize(file.length());
                mFileInfo.type = 1;
            }
            mFileInfo.name = file.getName();
            mFileInfo.lastModify = file.lastModified();
            mFileInfo.path = file.getPath();
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),
                    StringDecoder.decode("") + file.getPath());
            // A new formatter is built per call because SimpleDateFormat is not thread-safe. For a
            // missing file lastModified is 0, so the epoch is formatted.
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
            String time = sdf.format(new Date(file.lastModified()));
            mFileInfo.time = time;
        }
        return mFileInfo;
    }

    /**
     * Shared across all calls and starting at 0, so if the first directory counted cannot be
     * listed it reports 0 children.
     */
    static int fileCount;

    // Keeps the last known count when the directory cannot be listed
    private static int countChildren(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            fileCount = listFiles.length;
        }
        return fileCount;
    }

    public static String getFileExtension(String fileName) {
        // Returns the part from the last occurrence of the decoded separator, separator included,
        // or an empty string when the name lacks it. A null fileName throws.
        return fileName.contains(StringDecoder.decode(""))? fileName.substring(fileName.lastIndexOf(StringDecoder.decode(""))) : "";
    }

    /**
     * 判断文件类型
     */
    public static boolean isInArray(String str, String[] strArray) {
        // Linear scan with case-sensitive equals. An empty array gives false, null elements are
        // skipped safely, and a null str throws at the first comparison.
        boolean found = false;
        for (String anArray : strArray) {
            if (str.equals(anArray)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /*
     * 打开文件
	 */
    public static void openFile(final Context context, File file) {
        // Only regular files are opened externally. Directories and paths that do not exist both
        // fall to the else branch and open the in-app file manager.
        if (file.isFile()) {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(""));
            String fileName = file.getName();
            // Lower-casing lets the case-sensitive isInArray match names with upper-case
            // extensions.
            String fileExt = FileUtils2.getFileExtension(
                    fileName).toLowerCase();
            if (file.exists()) {
                // Extension groups are tested in order, and the first match sets the file URI and
                // its MIME type. The exists check is already implied by isFile being true.
                if (FileUtils2
                        .isInArray(
                                fileExt,
                                new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                        StringDecoder.decode("")}
                                )) {
                    intent.setDataAndType(Uri.fromFile(file),
                            StringDecoder.decode(""));

                } else if (FileUtils2
                        .isInArray(
                                fileExt,
                                new String[]{StringDecoder.decode("")}
                                )) {
                    intent.setDataAndType(Uri.fromFile(file),
                            StringDecoder.decode(""));
                }else if (FileUtils2
                        .isInArray(
                                fileExt,
                                new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                        StringDecoder.decode(""), StringDecoder.decode("")}
                        )) {
                    intent.setDataAndType(Uri.fromFile(file),
                            StringDecoder.decode(""));

                }else if (FileUtils2
                        .isInArray(
                                fileExt,
                                new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                        StringDecoder.decode(""), StringDecoder.decode("")}
                        )) {
                    intent.setDataAndType(Uri.fromFile(file),
                            StringDecoder.decode(""));

                }else if (FileUtils2
                        .isInArray(
                                fileExt,
                                new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                        StringDecoder.decode(""), StringDecoder.decode(""),StringDecoder.decode("")}
                                )) {
                        intent.setDataAndType(Uri.fromFile(file),
                                StringDecoder.decode(""));
                } else if (FileUtils2
                        .isInArray(
                                fileExt,
                                new String[]{StringDecoder.decode(""), StringDecoder.decode("")}
                                )) {
                    intent.setDataAndType(Uri.fromFile(file),
                            StringDecoder.decode(""));
                } else if (FileUtils2
                        .isInArray(
                                fileExt,
                                new String[]{StringDecoder.decode(""), StringDecoder.decode("")}
                                )) {
                    intent.setDataAndType(Uri.fromFile(file),
                            StringDecoder.decode(""));

                } else if (FileUtils2
                        .isInArray(
                                fileExt,
                                new String[]{StringDecoder.decode("")}

                                )) {
                    intent.setDataAndType(Uri.fromFile(file),
                            StringDecoder.decode(""));
                } else {
                    // An extension in no group gets a MIME type built from the decoded prefix plus
                    // the extension itself, which may match no installed app.
                    intent.setDataAndType(Uri.fromFile(file),
                            StringDecoder.decode("") + fileExt);
                }
                try {
                    context.startActivity(intent);
                } catch (Exception ex) {
                    // Any failure to start an activity, such as no app for the type, is logged,
                    // and the file is then offered through FileOpenDialog instead.
                    LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""),ex);
                    FileOpenDialog.openFile(context, file.getAbsolutePath());
                }
            }
        } else {
            Intent intent = new Intent(context, CleanFileManagerActivity.class);
            // The manager activity receives the absolute path under the decoded extra key.
            intent.putExtra(StringDecoder.decode(""), file.getAbsolutePath());
            context.startActivity(intent);
        }
    }

}
