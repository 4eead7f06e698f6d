package com.cyvenor.ui.fantuan.recommend.view;

import com.cyvenor.ui.fantuan.entity.FansLevelEntity;
import com.cyvenor.ui.fantuan.entity.FantuanDabangInfo;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.fantuan.entity.TopicFeedEntity;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUserHomePageMainInfoResponse;
import com.cyvenor.ui.fantuan.userhomepage.entity.FantuanUserHomePageStarProductsResponse;

/**
 * What StarHomePresenter hands to a star's home tab: each answer of its load chain.
 */
public interface StarHomeView {

    void onFollowSigned();

    void onFollowIdle();

    void onStarInfoLoaded(FansUserHomePageMainInfoResponse.DataBean response, boolean withDabang);

    void onFansLevelLoaded(FansLevelEntity.DataBean data);

    void onStarInfoFeedLoaded(TopicFeedEntity response, boolean fromCache, boolean tailored);

    void onRefreshRequested(boolean auto);

    void onDabangInfoLoaded(FantuanDabangInfo info, boolean withBaseInfo);

    void onStarProductsLoaded(FantuanUserHomePageStarProductsResponse response);

    void onVideoFeedLoaded(FantuanFeedEntity response);
}
