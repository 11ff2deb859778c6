/*
 * Translates numeric error codes into the SDK's AdError values, checks that the host app grants
 * the permissions and declares the activities and service the ads need, and gzips or un-gzips byte
 * arrays. checkAdComponents runs the permission check and then resolves each component class
 * through the PackageManager, stopping at the first failure. All methods are static and share no
 * state. Failures are turned into false, null or a logged message rather than thrown to the
 * caller.
 */
package com.qq.e.comm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.longbo.wsclean.StringDecoder;
import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Holds only static helpers and no fields, so calls from any thread share no mutable state here.
 */
public class AdUtils {
    /**
     * Gives back a new AdError for every input and never null. Several raw codes fold into one
     * public code, and some public codes map to themselves.
     */
    public static AdError toAdError(int errorCode) {
        AdError adError = null;
        // Each case pairs an older or server-side code with the public code it shares a message
        // with, so one lookup covers both inputs. For example, 301 and 200101 both produce code
        // 2001.
        switch (errorCode) {
            case 300:
            case 2001:
                adError = new AdError(2001, StringDecoder.decode(""));
                break;
            case 301:
            case 200101:
                adError = new AdError(2001, StringDecoder.decode(""));
                break;
            case 302:
            case 200102:
                adError = new AdError(2001,
                        StringDecoder.decode(""));
                break;
            case 303:
            case 200103:
                adError = new AdError(2001,
                        StringDecoder.decode(""));
                break;
            case 601:
            case 3003:
                adError = new AdError(3003, StringDecoder.decode(""));
                break;
            case 400:
            case 403:
            case 3001:
                adError = new AdError(3001, StringDecoder.decode(""));
                break;
            case 502:
            case 5001:
                adError = new AdError(5001, StringDecoder.decode(""));
                break;
            case 602:
            case 4002:
                adError = new AdError(4002, StringDecoder.decode(""));
                break;
            // Codes 604, 200202, 2002, 603 and 200201 all end up as 2002. They fall in three
            // separate cases because each case builds its own message.
            case 604:
            case 200202:
                adError = new AdError(2002, StringDecoder.decode(""));
                break;
            case 2002:
                adError = new AdError(2002, StringDecoder.decode(""));
                break;
            case 603:
            case 200201:
                adError = new AdError(2002, StringDecoder.decode(""));
                break;
            case 606:
            case 4005:
                adError = new AdError(4005, StringDecoder.decode(""));
                break;
            case 607:
            case 4006:
                adError = new AdError(4006, StringDecoder.decode(""));
                break;
            case 608:
            case 4009:
                adError = new AdError(4009, StringDecoder.decode(""));
                break;
            // The four codes from 400101 to 400104 all become public code 4001, but the raw code
            // is appended to the message text. For example, 400103 yields code 4001 with the
            // decoded text followed by "400103", so the exact cause is kept.
            case 400102:
                adError =
                        new AdError(4001,
                                new StringBuilder(StringDecoder.decode("")).append(errorCode)
                                        .toString());
                break;
            case 400103:
                adError =
                        new AdError(4001,
                                new StringBuilder(StringDecoder.decode("")).append(errorCode)
                                        .toString());
                break;
            case 400104:
                adError =
                        new AdError(4001,
                                new StringBuilder(StringDecoder.decode("")).append(errorCode)
                                        .toString());
                break;
            case 400101:
                adError =
                        new AdError(4001,
                                new StringBuilder(StringDecoder.decode("")).append(errorCode)
                                        .toString());
                break;
            case 4001:
                adError = new AdError(4001, StringDecoder.decode(""));
                break;
            case 405:
            case 5007:
                adError = new AdError(5007, StringDecoder.decode(""));
                break;
            // Here a large raw code maps to a smaller public one: 107030 becomes 5006, the same
            // code that input 5006 produces.
            case 107030:
                adError = new AdError(5006, StringDecoder.decode(""));
                break;
            case 5006:
                adError = new AdError(5006, StringDecoder.decode(""));
                break;
            case 107034:
                adError = new AdError(5010, StringDecoder.decode(""));
                break;
            case 5012:
                adError = new AdError(5012, StringDecoder.decode(""));
                break;
            // Input 5011 gives 5010, not 5011, the same result as 107034.
            case 5011:
                adError = new AdError(5010, StringDecoder.decode(""));
                break;
            case 107035:
                adError = new AdError(4013, StringDecoder.decode(""));
                break;
            case 404:
            case 4011:
                adError = new AdError(4011, StringDecoder.decode(""));
                break;
            case 100159:
                adError = new AdError(4016, StringDecoder.decode(""));
                break;
            case 406:
            case 5008:
                adError = new AdError(5008, StringDecoder.decode(""));
                break;
            case 501:
            case 5004:
                adError = new AdError(5004, StringDecoder.decode(""));
                break;
            case 600:
            case 4004:
                adError = new AdError(4004, StringDecoder.decode(""));
                break;
            case 500:
            case 4003:
                adError = new AdError(4003, StringDecoder.decode(""));
                break;
            case 700:
            case 5002:
                adError = new AdError(5002, StringDecoder.decode(""));
                break;
            case 701:
            case 5003:
                adError = new AdError(5003, StringDecoder.decode(""));
                break;
            case 4007:
                adError = new AdError(4007, StringDecoder.decode(""));
                break;
            // Raw 800 has no twin public input and is reported as 4012.
            case 800:
                adError = new AdError(4012, StringDecoder.decode(""));
                break;
            case 4008:
                adError = new AdError(4008, StringDecoder.decode(""));
                break;
            case 109506:
                adError = new AdError(5005, StringDecoder.decode(""));
                break;
            case 109507:
                adError = new AdError(5009, StringDecoder.decode(""));
                break;
            case 5005:
                adError = new AdError(5005, StringDecoder.decode(""));
                break;
            case 5009:
                adError = new AdError(5009, StringDecoder.decode(""));
                break;
            case 4014:
                adError = new AdError(4014, StringDecoder.decode(""));
                break;
            case 4015:
                adError = new AdError(4015, StringDecoder.decode(""));
                break;
            // Any unlisted code becomes 6000 with the raw code appended to the text. For example,
            // 12345 gives code 6000 and a message ending in "12345".
            default:
                adError = new AdError(6000, StringDecoder.decode("") + errorCode);
        }
        return adError;
    }

    /**
     * Returns true only when the permissions are granted and all three ad activities and the
     * download service resolve. The checks run in a fixed order and stop at the first one that
     * fails.
     */
    public static boolean checkAdComponents(Context context) {
        try {
            // Permissions are checked first, so a missing permission skips the reflection and
            // package lookups that follow.
            if (!checkPermissions(context)) {
                return false;
            }

            // Class.forName throws if the configured name cannot be loaded. The catch below turns
            // that into a logged error and false.
            if (!checkActivities(context, Class.forName(CustomPkgConstants.getADActivityName()))) {
                return false;
            }

            if (!checkActivities(context, Class.forName(CustomPkgConstants.getPortraitADActivityName()))) {
                return false;
            }

            if (!checkActivities(context, Class.forName(CustomPkgConstants.getLandscapeADActivityName()))) {
                return false;
            }

            // The service check is last, and its result is the final answer once every activity
            // has resolved.
            return checkServices(context, Class.forName(CustomPkgConstants.getDownLoadServiceName()));
        } catch (Throwable e) {
            // Throwable is caught, so class-loading errors such as ClassNotFoundException or
            // linkage errors also end as false instead of reaching the caller.
            GDTLogger.e(StringDecoder.decode(""), e);
        }
        return false;
    }

    /**
     * Checks the three permissions in the array and fails on the first one that is denied.
     */
    private static boolean checkPermissions(Context context) {
        String[] permissions = {StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")};
        try {
            for (String p : permissions) {
                // checkCallingOrSelfPermission passes if either the calling process or this app
                // holds the permission. Only an explicit PERMISSION_DENIED fails the check.
                if (context.checkCallingOrSelfPermission(p) == PackageManager.PERMISSION_DENIED) {
                    // The denied permission name is formatted into the log so the missing manifest
                    // entry can be identified.
                    GDTLogger.e(String.format(StringDecoder.decode(""), p));
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
            GDTLogger.e(StringDecoder.decode(""), e);
            return false;
        }
    }

    /**
     * Null or empty input is returned as the same reference without compression. Any other input
     * returns a new gzip byte array, or null if writing fails.
     */
    public static byte[] gzipCompress(byte[] input) {
        if (null == input || input.length == 0) {
            return input;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        byte[] result = null;
        try {
            gzip = new GZIPOutputStream(baos);
            gzip.write(input);
            // finish() writes the gzip trailer before the buffer is read. Without it, toByteArray
            // could return a truncated stream that fails to decompress.
            gzip.finish();
            result = baos.toByteArray();
        } catch (Exception e) {
            // On failure, result stays null, so callers must handle a null return for non-empty
            // input.
            e.printStackTrace();
        } finally {
            // Closing gzip also closes baos. The second close is harmless because closing a
            // ByteArrayOutputStream has no effect.
            try {
                if (gzip != null) {
                    gzip.close();
                }
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Mirrors gzipCompress: null or empty input comes back unchanged, and a valid gzip stream
     * comes back as its decompressed bytes.
     */
    public static byte[] gzipDecompress(byte[] input) {
        if (null == input || input.length == 0) {
            return input;
        }
        byte[] result = null;
        ByteArrayInputStream in = new ByteArrayInputStream(input);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPInputStream gunzip = null;
        // The 1 KB buffer only limits how much is copied per read. Output of any size grows in the
        // ByteArrayOutputStream.
        byte[] buffer = new byte[1024];
        int n;
        try {
            // The constructor reads the gzip header, so input that is not gzip fails here, is
            // caught, and the method returns null.
            gunzip = new GZIPInputStream(in);
            // read returns -1 only at the end of the compressed data. A count of 0 or more is
            // copied as is, so partial reads are safe.
            while ((n = gunzip.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            result = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (gunzip != null) {
                    gunzip.close();
                }
                in.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Resolves each class as an explicit-component Intent and returns false at the first one the
     * PackageManager cannot match. An empty argument list returns true.
     */
    private static boolean checkActivities(Context context, Class<?>... activities) {
        try {
            for (int i = 0; i < activities.length; i++) {
                Class<?> activity = activities[i];
                Intent it = new Intent();
                // setClass targets the activity by its exact component, so the lookup only tests
                // whether the activity is declared in this app's manifest.
                it.setClass(context, activity);
                // MATCH_DEFAULT_ONLY limits the lookup to results that could be started with a
                // default-category intent.
                ResolveInfo resolveInfo =
                        context.getPackageManager().resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY);
                // A null result means no matching declaration, and the class name is logged to
                // show which entry is missing.
                if (resolveInfo == null) {
                    GDTLogger.e(String.format(
                            StringDecoder.decode(""),
                            activities[i].getName()));
                    return false;
                }
            }
        } catch (Throwable e) {
            GDTLogger.e(StringDecoder.decode(""), e);
            return false;
        }
        return true;
    }

    /**
     * Works the same way as checkActivities but uses resolveService. An empty list passes, and the
     * first unresolved service fails the check.
     */
    private static boolean checkServices(Context context, Class<?>... services) {
        try {
            for (int i = 0; i < services.length; i++) {
                Class<?> service = services[i];
                Intent serviceIntent = new Intent();
                serviceIntent.setClass(context, service);
                ResolveInfo resolveInfo =
                        context.getPackageManager().resolveService(serviceIntent, PackageManager.MATCH_DEFAULT_ONLY);
                // The service's class name goes into the log so the missing manifest declaration
                // can be found.
                if (resolveInfo == null) {
                    GDTLogger.e(String.format(
                            StringDecoder.decode(""),
                            service.getName()));
                    return false;
                }
            }
            // Reached only after every service resolved. Any lookup exception is caught and gives
            // false.
            return true;
        } catch (Throwable e) {
            GDTLogger.e(StringDecoder.decode(""), e);
            return false;
        }
    }
}
