/*
 * Response model whose data carries one boolean, isFollowed, unlike the integer isFollowed used in
 * FantuanFollowEntity.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class FantuanIsFollowedEntity extends JsonEntity {
    private static final long serialVersionUID = -239221675907659058L;
    public DataBean data;

    public static class DataBean implements JsonInterface {

        public boolean isFollowed;
    }
}
