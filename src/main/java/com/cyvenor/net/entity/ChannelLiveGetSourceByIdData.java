/*
 * Holds one live source as parsed data: ids, review and comment settings, share texts, playable
 * video sources, and the bottom and middle buttons. It carries no logic of its own.
 */
package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class ChannelLiveGetSourceByIdData implements JsonInterface {

    private static final long serialVersionUID = 3860524736319113523L;

    public int sourceId;
    public String name;
    public int reviewState;
    public int commentId;
    public String commentType;
    public int defaultCameraId;//镜头id
    public String shareUrl;//分享URL
    public String shareTitle;//分享标题
    public String shareDesc;//分享描述
    public String shareImageUrl;//分享图片URL
    public List<PlayerRouterInfoEntity> videoSources;
    public AuthButtons bottom;
    public List<AuthButtons> middle;
    public String redirectUrl;
    public String pcUrl;
    public String desc;
    public String imageUrl;

    /**
     * One operational button. Its tag selects which kind of overlay or channel state the button
     * stands for, while title and desc are display text.
     */
    public static class AuthButtons implements JsonInterface, Serializable {
        private static final long serialVersionUID = -916808523157128811L;

        public String title;//按钮标题 (展示图标：后端控制)
        public String desc;//按钮运营描述
        public int tag;//按钮类型-质量mask：1、性能mask：2、鉴权频道：3、即将开始：4、近期精彩视频：5、视频回顾：6、会员mask：7
    }
}
