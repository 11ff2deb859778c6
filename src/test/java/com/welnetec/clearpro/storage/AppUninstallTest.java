package com.welnetec.clearpro.storage;

import static com.welnetec.clearpro.storage.StorageTestSupport.file;
import static com.welnetec.clearpro.storage.StorageTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanAppManagerActivity;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.view.CleanAppManagerGuideDialog;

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
 * The guide over the page moves, as it goes, by the pixels from where it lies to the target.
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

    @Test
    public void guideMovesToThePixelTarget() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CleanAppManagerGuideDialog dialog = new CleanAppManagerGuideDialog(page);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View guide = dialog.findViewById(R.id.ll_guide);
        int[] at = new int[2];
        guide.getLocationInWindow(at);

        dialog.startDismissAnimtion(at[0] + 40, at[1] + 60);
        Animation move = ((AnimationSet) guide.getAnimation()).getAnimations().get(1);
        View parent = (View) guide.getParent();
        move.initialize(guide.getWidth(), guide.getHeight(), parent.getWidth(), parent.getHeight());
        move.setStartTime(0);
        Transformation end = new Transformation();
        move.getTransformation(1000, end);
        float[] m = new float[9];
        end.getMatrix().getValues(m);
        assertEquals(40f, m[Matrix.MTRANS_X], 0.5f);
        assertEquals(60f, m[Matrix.MTRANS_Y], 0.5f);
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
