/*
 * Builds the pager pages for the gift panel. Page 0 is a sub-fragment with credit gifts and type
 * 0, and page 1 has gold gifts and type 1. Both pages share one listener. The page count comes
 * from getCount.
 */
package com.cyvenor.ui.audioroom.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyvenor.ui.audioroom.detail.fragment.AudioLiveGiftSubFragment;
import com.cyvenor.ui.audioroom.detail.fragment.GiftListener;
import com.cyvenor.ui.liveroom.bean.LiveGiftNewEntity;

import java.util.List;

/**
 * 说明：某个item对应的礼物列表
 */


public class AudioLiveGiftTabAdapter extends FragmentStatePagerAdapter {
    private List<Integer> tabTypes;
    private LiveGiftNewEntity liveGiftData;
    private GiftListener giftSelectListener;

    public AudioLiveGiftTabAdapter(FragmentManager fm, LiveGiftNewEntity liveGiftData, List<Integer> tabTypes, GiftListener giftSelectListener) {
        super(fm);
        this.liveGiftData = liveGiftData;
        this.tabTypes = tabTypes;
        this.giftSelectListener = giftSelectListener;

    }

    @Override
    public Fragment getItem(int i) {
        // When there is no data, getCount returns 0, so the pager has no pages to ask for.
        if (liveGiftData == null) return null;
        AudioLiveGiftSubFragment audioLiveGiftSubFragment = new AudioLiveGiftSubFragment();
        if (i == 0) {
            audioLiveGiftSubFragment.setGiftListener(giftSelectListener);
            audioLiveGiftSubFragment.setType(0);
            // data is read here without a null check; it is safe only because getCount returns 0
            // when data or a list is null.
            audioLiveGiftSubFragment.setGiftList(liveGiftData.data.credit);
        } else if (i == 1) {
            audioLiveGiftSubFragment.setGiftListener(giftSelectListener);
            audioLiveGiftSubFragment.setType(1);
            audioLiveGiftSubFragment.setGiftList(liveGiftData.data.gold);
        }
        return audioLiveGiftSubFragment;
    }


    /**
     * Gold gifts are on page 1, so the credit page stays before them even when the credit list is
     * empty. If the data or either list is null, the count is zero even when the other list has
     * gifts.
     */
    @Override
    public int getCount() {
        int mCount = 0;

        if (liveGiftData == null || liveGiftData.data == null || liveGiftData.data.credit == null || liveGiftData.data.gold == null) {
            return mCount;
        }

        // E.g. gold 3, credit 0 gives 2 pages; gold 0, credit 4 gives 1; both empty gives 0.
        if (liveGiftData.data.gold.size() > 0) {
            mCount += 2;
        } else if(liveGiftData.data.credit.size() > 0){
            mCount ++;
        }
        return mCount;
    }
}
