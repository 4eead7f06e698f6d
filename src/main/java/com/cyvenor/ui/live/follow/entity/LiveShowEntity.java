/*
 * Holds one live item parsed from JSON, with a mix of int and string fields. The int type is
 * compared with the TYPE_ constants and the string flag with the FLAG_ strings, but nothing in the
 * class ties the two together or checks them. The nested Category strings are a separate set of
 * values.
 */
package com.cyvenor.ui.live.follow.entity;

import com.cyvenor.json.JsonInterface;

public final class LiveShowEntity implements JsonInterface {

    public static final int TYPE_STATION = 3;
    public static final int TYPE_ARTIST = 1;
    public static final int TYPE_SCENE = 2;

    public static final String FLAG_ARTIST = "live";
    public static final String FLAG_SCENE = "liveshow";

    /** 直播秀直播间标识符，参数类型跟艺人参数类型一致 */
    public String cameraId;

    public String coverPic;

    public String jump_type;

    public String phone_redirect_url;// 携带全量参数的跳转地址

    public int platform;

    public String activity_id;// 活动id

    private static final long serialVersionUID = 2555825025941324519L;

    public String fans;

    public String flag;

    public int followOrTopical;

    public String channel_id;

    public String nickname;

    /** 艺人 */
    public String uid;


    public static final class Category {


        /** 类型 */
        public static final String VALUE_ONE = "1"; // morning  直播秀  早上


        public static final String VALUE_TWO = "2"; // afternoon   直播秀  下午

        /** 内容动态类型 */
        public static final String VALUE_THREE = "3"; // night   直播秀 晚上


        public static final String VALUE_FOUR = "4"; // total 全部

    }

    public String isLiving;

    public String key;

    public int onLineCount;

    public String photo;

    public String title;

    /**
     * Read against TYPE_ARTIST, TYPE_SCENE or TYPE_STATION. An unassigned int defaults to 0, which
     * matches none of them.
     */
    public int type;

    public String accountType;

    public String roomId;//直播间标识符 类型1是艺人流标识 类型2=直播秀流标识；
}
