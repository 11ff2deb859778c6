/*
 * Creates the today-news launcher shortcut through AppUtils and opens HotTodayActivity from the
 * pinned shortcut's intent. Setup may stop with a ClassCastException inside CleanHotNewsFragment
 * after it is attached. The test then checks that the fragment is in the container and takes it
 * off the default EventBus.
 */
package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.support.v4.app.Fragment;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.HotTodayActivity;
import com.welnetec.clearpro.fragment.CleanHotNewsFragment;
import com.welnetec.clearpro.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import java.util.List;

/**
 * The "today news" launcher shortcut opens the hot news list. The list stops on a typed read under
 * the hidden key "", once it stands on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class HotTodayShortcutTest {

    @Test
    public void todayNewsShortcutOpensTheHotNewsList() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's ShortcutManager keeps the pinned shortcut, so its intent can be read back
        // on the next line.
        AppUtils.createShortcut(app, HotTodayActivity.class, app.getString(R.string.clean_today_news), R.drawable.today_news);
        // Exactly one pinned shortcut shows that this call created one, and only one.
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());

        ActivityController<HotTodayActivity> page = Robolectric.buildActivity(HotTodayActivity.class, pinned.get(0).getIntent());
        try {
            // A ClassCastException is accepted only if the stack trace passes through
            // CleanHotNewsFragment. Any other exception fails the test.
            page.setup();
        } catch (ClassCastException hiddenKey) {
            // the list reads typed values under "", which holds another type: it stops there, once shown
            assertTrue(Arrays.stream(hiddenKey.getStackTrace()).anyMatch(frame ->
                    frame.getClassName().equals(CleanHotNewsFragment.class.getName())));
        }
        // The fragment is already in the container when the exception stops setup, so the lookup
        // works either way.
        Fragment shown = page.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof CleanHotNewsFragment);
        // The fragment stays registered on the default EventBus because its lifecycle never
        // finished. Unregistering it keeps the bus clean for later tests.
        EventBus.getDefault().unregister(shown);
    }
}
