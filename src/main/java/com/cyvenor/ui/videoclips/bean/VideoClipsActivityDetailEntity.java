/*
 * JSON model for one activity's detail: the activity's identity and description, its participant
 * count, its creator, a followed flag and a play count kept as text.
 */
package com.cyvenor.ui.videoclips.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * DES:特定活动无局相关实体类
 */
public class VideoClipsActivityDetailEntity  extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = -8824741409624419630L;

    public DataBean data;

    public static final class DataBean implements JsonInterface {
        private static final long serialVersionUID = -8990029490919092955L;

        public String aid;         //活动ID
        public String name;        //活动名称
        public String avatar;         //活动头像
        public String description;         //活动描述
        public int userCount;         //参与活动人数
        public String ownerId; //活动创建用户ID
        public String ownerNickname;//活动创建用户昵称
        public boolean followed;
        /**
         * The play count is already a string, so any formatting happens before it reaches this
         * model.
         */
        public String playCountStr;

        public DataBean(){
            super();
        }
    }
}
