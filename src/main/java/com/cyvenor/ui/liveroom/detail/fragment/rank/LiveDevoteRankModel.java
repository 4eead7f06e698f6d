package com.cyvenor.ui.liveroom.detail.fragment.rank;

import com.cyvenor.ui.liveroom.bean.LiveRankEntity;

import java.util.List;

/**
 * A row of the live room's fan (devotion) ranking: type 1 groups the first page's top three
 * (topItems), type 0 is one ranked fan (item).
 */
public class LiveDevoteRankModel {

    public int mType;
    public List<LiveRankEntity.DataBean> topItems;
    public LiveRankEntity.DataBean item;
}
