package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.storage.StorageTestSupport;
import com.welnetec.clearpro.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The permissions the splash screen asks for before it goes on. */
@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    /** The time of the last request shares the hidden key ("" here) where the start writes its device id. */
    @Before
    public void setUp() throws InterruptedException {
        StorageTestSupport.takeOutTheStartsDeviceId();
    }

    @Test
    public void extraPermissionsAreAskedAgainOnlyADayAfterTheLastRequest() {
        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), 0L);
        assertEquals(5, PermissionChecker.getRequiredPermissions().length);

        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
        assertEquals(3, PermissionChecker.getRequiredPermissions().length);

        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        assertEquals(5, PermissionChecker.getRequiredPermissions().length);
    }

    @Test
    public void nothingIsAskedOnceTheUserHasAllowedThem() {
        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), 0L);
        assertFalse(PermissionChecker.isPermissionCheckSkippable());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.storagePermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.phonePermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.extraPermissions);

        assertTrue(PermissionChecker.isPermissionCheckSkippable());
        assertEquals(0, PermissionChecker.getRequiredPermissions().length);
    }
}
