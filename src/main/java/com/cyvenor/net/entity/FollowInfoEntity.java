package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * Accounts that can be followed (stars or uploaders), each with its fans and whether the user
 * follows it.
 */
public class FollowInfoEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = 1L;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 1L;
        /** 1 for a title row of the list, which shows showName only. */
        public int showType;
        public String showName;
        private String uid;
        private String nickName;
        private String photo;
        private String fans;
        /** "1" while the user follows the account. */
        private String isFollowed;
        private int accountType;

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getIsFollowed() {
            return isFollowed;
        }

        public void setIsFollowed(String isFollowed) {
            this.isFollowed = isFollowed;
        }

        public int getAccountType() {
            return accountType;
        }
    }
}
