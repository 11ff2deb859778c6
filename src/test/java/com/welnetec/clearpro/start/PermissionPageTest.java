/*
 * Drives CleanPermissionSDK23Activity under Robolectric with a permission list passed in its
 * intent, then reads the result code it sets for its caller. Each case starts from a cleared grant
 * flag in the cache preferences and builds the page through its full start-up. It then drains the
 * main looper, so work the page posts while starting has run before finishing and the result are
 * checked.
 */
package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The runtime-permission page the splash opens with request 546: its answer goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PermissionPageTest {

    /** The page's stored grant flags start cleared (they share the hidden key other stores use). */
    @Before
    public void clearStoredGrantFlags() {
        // Writing false before every case keeps a flag left by one case from letting the next skip
        // its own request.
        PreferenceHelper.getCacheInstance().putBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Builds the explicit intent from which the page reads its permission list, under
     * EXTRA_PERMISSIONS.
     */
    private static Intent pageFor(String[] permissions) {
        return new Intent(RuntimeEnvironment.getApplication(), CleanPermissionSDK23Activity.class)
                .putExtra(CleanPermissionSDK23Activity.EXTRA_PERMISSIONS, permissions);
    }

    @Test
    public void allowedPermissionsFinishThePageWithOk() {
        // Storage is granted before the page starts, so the page finds nothing left to ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.storagePermissions);

        CleanPermissionSDK23Activity page = Robolectric.buildActivity(CleanPermissionSDK23Activity.class,
                pageFor(PermissionChecker.storagePermissions)).setup().get();
        // Posted work runs only when the looper is idled, so isFinishing and the result code are
        // read after this.
        ShadowLooper.idleMainLooper();

        assertTrue(page.isFinishing());
        // The result code on the shadow shows that the page called setResult with RESULT_OK before
        // finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void closingThePageAnswersCanceled() {
        CleanPermissionSDK23Activity page = Robolectric.buildActivity(CleanPermissionSDK23Activity.class,
                pageFor(PermissionChecker.storagePermissions)).setup().get();
        // Idling first lets start-up work settle, so the click below acts on the page as shown.
        ShadowLooper.idleMainLooper();

        // Storage is not granted in this case, so the page stays open until the close icon is
        // clicked.
        page.findViewById(R.id.iv_close).performClick();

        assertTrue(page.isFinishing());
        // Closing without a grant reports RESULT_CANCELED to the caller.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
