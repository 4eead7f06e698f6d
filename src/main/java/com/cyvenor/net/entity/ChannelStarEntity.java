/*
 * Models a user list response with tips and a timer, and can pad or trim its users list to a fixed
 * count. createWithFakeData uses the same resizing method to build a fake entity of blank users,
 * so a caller can show a fixed number of slots either way.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelStarEntity extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = -7860339734103673605L;

    public DataBean data;
    /**
     * createWithFakeData sets this to true; otherwise it starts as false.
     */
    public boolean isFake = false;

    public boolean isEmpty() {
        // Treats a missing data block or a missing users list the same as an empty list.
        return data == null || data.users == null || data.users.isEmpty();
    }

    public void penddingUsers(int count) {
        // Without a users list there is nothing to resize, and no list is created here.
        if (data == null || data.users == null) {
            return;
        }

        if (data.users.size() > count) {
            // Trimming copies the first count users into a new ArrayList instead of keeping a view
            // of the old list. With 5 users and count 3, users 0 to 2 remain.
            data.users = new ArrayList<>(data.users.subList(0, count));
        } else {
            // Here size is at most count, so offset is count minus size. One user and count 4 adds
            // 3 blank users, and equal sizes add none.
            int offset = Math.abs(data.users.size() - count);
            for (int i = 0; i < offset; i++) {
                DataBean.UsersBean usersBean = new DataBean.UsersBean();
                data.users.add(usersBean);
            }
        }
    }

    public static ChannelStarEntity createWithFakeData(int count) {
        ChannelStarEntity entity = new ChannelStarEntity();
        entity.isFake = true;
        entity.data = new DataBean();
        entity.data.users = new ArrayList<DataBean.UsersBean>();
        // Starting from an empty list, padding fills it with count blank users.
        entity.penddingUsers(count);
        return entity;
    }

    public static class DataBean implements JsonInterface, Serializable {

        private static final long serialVersionUID = 5443420730641514443L;

        public String tip1;
        public String tip2;
        public String tip3;
        public String tip4;
        public String tip5;

        public String tip6;
        public String tip7;
        public String tip8;
        public String tip9;
        public String tip10;

        public TimerBean timer;

        public List<UsersBean> users;

        public static class TimerBean implements JsonInterface, Serializable {

            private static final long serialVersionUID = 456934344902770542L;

            public String startTime;
            public String entTime;
            public String currentTime;
            public String timerDes;
        }

        public static class UsersBean implements JsonInterface, Serializable {

            private static final long serialVersionUID = 6450818278132353468L;

            public String online;
            public String uid;
            public String role;
            public String photo;
            public String nickName;
            public String accountType;
            public String hotValue;
            public String ranking;
            public String onlineCount;
        }
    }
}
