/*
 * JSON model of a user profile: ids, name, avatar, roles, level, fan count, badges, auth titles
 * and display styling. The follow state is stored as text and exposed as a boolean through the
 * pair of methods below.
 */
package com.rallerel.player.bean;

import com.cyvenor.json.JsonInterface;

import java.util.List;

public class UgcBean implements JsonInterface {
    private static final long serialVersionUID = -4676976438588778620L;
    public String uid;// mgtv uid
    public String nickName;
    public String photo;
    public List<Integer> roles;
    public String backgroudPic;
    public String levelName;// 等级名称
    public int fans; //粉丝数
    /**
     * Kept as the string "true" or "false" rather than a boolean; only isFollowed() and
     * setFollowed() turn it into and out of a boolean.
     */
    private String isFollowed; //"true" || "false";
    public String cornerIcon; //头像上的角标
    public String cornerName;
    public String character; //字符串角色字段
    public String characterName; //字符串账号名称
    public List<AuthTitleBean> authTitles;
    public List<MedalBean> medals; //我的勋章
    public int ugcLevel; //等级
    public String nicknameColor;//昵称颜色
    public int accountType;

    /**
     * Parses the stored text with Boolean.valueOf. That gives true only for "true" in any letter
     * case, and false for null, "false" or any other text. For example, "TRUE" gives true and
     * "yes" gives false.
     */
    public boolean isFollowed() {
        boolean value = false;
        try {
            value = Boolean.valueOf(isFollowed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Writes exactly "true" or "false", so a value set here always reads back unchanged through
     * isFollowed().
     */
    public void setFollowed(boolean followed) {
        if (followed) {
            this.isFollowed = "true";
        }else {
            this.isFollowed = "false";
        }
    }

    public static class MedalBean implements JsonInterface {
        private static final long serialVersionUID = 3212682236728085781L;
        public int medalId;
        public String medalName;
        public String medalDesc;
        public String medalIcon;
        public String medalUrl;
        public String getMedalTime;// 点亮时间
    }

    public static class AuthTitleBean implements JsonInterface {
        private static final long serialVersionUID = -8515992814263177717L;
        public String authIcon;
        public String authName;
    }
}
