/*
 * Walks the app's first start under Robolectric's native graphics on a 360 x 740 dp xxhdpi screen.
 * It resolves the launcher activity from the manifest, follows the intent that activity starts for
 * a result to the splash, then follows the splash's request to the permission page. Next it lays
 * out the page's window at full screen size and gathers every visible view that has a click
 * listener. For each one it checks the size, the screen bounds, and that a touch at its centre
 * reaches it. The helpers share no state; each walks the view tree recursively.
 */
package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanSplashActivity;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The first run on a 360 x 740 dp phone, from the launcher: the splash asks for the runtime
 * permissions on its permission page (request 546). Every control the page sets up shows, lies on
 * the screen and takes a touch at its centre. The page stops there on its hidden extra names
 * (README), so no touch leads further.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class StartWalkTest {

    @Test
    public void firstRunReachesThePermissionPageAndItsControlsTakeTouches() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the class that answers MAIN/LAUNCHER in this package and sets it on the same
        // intent. setClassName changes launch and returns it, so launch and entry are one object.
        // get(0) throws if no launcher activity is declared.
        Intent entry = launch.setClassName(app, app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
        // activityClass loads that class by name, so buildActivity can take it through create,
        // start and resume.
        Activity launcher = Robolectric.buildActivity(activityClass(entry), entry).setup().get();

        // getNextStartedActivityForResult takes the launcher's first start-for-result off the
        // shadow's queue. It must name the splash.
        Intent splashIntent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(CleanSplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        // Building the splash with the exact intent it was sent keeps any extras the launcher put
        // on it.
        CleanSplashActivity splash = Robolectric.buildActivity(CleanSplashActivity.class, splashIntent).setup().get();

        ShadowActivity.IntentForResult ask = shadowOf(splash).getNextStartedActivityForResult();
        // 546 is the request code the splash uses for its permission page; checking it ties this
        // intent to that request.
        assertEquals(546, ask.requestCode);
        // The controller is held apart from setup, so get() still reaches the page instance when
        // setup throws.
        ActivityController<CleanPermissionSDK23Activity> pageController =
                Robolectric.buildActivity(CleanPermissionSDK23Activity.class, ask.intent);
        try {
            pageController.setup();
        } catch (RuntimeException stop) {
            // The page stops in initData after it has set its views up: its extras' hidden names
            // are all "", so the intent keeps only the message and the permission list is null (README).
        }
        CleanPermissionSDK23Activity page = pageController.get();
        // Measuring the decor view at exact screen pixels gives every view real bounds without
        // relying on the page having finished its start-up. At xxhdpi, 360 x 740 dp is 1080 x 2220
        // px.
        View screen = page.getWindow().getDecorView();
        DisplayMetrics phone = page.getResources().getDisplayMetrics();
        screen.measure(View.MeasureSpec.makeMeasureSpec(phone.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(phone.heightPixels, View.MeasureSpec.EXACTLY));
        // layout at 0, 0 sets each view's left and top, which placeOnScreen adds up.
        screen.layout(0, 0, phone.widthPixels, phone.heightPixels);

        List<View> controls = new ArrayList<View>();
        // Only views reached through visible parents are collected, so controls hidden together
        // with their container are skipped.
        collectControls(screen, controls);
        // These three must be among the collected views; the loop below then checks every
        // collected control, not just these.
        assertTrue(controls.contains(page.findViewById(R.id.btn_apply)));
        assertTrue(controls.contains(page.findViewById(R.id.iv_close)));
        assertTrue(controls.contains(page.findViewById(R.id.fl_btn_close)));
        for (View control : controls) {
            assertReachable(page, screen, control);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The cast is unchecked because Class.forName returns Class<?>; a class that is not an
            // Activity would fail only when buildActivity uses it.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception in AssertionError fails the test with the cause
            // attached.
            throw new AssertionError(e);
        }
    }

    /** The shown views the code gave a click listener. */
    private static void collectControls(View view, List<View> controls) {
        // A GONE or INVISIBLE view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A parent with a listener is added before its children are visited, so nested controls
        // are listed as well.
        if (view.hasOnClickListeners()) {
            controls.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectControls(group.getChildAt(i), controls);
            }
        }
    }

    /** Not 0 px, inside the screen, and a touch at its centre presses it (or a control inside it). */
    private static void assertReachable(Activity page, View screen, View control) {
        // getResourceEntryName throws for a view without a resource id, so every collected control
        // needs one.
        String name = page.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        // at holds left and top in screen pixels. The whole rectangle must fit, so a 200 px wide
        // control at x = 900 fails on a 1080 px screen, because 1100 > 1080.
        int[] at = placeOnScreen(control);
        assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + control.getWidth() <= screen.getWidth() && at[1] + control.getHeight() <= screen.getHeight());
        // The centre of a 200 x 80 control at (100, 300) is (200, 340).
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The ACTION_DOWN goes through the decor view, so normal hit-testing decides which view
        // receives it.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The pressed state is read between the down and the cancel, because the cancel clears it.
        boolean pressed = isPressedWithin(control);
        // ACTION_CANCEL ends the gesture without firing a click. No listener then starts another
        // screen or finishes the page while the walk goes on.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_CANCEL, x, y, 0));
        assertTrue(name + " takes no touch", pressed);
    }

    /** Where the view lies on the screen (the page's window is not attached once it has stopped). */
    private static int[] placeOnScreen(View view) {
        int[] at = new int[2];
        // Climbs while the parent is a View; the first parent that is not a View ends the loop.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Each ancestor adds its own offset minus its scroll. The view's own scroll is left
            // out because it moves only the view's content. For a view at left 20 in a parent at
            // left 40 scrolled by 10, the result is 20 + 40 - 10 = 50.
            at[0] += v.getLeft() - (v == view ? 0 : v.getScrollX());
            at[1] += v.getTop() - (v == view ? 0 : v.getScrollY());
        }
        return at;
    }

    private static boolean isPressedWithin(View view) {
        // The touch may land on a child that takes it, so a pressed descendant counts for the
        // control too.
        if (view.isPressed()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isPressedWithin(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
