// Stand-in for the skin library's (solid.ren.skinlibrary) skin loader, under the renamed name the decompiled start-up code gives it:
// init keeps the context; load reads a skin package (an APK file: an absolute path, or a name under the app's files dir) and
// makes SkinManager take colours and drawables from it, then tells the listener.
package solid.ren.skinlibrary.packetrain;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import solid.ren.skinlibrary.CrashRecordStore;
import solid.ren.skinlibrary.loader.SkinManager;

public final class PacketRain {
    private static final PacketRain INSTANCE = new PacketRain();
    private Context context;

    private PacketRain() {
    }

    public static PacketRain getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        SkinManager.getInstance().init(context);
    }

    public void load(final String skinName, final CrashRecordStore listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                Resources resources = null;
                String packageName = null;
                try {
                    if (context == null) {
                        error = "skin loader not initialized";
                    } else {
                        File file = new File(skinName == null ? "" : skinName);
                        if (!file.isAbsolute()) {
                            file = new File(context.getFilesDir(), file.getPath());
                        }
                        PackageManager pm = context.getPackageManager();
                        PackageInfo info = file.isFile() ? pm.getPackageArchiveInfo(file.getPath(), 0) : null;
                        if (info == null || info.applicationInfo == null) {
                            error = "no skin package at " + file.getPath();
                        } else {
                            info.applicationInfo.sourceDir = file.getPath();
                            info.applicationInfo.publicSourceDir = file.getPath();
                            resources = pm.getResourcesForApplication(info.applicationInfo);
                            packageName = info.packageName;
                        }
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final String failure = error;
                final Resources skinResources = resources;
                final String skinPackage = packageName;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            if (listener != null) {
                                listener.onError(failure);
                            }
                            return;
                        }
                        SkinManager.getInstance().applySkin(skinResources, skinPackage);
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }
                });
            }
        }).start();
    }
}
