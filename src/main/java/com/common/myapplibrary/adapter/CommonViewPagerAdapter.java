/*
 * A pager adapter over a fixed list of fragments. The list's order is the page order.
 */
package com.common.myapplibrary.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments; each page is told when it shows (BaseFrament.onFragmentVisibleChange).
 */
public class CommonViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    @SuppressWarnings("deprecation")
    public CommonViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // The one-argument super constructor keeps the user-visible-hint behaviour, which calls
        // setUserVisibleHint as pages come and go; BaseFrament builds onFragmentVisibleChange on
        // that call.
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
