/*
 * Response model whose data pairs one StarFeedParentEntitiy feed with a list of FanPaiFansBean
 * entries and a params string; each entry records a feedId, a date string, a nickname and a uuid.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FansFanpaiListEntity extends JsonEntity {
    public DataBean data;

    public static class DataBean implements JsonInterface {
        public StarFeedParentEntitiy feed;
        public List<FanPaiFansBean> flopList;
        public String params;
    }

    public static class FanPaiFansBean  implements JsonInterface {
        public int feedId;
        public String date;
        public String nickName;
        public String uuid;

    }
}
