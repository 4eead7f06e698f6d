/*
 * Supplies the portrait gift pager's pages. Page 0 lists credit gifts and page 1 gold gifts, each
 * as a new LiveGiftSubFragment given the shared GiftListener and a type equal to its position.
 * getCount decides whether zero, one or two of these pages exist.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyvenor.ui.liveroom.bean.LiveGiftNewEntity;
import com.cyvenor.ui.liveroom.detail.fragment.GiftListener;
import com.cyvenor.ui.liveroom.detail.fragment.LiveGiftSubFragment;

import java.util.List;

public class LiveGiftTabAdapter extends FragmentStatePagerAdapter {
    private LiveGiftNewEntity giftEntity;
    private GiftListener giftListener;
    private List<Integer> tabIds;


    public LiveGiftTabAdapter(FragmentManager fm, LiveGiftNewEntity entity,List<Integer> tabIds,GiftListener giftListener) {
        super(fm);
        this.giftEntity = entity;
        this.tabIds = tabIds;
        this.giftListener = giftListener;
    }

    @Override
    public Fragment getItem(int position) {
        // A null entity makes getCount return 0, so the pager asks for no page and this null is
        // not reached through it.
        if (giftEntity == null) {
            return null;
        }else {
            Fragment fragment = new LiveGiftSubFragment();
            // giftEntity.data is read without a null check here; getCount admits positions only
            // when data and both lists are non-null. Positions above 1 would get a bare fragment,
            // but getCount never exceeds 2.
            if (position == 0) {
                ((LiveGiftSubFragment) fragment).setGiftSelectListener(giftListener);
                ((LiveGiftSubFragment) fragment).setType(0);
                ((LiveGiftSubFragment) fragment).setGiftList(giftEntity.data.credit);
            }else if (position == 1) {
                ((LiveGiftSubFragment) fragment).setGiftSelectListener(giftListener);
                ((LiveGiftSubFragment) fragment).setType(1);
                ((LiveGiftSubFragment) fragment).setGiftList(giftEntity.data.gold);
            }
            return fragment;
        }

    }

    @Override
    public int getCount() {
        int count = 0;
        // Tabs are counted only when both lists are non-null. Gold gifts are on page 1, so the
        // credit page stays before them even when the credit list is empty.
        if (giftEntity != null && giftEntity.data != null && giftEntity.data.credit != null && giftEntity.data.gold != null) {
            // If credit is empty and gold has three gifts, the count is 2. If credit has gifts and
            // gold is empty, it is 1. If both are empty, it is 0.
            if(giftEntity.data.gold.size()>0) {
                count = count +2;
            } else if(giftEntity.data.credit.size()>0) {
                count = count + 1;
            }
        }
        return count;
    }
}
