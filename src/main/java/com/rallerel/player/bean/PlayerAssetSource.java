/*
 * String codes for the source of a played asset; compare them with equals, not by reference.
 */
package com.rallerel.player.bean;

/**
 * 播放来源常量，请勿修改.
 */
public interface PlayerAssetSource {
    String UPGC = "3";

    String MGTV = "0";

    String MANGO_VIDEO_TYPE = "17";

}
