/*
 * One playable stream entry: URL, name, bitrate, format, size, width and height as strings, plus
 * int fields for definition, payment and ftime, a seek-source string and a font and color corner
 * label. The source lists in PlayerSourceEntity hold these.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class PlayerSourceRouterEntity extends JsonEntity {
    private static final long serialVersionUID = -8761341244199103081L;

    /**
     * INT_TRUE names the value 1 so int flags such as needPay can be compared with a constant;
     * DEFINITION_FLOW and DEFINITION_NORMAL name two definition values.
     */
    public static final int INT_TRUE = 1;

    public static final int DEFINITION_FLOW = 0;
    public static final int DEFINITION_NORMAL = 1;

    public String url;
    public String name;
    public String filebitrate;
    public String fileFormat;
    public String fileSize;
    public int definition;
    public int needPay;
    public String tips;
    public String videoFormat;
    public int ftime;
    public LableStyle cornerLabelStyle;
    /**
     * Width and height are strings, so sizing math must parse them first and handle null or
     * non-numeric text.
     */
    public String videoWidth;// 视频的宽
    public String videoHeight;// 视频的高
    public String seek;  // 拖拽源：vodseek,vproxy,local

    public static class LableStyle implements JsonInterface {
        private static final long serialVersionUID = -2940371921935155539L;
        public String font;
        public String color;
    }

}
