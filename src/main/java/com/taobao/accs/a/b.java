/*
 * Writes a small JSON record to the shared file a.d. The record holds the config's a value, its b
 * value and a timestamp. Before writing, the task makes sure the shared directory a.c_3 is set and
 * created. On an IOException it points the shared location fields into the app's files directory
 * instead.
 */
package com.taobao.accs.a;

import android.content.Context;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.taobao.accs.utl.ALog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class b implements Runnable {
    final Context a_4;
    final a.a_2 b;

    b(Context context, a.a_2 config) {
        this.a_4 = context;
        this.b = config;
    }

    @Override
    public void run() {
        FileOutputStream fos = null;

        try {
            // a.a() is expected to fill a.c_3, and the second null check covers the case where it
            // stays unset.
            if (a.c_3 == null) {
                a.a();
            }

            if (a.c_3 != null) {
                a.c_3.mkdirs();
            }

            ALog.i(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), a.d.getPath(), StringDecoder.decode(""), this.b.a, StringDecoder.decode(""), this.b.b);
            fos = new FileOutputStream(a.d);

            Map<String, String> infoMap = new HashMap();
            infoMap.put(StringDecoder.decode(""), TextUtils.isEmpty(this.b.a) ? "" : this.b.a);
            infoMap.put(StringDecoder.decode(""), "" + this.b.b);
            // A stored a.e is kept only when it is positive and already in the past. For example,
            // a.e of 1000 with the clock at 5000 writes 1000, while 0 or a future value writes the
            // current time.
            if (a.e > 0L && a.e < System.currentTimeMillis()) {
                infoMap.put(StringDecoder.decode(""), "" + a.e);
            } else {
                infoMap.put(StringDecoder.decode(""), "" + System.currentTimeMillis());
            }

            fos.write((new JSONObject(infoMap)).toString().getBytes(StringDecoder.decode("")));
        } catch (IOException ioError) {
            // The file could not be written: move the storage location into the app's files directory
            try {
                // These fields are shared statics, so later runs of this task write into the files
                // directory; this run returns without writing the record again.
                a.c_3 = new File(this.a_4.getFilesDir().getPath() + a.d());
                ALog.i(StringDecoder.decode(""), StringDecoder.decode("") + a.c_3);
                a.d = new File(a.c_3, StringDecoder.decode(""));
                a.a = a.d.getPath();
                if (null != fos) {
                    fos.close();
                }
            } catch (Throwable ignored) {
                ;
            }
            return;
        } catch (Throwable writeError) {
            try {
                ALog.e(StringDecoder.decode(""), StringDecoder.decode("") + writeError.toString());
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Throwable ignored) {
                        ;
                    }
                }
            }
            return;
        }

        // This is reached only after a successful write; both catch branches close the stream
        // themselves and return.
        if (fos != null) {
            try {
                fos.close();
            } catch (Throwable ignored) {
                ;
            }
        }
    }
}
