/*
 * Types a phone number and a code into the phone login page, clicks login, and checks the page
 * after the main looper has drained. There must be no toast, the page must still be open, and the
 * SpUtil preferences file must be empty. PreferenceHelper is set up before the activity is built,
 * so preference calls made while the page starts and logs in find an instance.
 */
package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.PhoneLoginActivity;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 5, phone login: with a code typed, the page is not refused for an empty code; the login address is among the
 * hidden strings, so no request can be built (the page's own catch takes it), and the page stays open with no user
 * or token stored.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    @Before
    public void setUp() {
        PreferenceHelper.initInstance();
    }

    @Test
    public void failedLoginRequestKeepsThePageOpenAndStoresNoUser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class);
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.set_phone_edt)).setText("13800001111");
        ((EditText) activity.findViewById(R.id.set_code_edt)).setText("123456");

        activity.findViewById(R.id.phone_login_btn).performClick();
        // Idling lets any callback posted by the click run before the asserts.
        ShadowLooper.idleMainLooper();

        // A count of 0 means neither field was refused as empty, since a code was typed as well as
        // the number.
        assertEquals(0, ShadowToast.shownToastCount());
        // The page finishes only on a successful login, so it must still be open here.
        assertFalse(activity.isFinishing());
        // Opening the file by SpUtil.FILE_NAME in private mode shows everything the page could
        // have saved. An empty getAll() covers every key at once.
        assertTrue(activity.getSharedPreferences(SpUtil.FILE_NAME, Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
