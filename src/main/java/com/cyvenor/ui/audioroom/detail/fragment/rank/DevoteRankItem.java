package com.cyvenor.ui.audioroom.detail.fragment.rank;

import com.cyvenor.ui.liveroom.bean.LiveRankEntity;

import java.util.List;

/**
 * A row of the audio room's fan (devotion) ranking: type 1 groups the top three (topBeans), any
 * other type is one ranked fan (bean).
 */
public class DevoteRankItem {

    public int mType;
    public List<LiveRankEntity.DataBean> topBeans;
    public LiveRankEntity.DataBean bean;
}
