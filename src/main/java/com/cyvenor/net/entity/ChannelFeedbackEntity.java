/*
 * Model holding a feedback type and its content, both strings, plus a fixed serialVersionUID.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/*
 * 渠道页 反馈的实体类
 */
public class ChannelFeedbackEntity extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = -2498712796762225835L;
    
    public String type;//反馈类型
    public String content;//反馈内容
}
