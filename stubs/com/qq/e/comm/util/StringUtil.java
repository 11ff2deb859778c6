package com.qq.e.comm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** Stand-in for the GDT SDK string and text-file helpers. */
public class StringUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static int parseInteger(String s, int defaultValue) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[(int) file.length()];
            int off = 0;
            int len;
            while (off < buffer.length && (len = in.read(buffer, off, buffer.length - off)) > 0) {
                off += len;
            }
            return new String(buffer, 0, off, UTF8);
        } finally {
            FileUtil.tryClose(in);
        }
    }

    public static void writeTo(String content, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes(UTF8));
        } finally {
            FileUtil.tryClose(out);
        }
    }
}
