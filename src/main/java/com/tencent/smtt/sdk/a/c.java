/*
 * Works out which of a fixed series of packages is installed and opens URLs or local files in it.
 * Detection in a(Context) records a type code, package name, version code and cleaned version name
 * in an `a` record. The launch methods re-run that detection on each call and pick an explicit
 * activity by type and version range. They then add the caller's extras, a process code from
 * d(Context) and, optionally, WebView scroll and content sizes before starting the activity. No
 * state is kept between calls; a shared-preferences flag can make detection report nothing.
 */
package com.tencent.smtt.sdk.a;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.utils.FileProvider;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class c
{
  /**
   * Result of a(Context, Uri): the class name and package of the chosen activity, both empty
   * strings until a match is copied in.
   */
  private static class b
  {
    // activity class name
    public String a = "";
    // package name
    public String b = "";
  }

  /**
   * Detection record; a == -1 means nothing was detected, and then e stays null and b stays -1.
   */
  public static class a
  {
    // prefix plus cleaned version name
    public String c = "";
    // package name
    public String e = null;
    // browser type, -1 when none was found
    public int a = -1;
    // version code
    public int b = -1;
    // cleaned version name
    public String d = StringDecoder.decode("");
  }

  /**
   * Maps the app's process name to a code: 13, 14, 15 or 24 for the four matched names, 26 for
   * anything else. The launchers send it as an intent extra.
   */
  private static int d(Context ctx)
  {
    int proc = 26;
    String s = ctx.getApplicationInfo().processName;
    if (s.equals(StringDecoder.decode("")))
    {
      proc = 13;
    }
    else
    {
      if (s.equals(StringDecoder.decode("")))
        return 14;
      if (s.equals(StringDecoder.decode("")))
        return 15;
      if (s.equals(StringDecoder.decode("")))
        proc = 24;
    }
    return proc;
  }

  /**
   * Returns null when no activity resolves the intent. A package containing the first substring
   * wins at once; otherwise the last one containing the second substring is kept. If neither
   * matches, a non-null b with empty fields is returned, which is why callers test
   * TextUtils.isEmpty.
   */
  private static b a(Context ctx, Uri url)
  {
    b activity = null;
    Intent intent = new Intent(StringDecoder.decode(""));
    intent.setData(url);
    List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, 0);
    if (list.size() > 0)
    {
      activity = new b();
      for (ResolveInfo info : list)
      {
        String pack = info.activityInfo.packageName;
        if (pack.contains(StringDecoder.decode("")))
        {
          activity.a = info.activityInfo.name;
          activity.b = info.activityInfo.packageName;
          return activity;
        }
        if (pack.contains(StringDecoder.decode("")))
        {
          activity.a = info.activityInfo.name;
          activity.b = info.activityInfo.packageName;
        }
      }
    }
    return activity;
  }

  public static a a(Context ctx)
  {
    StringDecoder.decode("");
    StringDecoder.decode("");
    SharedPreferences sp = ctx.getApplicationContext().getSharedPreferences(StringDecoder.decode(""), 0);
    // When this flag is true, every lookup is skipped and the returned record reports a == -1.
    boolean ignorePackage = sp.getBoolean(StringDecoder.decode(""), false);
    a info = new a();
    if (!ignorePackage)
      try
      {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo packageInfo = null;
        try
        {
          // This package is accepted early only above version code 420000. An older install falls
          // through to the next candidates, but packageInfo and a/e/c keep its values. For
          // example, at versionCode 400000 with no other candidate found, it is still reported as
          // type 2 unless the fallback below resolves a package.
          packageInfo = pm.getPackageInfo(StringDecoder.decode(""), 0);
          info.a = 2;
          info.e = StringDecoder.decode("");
          info.c = StringDecoder.decode("");
          if ((packageInfo != null) && (packageInfo.versionCode > 420000))
          {
            info.b = packageInfo.versionCode;
            info.c += packageInfo.versionName.replaceAll(StringDecoder.decode(""), "");
            info.d = packageInfo.versionName.replaceAll(StringDecoder.decode(""), "");
            return info;
          }
        }
        catch (android.content.pm.PackageManager.NameNotFoundException ae) {}
        // Each later candidate is tried only when the previous lookup threw, giving types 0, 1, 2
        // and 2 in turn.
        try
        {
          packageInfo = pm.getPackageInfo(StringDecoder.decode(""), 0);
          info.a = 0;
          info.e = StringDecoder.decode("");
          info.c = StringDecoder.decode("");
        }
        catch (android.content.pm.PackageManager.NameNotFoundException ae2)
        {
          try
          {
            packageInfo = pm.getPackageInfo(StringDecoder.decode(""), 0);
            info.a = 1;
            info.e = StringDecoder.decode("");
            info.c = StringDecoder.decode("");
          }
          catch (android.content.pm.PackageManager.NameNotFoundException ae3)
          {
            try
            {
              packageInfo = pm.getPackageInfo(StringDecoder.decode(""), 0);
              info.e = StringDecoder.decode("");
              info.a = 2;
              info.c = StringDecoder.decode("");
            }
            catch (android.content.pm.PackageManager.NameNotFoundException ae4)
            {
              try
              {
                packageInfo = pm.getPackageInfo(StringDecoder.decode(""), 0);
                info.e = StringDecoder.decode("");
                info.a = 2;
                info.c = StringDecoder.decode("");
              }
              catch (Exception ae5)
              {
                // fall back to whichever activity handles a view intent
                try
                {
                  // Last resort: the package of an activity that resolves a fixed URI, type 2, but
                  // only if that package can also be looked up.
                  b activity = a(ctx, Uri.parse(StringDecoder.decode("")));
                  if ((activity != null) && (!TextUtils.isEmpty(activity.b)))
                  {
                    packageInfo = pm.getPackageInfo(activity.b, 0);
                    info.e = activity.b;
                    info.a = 2;
                    info.c = StringDecoder.decode("");
                  }
                }
                catch (Exception ae6) {}
              }
            }
          }
        }
        // Version data comes from whichever lookup last succeeded; c gets the cleaned version name
        // appended to its prefix, d holds it alone.
        if (packageInfo != null)
        {
          info.b = packageInfo.versionCode;
          info.c += packageInfo.versionName.replaceAll(StringDecoder.decode(""), "");
          info.d = packageInfo.versionName.replaceAll(StringDecoder.decode(""), "");
        }
      }
      catch (Exception e) {}
    return info;
  }

  private static Uri a(Context ctx, String filePath)
  {
    return FileProvider.a(ctx, filePath);
  }

  public static boolean b(Context ctx)
  {
    a info = a(ctx);
    // True whenever detection found something, whatever its version.
    return info.a != -1;
  }

  public static boolean c(Context ctx)
  {
    return a(ctx, 6001500L, 601500L);
  }

  /**
   * True when either the cleaned version name, read as a number, reaches browserVersion or the
   * version code reaches chromiumVersion. A non-numeric name prints the NumberFormatException and
   * leaves only the version code test.
   */
  public static boolean a(Context ctx, long browserVersion, long chromiumVersion)
  {
    a info = a(ctx);
    boolean chrome = false;
    try
    {
      long chromever = Long.valueOf(info.d);
      chrome = chromever >= browserVersion;
    }
    catch (NumberFormatException e)
    {
      e.printStackTrace();
    }
    boolean chromium = false;
    if (info.b >= chromiumVersion)
      chromium = true;
    return (chromium) || (chrome);
  }

  /**
   * Status codes: 3 for a null context, 2 if the URL cannot be parsed, 4 if nothing was detected
   * or no activity was found, 5 for type 2 below version code 33, 0 once started. A URL rejected
   * by a(String) gets a fixed prefix first.
   */
  public static int a(Context ctx, String url, HashMap<String, String> extras, WebView webView)
  {
    int result;
    if (ctx == null)
    {
      result = 3;
    }
    else
    {
      String target = !a(url) ? StringDecoder.decode("") + url : url;
      result = 2;
      Uri uri;
      try
      {
        uri = Uri.parse(target);
        if (uri == null)
          return 2;
      }
      catch (Exception e)
      {
        return result;
      }
      a info = a(ctx);
      if (info.a == -1)
      {
        result = 4;
      }
      else if ((info.a == 2) && (info.b < 33))
      {
        result = 5;
      }
      else
      {
        Intent intent = new Intent(StringDecoder.decode(""));
        // The activity is chosen by type and version range. For example, type 2 at version code 40
        // uses the second fixed class, while 46 and above resolve an activity for the URI. Type 1
        // with codes other than 1 or 2, or type 0 below 4, leaves the intent implicit.
        if (info.a == 2)
        {
          if ((info.b >= 33) && (info.b <= 39))
          {
            intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
          }
          else if ((info.b >= 40) && (info.b <= 45))
          {
            intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
          }
          else if (info.b >= 46)
          {
            intent = new Intent(StringDecoder.decode(""));
            b activity = a(ctx, uri);
            if ((activity != null) && (!TextUtils.isEmpty(activity.a)))
              intent.setClassName(activity.b, activity.a);
          }
        }
        else if (info.a == 1)
        {
          if (info.b == 1)
            intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
          else if (info.b == 2)
            intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        else if (info.a == 0)
        {
          if ((info.b >= 4) && (info.b <= 6))
          {
            intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
          }
          else if (info.b > 6)
          {
            intent = new Intent(StringDecoder.decode(""));
            b activity = a(ctx, uri);
            if ((activity != null) && (!TextUtils.isEmpty(activity.a)))
              intent.setClassName(activity.b, activity.a);
          }
        }
        else
        {
          intent = new Intent(StringDecoder.decode(""));
          b activity = a(ctx, uri);
          if ((activity != null) && (!TextUtils.isEmpty(activity.a)))
            intent.setClassName(activity.b, activity.a);
        }
        intent.setData(uri);
        // Keys whose values are null or empty are not sent.
        if ((extras != null) && (extras.keySet() != null))
        {
          for (String key : extras.keySet())
          {
            String val = extras.get(key);
            if (!TextUtils.isEmpty(val))
              intent.putExtra(key, val);
          }
        }
        // Preset so that an ActivityNotFoundException from startActivity returns 4.
        result = 4;
        try
        {
          intent.putExtra(StringDecoder.decode(""), d(ctx));
          // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when ctx is not an Activity.
          intent.addFlags(268435456);
          if (webView != null)
          {
            // Passes the WebView's scroll offset and content size as Points.
            Point scroll = new Point(webView.getScrollX(), webView.getScrollY());
            intent.putExtra(StringDecoder.decode(""), scroll);
            Point content = new Point(webView.getContentWidth(), webView.getContentHeight());
            intent.putExtra(StringDecoder.decode(""), content);
          }
          ctx.startActivity(intent);
          result = 0;
        }
        catch (ActivityNotFoundException e) {}
      }
    }
    return result;
  }

  /**
   * Builds a URL from fixed pieces, the given url, this app's package name and data, then
   * delegates to the four-argument launcher with the same status codes.
   */
  public static int a(Context ctx, String url, HashMap<String, String> extras, String data, WebView webview)
  {
    StringBuilder sb = new StringBuilder();
    boolean isChromium = false;
    try
    {
      PackageManager pkgManager = ctx.getPackageManager();
      if (pkgManager != null)
      {
        PackageInfo info = pkgManager.getPackageInfo(StringDecoder.decode(""), 0);
        // A version code above 601000 on the checked package turns on URL encoding and the suffix.
        if ((info != null) && (info.versionCode > 601000))
          isChromium = true;
      }
    }
    catch (Throwable e) {}
    // the suffix is only appended when the url could be encoded
    boolean appendLi = false;
    // If encoding throws, the raw url is used and appendLi stays false.
    try
    {
      String urlTmp = URLEncoder.encode(url, StringDecoder.decode(""));
      if (isChromium)
        url = urlTmp;
      appendLi = isChromium;
    }
    catch (Exception e1) {}
    String li = "";
    if (appendLi)
      li = StringDecoder.decode("");
    sb.append(StringDecoder.decode("")).append(url).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(ctx.getPackageName()).append(StringDecoder.decode("")).append(data).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(li);
    return a(ctx, sb.toString(), extras, webview);
  }

  /**
   * Opens a local file through a content URI from FileProvider. It returns false if no URI is
   * produced or if anything throws, and true once startActivity returns.
   */
  public static boolean a(Context ctx, String path, int mode, String mimetype, HashMap<String, String> extras, Bundle sklExtras)
  {
    Uri data = null;
    boolean result = false;
    try
    {
      Intent send = new Intent(StringDecoder.decode(""));
      if ((extras != null) && (extras.keySet() != null))
      {
        for (String key : extras.keySet())
        {
          String val = extras.get(key);
          if (!TextUtils.isEmpty(val))
            send.putExtra(key, val);
        }
      }
      File file = new File(path);
      send.putExtra(StringDecoder.decode(""), 3);
      send.putExtra(StringDecoder.decode(""), mode);
      // Modes 0 and 1 put the path under different keys; any other mode sends no path.
      if (mode == 0)
        send.putExtra(StringDecoder.decode(""), path);
      else if (mode == 1)
        send.putExtra(StringDecoder.decode(""), path);
      send.putExtra(StringDecoder.decode(""), mimetype);
      // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, added only when both the app's target SDK and
      // the device are at API 24 or above.
      if ((ctx != null) && (ctx.getApplicationInfo().targetSdkVersion >= 24) && (Build.VERSION.SDK_INT >= 24))
        send.addFlags(1);
      data = a(ctx, path);
      if (data == null)
        return false;
      // The MIME type sent is a fixed prefix followed by mimetype.
      send.setDataAndType(data, StringDecoder.decode("") + mimetype);
      int proc = d(ctx.getApplicationContext());
      send.putExtra(StringDecoder.decode(""), proc);
      if (sklExtras != null)
        send.putExtra(StringDecoder.decode(""), sklExtras);
      ctx.startActivity(send);
      result = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Null or empty input gives false. If a fixed substring occurs past position 0 and after the
   * first '.', the result is false. Otherwise it is whether the lowercased text contains another
   * fixed substring.
   */
  private static boolean a(String data)
  {
    boolean b = false;
    if ((data != null) && (data.length() != 0))
    {
      String d = data.trim();
      int ind1 = d.toLowerCase().indexOf(StringDecoder.decode(""));
      int ind2 = d.toLowerCase().indexOf('.');
      if ((ind1 <= 0) || (ind2 <= 0) || (ind1 <= ind2))
        b = d.toLowerCase().contains(StringDecoder.decode(""));
    }
    return b;
  }

  /**
   * Starts a view intent with a fixed type, first aimed at a fixed component. On any Throwable it
   * retries with the component cleared so the system picks a handler, and returns false only if
   * that retry also fails.
   */
  public static boolean a(Context ctx, String url, HashMap<String, String> extras)
  {
    Uri data = Uri.parse(url);
    Intent send = new Intent(StringDecoder.decode(""));
    send.setFlags(268435456);
    send.setDataAndType(data, StringDecoder.decode(""));
    if ((extras != null) && (extras.keySet() != null))
    {
      for (String key : extras.keySet())
      {
        String val = extras.get(key);
        if (!TextUtils.isEmpty(val))
          send.putExtra(key, val);
      }
    }
    boolean handled = false;
    try
    {
      send.putExtra(StringDecoder.decode(""), d(ctx));
      ComponentName mgcTmp = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
      send.setComponent(mgcTmp);
      ctx.startActivity(send);
      handled = true;
    }
    catch (Throwable ee0) {}
    // retry without an explicit component
    if (!handled)
      try
      {
        send.setComponent(null);
        ctx.startActivity(send);
      }
      catch (Throwable ee1)
      {
        ee1.printStackTrace();
        return false;
      }
    return true;
  }
}
