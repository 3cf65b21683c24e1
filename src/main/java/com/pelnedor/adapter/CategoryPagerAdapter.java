/*
 * Supplies the pages and tab titles for a fragment pager. The titles come from a string array, and
 * that array's length is also the page count. Position 0 is a PickMyImageFragment and every other
 * position is a PickStoreImageFragment. A reference to the first page is kept so the activity can
 * reach it.
 */
package com.pelnedor.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelnedor.activity.PickGalleryActivity;
import com.pelnedor.fragment.PickMyImageFragment;
import com.pelnedor.fragment.PickStoreImageFragment;
import com.piclistphotofromgallery.R;

public class CategoryPagerAdapter extends FragmentPagerAdapter {

    private String[] strings;
    private PickMyImageFragment pickMyImageFragment;
    private PickStoreImageFragment pickStoreImageFragment;
    private PickGalleryActivity pickGalleryActivity;

    public CategoryPagerAdapter(FragmentManager fm, PickGalleryActivity pickGalleryActivity) {
        super(fm);

        // Count and titles both come from this array, so they always stay in step.
        strings = pickGalleryActivity.getResources().getStringArray(R.array.array_tab_text_on_photo);
        this.pickGalleryActivity = pickGalleryActivity;
    }

    @Override
    public Fragment getItem(int position) {

        // Every position other than 0 gets a new store-image page.
        if (position == 0) {
            pickMyImageFragment = PickMyImageFragment.newInstance();
            return pickMyImageFragment;
        }

        pickStoreImageFragment = PickStoreImageFragment.newInstance();
        return pickStoreImageFragment;
    }

    // A page restored by the system is kept too, since getItem is not asked for it again.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns the fragment already held by the FragmentManager if there is one,
        // and calls getItem otherwise.
        Object fragment = super.instantiateItem(container, position);
        if (position == 0) pickMyImageFragment = (PickMyImageFragment) fragment;
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be below the array length.
        return strings[position];
    }

    @Override
    public int getCount() {
        return strings.length;
    }


    /**
     * Null until page 0 has been instantiated.
     */
    public PickMyImageFragment getPickMyImageFragment() {
        return pickMyImageFragment;
    }
}
