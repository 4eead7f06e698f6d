/*
 * Describes the parsed layer configuration: data holds two lists, sys_layer and layer, of the same
 * LayerBean type. Each bean carries position, timing, expiry, a landing target and string lists
 * for pv, close, hide and click reporting. Every level implements both JsonInterface and
 * Serializable, so the whole tree can be parsed from JSON and also written through Java
 * serialization.
 */
package com.cyvenor.personalcenter.main.me.model;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 气泡文字实体
 */
public class LayerConfigEntity extends JsonEntity implements JsonInterface, Serializable {

    /**
     * Fixed serialVersionUID values at each level keep saved instances readable as long as those
     * values stay unchanged.
     */
    private static final long serialVersionUID = 9176317258417768837L;
    public DataBean data;

    public static class DataBean implements JsonInterface, Serializable {


        private static final long serialVersionUID = -8551034199326923535L;
        public List<LayerBean> sys_layer;
        public List<LayerBean> layer;
        /**
         * As a static nested class, LayerBean needs no enclosing DataBean instance, so it can be
         * created on its own when a list is filled.
         */
        public static class LayerBean implements JsonInterface, Serializable {


            private static final long serialVersionUID = 5127656282456267880L;
            /**
             * aid : 1
             * cpn : 3
             * position : 1
             * cpid : 1549
             * bz : 1
             * expire : 1474902183
             * view_num : 1
             * duration : 5
             */
            //气泡Item 唯一标示码
            public int aid;
            //针对一个aid的位置标示码
            public int cpn;
            //消息提示文字
            public String img;
            //显示的位置
            public int position;
            //定义CPID标识码
            public int cpid;
            //消息类型 -0 无链接，1有链接
            public String bz;
            //跳转的URL
            public String landing;

            //曝光记录
            public List<String> pv;
            //过期时间
            public long expire;
            //一次气泡显示次数
            public int view_num;
            //显示时间
            public int duration;
            //关闭记录
            public List<String> close;
            //隐藏记录
            public List<String> hide;
            //点击上报
            public List<String> click;
            public int layer_type;
            public int layer_kind;
        }
    }
}
