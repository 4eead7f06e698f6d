/*
 * Data holder for one favorite or unfavorite action: the video ID and when it happened.
 */
package com.cyvenor.personalcenter.model;

import com.cyvenor.json.JsonInterface;

public final class MeFavoriteSyncEntity implements JsonInterface {
    private static final long serialVersionUID = -4202695052104765520L;

    /** 收藏/取消收藏时间 */
    public long favoriteTime;
    /** 收藏视频 ID */
    public int videoId;
}
