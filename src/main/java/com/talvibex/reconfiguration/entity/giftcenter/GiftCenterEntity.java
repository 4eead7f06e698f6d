package com.talvibex.reconfiguration.entity.giftcenter;

import com.talvibex.reconfiguration.activity.details.bean.GiftInfoBean;

import java.util.List;

/**
 * One page of the gift centre: the gift bags of every game (a page shorter than its size is the
 * last one).
 */
public class GiftCenterEntity {

    private int pageNo;
    private int pageSize;
    private List<GiftInfoBean> list;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<GiftInfoBean> getList() {
        return list;
    }
}
