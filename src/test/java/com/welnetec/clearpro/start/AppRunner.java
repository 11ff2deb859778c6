/*
 * Drives the app under Robolectric from its manifest launcher through each screen it starts, and
 * records each screen's simple name. runApp grants the permissions, resolves the launcher and then
 * loops: build and set up a screen, pause the previous one, then waitForNextScreen. That method
 * idles and advances the clock one second at a time until the screen starts another one or hands
 * back a result. Two parallel stacks, caller and requestCodes, pair each startActivityForResult
 * with the screen that gets the result. The static lastScreen and lastError keep the outcome for
 * other tests to read.
 */
package com.welnetec.clearpro.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welnetec.clearpro.sdk23permission.PermissionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric as Android would and prints the screens it reaches:
 * the Application is created from the manifest, the launcher activity is resolved from the
 * manifest's MAIN/LAUNCHER filter, and every activity a screen starts is created in turn
 * (results of startActivityForResult are handed back to the caller when the child finishes).
 * The clock runs one second at a time while a screen waits (splash countdown).
 * The user is taken to allow the runtime permissions the app asks for.
 *
 * Run: mvn -B test -Dtest=AppRunner   (prints lines starting with "[app]")
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    /**
     * Limits a run to 12 screens, so screens that keep starting each other still end the loop.
     */
    private static final int MAX_SCREENS = 12;
    /**
     * With the inclusive loop bound, a screen gets 16 checks, which span 15 seconds of advanced
     * clock.
     */
    private static final int MAX_WAIT_SECONDS = 15;

    /** The last screen reached and the error that stopped the run, if any. */
    public static Activity lastScreen;
    /**
     * Holds the exception that stopped the last run, or null if it ended without one.
     */
    public static RuntimeException lastError;

    @Test
    public void run() {
        List<String> screens = runApp(true);
        System.out.println("[app] screens reached: " + screens);
    }

    /** Runs the app from its launcher and returns the simple names of the screens it reached, in order. */
    public static List<String> runApp(boolean print) {
        Application app = RuntimeEnvironment.getApplication();
        log(print, "application " + app.getClass().getName());
        // Permissions are granted before the launcher is built, so the first screen already sees
        // them.
        allowPermissions(app, print);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        List<String> screens = new ArrayList<String>();
        // Both fields are static and reset on every run, so a clean run never shows an older run's
        // values.
        lastScreen = null;
        lastError = null;
        // The run stops with an empty list when the manifest has no MAIN/LAUNCHER activity.
        if (launchers.isEmpty()) {
            log(print, "no launcher activity in the manifest");
            return screens;
        }
        // Only the first resolved launcher is used when several match.
        Intent next = new Intent(launch).setClassName(app, launchers.get(0).activityInfo.name);
        // Parallel stacks: caller[i] started an activity for result with requestCodes[i]. Both are
        // pushed and popped together.
        List<Activity> caller = new ArrayList<Activity>();
        List<Integer> requestCodes = new ArrayList<Integer>();
        Activity previous = null;
        ActivityController<? extends Activity> previousController = null;
        while (next != null && screens.size() < MAX_SCREENS) {
            // An intent with no component is implicit, so it points outside the app and the walk
            // ends there.
            String name = next.getComponent() == null ? null : next.getComponent().getClassName();
            if (name == null) {
                log(print, "leaves the app: " + next);
                break;
            }
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                log(print, "screen not in the build: " + name);
                break;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next);
            // The name is recorded before setup(), so a screen that crashes while starting still
            // shows as the last one reached.
            screens.add(type.getSimpleName());
            try {
                controller.setup();
            } catch (RuntimeException e) {
                log(print, "screen " + type.getName() + " crashed while starting: " + e);
                lastError = e;
                break;
            }
            Activity activity = controller.get();
            log(print, "screen: " + type.getName() + describe(activity));
            // The previous screen is paused and stopped only if it didn't finish itself, which
            // keeps the lifecycle close to a device where the new screen covers it.
            if (previousController != null && !previous.isFinishing()) {
                previousController.pause().stop();
            }
            previous = activity;
            previousController = controller;

            try {
                // A null result means the screen started nothing within the wait, which ends the
                // loop.
                next = waitForNextScreen(app, activity, caller, requestCodes, print);
            } catch (RuntimeException e) {
                log(print, "screen " + type.getName() + " crashed: " + e);
                lastError = e;
                break;
            }
        }
        lastScreen = previous;
        // For a FragmentActivity, the names of the fragments it holds are logged, to tell apart
        // tabbed screens that share one activity.
        if (previous instanceof FragmentActivity) {
            List<String> tabs = new ArrayList<String>();
            for (Fragment fragment : ((FragmentActivity) previous).getSupportFragmentManager().getFragments()) {
                tabs.add(fragment.getClass().getSimpleName());
            }
            log(print, "last screen " + previous.getClass().getSimpleName() + " shows fragments " + tabs);
        }
        return screens;
    }

    private static Intent waitForNextScreen(Application app, Activity activity, List<Activity> caller,
                                            List<Integer> requestCodes, boolean print) {
        // Each pass runs queued work and then checks the three ways a screen can move on. If none
        // applies, the clock moves forward one second.
        for (int second = 0; second <= MAX_WAIT_SECONDS; second++) {
            ShadowLooper.idleMainLooper();
            // A for-result start is checked first, so its caller and request code are pushed
            // before the new screen is built.
            ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
            if (forResult != null) {
                caller.add(activity);
                requestCodes.add(forResult.requestCode);
                log(print, activity.getClass().getSimpleName() + " starts for result " + forResult.requestCode);
                return forResult.intent;
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            // A finished child with a pending caller sends its result code and data back to the
            // caller through receiveResult. The wait then goes on with the caller and spends no
            // extra clock time.
            if (activity.isFinishing() && !caller.isEmpty()) {
                Activity back = caller.remove(caller.size() - 1);
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                ShadowActivity child = shadowOf(activity);
                log(print, activity.getClass().getSimpleName() + " returns result " + child.getResultCode()
                        + " to " + back.getClass().getSimpleName());
                // The child's own starting intent is passed as the request intent, so the caller's
                // shadow can match it to its pending request.
                shadowOf(back).receiveResult(activity.getIntent(), child.getResultCode(), child.getResultIntent());
                activity = back;
                continue;
            }
            // Moving the clock forward lets delayed posts fire, such as a splash countdown. Idling
            // alone would never run them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        log(print, activity.getClass().getSimpleName() + " starts no other screen");
        return null;
    }

    /**
     * Grants the union of the three permission groups the app asks for, so no runtime permission
     * prompt stops a screen.
     */
    private static void allowPermissions(Application app, boolean print) {
        List<String> asked = new ArrayList<String>();
        for (String[] group : new String[][]{PermissionChecker.storagePermissions, PermissionChecker.phonePermissions,
                PermissionChecker.extraPermissions}) {
            for (String permission : group) {
                asked.add(permission);
            }
        }
        shadowOf(app).grantPermissions(asked.toArray(new String[0]));
        log(print, "user allows the runtime permissions the app asks for (" + asked.size() + ")");
    }

    private static String describe(Activity activity) {
        // Marks screens that finished during setup, usually ones that only forward to another
        // screen.
        return activity.isFinishing() ? " (finished at once)" : "";
    }

    private static void log(boolean print, String line) {
        if (print) {
            System.out.println("[app] " + line);
        }
    }
}
