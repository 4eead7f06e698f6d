package com.cyvenor.ui.live.hall.item;

import android.support.annotation.Nullable;

import com.cyvenor.ui.live.hall.entity.LiveHallEntityBanner;

import java.util.List;

/**
 * The live banner row (style 8): all the module's banners in one pager.
 */
public final class BannerItem extends ItemBase {

    @Nullable
    private List<LiveHallEntityBanner> mBanners;

    public void setBanners(@Nullable List<LiveHallEntityBanner> banners) {
        mBanners = banners;
    }

    @Nullable
    public List<LiveHallEntityBanner> getBannerList() {
        return mBanners;
    }

    @Override
    public int getStyle() {
        return 8;
    }

    @Override
    public boolean isEmpty() {
        return null == mBanners || mBanners.isEmpty();
    }

    @Override
    public void destroy() {
        mBanners = null;
    }
}
