package com.cyvenor.noah.datalib.damang;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * User level, nickname color, frame, corner badge, auth titles and medals. Field names match the
 * response keys in the comments above. The ranks layout shown first has no field here.
 */
public class ArtistInfoBean implements JsonInterface  {
    /**
     *  "ranks": [
     *   {
     *     "rankId": "6444",
     *     "rankType": "user",
     *     "orange": "1",
     *     "current": 0
     *   }
     * ],
     */

    /**
     * “levelName”: “攻城狮”,
     * “ugcLevel”: 5,
     * “nicknameColor”: “#ffffff”,  //昵称颜色
     * “backgroudPic”: “http://xxxx.jpeg", //边框图片
     * “cornerName”: “幕后大咖”,  //角标名称
     * “cornerIcon”: “http://xxxx.jpeg”, //角标图片
     */
    private static final long serialVersionUID = - 2555042293416198573L;
    // 用户等级信息
    public String levelName;
    public int ugcLevel;
    public String nicknameColor;  //昵称颜色
    /**
     * Spelled backgroudPic, the same as the key in the sample above, so keep that spelling.
     */
    public String backgroudPic;  // frame
    public String cornerName;
    public String cornerIcon;
    public List<AuthTitleBean> authTitles;
    public List<MedalBean> medals;

    public static class AuthTitleBean implements JsonInterface {
        /**
         *         {
         *           	"authName": "支付宝认证",
         *           	"authIcon": "...",
         *      	},
         */
        private static final long serialVersionUID = - 64351721441311544L;
        public String authName;
        public String authIcon;
    }

    public static class MedalBean implements JsonInterface {
        /**
         * {
         *           	"medalId": "1111111",
         *           	"medalName": "勋章名称",
         *           	"medalIcon": "勋章图片",
         *           	"medalDesc": "勋章描述",
         *           	"getMedalTime": "点亮时间"
         *      	},
         */
        private static final long serialVersionUID = 3559976153202632110L;
        /**
         * Declared int even though the sample shows medalId as a quoted string.
         */
        public int medalId;
        public String medalName;
        public String medalIcon;
        public String medalDesc;
        /**
         * getMedalTime is a plain field, not a getter method.
         */
        public String getMedalTime;
    }

}
