/*
 * Pages through a list of image files, with one ImageDetailFragment per path. onCreate reads the
 * start index and path list from the intent, hands the list to ImagePagerAdapter and keeps a
 * position indicator text in step with page selection. The current page is saved in
 * onSaveInstanceState, and on recreation it replaces the start index from the intent.
 */
package com.cyvenor.sreditor.imagezoom.activity;

import com.rallerel.imgo.activity.R;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyvenor.sreditor.imagezoom.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends FragmentActivity {

    /**
     * Bundle key under which the current page survives activity recreation.
     */
    private static final String STATE_POSITION_KEY = "STATE_POSITION";
    public static final String IMAGE_INDEX_EXTRA = "image_index";
    public static final String IMAGE_PATHS_EXTRA = "image_paths";

    private TextView indicator;
    private HackyViewPager viewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_image_detail);

        // Defaults to the first page when the extra is absent; a saved state further down replaces
        // this value.
        int pagerPosition = getIntent().getIntExtra(IMAGE_INDEX_EXTRA, 0);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(IMAGE_PATHS_EXTRA);

        viewPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), paths);
        viewPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);

        // The text starts at page 1 out of the adapter count; the listener below rewrites it
        // whenever a page is selected.
        CharSequence text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is zero-based, so adding 1 gives a one-based label. For example, with 5
                // pages, selecting arg0 2 formats the string with 3 and 5.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, viewPager.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // A restored position takes priority over the intent extra, so rotating the device stays
        // on the page the user had reached.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION_KEY);
        }

        viewPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written before the super call so that the position is part of the bundle the framework
        // stores.
        outState.putInt(STATE_POSITION_KEY, viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    /**
     * Because it is a FragmentStatePagerAdapter, off-screen pages may be destroyed and rebuilt
     * through getItem, and each rebuild creates a fresh fragment from its path.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        List<String> paths;

        ImagePagerAdapter(FragmentManager fm, List<String> paths) {
            super(fm);
            this.paths = paths;
        }

        @Override
        public int getCount() {
            // A missing path list gives zero pages, so the pager never asks getItem for a
            // position.
            return paths == null ? 0 : paths.size();
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, so paths is non-null and the index is in
            // range whenever this is called.
            return ImageDetailFragment.newInstance(paths.get(position));
        }

    }

}
