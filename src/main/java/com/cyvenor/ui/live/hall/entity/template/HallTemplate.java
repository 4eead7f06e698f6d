package com.cyvenor.ui.live.hall.entity.template;

/**
 * One parsed entry of a live hall module: type 1 is a common entry (CommonTemplate), type 2 a
 * banner (BannerTemplate).
 */
public abstract class HallTemplate {

    public static final int TYPE_COMMON = 1;
    public static final int TYPE_BANNER = 2;

    public abstract int getType();
}
