/*
 * Abstract base for header sections. Each subclass writes its fields into a JSON object through
 * fillHeader and returns whether it succeeded, while the constructor flags and the enabled flag
 * are kept for other code to read. persistId stores an id in a file on external storage, so that a
 * valid id already in the file takes precedence over the one passed in; the file is read and
 * written under an exclusive file lock.
 */
package com.bytedance.embedapplog.collector;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.bytedance.embedapplog.config.AppLogManager;
import com.bytedance.embedapplog.util.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

import org.json.JSONException;
import org.json.JSONObject;

abstract class HeaderBase {

    boolean primary;
    boolean secondary;
    boolean tertiary;
    boolean enabled;

    /**
     * This constructor always leaves tertiary false; use the three-argument form to set it.
     */
    HeaderBase(boolean disPri, boolean sync) {
        primary = disPri;
        secondary = sync;
        tertiary = false;
    }

    HeaderBase(boolean primary, boolean secondary, boolean tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    protected abstract boolean fillHeader(JSONObject object) throws JSONException;

    /**
     * Returns the valid id found in the file, or else writes idValue to the file and returns it.
     * If the storage state does not match, the directory cannot be created, or an IOException is
     * swallowed, idValue is returned unchanged.
     */
    String persistId(String path, String idValue) {
        int maxLength = 128;
        String extraId = idValue;
        String extraPath = Environment.getExternalStorageState();
        if (StringDecoder.decode("").equals(extraPath)) {
            String out = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode("");
            String fileFullName = out + StringDecoder.decode("") + path;
            FileLock lock = null;
            RandomAccessFile afile = null;
            try {
                File file = new File(out);
                if (!file.exists() && !file.mkdirs()) {
                    return extraId;
                }
                file = new File(fileFullName);
                afile = new RandomAccessFile(file, StringDecoder.decode(""));
                // FileChannel.lock blocks until an exclusive lock over the whole file is granted,
                // so other processes using the same file take turns reading and rewriting it.
                lock = afile.getChannel().lock();
                if (file.isFile()) {
                    // The buffer is one byte longer than maxLength, so a read that fills all 129
                    // bytes marks content longer than 128 and fails the count check. For example,
                    // a 36-byte id is checked with isValidUdid, while a 129-byte read falls
                    // through and the file is overwritten.
                    byte[] bytes = new byte[maxLength + 1];
                    int count = afile.read(bytes, 0, bytes.length);
                    if (count > 0 && count < bytes.length) {
                        String id = new String(bytes, 0, count, StringDecoder.decode(""));
                        if (DeviceIdManager.isValidUdid(id)) {
                            extraId = id;
                            return extraId;
                        }
                    }
                }
                byte[] idBytes = idValue.getBytes(StringDecoder.decode(""));
                // Truncating first removes any longer old content, so the file afterwards holds
                // only the new id's bytes.
                afile.setLength(0L);
                afile.write(idBytes);
            } catch (IOException e) {
                // On API 23 and above, an IOException becomes a SecurityException when the
                // permission is not granted, and is only logged otherwise; below API 23 it is
                // dropped silently.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (AppLogManager.getInstance().context.checkSelfPermission(StringDecoder.decode(""))
                            != PackageManager.PERMISSION_GRANTED) {
                        throw new SecurityException(e);
                    }
                    LogUtils.logError(e);
                }
            } finally {
                // The lock release and the file close each have their own try, so a failure in one
                // does not skip the other.
                try {
                    if (lock != null) {
                        lock.release();
                    }
                } catch (Exception ex) {
                }

                try {
                    if (afile != null) {
                        afile.close();
                    }
                } catch (Exception ex) {
                }
            }
        }
        return extraId;
    }
}
