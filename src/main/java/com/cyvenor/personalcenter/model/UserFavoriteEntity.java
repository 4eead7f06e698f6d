/*
 * Response shape for a user's favorites: the fields inherited from JsonEntity plus a data list
 * whose DataEntity items hold a video ID, name, image and favorite time as text.
 */
package com.cyvenor.personalcenter.model;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public final class UserFavoriteEntity extends JsonEntity {
    private static final long serialVersionUID = -8437811232151316155L;

    /**
     * The field has no initializer, so it stays null until something assigns it.
     */
    public List<DataEntity> data;

    public static final class DataEntity implements JsonInterface, Serializable {
        private static final long serialVersionUID = 7725235047365422714L;

        /** 视频 ID */
        public int videoId;
        /** 收藏时间 */
        public String favoriteTime;
        /** 视频 ICON */
        public String image;
        /** 视频 title */
        public String name;
    }
}
