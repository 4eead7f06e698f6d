/*
 * JSON-mapped fan list response in which data is a plain list of users, each with id, photo,
 * nickname, follow flag and account type.
 */
package com.cyvenor.ui.fantuan.userhomepage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FantuanFansListResponse extends JsonEntity {
    private static final long serialVersionUID = -7752858474399244068L;
    public List<DataBean> data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 7137122835175759309L;

        /**
         * Follow state as an int, in the same form as isFollowed in the other responses here.
         */
        public int isFollowed;
        public String uid;
        public String photo;
        public String nickName;
        /**
         * 用户账号类型
         */
        public int accountType;
    }
}
