/*
 * Wraps one user profile, reusing FollowUserListEntity.UserEntity as its data field.
 */
package com.cyvenor.ui.videoclips.bean;

import com.rallerel.imgo.entity.JsonEntity;

public class FollowUserInfoEntity extends JsonEntity {
    public FollowUserListEntity.UserEntity data;

    private static final long serialVersionUID = 7927760824280159094L;

}
