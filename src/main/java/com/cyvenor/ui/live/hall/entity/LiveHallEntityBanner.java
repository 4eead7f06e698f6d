/*
 * Live hall banner entry that adds a poster image, video id, tap target address and update text to
 * the base entity.
 */
package com.cyvenor.ui.live.hall.entity;

public final class LiveHallEntityBanner extends LiveHallEntityBase {
    private static final long serialVersionUID = -5779999795862108992L;
    public String imgHUrlToMobile;  // 海报
    public String videoId;
    public String connectUrl;       // 点开海报要跳转的地址
    public String updateInfo;       // 更新信息
}
