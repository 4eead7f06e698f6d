package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;

/**
 * The answer to a follow or unfollow request: the change took effect when data is present.
 */
public class UserFollowBaseEntity extends JsonEntity {

    public Object data;
}
