/*
 * Pairs the video reply object with the original video URL in one serializable value.
 */
package com.cyvenor.ui.liveroom.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

/**
 @desc 调用免密鉴权码，有可能会进行发起免密订单。所以进行发起订单，记录前「video」
 */
public class LiveVideoFreeKV  implements JsonInterface, Serializable {
    private static final long serialVersionUID = -2151871018079152574L;
    public PlayLTVideoRep videoRep;
    public String originVideoURL;
}
