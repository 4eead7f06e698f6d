/*
 * One page of a coupon list response: currPage and pageSize place the page, totalCount and
 * totalPage give the totals, and list holds that page's coupons; all are public, unchecked and
 * left at Java defaults until assigned.
 */
package com.talvibex.reconfiguration.entity.coupons;

import com.rallerel.imgo.entity.JsonEntity;

import java.util.List;

public class CouponsListResp extends JsonEntity {
    private static final long serialVersionUID = -1352693136276497541L;
    public int currPage;
    public long totalCount;
    public long totalPage;
    public int pageSize;
    public List<MangoCouponsEntity> list;
}
