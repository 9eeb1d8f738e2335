/*
 * Supplies the pages of a tabbed pager: the gallery list at position 0 and the sections screen at
 * position 1. The page count is whatever tab count the caller passes in. The state-saving base
 * class calls getItem only when it needs a new page instance.
 */
package com.galvalor.stadiumfinder.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.galvalor.stadiumfinder.fragments.GalleryListFragment;
import com.galvalor.stadiumfinder.fragments.SectionsFragment;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
    int intNumberOfTabs;

    public GalleryPagerAdapter(FragmentManager pobjFragmentManager, int pintNumberOfTabs) {
        super(pobjFragmentManager);

        intNumberOfTabs = pintNumberOfTabs;
    }

    @Override
    public Fragment getItem(int pintPosition) {
        Fragment objFragment;

        // Only positions 0 and 1 create a fragment. Position 2, position 3 and any other value
        // give null.
        switch (pintPosition) {
            case 0:
                objFragment = new GalleryListFragment();
                break;
            case 1:
                objFragment = new SectionsFragment();
                break;
            case 2:
                objFragment = null;
                break;
            case 3:
                objFragment = null;
                break;
            default:
                objFragment = null;
                break;
        }

        return objFragment;
    }

    @Override
    public int getCount() {
        return intNumberOfTabs;
    }
}
