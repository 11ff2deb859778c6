/*
 * Writes the given bytes to the file at the given path, after making sure the shared directory
 * a.c_3 is set and created.
 */
package com.taobao.accs.a;

import android.content.Context;

import com.longbo.wsclean.StringDecoder;
import com.taobao.accs.utl.ALog;

import java.io.File;

final class c implements Runnable {
    final byte[] b;
    final String c_3;
    final Context a_4;

    c(Context context, byte[] data, String path) {
        this.a_4 = context;
        this.b = data;
        this.c_3 = path;
    }

    @Override
    public void run() {
        try {
            if (a.c_3 == null) {
                a.a();
            }

            a.c_3.mkdirs();
            // Any failure here is caught below and only logged, so the caller gets no signal.
            com.taobao.accs.utl.c.a(this.b, new File(this.c_3));
        } catch (Throwable error) {
            ALog.e(StringDecoder.decode(""), StringDecoder.decode(""), error, new Object[0]);
        }

    }
}
