package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.CompatibleJsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * The user's VIP coupons: how many, when the next one expires, and the list.
 */
public class CouponListEntity extends CompatibleJsonEntity {

    private static final long serialVersionUID = 1L;
    public DataEntity data;

    public static class DataEntity implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public int ticketCount;
        public String lastExpirdTime;
        public List<ListEntity> list;

        public static class ListEntity implements JsonInterface {
            private static final long serialVersionUID = 1L;
            public String mainTitle;
            public String subTitle;
            public String time;
            /** 0 while the coupon can still be used. */
            public int status;
        }
    }
}
