/*
 * Pairs an order query reply with the original video URL in one serializable value.
 */
package com.cyvenor.ui.liveroom.bean;

import com.cyvenor.downloader.free.bean.response.OrderQueryV1Rep;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * @descripetion: 签约的「公式 + 视频」打点集合
 */
public class LiveVideoJianQuanKV  implements JsonInterface, Serializable {
    private static final long serialVersionUID = -1470019379059913456L;
    public OrderQueryV1Rep orderQueryV1Rep;
    public String originVideoURL;
}
