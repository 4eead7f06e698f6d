package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;

import java.util.List;

/**
 * Serves a fixed list of fragments as pager pages; the list reference is stored, not copied, so
 * later changes to it show up here.
 */
public class ChatRoomDetailPagerAdapter extends MGFragmentStatePagerAdapter {
    private List<Fragment> mFragments;

    public ChatRoomDetailPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    @WithTryCatchRuntime
    public Fragment getItem(int position) {
        // A null or empty list gives null; otherwise position must lie in 0 to size-1, or get
        // throws.
        return mFragments != null && !mFragments.isEmpty() ? mFragments.get(position) : null;
    }

    @Override
    @WithTryCatchRuntime
    public int getCount() {
        return mFragments != null && !mFragments.isEmpty() ? mFragments.size() : 0;
    }
}
