/*
 * Holds one chooser entry, backed either by a resolved activity or by a given icon, label and
 * package for an entry that has no activity yet. Each accessor prefers the ResolveInfo when
 * present and falls back to the stored values. The adapter can attach an activity later with
 * a(ResolveInfo). The static a(Context, String) loads a package's application icon directly from
 * that package's resources.
 */
package com.tencent.smtt.sdk.b.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;

import com.longbo.wsclean.StringDecoder;
import com.tencent.smtt.sdk.appchooser.FileIconResolver;

import java.io.BufferedInputStream;
import java.util.Map;

public class b {

    private int f = 0;
    private Context a;
    private ResolveInfo b;
    private Drawable c;
    private String d_3;
    private String e;

    /**
     * Keeps only the application context, so the item does not hold on to the caller's context.
     */
    public b(Context context, ResolveInfo resolveInfo) {
        this.a = context.getApplicationContext();
        this.b = resolveInfo;
        this.c = null;
        this.d_3 = null;
        this.e = null;
    }

    public b(Context context, Drawable icon, String label, String pakage) {
        this.a = context.getApplicationContext();
        this.b = null;
        c = icon;
        d_3 = label;
        e = pakage;
    }

    /**
     * Picks the icon in this order: the package's own icon, then the ResolveInfo icon, then the
     * icon passed to the constructor.
     */
    public Drawable a(Map<String, Drawable> cache) {
        Drawable icon = a(a, c());

        if (icon == null) {
            if (b != null)
                icon = b.loadIcon(a.getPackageManager());
            else
                icon = c;
        }

        return icon;

    }

    public String a() {
        return (b != null) ? b.loadLabel(a.getPackageManager()).toString() : d_3;
    }

    public ResolveInfo b() {
        return b;
    }

    /**
     * Gives the activity's package when one is resolved, otherwise the stored package with null
     * turned into "", so callers can safely call equals on the result.
     */
    public String c() {
        return (b != null) ? b.activityInfo.packageName : ((e == null) ? "" : e);
    }

    public void a(ResolveInfo resolveInfo) {
        this.b = resolveInfo;
    }

    /**
     * For one decoded package name, the icon comes from FileIconResolver, and any Throwable is
     * logged and gives null. For any other package, it resolves the application icon resource and
     * decodes the file behind it. It returns null when the package is missing or the file cannot
     * be opened.
     */
    public static Drawable a(Context context, String packageName) {
        Drawable rst = null;

        if (StringDecoder.decode("").equals(packageName)) {
            try {
                rst = FileIconResolver.getIconDrawable(StringDecoder.decode(""));
            } catch (Throwable e) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + Log.getStackTraceString(e));
            }
            return rst;
        }

        Context appCtx = context.getApplicationContext();
        PackageManager packageManager = appCtx.getPackageManager();
        //获取程序的信息
        ApplicationInfo appInfo;

        try {
            appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (appInfo != null) {
                //获取包的资源
                Resources resources = packageManager.getResourcesForApplication(appInfo);
                //获取应用程序的icon图标
                TypedValue value = new TypedValue();
                // Resolving the icon id fills in the resource's file path and asset cookie, which
                // openNonAssetFd needs to open the raw file.
                resources.getValue(appInfo.icon, value, true);
                String iconPath = value.string.toString();
                try {
                    rst = Drawable.createFromResourceStream(resources, value, new BufferedInputStream(resources.getAssets().openNonAssetFd(value.assetCookie, iconPath).createInputStream()), null);
                } catch (Exception e) {
                    rst = null;
                }
            }
        } catch (Exception e) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }

        return rst;
    }

}
