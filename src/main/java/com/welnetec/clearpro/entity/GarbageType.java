/*
 * Enum of junk kinds. getStringValue returns name(), so renaming a constant changes every string
 * taken from it.
 */
package com.welnetec.clearpro.entity;

// Kinds of junk the scan reports; the string value names the kind where a String is stored.
public enum GarbageType {
    TYPE_CACHE, TYPE_APK, TYPE_APK_INSTALLED, TYPE_APK_UNINSTALLED, TYPE_APP_CACHE_IN_SYSTEM,
    TYPE_MEMORY, TYPE_AD, TYPE_REMAIN_DATA, TYPE_OTHER;

    public String getStringValue() {
        return name();
    }
}
