/*
 * Pages between two UserMgMoneyFragment instances and adds and removes them itself through a
 * FragmentManager. Each page's fragment is registered under a tag built from the container id and
 * the position. instantiateItem reuses a fragment the manager already holds under that tag, and
 * isViewFromObject matches a page to the fragment's root view.
 */
package com.cyvenor.live.liveplay.ui.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.live.liveplay.ui.user.UserMgMoneyFragment;

public class UserMgMoneyFragmentAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;

    public UserMgMoneyFragmentAdapter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return ((Fragment) o).getView() == view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "微信支付" : "支付宝支付";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For container id 5 and position 1 the tag is "mgmoney:5:1"; a fragment found under it is
        // returned without a new transaction.
        String tag = "mgmoney:" + container.getId() + ":" + position;
        Fragment existing = mFragmentManager.findFragmentByTag(tag);
        if (existing != null) {
            return existing;
        }
        // Pages are zero-based but the fragment receives position + 1, so page 0 builds fragment 1
        // and page 1 builds fragment 2.
        UserMgMoneyFragment fragment = UserMgMoneyFragment.newFragment(position+1);

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(container.getId() , fragment, tag);
        ft.commitAllowingStateLoss();

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the fragment means a later instantiateItem for that position finds no tag match
        // and builds a new fragment.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (object != null) {
            ft.remove((Fragment) object);
            ft.commitAllowingStateLoss();
        }
    }
}
