/*
 * Small file helpers: appending a line, deleting a file by path and reading a whole file.
 */
package com.ss.android.crash.log;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;

public class FileIoUtils {

    /**
     * A null file or an empty line is a no-op; otherwise the line plus a newline is appended in
     * the platform default charset, and the stream is closed even if writing throws.
     */
    static void writeLine(File file, String line) throws IOException {
        if ((file != null) && (!TextUtils.isEmpty(line))) {
            OutputStream os = null;
            try {
                os = new FileOutputStream(file, true);
                os.write((line + "\n").getBytes());
            } finally {
                if (os != null) {
                    os.close();
                }
            }
        }
    }

    /**
     * The result of delete is ignored, so a failed delete goes unnoticed.
     */
    static void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Returns null for an empty path and throws FileNotFoundException if the file is missing.
     */
    static String readFile(String filePath) throws FileNotFoundException, IOException {
        if (!TextUtils.isEmpty(filePath)) {
            File localFile = new File(filePath);
            BufferedReader in = new BufferedReader(new FileReader(localFile));
            StringBuilder builder = new StringBuilder();
            String line = null;
            while ((line = in.readLine()) != null) {
                // Line breaks are dropped, so a file holding "a\nb" reads back as "ab".
                builder.append(line);
            }
            CrashLogHelper.close(in);
            return builder.toString();
        }
        return null;
    }
}
