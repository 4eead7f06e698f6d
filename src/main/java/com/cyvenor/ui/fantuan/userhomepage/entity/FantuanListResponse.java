/*
 * JSON-mapped paged user list in which data holds a total count and the current list of users,
 * each with id, photo, nickname, follow flag and account type.
 */
package com.cyvenor.ui.fantuan.userhomepage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FantuanListResponse extends JsonEntity {
    private static final long serialVersionUID = 5745974571186880742L;

    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 8004210310270693026L;

        /**
         * total is kept apart from list, so its value can be larger than the number of entries in
         * the current list.
         */
        public int total;
        public List<ListBean> list;

        public static class ListBean implements JsonInterface {
            private static final long serialVersionUID = -2427054790452622268L;

            /**
             * 用户ID
             */
            public String uid;

            /**
             * 用户头像
             */
            public String photo;

            /**
             * 用户昵称
             */
            public String nickName;

            /**
             * 是否关注用户
             */
            public int isFollowed;
            /**
             * A boolean that stays false unless the JSON or some other code sets it.
             */
            public boolean isEndBean;
            /**
             * 用户账号类型
             */
            public int accountType;
        }
    }
}
