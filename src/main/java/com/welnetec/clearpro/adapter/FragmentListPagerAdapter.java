/*
 * Serves ViewPager pages from a private copy of the fragment list, so later changes to the
 * caller's list don't reach the pager. The page count is simply the size of that copy.
 */
package com.welnetec.clearpro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的页面适配器：按列表顺序给出各页的 Fragment
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        // Copying also turns the List<? extends Fragment> argument into a List<Fragment> that
        // clear can modify.
        this.fragments = new ArrayList<Fragment>(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void clear() {
        // Empties the private copy only. Afterwards getCount returns 0 and getItem throws for any
        // position.
        fragments.clear();
    }
}
