/*
 * Holds player constants: two render-type codes, with surface as the private default, and one
 * player-type code.
 */
package com.ixvonor.gamecenter.player;

/**
 * 说明：播放器配置
 */
public class PlayerConfig {

    public static final int RENDER_TYPE_SURFACE = 1;
    public static final int RENDER_TYPE_TEXTURE = 2;
    private static int renderType = RENDER_TYPE_SURFACE;

    public static final int PLAYER_TYPE_IMGOPLAYER = 2;

}
