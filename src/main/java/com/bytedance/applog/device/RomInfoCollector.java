/*
 * Builds a ROM version string and stores it under one decoded key, and collect always returns
 * true. A decoded prefix is chosen by checking, in order, whether a named class loads, whether the
 * build display or user matches decoded markers, and otherwise whether a command's first output
 * line or the brand or manufacturer starts with a decoded marker. The build incremental value
 * always ends the string.
 */
package com.bytedance.applog.device;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.applog.util.Logger;
import com.longbo.wsclean.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

class RomInfoCollector extends BaseCollector {
    RomInfoCollector() {
        super(true, false);
    }

    @Override
    protected boolean collect(final JSONObject json) throws JSONException {
        final StringBuilder romVersion = new StringBuilder(16);
        if (isRooted()) {
            romVersion.append(StringDecoder.decode(""));
        } else if (isDebugBuild()) {
            romVersion.append(StringDecoder.decode(""));
        } else {
            // The command runs once here and its output is passed on, so isVendorRom reruns it
            // only when this first read came back empty or null.
            final String prop = readSystemProperty();
            if (isVendorRom(prop)) {
                romVersion.append(StringDecoder.decode(""));
            }
            // A non-empty property is appended followed by a decoded suffix, ahead of the
            // incremental value.
            if (!TextUtils.isEmpty(prop)) {
                romVersion.append(prop).append(StringDecoder.decode(""));
            }
        }
        romVersion.append(Build.VERSION.INCREMENTAL);
        json.put(StringDecoder.decode(""), romVersion.toString());
        return true;
    }

    private boolean isRooted() {
        boolean rooted = false;
        try {
            // Any failure to load the class, including ClassNotFoundException, is swallowed and
            // leaves the result false.
            Class<?> cl = Class.forName(StringDecoder.decode(""));
            String name = cl.getName();
            if (name.length() > 0) {
                rooted = true;
            }
        } catch (Exception ignored) {
        }
        return rooted;
    }

    private boolean isDebugBuild() {
        final String display = Build.DISPLAY;
        // Build.DISPLAY may be empty, so it is checked before contains. The decoded literal is the
        // receiver of equals, so a null Build.USER just gives false.
        return (!TextUtils.isEmpty(display) && display.contains(StringDecoder.decode(""))) || StringDecoder.decode("").equals(Build.USER);
    }

    private boolean hasVendorPrefix() {
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand)) {
            // Lowercasing makes the brand and manufacturer side of the prefix test
            // case-insensitive; the decoded prefix itself is compared as it is.
            brand = brand.toLowerCase();
            if (brand.startsWith(StringDecoder.decode(""))) {
                return true;
            }
        }
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            if (manufacturer.toLowerCase().startsWith(StringDecoder.decode(""))) {
                return true;
            }
        }
        return false;
    }

    private boolean isVendorRom(String sysProperty) {
        if (TextUtils.isEmpty(sysProperty)) {
            sysProperty = readSystemProperty();
        }
        if (!TextUtils.isEmpty(sysProperty)) {
            String lowerSysProperty = sysProperty.toLowerCase();
            if (lowerSysProperty.startsWith(StringDecoder.decode(""))) {
                return true;
            }
        }
        return hasVendorPrefix();
    }

    // Runs a command and returns the first line of its output, or null on failure.
    private String readSystemProperty() {
        String property = null;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec(StringDecoder.decode(""));
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            property = input.readLine();
        } catch (Throwable t) {
            Logger.log(t);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ioe) {
                    // ignored
                }
            }
        }
        return property;
    }
}
