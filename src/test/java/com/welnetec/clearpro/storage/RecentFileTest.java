package com.welnetec.clearpro.storage;

import static com.welnetec.clearpro.storage.StorageTestSupport.grantAppPermissions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welnetec.clearpro.activity.CleanRecentFileActivity;
import com.welnetec.clearpro.entity.CleanRecentFileContentInfo;
import com.welnetec.clearpro.entity.CleanRecentHeadInfo;
import com.welnetec.clearpro.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Job 5: recent files of the last day group by hour, older ones by day, and files over 30 days old drop out. */
@RunWith(RobolectricTestRunner.class)
public class RecentFileTest {

    private static final long HOUR = 60L * 60 * 1000;

    /** The app keeps its preferences in a static helper; bind it to this test's application, as the app does at start. */
    @Before
    public void bindPreferencesToThisApplication() {
        PreferenceHelper.initInstance();
    }

    @Test
    public void filesGroupByHourTodayAndByDayBefore() throws Exception {
        grantAppPermissions();
        CleanRecentFileActivity page = Robolectric.buildActivity(CleanRecentFileActivity.class).setup().get();
        long now = System.currentTimeMillis();
        List<CleanRecentFileContentInfo> files = new ArrayList<>();
        files.add(recent(now - 2 * HOUR - 60000));
        files.add(recent(now - 2 * HOUR - 120000));
        files.add(recent(now - 3 * 24 * HOUR - HOUR));
        files.add(recent(now - 3 * 24 * HOUR - 2 * HOUR));
        files.add(recent(now - 40 * 24 * HOUR));

        Method groupByDate = CleanRecentFileActivity.class.getDeclaredMethod("groupByDate", List.class, Object.class, ArrayList.class);
        groupByDate.setAccessible(true);
        ArrayList<MultiItemEntity> heads = new ArrayList<>();
        groupByDate.invoke(page, files, null, heads);

        assertEquals(2, heads.size());
        CleanRecentHeadInfo today = head(heads, 0);
        CleanRecentHeadInfo threeDaysAgo = head(heads, 3);
        assertEquals(2, today.getSubItems().size());
        assertEquals(2, today.getFileTimeByMin());
        assertEquals(2, threeDaysAgo.getSubItems().size());
        assertNull(head(heads, 40));
    }

    /** Heads of two times, alternating, 32 of them: the newer ones come first, and the sort does not throw. */
    @Test
    public void headsOfTheSameTimeSortNewestFirst() throws Exception {
        CleanRecentFileActivity page = Robolectric.buildActivity(CleanRecentFileActivity.class).get();
        long now = System.currentTimeMillis();
        List<CleanRecentHeadInfo> heads = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            CleanRecentHeadInfo head = new CleanRecentHeadInfo();
            head.setFileDateTime(i % 2 == 0 ? now - HOUR : now);
            heads.add(head);
        }

        Method sortHeadInfosByDate = CleanRecentFileActivity.class.getDeclaredMethod("sortHeadInfosByDate", List.class);
        sortHeadInfosByDate.setAccessible(true);
        sortHeadInfosByDate.invoke(page, heads);

        for (int i = 0; i < 32; i++) {
            assertEquals(i < 16 ? now : now - HOUR, heads.get(i).getFileDateTime());
        }
    }

    private static CleanRecentHeadInfo head(List<MultiItemEntity> heads, int day) {
        for (MultiItemEntity entity : heads) {
            if (((CleanRecentHeadInfo) entity).getFileTimeByDay() == day) {
                return (CleanRecentHeadInfo) entity;
            }
        }
        return null;
    }

    private static CleanRecentFileContentInfo recent(long time) {
        CleanRecentFileContentInfo info = new CleanRecentFileContentInfo();
        info.setFileTime(new Date(time));
        info.setFromVideoSoure("");
        return info;
    }
}
