/*
 * Works out which runtime permissions the app still lacks and whether permission prompts can be
 * skipped, all through static methods that query the application instance. getRequiredPermissions
 * and getBasicPermissions gather missing entries from the three public arrays using the grant
 * checks further down. isPhoneStateAllowed adds a check that device identifiers can be read, but
 * only for one manufacturer. The only shared state is those arrays and a stored time value read
 * from preferences. openAppSettings sends the user to the system settings screen for this package.
 */
package com.welnetec.clearpro.sdk23permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionChecker {
    /**
     * The list builders add both entries by index, so this array must keep at least two elements.
     */
    public static String[] storagePermissions = {
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    /**
     * Only index 0 is read, by both list builders.
     */
    public static String[] phonePermissions = {
            StringDecoder.decode(""),
    };

    /**
     * Both entries are added together, and only when the permission checked in
     * isExtraPermissionGranted is missing and the one-day window has passed.
     */
    public static String[] extraPermissions = {
            StringDecoder.decode(""), StringDecoder.decode("")
    };

    /**
     * Gives the same storage and phone entries as getBasicPermissions, plus the extra pair when
     * the time window allows it; an empty array means nothing is missing.
     */
    public static String[] getRequiredPermissions() {
        ArrayList<String> list = new ArrayList<>();
        if (!areBasicPermissionsGranted()) {
            list.add(storagePermissions[0]);
            list.add(storagePermissions[1]);
        }

        if (!isPhoneStateAllowed()) {
            list.add(phonePermissions[0]);
        }

        //距离保存的时间超过一天才再次请求这组权限
        long currentTime = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0L);
        // A missing stored value defaults to 0, so the difference is the whole current epoch time
        // and the pair is requested. For example, a stored 1000 and a current 86,401,001 give
        // 86,400,001, just over the 86,400,000 ms day, so the pair is requested again.
        boolean isCancelOneDay = System.currentTimeMillis() - currentTime > 24 * 60 * 60 * 1000L;
        if (!isExtraPermissionGranted()&&isCancelOneDay) {
            list.add(extraPermissions[0]);
            list.add(extraPermissions[1]);
        }

        return list.toArray(new String[0]);
    }

    public static String[] getBasicPermissions() {
        ArrayList<String> list = new ArrayList<>();
        if (!areBasicPermissionsGranted()) {
            list.add(storagePermissions[0]);
            list.add(storagePermissions[1]);
        }

        if (!isPhoneStateAllowed()) {
            list.add(phonePermissions[0]);
        }

        return list.toArray(new String[0]);
    }

    /**
     * Stops at the first permission that is not granted; an empty array yields true.
     */
    public static boolean hasPermissions(String[] permissions) {
        boolean hasAllPermissions = true;
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(CleanAppApplication.getAppInstance(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
                break;
            }
        }
        return hasAllPermissions;
    }

    /**
     * Uses plain equality lookup, so a differently cased name does not match.
     */
    public static boolean containsPermission(String[] permissions, String permission) {
        List<String> permissionList = Arrays.asList(permissions);
        return permissionList.contains(permission);
    }

    /**
     * Returns true when the device is below API 23, or when both the storage pair and the phone
     * check pass; the extra permission is ignored here.
     */
    public static boolean isPermissionCheckSkippable() {
        return isBelowMarshmallow() || (areBasicPermissionsGranted() && isPhoneStateAllowed());
    }

    public static boolean isExtraPermissionGranted() {
        //系统版本小于6.0时视为已授权
        return isBelowMarshmallow() || ActivityCompat.checkSelfPermission(CleanAppApplication.getAppInstance(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Apps targeting below API 23 count as allowed. Otherwise the special manufacturer needs both
     * the grant and readable identifiers, and every other manufacturer needs only the grant or an
     * API below 23.
     */
    public static boolean isPhoneStateAllowed() {
        //目标版本小于6.0时视为已授权
        if (!targetsBelowMarshmallow()) {
            if (isSpecialManufacturer()) {
                if (ActivityCompat.checkSelfPermission(CleanAppApplication.getAppInstance(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                    //已授权时还需确认能读到设备信息
                    if (isDeviceIdEmpty() || isSubscriberIdEmpty() || isSimSerialEmpty()) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            } else {
                if (isBelowMarshmallow() || ActivityCompat.checkSelfPermission(CleanAppApplication.getAppInstance(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Both decoded permissions must be granted; `&&` skips the second check when the first fails.
     */
    public static boolean areBasicPermissionsGranted() {
        return isBelowMarshmallow()  || (ActivityCompat.checkSelfPermission(CleanAppApplication.getAppInstance(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(CleanAppApplication.getAppInstance(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isBelowMarshmallow() {
        return Build.VERSION.SDK_INT < 23;
    }

    /**
     * Compares the app's target SDK against 23, not the device's SDK.
     */
    public static boolean targetsBelowMarshmallow() {
        return CleanAppApplication.getAppInstance().getApplicationInfo().targetSdkVersion < 23;
    }

    /**
     * Returns true only when the permission is granted and the serial equals "" or the read
     * throws. A null serial compares unequal to "" and counts as not empty, and so does a missing
     * grant.
     */
    public static boolean isSimSerialEmpty() {
        boolean isSimSerialEmpty = false;
        if (ActivityCompat.checkSelfPermission(
                CleanAppApplication.getAppInstance(), StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            final TelephonyManager telephonyManager = (TelephonyManager) CleanAppApplication.getAppInstance().
                    getSystemService(StringDecoder.decode(""));

            try {
                isSimSerialEmpty = "".equals(telephonyManager.getSimSerialNumber());
            } catch (Exception e) {
                e.printStackTrace();
                isSimSerialEmpty = true;
            }
        }

        return isSimSerialEmpty;
    }


    /**
     * Follows the same rule as isSimSerialEmpty, applied to the device ID.
     */
    public static boolean isDeviceIdEmpty() {
        boolean isDeviceIdEmpty = false;

        if (ActivityCompat.checkSelfPermission(
                CleanAppApplication.getAppInstance(), StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {

            final TelephonyManager telephonyManager = (TelephonyManager) CleanAppApplication.getAppInstance().
                    getSystemService(StringDecoder.decode(""));

            try {
                isDeviceIdEmpty = "".equals(telephonyManager.getDeviceId());
            } catch (Exception e) {
                e.printStackTrace();
                isDeviceIdEmpty = true;
            }
        }

        return isDeviceIdEmpty;
    }

    /**
     * Follows the same rule as isSimSerialEmpty, applied to the subscriber ID.
     */
    public static boolean isSubscriberIdEmpty() {
        boolean isSubscriberIdEmpty = false;
        if (ActivityCompat.checkSelfPermission(
                CleanAppApplication.getAppInstance(), StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            final TelephonyManager telephonyManager = (TelephonyManager) CleanAppApplication.getAppInstance().
                    getSystemService(StringDecoder.decode(""));

            try {
                isSubscriberIdEmpty = "".equals(telephonyManager.getSubscriberId());
            } catch (Exception e) {
                e.printStackTrace();
                isSubscriberIdEmpty = true;
            }
        }

        return isSubscriberIdEmpty;
    }

    /**
     * Lowercases the manufacturer before comparing it with the decoded name, and also requires API
     * 23 or higher.
     */
    public static boolean isSpecialManufacturer() {
        return Build.MANUFACTURER.toLowerCase().equals(StringDecoder.decode(""))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Opens the settings screen as a new task without animation. Any failure, such as no activity
     * being able to handle the intent, is printed and otherwise ignored.
     */
    @SuppressLint("WrongConstant")
	public static void openAppSettings(Activity context) {
        try {
            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            i.setAction(StringDecoder.decode(""));
            i.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));
            context.startActivity(i);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
