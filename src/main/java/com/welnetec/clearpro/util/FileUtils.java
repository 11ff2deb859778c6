/*
 * Maps a plain java.io.File path onto a Storage Access Framework tree URI for a removable volume.
 * getStorageRoots lists canonical volume roots taken from the app's external files directories on
 * each volume, leaving out the primary one. getStorageRoot picks the first of those roots that
 * prefixes the file's canonical path. getDocumentFile strips that root and walks the tree URI one
 * segment at a time, creating whatever is missing. deleteFromSaf deletes through that lookup, so
 * the URI must be a tree for the same volume root.
 */
package com.welnetec.clearpro.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FileUtils {
    @TargetApi(21)
    public static boolean deleteFromSaf(File file, Uri uri, Context context) {
        boolean z;
        try {
            // Because isDirectory is false here, any missing parent directories and an empty final
            // file are created before delete runs on that file.
            DocumentFile documentFile = getDocumentFile(file, false, context, uri);
            if (documentFile != null) {
                documentFile.delete();
            }
            // Reaching this line counts as success even if no document was found or delete()
            // reported failure; only a thrown exception gives false.
            z = true;
        } catch (Exception unused) {
            z = false;
        }
        return z;
    }

    /**
     * Walks the tree granted by {@code uri} down to {@code file}, creating missing
     * directories (and the final file unless {@code isDirectory}) on the way.
     */
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context, Uri uri) {
        DocumentFile documentFile = null;
        // With no matching storage root, or with a null uri, the method returns null without
        // touching the tree.
        String storageRoot = getStorageRoot(file, context);
        if (storageRoot != null) {
            boolean isRoot = true;
            String relativePath;
            try {
                String canonicalPath = file.getCanonicalPath();
                if (storageRoot.equals(canonicalPath)) {
                    isRoot = true;
                    relativePath = null;
                } else {
                    // Drops the root plus one separator character. Example: root /storage/AB12 and
                    // file /storage/AB12/DCIM/a.jpg give DCIM/a.jpg.
                    relativePath = canonicalPath.substring(storageRoot.length() + 1);
                    isRoot = false;
                }
            } catch (IOException unused) {
                return documentFile;
            } catch (Exception unused2) {
                // For any exception other than IOException, isRoot stays true, so the tree root
                // itself is returned.
                relativePath = null;
            }
            if (uri != null) {
                DocumentFile fromTreeUri = DocumentFile.fromTreeUri(context, uri);
                if (isRoot) {
                    documentFile = fromTreeUri;
                } else {
                    String[] split = relativePath.split(StringDecoder.decode(""));
                    for (int i = 0; i < split.length; i++) {
                        // Existing entries are matched by name and reused, so an existing file or
                        // directory is never recreated.
                        DocumentFile findFile = fromTreeUri.findFile(split[i]);
                        if (findFile != null) {
                            fromTreeUri = findFile;
                        } else if (i < split.length - 1 || isDirectory) {
                            fromTreeUri = fromTreeUri.createDirectory(split[i]);
                            if (fromTreeUri == null) {
                                return null;
                            }
                        } else {
                            // Only the last segment of a non-directory request is created as a
                            // file, using the decoded type. If createFile returns null, that null
                            // becomes the result.
                            fromTreeUri = fromTreeUri.createFile(StringDecoder.decode(""), split[i]);
                        }
                    }
                    documentFile = fromTreeUri;
                }
            }
        }
        return documentFile;
    }

    @TargetApi(19)
    public static String getStorageRoot(File file, Context context) {
        int i;
        String[] storageRoots = getStorageRoots(context);
        i = 0;
        while (i < storageRoots.length) {
            try {
                // This is a plain string prefix test, so when roots overlap the first one in array
                // order wins. An IOException while resolving the canonical path ends the search
                // with null.
                if (file.getCanonicalPath().startsWith(storageRoots[i])) {
                    return storageRoots[i];
                }
                i++;
            } catch (IOException unused) {
                return null;
            }
        }
        return null;
    }

    // Storage volume roots derived from the app's external files directories on each volume.
    @TargetApi(19)
    public static String[] getStorageRoots(Context context) {
        ArrayList arrayList = new ArrayList();
        for (File file : context.getExternalFilesDirs(StringDecoder.decode(""))) {
            // Null entries and the primary external files directory are skipped, so only the other
            // volumes supply roots.
            if (!(file == null || file.equals(context.getExternalFilesDir(StringDecoder.decode(""))))) {
                int lastIndexOf = file.getAbsolutePath().lastIndexOf(StringDecoder.decode(""));
                if (lastIndexOf < 0) {
                    Log.w(StringDecoder.decode(""), StringDecoder.decode("") + file.getAbsolutePath());
                } else {
                    // Keeps the part of the path before the last occurrence of the decoded marker.
                    // It is then made canonical so it can be compared with the canonical file
                    // paths in getStorageRoot.
                    String absolutePath = file.getAbsolutePath().substring(0, lastIndexOf);
                    try {
                        absolutePath = new File(absolutePath).getCanonicalPath();
                    } catch (IOException unused) {
                        absolutePath = null;
                    }
                    arrayList.add(absolutePath);
                }
            }
        }
        if (arrayList.isEmpty()) {
            // When no other volume yields a root, one decoded fallback entry is added, so the
            // returned array is never empty.
            arrayList.add(StringDecoder.decode(""));
        }
        return (String[]) arrayList.toArray(new String[0]);
    }
}
