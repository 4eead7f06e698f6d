/*
 * Builds the landscape gift pages, one for each non-empty list among credit and gold. Each page is
 * an AudioLandScapeFragment with pay type 0 for credit or 1 for gold, and all pages share one
 * listener. getItem calls getCount to choose what page 0 holds, so both read the same
 * liveGiftData.
 */
package com.cyvenor.ui.audioroom.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.audioroom.detail.fragment.AudioLandScapeFragment;
import com.cyvenor.ui.audioroom.detail.fragment.GiftListener;
import com.cyvenor.ui.liveroom.bean.LiveGiftNewEntity;

/**
 * 说明： 礼物列表适配器  横屏
 */
public class AudioLiveLandScapeTabeAdpater extends FragmentStatePagerAdapter {
    private LiveGiftNewEntity liveGiftData;
    private GiftListener giftSelectListener;

    public AudioLiveLandScapeTabeAdpater(FragmentManager fm, LiveGiftNewEntity liveGiftData, GiftListener giftSelectListener) {
        super(fm);
        this.liveGiftData = liveGiftData;
        this.giftSelectListener = giftSelectListener;
    }


    @WithTryCatchRuntime
    @Override
    public Fragment getItem(int i) {
        // Returns null with no data, which matches the 0 that getCount gives then.
        if (liveGiftData == null || liveGiftData.data == null) return null;
        AudioLandScapeFragment audioLandScapeFragment = new AudioLandScapeFragment();
        if (i == 0) {
            // A count of two means both lists are non-empty, so credit comes first and gold is on
            // page 1.
            if (getCount() == 2) {
                audioLandScapeFragment.setPayType(0);
                audioLandScapeFragment.setGifts(liveGiftData.data.credit);
            } else if (getCount() == 1) {
                // With one page, page 0 shows whichever list has gifts. E.g. credit empty and gold
                // with 5 gives count 1, so page 0 gets gold with pay type 1.
                if (liveGiftData.data.credit != null && liveGiftData.data.credit.size() > 0) {
                    audioLandScapeFragment.setPayType(0);
                    audioLandScapeFragment.setGifts(liveGiftData.data.credit);
                } else if (liveGiftData.data.gold != null && liveGiftData.data.gold.size() > 0) {
                    audioLandScapeFragment.setPayType(1);
                    audioLandScapeFragment.setGifts(liveGiftData.data.gold);
                }
            }
            audioLandScapeFragment.setGiftListener(giftSelectListener);
        } else if (i == 1) {
            audioLandScapeFragment.setGiftListener(giftSelectListener);
            audioLandScapeFragment.setPayType(1);
            audioLandScapeFragment.setGifts(liveGiftData.data.gold);
        }
        return audioLandScapeFragment;
    }

    @Override
    public int getCount() {
        int mCount = 0;
        // The count is 0 only when data is missing or both lists are null; a single null list is
        // skipped by the checks below.
        if (liveGiftData == null || liveGiftData.data == null || (liveGiftData.data.credit == null && liveGiftData.data.gold == null)) {
            return mCount;
        }
        // Each non-empty list adds one page, e.g. gold 2 and credit 0 gives 1, and both non-empty
        // gives 2.
        if (liveGiftData.data.gold != null && liveGiftData.data.gold.size() > 0) {
            mCount ++;
        }
        if(liveGiftData.data.credit != null && liveGiftData.data.credit.size() > 0){
            mCount ++;
        }
        return mCount;
    }
}
