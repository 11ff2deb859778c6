/*
 * Routes a back press through a fragment manager. The newest fragment that is visible, is a
 * BaseFragment and consumes the event handles it; otherwise one back-stack entry is popped. A true
 * result tells the caller the press was handled, so it can skip its default back behaviour.
 */
package com.welnetec.clearpro.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.welnetec.clearpro.fragment.BaseFragment;

import java.util.List;

public class FragmentBackUtil {

    public static boolean handleBackPressed(FragmentActivity activity) {
        return handleBackPressed(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPressed(FragmentManager fm) {
        List<Fragment> fragList = fm.getFragments();
        if (fragList == null)
            return false;

        // Iterating from the end asks the most recently added fragment first, so the topmost
        // fragment gets the event before those below it.
        for (int i=fragList.size()-1; i>=0; i--) {
            Fragment childFrag = fragList.get(i);
            if (isBackHandled(childFrag)) {
                return true;
            }
        }

        // This pops only when no fragment consumed the press and the stack is not empty; an empty
        // stack returns false.
        if ((fm.getBackStackEntryCount() > 0)) {
            fm.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * The checks short-circuit in order, so dispatchBackPressed is only called on a non-null,
     * visible BaseFragment whose user-visible hint is true.
     */
    public static boolean isBackHandled(Fragment fragment) {
        return (fragment != null) &&
                fragment.isVisible() &&
                fragment.getUserVisibleHint() &&
                (fragment instanceof BaseFragment) &&
                ((BaseFragment)fragment).dispatchBackPressed();
    }

}
