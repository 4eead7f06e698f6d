/*
 * Supplies pager fragments for a tab list that the adapter copies and owns. getItem builds a
 * recommend fragment for type 1 tabs and a star home fragment for type 2 tabs, handing it the
 * tab's uid, account type and nickname both through setters and as Bundle arguments. getItemData,
 * dataEquals and getDataPosition let the base class read a tab, compare two tabs and look up a
 * tab's index, with type 2 tabs identified by uid.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity.DataBean.ListBean;
import com.cyvenor.ui.fantuan.main.FantuanMainFragment;

import java.util.ArrayList;
import java.util.List;

public class FantuanMainTabAdapter extends OpenPagerAdapter<FantuanMainFragment.TabItem> {

    private List<FantuanMainFragment.TabItem> mDataList;
    private Messenger mMessenger;

    public FantuanMainTabAdapter(FragmentManager fm, List<FantuanMainFragment.TabItem> dataList, Messenger messenger) {
        super(fm);
        // The adapter keeps its own list, so later changes to the caller's list do not reach it; a
        // null dataList makes addAll throw.
        mDataList = new ArrayList<>();
        mDataList.addAll(dataList);
        this.mMessenger = messenger;

    }

    @WithTryCatchRuntime
    @Override
    public Fragment getItem(int position) {
        FantuanMainFragment.TabItem tabItem = mDataList.get(position);
        Fragment fragment = null;
        // Any type other than 1 or 2 leaves fragment null, and null is returned.
        if (tabItem.type == 1) {
            fragment = new FantuanRecommendFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("extra_page_type", 0);
            fragment.setArguments(bundle);
        } else if (tabItem.type == 2) {
            ListBean listBean = (ListBean) tabItem.data;
            FantuanStarHomeFragment homeFragment = new FantuanStarHomeFragment();
            homeFragment.setMessenger(mMessenger);
            homeFragment.setFantuanId(listBean.uid);
            homeFragment.setAccountType(listBean.accountType);
            homeFragment.setNickName(listBean.nickName);
            Bundle args = new Bundle();
            args.putInt("KEY_ACCOUNT_TYPE", listBean.accountType);
            args.putString("KEY_FANTUANID", listBean.uid);
            args.putString("KEY_NICKNAME", listBean.nickName);
            homeFragment.setArguments(args);
            fragment = homeFragment;
        }
        return fragment;
    }

    protected  FantuanMainFragment.TabItem getTabItem(int position) {
        // Returns null when the list is empty or the position is at or past its end.
        return mDataList != null && mDataList.size() > 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    public void remove(int position) {
        // Positions outside the list are ignored.
        if (mDataList != null && mDataList.size() > position) {
            mDataList.remove(position);
        }
    }

    public void replaceData(List<FantuanMainFragment.TabItem> data) {
        // Clears and notifies first, then adds and notifies again, so null or empty data leaves
        // the adapter with no tabs.
        if (mDataList != null && mDataList.size() > 0) {
            mDataList.clear();
            notifyDataSetChanged();
        }

        if (data != null && data.size() > 0) {
            mDataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    // At most 11 tabs are shown
    @Override
    public int getCount() {
        // For example, 15 tabs give a count of 11, so tabs from index 11 on stay in mDataList but
        // never count toward the pages.
        return mDataList == null ? 0 : (mDataList.size() > 11 ? 11 : mDataList.size());
    }

    @Override
    protected FantuanMainFragment.TabItem getItemData(int position) {
        return getTabItem(position);
    }

    @Override
    @WithTryCatchRuntime
    protected boolean dataEquals(FantuanMainFragment.TabItem oldData, FantuanMainFragment.TabItem newData) {
        if (oldData == null || newData == null) {
            return false;
        }

        // Only type 2 tabs can match, and only when both uids are non-null and equal; two type 1
        // tabs never compare equal.
        if (oldData.type == newData.type) {
            switch (oldData.type) {
                case 2:
                    ListBean oldListBean = (ListBean) oldData.data;
                    ListBean newListBean = (ListBean) newData.data;
                    if (oldListBean == null || oldListBean.uid == null || newListBean == null || newListBean.uid == null) {
                        return false;
                    }
                    if (TextUtils.equals(oldListBean.uid, newListBean.uid)) {
                        return true;
                    }
                    return false;
            }
        }
        return false;
    }

    @Override
    @WithTryCatchRuntime
    protected int getDataPosition(FantuanMainFragment.TabItem data) {
        if (data == null) {
            return -1;
        }
        // A type 1 tab is taken to sit at position 0 without searching the list.
        if (data.type == 1) {
            return 0;
        }
        if (data.type == 2) {
            ListBean listBean = (ListBean) data.data;
            if (listBean == null || listBean.uid == null || mDataList == null || mDataList.size() < 1) {
                return -1;
            }
            // Skips type 1 entries and returns the first index whose uid matches; for [type 1, uid
            // A, uid B] and a tab with uid B the result is 2.
            for (int i = 0; i < mDataList.size(); i++) {
                FantuanMainFragment.TabItem temp = mDataList.get(i);
                if (temp.type == 1) {
                    continue;
                }
                ListBean destBean = (ListBean) temp.data;
                if (TextUtils.equals(destBean.uid, listBean.uid)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
