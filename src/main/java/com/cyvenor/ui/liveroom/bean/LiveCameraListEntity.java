/*
 * Holds a list of camera entries together with a map of user records keyed by string. Each record
 * gives a photo, a nickname and a uid.
 */
package com.cyvenor.ui.liveroom.bean;

import com.rallerel.imgo.entity.JsonEntity;

import java.util.HashMap;
import java.util.List;

public class LiveCameraListEntity extends JsonEntity {
    private static final long serialVersionUID = -2859372296852705913L;

    public static class UserDict extends JsonEntity {

        private static final long serialVersionUID = -5706642134406255198L;
        //用户头像
        public String photo;
        //用户昵称
        public String nickName;
        //用户id
        public String uid;
    }

    //摄像头列表
    public List<CameraInfoEntity> cameras;
    //用户信息字典
    public HashMap<String, UserDict> userDict;
}
