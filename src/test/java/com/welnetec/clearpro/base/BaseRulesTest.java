/*
 * Short independent checks of utility rules: the cooldown and click guards, a daily gate, day
 * arithmetic, typed and JSON preferences, size formatting, event timing and UserConfig's
 * whitelist. Several tests write persistent stores under test-only keys, and their first
 * assertions expect those keys to start unset.
 */
package com.welnetec.clearpro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.config.UserConfig;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.CooldownGuard;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @Test
    public void cooldownGuardLetsOneCallThroughPerTenSeconds() {
        // The first call arms the guard and its result is ignored. The second call comes right
        // after it and must report that the cooldown is still running.
        CooldownGuard.isWithinCooldown();
        assertTrue(CooldownGuard.isWithinCooldown());
    }

    @Test
    public void dailyGateOpensOncePerDay() {
        // The first call for a fresh key passes and stamps it; the second on the same day is
        // refused.
        assertTrue(DateUtil.tryAcquireAfterDays("base-test-gate", 1));
        assertFalse(DateUtil.tryAcquireAfterDays("base-test-gate", 1));
    }

    @Test
    public void daysChangeAtMidnightChinaTime() {
        // 16 hours UTC is midnight at UTC+8. 57,599,999 ms is still day 0, and 57,600,000 ms
        // starts day 1.
        long sixteenHoursUtc = 16L * 60 * 60 * 1000;
        assertEquals(0, DateUtil.toEpochDays(sixteenHoursUtc - 1));
        assertEquals(1, DateUtil.toEpochDays(sixteenHoursUtc));
    }

    @Test
    public void dayDifferenceCountsAcrossTheYearEnd() {
        Calendar newYear = Calendar.getInstance();
        // Both dates are set to 12:00 local time, a day apart across the year end. The first
        // argument minus the second gives the sign: 1 one way and -1 swapped.
        newYear.set(2021, Calendar.JANUARY, 1, 12, 0);
        Calendar newYearsEve = Calendar.getInstance();
        newYearsEve.set(2020, Calendar.DECEMBER, 31, 12, 0);
        assertEquals(1, DateUtil.dayDifference(newYear.getTimeInMillis(), newYearsEve.getTimeInMillis()));
        assertEquals(-1, DateUtil.dayDifference(newYearsEve.getTimeInMillis(), newYear.getTimeInMillis()));
    }

    @Test
    public void spUtilHandsBackTheTypeItWasPutWith() {
        SpUtil.put(RuntimeEnvironment.getApplication(), "count", 7);
        SpUtil.put(RuntimeEnvironment.getApplication(), "name", "x");
        // get returns the type of its default, so 0, "" and false read an int, a string and a
        // boolean. The missing key falls back to its default.
        assertEquals(7, SpUtil.get(RuntimeEnvironment.getApplication(), "count", 0));
        assertEquals("x", SpUtil.get(RuntimeEnvironment.getApplication(), "name", ""));
        assertEquals(false, SpUtil.get(RuntimeEnvironment.getApplication(), "missing", false));
    }

    @Test
    public void preferenceHelperKeepsObjectsAsJson() {
        PreferenceHelper.initInstance();
        int[] stored = {1, 2, 3};
        PreferenceHelper.getInstance().putObject("base-test-object", stored);
        // The array is stored as JSON and read back by giving int[].class as the target type.
        int[] read = PreferenceHelper.getInstance().getObject("base-test-object", int[].class);
        assertEquals(3, read.length);
        assertEquals(2, read[1]);
    }

    @Test
    public void sizesAreShownInTheLargestFittingUnit() {
        // The US locale fixes the decimal point, so "1.50" is not written "1,50".
        Locale.setDefault(Locale.US);
        // 1023 is below 1024 and stays in bytes with no decimals. 1536 / 1024 = 1.5 is shown as
        // "1.50" KB. 5632 KB is 5.5 MB, which gives "5.50MB" with the flag false and "5MB" with it
        // true.
        assertEquals("1023", AppUtils.formatSizeStrings(1023)[0]);
        assertEquals("B", AppUtils.formatSizeStrings(1023)[1]);
        assertEquals("1.50", AppUtils.formatSizeStrings(1536)[0]);
        assertEquals("KB", AppUtils.formatSizeStrings(1536)[1]);
        assertEquals("5.50MB", AppUtils.formatSize(5632L * 1024, false));
        assertEquals("5MB", AppUtils.formatSize(5632L * 1024, true));
    }

    @Test
    public void secondClickWithinHalfASecondIsTooFast() {
        // The first call stamps the time; the second, within half a second, is too fast.
        AppUtils.isClickTooFast();
        assertTrue(AppUtils.isClickTooFast());
    }

    @Test
    public void recordedStepExpiresOnlyAfterADay() {
        PreferenceHelper.initInstance();
        // The step's timing key is removed first so it starts expired. recordTiming then stamps
        // it, and it counts as fresh for a day.
        PreferenceHelper.getInstance().remove("event_timing_base-test-step");
        assertTrue(AdEventTracker.isExpired("base-test-step"));
        AdEventTracker.recordTiming("base-test-step");
        assertFalse(AdEventTracker.isExpired("base-test-step"));
    }

    @Test
    public void whiteListKeepsUncheckedAppsOnly() {
        PreferenceHelper.initUserInstance();
        UserConfig.getInstance().setAppChecked("com.example.keep", false);
        UserConfig.getInstance().setAppChecked("com.example.other", false);
        // "other" is unchecked and then checked again, which must drop it, so the list holds only
        // apps whose last state is unchecked.
        UserConfig.getInstance().setAppChecked("com.example.other", true);
        assertTrue(UserConfig.getInstance().getUncheckedData().getList().contains("com.example.keep"));
        assertFalse(UserConfig.getInstance().getUncheckedData().getList().contains("com.example.other"));
    }
}
