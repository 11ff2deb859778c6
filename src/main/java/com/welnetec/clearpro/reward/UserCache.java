/*
 * Stores the current user as a JSON string in preferences and reads it back: saveUser writes the
 * raw content, getUser parses it into a UserBean, and setEndCardShown sets a boolean flag.
 */
package com.welnetec.clearpro.reward;

import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.bean.UserBean;
import com.welnetec.clearpro.helper.PrefsHelper;
import com.welnetec.clearpro.util.GsonUtil;

public class UserCache {
    private static UserCache instance;

    public synchronized static UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    public UserBean getUser() {
        UserBean user = null;
        String content = PrefsHelper.getInstance().getString(StringDecoder.decode(""),
                "");
        // Returns null when nothing is stored or the stored string is empty.
        if (!TextUtils.isEmpty(content)) {
            user = GsonUtil.fromJson(content, UserBean.class);
        }
        return user;
    }

    public void saveUser(String content) {
        // Null or empty content is skipped, leaving any earlier saved user in place.
        if (!TextUtils.isEmpty(content)) {
            PrefsHelper.getInstance().putString(StringDecoder.decode(""), content);
        }
    }

    public void setEndCardShown() {
        PrefsHelper.getInstance().putBoolean(StringDecoder.decode(""), true);
    }
}
