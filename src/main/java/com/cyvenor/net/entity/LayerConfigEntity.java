/*
 * data.layer lists floating-layer entries, each with int counters, a long expire, a position, a
 * duration, a landing string, an image, and four string lists named pv, click, close and hide.
 * Every class here declares Serializable.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 客户端多层浮层弹窗实体类
 */

public class LayerConfigEntity extends JsonEntity implements JsonInterface, Serializable {

    public DataBean data;

    public static class DataBean implements JsonInterface, Serializable {

        public List<LayerBean> layer;

        public static class LayerBean implements JsonInterface, Serializable {
            public int cpid;// 唯一id
            public int cpn;// 当前第几层
            public int view_num;// 当前展现次数
            /**
             * expire is a long while duration is an int; this class fixes no unit for either.
             */
            public long expire;
            public int position;
            public String landing;// 跳转程序
            public String img;// 图片url
            public int duration;
            public List<String> pv;
            public List<String> click;
            public List<String> close;
            public List<String> hide;
        }

    }

}
