/*
 * Keeps the set of packages the user has unchecked as one object in the user preference store
 * under a decoded key. Each call reads the stored object afresh, and setAppChecked writes the
 * whole object back, so nothing is cached between calls.
 */
package com.welnetec.clearpro.config;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.UserUnCheckedData;
import com.welnetec.clearpro.util.PreferenceHelper;

// The user's own settings kept in the user preferences: the packages taken off the clean lists.
public class UserConfig {
    private static final UserConfig INSTANCE = new UserConfig();

    public static UserConfig getInstance() {
        return INSTANCE;
    }

    public UserUnCheckedData getUncheckedData() {
        UserUnCheckedData data = PreferenceHelper.getUserInstance().getObject(StringDecoder.decode(""), UserUnCheckedData.class);
        // A missing entry gives a new empty object, so callers never receive null.
        return data == null ? new UserUnCheckedData() : data;
    }

    // Checked packages are cleaned as usual; unchecked ones are kept.
    public void setAppChecked(String packageName, boolean checked) {
        UserUnCheckedData data = getUncheckedData();
        // Removing first and adding back only when unchecked keeps one entry per package:
        // unchecking "com.a" twice leaves it listed once, and checking it again takes it out.
        data.getList().remove(packageName);
        if (!checked) {
            data.getList().add(packageName);
        }
        PreferenceHelper.getUserInstance().putObject(StringDecoder.decode(""), data);
    }
}
