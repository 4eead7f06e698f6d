/*
 * Response shape whose data holds a list of barrage entries together with a total, an interval and
 * a currentTimeKey string. Each entry carries its sender, content, position and creation time, all
 * as strings.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class BarrageListEntity extends JsonEntity {
    public BarrageListData data;

    public static class BarrageListData {
        public List<BarrageEntity> datas;
        public int total;
        public int interval;
        public String currentTimeKey;

        public static class BarrageEntity {
            public String uuid;
            public String avatar;
            public String nickName;
            public String barrageContent;
            public String pos;
            public String createTime;
        }
    }
}
