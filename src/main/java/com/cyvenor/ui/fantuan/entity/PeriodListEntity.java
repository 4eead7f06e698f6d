/*
 * Wraps a list of periods, each pairing display text with a numeric periodId.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class PeriodListEntity extends JsonEntity {
    private static final long serialVersionUID = -8456040414111473634L;
    public DataBean data;

    public static class ItemBean implements JsonInterface {
        private static final long serialVersionUID = -826165236190315129L;
        public String text;
        /**
         * periodId is an int, so an unset value reads as 0 and cannot be told apart from a real id
         * of 0.
         */
        public int periodId;
    }

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 5133853088927959981L;
        public List<ItemBean> list;
    }
}
