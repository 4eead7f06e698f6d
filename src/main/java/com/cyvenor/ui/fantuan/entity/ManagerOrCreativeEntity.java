/*
 * Holds one page of users, each with name, avatar, fans level, highlight flag and display mode,
 * plus the viewer's membership application state.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class ManagerOrCreativeEntity extends JsonEntity {

    // 显示模式 0：普通普通模式+ 1：v模式+ 2：v模式v
    public static final int SHOW_MODE_NORMAL = 0;
    /**
     * These three constants are the only named values for ItemBean.showMode.
     */
    public static final int SHOW_MODE_PLUS = 1;
    public static final int SHOW_MODE_PLUS_CENTER = 2;

    public static class ItemBean implements JsonInterface {

        private static final long serialVersionUID = -7874188806511189193L;

        //用户名
        public String nickName;
        public String photo;
        // 粉丝等级
        public int fansLevel;
        public int highLight;
        public String uuid;
        public int accountType;
        /**
         * The initializer sets SHOW_MODE_NORMAL (0), so an item stays in normal mode unless
         * another value is assigned.
         */
        public int showMode = SHOW_MODE_NORMAL;
    }

    private static final long serialVersionUID = -2040717101286261532L;
    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -1493946351516847042L;
        /**
         * hasNext is an int flag, not a boolean, so callers compare it with a number.
         */
        public int hasNext;
        public List<ItemBean> list;
        public MemberApplyInfo memberApply;
    }

    public static class MemberApplyInfo implements JsonInterface {
        private static final long serialVersionUID = 5049914142471888007L;

        /**
         * 1:可申请 0：不可申请
         */
        public int isAllow;
        /**
         * 1:是 0:不是
         */
        public int isMember;
        public String content;
        /**
         * remainNum is a plain int; no range is enforced here, so zero or negative values pass
         * through unchanged.
         */
        public int remainNum;
    }
}
