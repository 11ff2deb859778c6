/*
 * Checks under Robolectric that the app declares exactly one service for the notification-listener
 * bind intent, and that it is NotifyCleanService. It also checks that building and creating that
 * service returns a non-null binder for the same intent. The query runs first, so the bind targets
 * the class the package manager resolved rather than a hard-coded one.
 */
package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;

import com.welnetec.clearpro.service.NotifyCleanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 7, notification listener: the system finds NotifyCleanService as the app's notification listener and binds it. */
@RunWith(RobolectricTestRunner.class)
public class NotifyCleanServiceTest {

    @Test
    public void systemBindsNotifyCleanServiceAsTheNotificationListener() {
        Application app = RuntimeEnvironment.getApplication();
        // Limiting the intent to the app's own package keeps listeners of other installed packages
        // out of the query, so the expected count of 1 speaks only for this manifest.
        Intent bind = new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        List<ResolveInfo> listeners = app.getPackageManager().queryIntentServices(bind, 0);
        assertEquals(1, listeners.size());
        assertEquals(NotifyCleanService.class.getName(), listeners.get(0).serviceInfo.name);

        // Setting the resolved class on the bind intent makes it explicit, as the system's own
        // bind to that service would be.
        bind.setClassName(app, listeners.get(0).serviceInfo.name);
        // create() runs onCreate before onBind, in the order the system follows when it binds a
        // service.
        IBinder binder = Robolectric.buildService(NotifyCleanService.class, bind).create().get().onBind(bind);
        assertNotNull(binder);
    }
}
