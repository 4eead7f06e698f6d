/*
 * Supplies pager pages, one per entry of a string list, each a new FansFollowFantuanFragment given
 * the user id passed at construction and a type derived from the page position. Only the list's
 * size is used, so no pages appear until setDataList is given a non-null list.
 */
package com.cyvenor.ui.personalhomepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.personalhomepage.CountFormatter;
import com.cyvenor.ui.personalhomepage.fragment.FansFollowFantuanFragment;
import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;

import java.util.List;

public class FansFollowFantuanAdapter extends MGFragmentStatePagerAdapter {
    /**
     * The strings themselves are never read here; the list only sets how many pages there are.
     */
    List<String> mDataList;
    String uid;
    public FansFollowFantuanAdapter(FragmentManager fm, String uid) {
        super(fm);
        this.uid = uid;
    }

    public void setDataList(List<String> mDataList) {
        this.mDataList = mDataList;
    }

    @WithTryCatchRuntime
    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built on every call, and its type comes from CountFormatter using
        // the position alone, not from the list entry at that position.
        FansFollowFantuanFragment fragment = new FansFollowFantuanFragment();
        fragment.setUuid(uid);
        fragment.setType(CountFormatter.getTypeByPosition(position));
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than failing.
        return mDataList == null ? 0 : mDataList.size();
    }
}
