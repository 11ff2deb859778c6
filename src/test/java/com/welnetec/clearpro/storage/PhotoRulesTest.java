/*
 * Calls the private groupByMonth of CleanPhotoActivityNew by reflection on an activity that is
 * built but not started, and checks the month heads it returns. It also checks
 * DateUtils.getDaysBetween on dates around a new year and a leap-year February. Months are
 * zero-based, as in GregorianCalendar.
 */
package com.welnetec.clearpro.storage;

import static org.junit.Assert.assertEquals;

import com.welnetec.clearpro.activity.CleanPhotoActivityNew;
import com.welnetec.clearpro.entity.CleanPhotoMonthHeadInfo;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.helper.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/** Job 2 rules: a folder's photos group by year and month; the recycle folder purge counts calendar days. */
@RunWith(RobolectricTestRunner.class)
public class PhotoRulesTest {

    @Test
    public void photosGroupBySameYearAndMonthInListOrder() throws Exception {
        ArrayList<CleanWxClearInfo> photos = new ArrayList<>();
        // Month 2 is March and month 0 is January.
        photos.add(photo(2024, 2, 1));
        photos.add(photo(2024, 0, 20));
        photos.add(photo(2023, 0, 5));
        photos.add(photo(2024, 0, 5));

        Method groupByMonth = CleanPhotoActivityNew.class.getDeclaredMethod("groupByMonth", ArrayList.class);
        groupByMonth.setAccessible(true);
        // buildActivity without setup only creates the object, so groupByMonth runs without any
        // lifecycle calls.
        List<?> heads = (List<?>) groupByMonth.invoke(Robolectric.buildActivity(CleanPhotoActivityNew.class).get(), photos);

        assertEquals(3, heads.size());
        // 124 and 123 are 2024 and 2023 minus 1900.
        assertHead(heads.get(0), 124, 2, 1);
        // January 2024 gathers two photos although a 2023 photo lies between them in the list. So
        // grouping matches on year and month, not on neighbours, and the heads follow the first
        // appearance of each month.
        assertHead(heads.get(1), 124, 0, 2);
        assertHead(heads.get(2), 123, 0, 1);
    }

    /** The purge deletes what lies 7 or more calendar days back, also across the new year. */
    @Test
    public void purgeAgeCountsCalendarDaysAcrossTheNewYear() {
        long now = new GregorianCalendar(2025, 0, 3, 0, 30).getTimeInMillis();
        // From 23:50 on 27 December to 00:30 on 3 January is just over 6 days of elapsed time, yet
        // the count is 7, so whole calendar dates are compared.
        assertEquals(7, DateUtils.getDaysBetween(now, new GregorianCalendar(2024, 11, 27, 23, 50).getTimeInMillis()));
        // 00:10 on 28 December is 6 days and 20 minutes back, and 6 calendar days.
        assertEquals(6, DateUtils.getDaysBetween(now, new GregorianCalendar(2024, 11, 28, 0, 10).getTimeInMillis()));
        // 25 February to 3 March 2024 crosses the leap day: 26, 27, 28 and 29 February, then 1, 2
        // and 3 March, gives 7.
        assertEquals(7, DateUtils.getDaysBetween(new GregorianCalendar(2024, 2, 3).getTimeInMillis(), new GregorianCalendar(2024, 1, 25).getTimeInMillis()));
    }

    private static void assertHead(Object head, int year, int month, int photos) {
        CleanPhotoMonthHeadInfo info = (CleanPhotoMonthHeadInfo) head;
        assertEquals(year, info.getYear());
        assertEquals(month, info.getMonth());
        assertEquals(photos, info.getSubItems().size());
    }

    private static CleanWxClearInfo photo(int year, int month, int day) {
        CleanWxClearInfo info = new CleanWxClearInfo();
        // The date is midnight of the given day in the default time zone.
        info.setDate(new GregorianCalendar(year, month, day).getTime());
        return info;
    }
}
