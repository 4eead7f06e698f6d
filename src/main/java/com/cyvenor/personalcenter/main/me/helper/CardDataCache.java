package com.cyvenor.personalcenter.main.me.helper;

import android.support.annotation.Nullable;

import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.personalcenter.main.me.bean.CardData;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last module list of the Me tab (one copy, in the preferences) and the user's choice
 * of services made on the more-services page.
 */
public class CardDataCache {
    private static final String KEY_CARD_DATA = "personal_center_card_data";
    private static final String KEY_MODULE_DATA = "personal_center_module_data";
    private static final CardDataCache INSTANCE = new CardDataCache();

    private CardData cardData;

    public static CardDataCache getInstance() {
        return INSTANCE;
    }

    @Nullable
    public synchronized CardData getCardData() {
        if (cardData == null) {
            cardData = JsonUtil.jsonStringToObject(PreferencesUtil.getString(KEY_CARD_DATA), CardData.class);
        }
        return cardData;
    }

    public synchronized void saveCardData(CardData data) {
        cardData = data;
        PreferencesUtil.putString(KEY_CARD_DATA, JsonUtil.toJson(data));
    }

    /** The services of the module list's service card: the saved choice if there is one. */
    @Nullable
    public synchronized List<CardData.CardModuleData> getModuleData() {
        ModuleList saved = JsonUtil.jsonStringToObject(PreferencesUtil.getString(KEY_MODULE_DATA), ModuleList.class);
        if (saved != null && saved.list != null) {
            return saved.list;
        }
        CardData data = getCardData();
        if (data == null || data.data == null || data.data.list == null) {
            return null;
        }
        for (CardData.CardDataBean bean : data.data.list) {
            if (bean != null && bean.moduleData != null && "services".equals(bean.moduleName)) {
                return new ArrayList<>(bean.moduleData);
            }
        }
        return null;
    }

    public synchronized void setModuleData(List<CardData.CardModuleData> list) {
        ModuleList saved = new ModuleList();
        saved.list = list;
        PreferencesUtil.putString(KEY_MODULE_DATA, JsonUtil.toJson(saved));
    }

    static class ModuleList {
        List<CardData.CardModuleData> list;
    }
}
