package com.cyvenor.personalcenter.main.me.view;

import com.cyvenor.personalcenter.main.me.bean.CardData;

/**
 * The Me tab's card type of a module, by the module's name.
 */
public final class CardTypeResolver {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_USER_INFO = 2;
    public static final int TYPE_VIP_PET = 3;
    public static final int TYPE_SERVICES = 4;
    public static final int TYPE_COLLECT = 5;
    public static final int TYPE_FANTUAN = 6;
    public static final int TYPE_CREDITS = 7;
    public static final int TYPE_ZL = 9;

    private CardTypeResolver() {
    }

    public static int getCardType(CardData.CardDataBean bean) {
        if (bean == null || bean.moduleName == null) {
            return TYPE_UNKNOWN;
        }
        switch (bean.moduleName) {
            case "userInfo":
                return TYPE_USER_INFO;
            case "vipAndPet":
                return TYPE_VIP_PET;
            case "services":
                return TYPE_SERVICES;
            case "collect":
                return TYPE_COLLECT;
            case "fantuan":
                return TYPE_FANTUAN;
            case "credits":
                return TYPE_CREDITS;
            case "zl":
                return TYPE_ZL;
            default:
                return TYPE_UNKNOWN;
        }
    }
}
