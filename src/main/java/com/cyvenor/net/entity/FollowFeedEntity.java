package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * A page of dynamics: the follow feed, or one account's own dynamics.
 */
public class FollowFeedEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = 1L;
    public List<FollowDynamicEntity> data;
}
