package com.taobao.accs.utl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Stand-in for the ACCS file writer: replaces the file's content with the bytes. */
public class c {

    public static void a(byte[] data, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
