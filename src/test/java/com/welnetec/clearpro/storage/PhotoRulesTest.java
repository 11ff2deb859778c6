package com.welnetec.clearpro.storage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.welnetec.clearpro.activity.CleanPhotoActivityNew;
import com.welnetec.clearpro.entity.CleanPhotoMonthHeadInfo;
import com.welnetec.clearpro.entity.CleanPhotoSuggestInfo;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.entity.SimilarPhoto;
import com.welnetec.clearpro.helper.DateUtils;
import com.welnetec.clearpro.util.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Job 2 rules: a folder's photos group by year and month; the recycle folder purge counts calendar days. */
@RunWith(RobolectricTestRunner.class)
public class PhotoRulesTest {

    @Test
    public void photosGroupBySameYearAndMonthInListOrder() throws Exception {
        ArrayList<CleanWxClearInfo> photos = new ArrayList<>();
        photos.add(photo(2024, 2, 1));
        photos.add(photo(2024, 0, 20));
        photos.add(photo(2023, 0, 5));
        photos.add(photo(2024, 0, 5));

        Method groupByMonth = CleanPhotoActivityNew.class.getDeclaredMethod("groupByMonth", ArrayList.class);
        groupByMonth.setAccessible(true);
        List<?> heads = (List<?>) groupByMonth.invoke(Robolectric.buildActivity(CleanPhotoActivityNew.class).get(), photos);

        assertEquals(3, heads.size());
        assertHead(heads.get(0), 124, 2, 1);
        assertHead(heads.get(1), 124, 0, 2);
        assertHead(heads.get(2), 123, 0, 1);
    }

    /** The purge deletes what lies 7 or more calendar days back, also across the new year. */
    @Test
    public void purgeAgeCountsCalendarDaysAcrossTheNewYear() {
        long now = new GregorianCalendar(2025, 0, 3, 0, 30).getTimeInMillis();
        assertEquals(7, DateUtils.getDaysBetween(now, new GregorianCalendar(2024, 11, 27, 23, 50).getTimeInMillis()));
        assertEquals(6, DateUtils.getDaysBetween(now, new GregorianCalendar(2024, 11, 28, 0, 10).getTimeInMillis()));
        assertEquals(7, DateUtils.getDaysBetween(new GregorianCalendar(2024, 2, 3).getTimeInMillis(), new GregorianCalendar(2024, 1, 25).getTimeInMillis()));
    }

    /**
     * Three time groups of similar photos go to three workers; the similar-photo card is marked loaded only
     * once all three have reported, also when one worker ends before the next has started.
     */
    @Test
    public void similarPhotosAreMarkedLoadedAfterTheLastWorker() throws Exception {
        ExecutorService pool = TaskExecutor.executor;
        ExecutorService oneAfterAnother = Executors.newSingleThreadExecutor();
        TaskExecutor.executor = oneAfterAnother;
        try {
            StorageTestSupport.takeOutTheStartsDeviceId();
            CleanPhotoActivityNew page = Robolectric.buildActivity(CleanPhotoActivityNew.class).setup().get();
            oneAfterAnother.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
            Field suggestInfos = CleanPhotoActivityNew.class.getDeclaredField("suggestInfos");
            suggestInfos.setAccessible(true);
            CleanPhotoSuggestInfo similar = ((List<CleanPhotoSuggestInfo>) suggestInfos.get(page)).get(0);
            // no photos were found here; with photos, the load hands them to groupByTime and is not yet complete
            similar.setLoadComplete(false);
            List<SimilarPhoto> photos = new ArrayList<>();
            SharedPreferences.Editor hashes = page.getSharedPreferences("", Context.MODE_PRIVATE).edit();
            long start = new GregorianCalendar(2024, 4, 1).getTimeInMillis();
            for (int i = 0; i < 6; i++) {
                SimilarPhoto photo = new SimilarPhoto();
                photo.setPath(StorageTestSupport.file("DCIM/" + i + ".jpg", 100).getPath());
                photo.setTime(start + (i / 2) * 100_000L + (i % 2) * 1000L);
                photos.add(photo);
                // the photo's hash as an earlier comparison left it in the page's cache (its name and key suffix are hidden, "" here)
                hashes.putString(photo.getPath(), "0000000000000000000000000000000000000000000000000000000000000000");
            }
            hashes.commit();

            page.groupByTime(photos);
            oneAfterAnother.submit(() -> { }).get();

            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            while (!similar.isLoadComplete() && !looper.isIdle()) {
                looper.runOneTask();
            }
            int groups = 0;
            for (Object row : similar.getList()) {
                if (row instanceof CleanPhotoMonthHeadInfo) {
                    groups++;
                }
            }
            assertEquals(3, groups);
        } finally {
            TaskExecutor.executor = pool;
            oneAfterAnother.shutdown();
        }
    }

    private static void assertHead(Object head, int year, int month, int photos) {
        CleanPhotoMonthHeadInfo info = (CleanPhotoMonthHeadInfo) head;
        assertEquals(year, info.getYear());
        assertEquals(month, info.getMonth());
        assertEquals(photos, info.getSubItems().size());
    }

    private static CleanWxClearInfo photo(int year, int month, int day) {
        CleanWxClearInfo info = new CleanWxClearInfo();
        info.setDate(new GregorianCalendar(year, month, day).getTime());
        return info;
    }
}
