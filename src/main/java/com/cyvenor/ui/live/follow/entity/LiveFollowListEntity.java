package com.cyvenor.ui.live.follow.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 演播厅-关注列表: the users the signed-in user follows, of one follow-more tab.
 */
public final class LiveFollowListEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = 3915627004817293461L;

    /** May be null or empty. */
    public List<LiveFollowInfoEntity> data;
}
