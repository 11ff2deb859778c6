package com.welnetec.clearpro.storage;

import static com.welnetec.clearpro.storage.StorageTestSupport.file;
import static com.welnetec.clearpro.storage.StorageTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanAppManagerActivity;
import com.welnetec.clearpro.util.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The uninstall tab of the app manager: the fast clean asks the system to uninstall each checked
 * app in turn and ends once none is left; a checked app that is no longer installed is passed over.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUninstallTest {

    @Test
    public void fastCleanEndsOnACheckedAppAlreadyGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.gone");
        StorageTestSupport.takeOutTheStartsDeviceId();
        ActivityController<CleanAppManagerActivity> controller =
                Robolectric.buildActivity(CleanAppManagerActivity.class, new Intent(app, CleanAppManagerActivity.class)).setup();
        try {
            CleanAppManagerActivity page = controller.get();
            ListView list = page.findViewById(R.id.list);
            ListAdapter apps = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            ThreadPoolExecutor workers = (ThreadPoolExecutor) TaskExecutor.executor;
            waitUntil(() -> apps.getCount() == 1 && workers.getActiveCount() == 0);
            apps.getView(0, null, list).findViewById(R.id.cb_app_check).performClick();
            shadowOf(app.getPackageManager()).deletePackage("com.example.gone");
            long done = workers.getCompletedTaskCount();

            page.findViewById(R.id.btn_fastclean).performClick();
            waitUntil(() -> workers.getCompletedTaskCount() > done);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static void install(Application app, String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.publicSourceDir = file(packageName + ".apk", 1000).getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
