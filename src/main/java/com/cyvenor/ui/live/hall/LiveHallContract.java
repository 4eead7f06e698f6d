package com.cyvenor.ui.live.hall;

import android.support.annotation.Nullable;

import com.cyvenor.mvp.BaseListFragment;
import com.cyvenor.net.entity.SubscribeQueryEntity;
import com.cyvenor.ui.live.follow.view.FollowStatusListView;
import com.cyvenor.ui.live.follow.view.FollowStatusView;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;
import com.cyvenor.ui.live.hall.item.ItemBannerSet;
import com.cyvenor.ui.live.hall.item.ItemBase;
import com.cyvenor.ui.live.hall.item.ItemHeader;

import java.util.List;

/**
 * What the live hall presenter asks of its screen, and what the station list screen shows.
 */
public interface LiveHallContract {

    interface HallView extends BaseListFragment, FollowStatusView, FollowStatusListView {

        void clearList();

        void setBanners(@Nullable ItemBannerSet bannerSet);

        void setModuleData(@Nullable ItemHeader header, @Nullable List<ItemBase> list);

        void updateItemStatus(@Nullable String animId, int status);

        void updateSubscribeState(String subscribeUuid, boolean status);

        void onSubscribeQuery(SubscribeQueryEntity subscribeQueryResult);
    }

    interface View {

        void showStationList(List<LiveHallEntityCommon> data);
    }
}
