package com.sollalix.zhuishushenqi.model;

import android.content.Context;

import com.common.lib.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the charge screen: a way to pay with its plans (and, for id 2, a second way under it;
 * no way to pay is known to have id 2).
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

    /** One item per way to pay, in input order; its id is the way's index (AppUtil.getPayTypeIndex). */
    public static List<PaySheetItem> getItems(Context context, ChargeType[] chargeTypes) {
        List<PaySheetItem> items = new ArrayList<>();
        for (ChargeType chargeType : chargeTypes) {
            PaySheetItem item = new PaySheetItem();
            item.id = AppUtil.getPayTypeIndex(chargeType.getType());
            item.chargeType = chargeType;
            items.add(item);
        }
        return items;
    }
}
