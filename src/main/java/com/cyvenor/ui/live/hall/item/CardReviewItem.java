package com.cyvenor.ui.live.hall.item;

import android.support.annotation.Nullable;

import com.cyvenor.ui.live.hall.entity.LiveHallEntityBanner;

/**
 * A page of the review carousel (style 7): up to two banners side by side.
 */
public final class CardReviewItem extends ItemBase {

    private static final int BANNERS = 2;

    private final LiveHallEntityBanner[] mBanners = new LiveHallEntityBanner[BANNERS];

    public void set(int index, @Nullable LiveHallEntityBanner banner) {
        if (index >= 0 && index < BANNERS) {
            mBanners[index] = banner;
        }
    }

    @Nullable
    public LiveHallEntityBanner getBanner(int index) {
        return index >= 0 && index < BANNERS ? mBanners[index] : null;
    }

    @Override
    public int getStyle() {
        return 7;
    }

    @Override
    public boolean isEmpty() {
        return null == mBanners[0] && null == mBanners[1];
    }

    @Override
    public void destroy() {
        mBanners[0] = null;
        mBanners[1] = null;
    }
}
