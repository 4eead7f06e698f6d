/*
 * Holds a list of per-video states: each DataBean pairs a video id string with an int collect flag
 * and an int vType code.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class PlaybillKandanResultEntity extends JsonEntity {

    private static final long serialVersionUID = 6476383772058339698L;

    public List<DataBean> data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 3882991302697574870L;

        public String vid;//视频id
        public int isCollect;//播放状态是否收藏
        public int vType;// 1:表示回看
    }
}
