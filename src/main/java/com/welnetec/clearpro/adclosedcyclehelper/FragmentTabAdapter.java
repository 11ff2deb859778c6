/*
 * Pager adapter that serves fragments from a list supplied by its caller. The list is shared by
 * reference, so changes made through addFragment or by the caller show up in getCount. addFragment
 * calls notifyDataSetChanged so the pager rereads the count.
 */
package com.welnetec.clearpro.adclosedcyclehelper;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * fragment的适配器,用来管理fragment
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager = null;
    /**
     * The caller's list itself, not a copy; addFragment needs it to be non-null.
     */
    private ArrayList<Fragment> fragments = null;

    public FragmentTabAdapter(FragmentManager supportFragmentManager, ArrayList fragments) {
        super(supportFragmentManager);
        this.fragmentManager = supportFragmentManager;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        try {
            // An out-of-range position or a null list is caught here, and getItem then returns
            // null.
            fragment = fragments.get(position);
        } catch (Exception e) {
        }
        return fragment;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
