/*
 * Tracks live activities in one static stack shared by every instance, reached through the lazily
 * created getInstance singleton. Callers push activities in, query the top or count them by exact
 * class, and finish them by class, by simple name or all at once; only remove takes an entry out
 * of the stack.
 */
package com.welnetec.clearpro.activitystack;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Stack;

public class ActivityNavigator {
    private static ActivityNavigator instance;
    private static Stack<Activity> activities = new Stack<>();

    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    public int countOf(Class<?> clazz) {
        int c = 0;
        for (final Activity a : activities) {
            // Exact class match, so subclasses of clazz are not counted.
            if (a != null && a.getClass().equals(clazz)) {
                c++;
            }
        }
        return c;
    }

    public Activity top() {
        // Throws NoSuchElementException when the stack is empty, whereas isTop returns false in
        // that case.
        return activities.lastElement();
    }

    public void finishAll(Class<?> clazz) {
        for (final Activity a : activities) {
            if (a != null && a.getClass().equals(clazz)) {
                // Finishing an activity here does not remove its entry from the stack.
                a.finish();
            }
        }
    }

    public void finishAll() {
        if (activities != null) {
            for (final Activity a : activities) {
                if (a != null) {
                    a.finish();
                }
            }
        }
    }

    public static ActivityNavigator getInstance() {
        if (instance == null) {
            instance = new ActivityNavigator();
        }
        return instance;
    }


    public boolean isTop(Class<?> clazz) {
        if (activities.size() > 0) {
            Activity at = activities.get(activities.size() - 1);
            return at.getClass().equals(clazz);
        }
        return false;
    }

    public void remove(Activity activity) {
        if (activity != null) {
            // Removes the first equal entry before finishing the activity.
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishBySimpleName(String simpleName) {
        if (activities != null && !TextUtils.isEmpty(simpleName)) {
            for (int i = 0; i < activities.size(); i++) {
                Activity activity = activities.get(i);
                // Simple names ignore the package, so same-named classes in different packages all
                // match.
                if (simpleName.equals(activity.getClass().getSimpleName())) {
                    activity.finish();
                }
            }
        }
    }
}
