/*
 * Fills NotifyCleanService's static list and count by hand, posts the clean notification, and
 * follows its PendingIntent through CleanAgencyActivity to CleanNotifyCleanActivity. A second
 * notification added later and announced with a CleanNotifyEvent must appear on the open page.
 * Tapping a row must fire that notification's PendingIntent. The clean button must empty the
 * shared list, zero the count, start CleanNoGarbageAnimActivity and finish the page.
 */
package com.welnetec.clearpro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanAgencyActivity;
import com.welnetec.clearpro.activity.CleanNoGarbageAnimActivity;
import com.welnetec.clearpro.activity.CleanNotifyCleanActivity;
import com.welnetec.clearpro.entity.CleanNotifyEvent;
import com.welnetec.clearpro.entity.CleanNotifyListHeadInfo;
import com.welnetec.clearpro.entity.NotifyViewBean;
import com.welnetec.clearpro.service.NotifyCleanService;
import com.welnetec.clearpro.util.CleanNotifyManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The status-bar notification-clean bar opens the list of intercepted notifications, grouped by app;
 * a row sends its notification's intent, and the clean button empties the list and goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyCleanPageTest {

    @Test
    public void statusBarOpensTheListAndCleanEmptiesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The list is static and shared across tests, so it is emptied first.
        NotifyCleanService.lists.clear();
        CleanNotifyListHeadInfo chat = new CleanNotifyListHeadInfo();
        chat.setTitle("Chat");
        NotifyViewBean message = new NotifyViewBean();
        message.setTitle("Hello");
        // The action "open.chat" is what the final row click must start.
        message.setPendingIntent(PendingIntent.getActivity(app, 1, new Intent("open.chat"), PendingIntent.FLAG_IMMUTABLE));
        // as NotifyCleanService files a notification: the app's head on top, its rows under it
        chat.addSubItem(message);
        NotifyCleanService.lists.add(0, chat);
        NotifyCleanService.lists.add(1, message);
        // The count matches the one notification filed.
        NotifyCleanService.counts = 1;
        CleanNotifyManager.getInstance().showCleanNotification(app);

        // FLAG_NO_CREATE returns the PendingIntent the notification registered with this request
        // code and intent, or null if there is none. Its saved intent then replays the bar's tap.
        PendingIntent bar = PendingIntent.getActivity(app, 2017008, new Intent(app, CleanAgencyActivity.class),
                PendingIntent.FLAG_NO_CREATE);
        CleanAgencyActivity agency = Robolectric.buildActivity(CleanAgencyActivity.class, shadowOf(bar).getSavedIntent()).setup().get();
        // The agency page only forwards, so its next started activity is the list page.
        Intent open = shadowOf(agency).getNextStartedActivity();
        assertEquals(CleanNotifyCleanActivity.class.getName(), open.getComponent().getClassName());
        CleanNotifyCleanActivity page = Robolectric.buildActivity(CleanNotifyCleanActivity.class, open).setup().get();

        NotifyViewBean later = new NotifyViewBean();
        later.setTitle("Again");
        // The newer notification goes to the top of the head's sub-items and to index 1 of the
        // flat list, just under the head.
        chat.addSubItem(0, later);
        NotifyCleanService.lists.add(1, later);
        // The event makes the open page reload; idling delivers it on the main looper.
        EventBus.getDefault().post(new CleanNotifyEvent("", 1));
        ShadowLooper.idleMainLooper();
        RecyclerView list = page.findViewById(R.id.rv_notify_clean);
        // measure(0, 0) is UNSPECIFIED, and the 1000x2000 layout leaves room for all three rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The rows follow the flat list: the "Chat" head, then "Again", then "Hello".
        assertEquals(3, list.getChildCount());
        assertEquals("Chat", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Again", ((TextView) list.getChildAt(1)).getText().toString());
        // The third row is "Hello". Sending its PendingIntent records the started intent on the
        // application's shadow, not on the page's.
        list.getChildAt(2).performClick();
        assertEquals("open.chat", shadowOf(app).getNextStartedActivity().getAction());

        page.findViewById(R.id.btn_notify_clean).performClick();
        assertTrue(NotifyCleanService.lists.isEmpty());
        assertEquals(0, NotifyCleanService.counts);
        assertEquals(CleanNoGarbageAnimActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
