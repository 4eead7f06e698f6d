/*
 * JSON-mapped response holding a total count and a list of per-camera entries, each pairing a cid
 * with its num.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

/************
 * 弹幕在线人数实体
 *
***************/
public class BarrageOnlineEntity extends JsonEntity {

    public BarrageOnlineNumData data;

    public static class BarrageOnlineNumData{

        public int total;
        public List<Camera> camera;
    }

    public static class Camera{
        public int num;
        public String cid;
    }
}
