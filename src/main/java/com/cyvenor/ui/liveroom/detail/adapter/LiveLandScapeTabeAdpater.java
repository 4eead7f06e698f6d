/*
 * Builds the landscape gift pager's pages as LandScapeFragment instances, one for each non-empty
 * list among credit and gold. With both lists filled, page 0 is credit and page 1 is gold; with
 * only one filled, page 0 holds that list. getItem wraps createFragment and catches and reports
 * failures only outside overseas and debug builds. createFragment calls getCount to decide what
 * page 0 holds.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveGiftNewEntity;
import com.cyvenor.ui.liveroom.detail.fragment.GiftListener;
import com.cyvenor.ui.liveroom.detail.fragment.LandScapeFragment;

public class LiveLandScapeTabeAdpater extends FragmentStatePagerAdapter {
    private LiveGiftNewEntity giftEntity;
    private GiftListener giftListener;

    public LiveLandScapeTabeAdpater(FragmentManager fm, LiveGiftNewEntity giftEntity,GiftListener giftListener) {
        super(fm);
        this.giftEntity = giftEntity;
        this.giftListener = giftListener;
    }

    @Override
    @WithTryCatchRuntime
    public Fragment getItem(int position) {
        // Overseas and debug builds call createFragment directly, so exceptions propagate.
        // Otherwise a Throwable is reported to CrashReporter and execution falls through to return
        // null.
        if (AppBaseInfoUtil.isOverSea()) {

            return createFragment(position);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return createFragment(position);
        } else {
            try {
                return createFragment(position);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private Fragment createFragment(int position) {
        if (giftEntity == null || giftEntity.data == null) {
            return null;
        }else {
            LandScapeFragment fragment = new LandScapeFragment();

            // getCount is recomputed here, so page 0 follows the entity's lists as they are when
            // the pager asks for the page.
            if (position == 0) {
                if (getCount() == 2) {
                    fragment.setGiftType(0);
                    fragment.setGiftList(giftEntity.data.credit);

                }else if (getCount() == 1) {
                    if (giftEntity.data.credit != null && giftEntity.data.credit.size()>0) {
                        fragment.setGiftType(0);
                        fragment.setGiftList(giftEntity.data.credit);
                    }else if (giftEntity.data.gold != null && giftEntity.data.gold.size() > 0){
                        fragment.setGiftType(1);
                        fragment.setGiftList(giftEntity.data.gold);
                    }
                }
                // Page 0 always gets the listener, even when the count is 0 and no type or list
                // was set.
                fragment.setGiftListener(giftListener);
            }else if (position == 1) {
                // Page 1 exists only when getCount is 2, which means gold is non-empty.
                fragment.setGiftListener(giftListener);
                fragment.setGiftType(1);
                fragment.setGiftList(giftEntity.data.gold);
            }

            return fragment;
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        // Each list adds one page when it is non-null and non-empty, so the count runs from 0 to
        // 2. Unlike the portrait adapter, an empty credit list removes its page here.
        if (giftEntity != null && giftEntity.data != null && (giftEntity.data.credit != null ||giftEntity.data.gold != null)) {
            if(giftEntity.data.gold != null && giftEntity.data.gold.size()>0) {
                count = count +1;
            }
            if(giftEntity.data.credit != null && giftEntity.data.credit.size()>0) {
                count = count + 1;
            }
        }
        return count;
    }
}
