package com.sollalix.zhuishushenqi.model;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the charge screen: a way to pay with its plans (and, for id 2, a second way under it).
 */
public class PaySheetItem implements Serializable {
    private int id;
    private ChargeType chargeType;
    private ChargeType extras;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ChargeType getChargeType() {
        return chargeType;
    }

    public void setExtras(ChargeType extras) {
        this.extras = extras;
    }

    /** One item per way to pay that the screen offers (Alipay: id 0, WeChat: id 1), in input order. */
    public static List<PaySheetItem> getItems(Context context, ChargeType[] chargeTypes) {
        List<PaySheetItem> items = new ArrayList<>();
        for (ChargeType chargeType : chargeTypes) {
            PaySheetItem item = new PaySheetItem();
            if ("mgalipay".equals(chargeType.getType())) {
                item.id = 0;
            } else if ("mgweixinpay".equals(chargeType.getType())) {
                item.id = 1;
            } else {
                continue;
            }
            item.chargeType = chargeType;
            items.add(item);
        }
        return items;
    }
}
