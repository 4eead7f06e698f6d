/*
 * Turns monthly charge types into rows for a payment choice sheet. getItems walks the given types
 * in order and keeps one item for each type that getItem recognises, so unknown types are dropped
 * and the result can be empty. Each item stores icon and label resource ids, a numeric id that
 * differs between the Alipay and WeChat rows, and the original charge type.
 */
package com.sollalix.zhuishushenqi.model;

import android.content.Context;

import com.sollalix.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class MonthPaySheetItem {
    private int id;
    private int iconId;
    private int textId;
    /**
     * getItem sets neither enable nor extras, so items from getItems start with false and null.
     */
    private boolean enable;
    private Object extras;
    private MonthChargeType mChargeType;
    public void setChargeType(MonthChargeType chargeType) {
        this.mChargeType = chargeType;
    }
    public MonthChargeType getChargeType() {
        return this.mChargeType;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Object getExtras() {
        return extras;
    }

    public void setExtras(Object extras) {
        this.extras = extras;
    }

    public static List<MonthPaySheetItem> getItems(Context context, MonthChargeType[] chargeTypes) {
        List<MonthPaySheetItem> items = new ArrayList<>();
        // A null array, or a null element reaching getItem, throws NullPointerException.
        for (MonthChargeType chargeType : chargeTypes) {
            MonthPaySheetItem item = getItem(context,chargeType);
            if(item!=null)
                items.add(item);
        }
        return items;
    }
    /**
     * Matches on the type string: two names map to the Alipay row and two to the WeChat row. Any
     * other type, including a null type string, yields null.
     */
    private static MonthPaySheetItem getItem(Context context, MonthChargeType chargeType) {
        MonthPaySheetItem item = null;
        String mType = chargeType.getType();
        if ("alimwebMonthly".equals(mType) || "mgAliMonthly".equals(mType)) {
            item = new MonthPaySheetItem();
            item.setId(0);
            item.setIconId(R.drawable.pay_alipay);
            item.setTextId(R.string.pay_alipay);
            item.setChargeType(chargeType);
        }else if("wechatmwebMonthly".equals(mType) || "mgWeixinMonthly".equals(mType)){
            item = new MonthPaySheetItem();
            // The WeChat row sets no icon, so iconId keeps its default 0.
            item.setId(0x11111111);
            item.setTextId(R.string.pay_weixin);
            item.setChargeType(chargeType);
        }
        return item;
    }
}
