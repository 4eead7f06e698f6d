/*
 * JSON bean for one recommended video, with ids, titles, an episode count, type codes, two flags
 * and an optional corner label style; the TYPE_ constants give the int codes 0 through 8 for
 * display templates.
 */
package com.rallerel.player.bean;

import com.cyvenor.json.JsonInterface;

/**
 * <p>title: 视频推荐数据</p>
 */
public class VodVideoRecommendDataBean implements JsonInterface {
    public static final int TYPE_LIANBO1 = 0;       //mgtv连播显示模板1
    public static final int TYPE_SINGLE = 1;        //视频显示模板
    public static final int TYPE_PL = 2;            //专辑显示模板
    public static final int TYPE_CLIP = 3;          // 素材视频显示模板
    public static final int TYPE_FILM = 4;          // 高清影院显示模板
    public static final int TYPE_SHORT = 5;         // 超级网剧显示模板
    public static final int TYPE_TRAILER = 6;       // 预告片类型
    public static final int TYPE_HL = 7;            // 时间坐标视频
    public static final int TYPE_LIANBO2 = 8;       // mgtv连播模板2

    public String videoId;
    public String plId;
    public int videoIndex;
    public String image;
    public String title;//换行的标题
    public String ntitle;//都在一行显示的标题
    public String name;
    public String info;
    public String desc;
    /**
     * plid is a separate field from plId above; Java names are case-sensitive, so the two hold
     * separate values.
     */
    public String plid;
    public String clipId;
    public int plcount;// 剧集总长度
    public int type;
    public int rcType;
    public boolean related;
    public boolean selected;
    public CornerLabelStyle cornerLabelStyle;

    /**
     * Keeps the corner label's color and font as raw strings behind getters and setters; no
     * parsing or checking happens here.
     */
    public static class CornerLabelStyle implements JsonInterface {

        private String color;
        private String font;

        public String getFont() {
            return font;
        }

        public void setFont(String font) {
            this.font = font;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

}
