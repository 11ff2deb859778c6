package com.baidu.mobads.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the Baidu SDK file helpers. */
public class IoUtils {

    public boolean renameFile(String from, String to) {
        File target = new File(to);
        if (target.exists()) {
            target.delete();
        }
        return new File(from).renameTo(target);
    }

    public void copyFileInputStream(InputStream in, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    public String getStoreagePath(Context context) {
        File dir = new File(context.getCacheDir(), "bdimg");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    public void copyFileFromAssetsTo(Context context, String assetName, String path) throws IOException {
        copyFileInputStream(context.getAssets().open(assetName), path);
    }
}
