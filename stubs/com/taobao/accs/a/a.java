package com.taobao.accs.a;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the ACCS host-election file holder: the directory (c_3) and file (d) where
 * the chosen host app and its version are written, the file's path (a) and the time the
 * election was made (e, 0 when unknown). {@link a_2} is the choice written there.
 */
final class a {

    static String a;
    static File c_3;
    static File d;
    static long e;

    static void a() {
        c_3 = new File(Environment.getExternalStorageDirectory(), d());
        d = new File(c_3, "election");
        a = d.getPath();
    }

    /** Directory of the election file, relative to a storage root. */
    static String d() {
        return "/.accs";
    }

    static final class a_2 {
        String a;
        int b;
    }
}
