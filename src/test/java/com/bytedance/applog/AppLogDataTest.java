package com.bytedance.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.MatrixCursor;

import com.bytedance.applog.data.EventRecord;
import com.bytedance.applog.data.TrackEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppLogDataTest {

    @Test
    public void storedEventRecordKeepsMillisecondStartAndEndTimes() throws Exception {
        long start = 1700000000000L;
        long end = 1700000005000L;
        MatrixCursor cursor = new MatrixCursor(new String[]{"c0", "c1", "c2", "c3", "c4", "c5",
                "c6", "c7", "c8", "c9", "c10", "c11"});
        cursor.addRow(new Object[]{1L, 2L, "s", "e", "l2", "cat", start, end, null, "act", null, null});
        cursor.moveToFirst();

        EventRecord record = (EventRecord) new EventRecord(null, null, null, 0, 0, null).fromCursor(cursor);

        assertEquals(start, longField(record, "startTime"));
        assertEquals(end, longField(record, "endTime"));
    }

    @Test
    public void trackEventWithoutCategoryHasNone() {
        assertFalse(new TrackEvent().hasCategory());
    }

    private static long longField(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getLong(owner);
    }
}
