package com.welnetec.clearpro.storage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.adapter.CleanRootFileAdapter;
import com.welnetec.clearpro.entity.FileInfo;
import com.welnetec.clearpro.util.FileUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The list of an app's leftover folders (CleanDeteleRootPathListActivity, whose rows come in under a
 * hidden extra name, so the list is bound here as the page binds it): a row tapped after the list was
 * scrolled opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RootPathListTest {

    @Test
    public void aRowTappedAfterScrollingOpens() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        page.setContentView(R.layout.activity_clean_delete_rootpath_list);
        List<FileInfo> folders = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            File folder = new File(page.getFilesDir(), "leftover" + i);
            folder.mkdirs();
            folders.add(FileUtils2.getFileInfo(folder.getPath()));
        }
        ListView list = page.findViewById(R.id.rootpath_list);
        CleanRootFileAdapter adapter = new CleanRootFileAdapter(page);
        adapter.setList(folders);
        list.setAdapter(adapter);
        final List<Integer> opened = new ArrayList<>();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                opened.add(position);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        list.scrollListBy(300);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(1);
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(Collections.singletonList(list.getFirstVisiblePosition() + 1), opened);
    }
}
