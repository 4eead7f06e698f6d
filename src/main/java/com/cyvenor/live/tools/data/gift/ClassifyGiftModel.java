package com.cyvenor.live.tools.data.gift;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.cyvenor.live.tools.data.GiftDataModel;
import java.util.List;

/**
 * A class (tab) of the gift panel and its gifts.
 */
public class ClassifyGiftModel implements IProguard {

    @JSONField(name = "classifyId")
    private String mClassifyId;
    @JSONField(name = "classifyName")
    private String mClassifyName;
    @JSONField(name = "classifyIcon")
    private String mClassifyIcon;
    @JSONField(name = "gifts")
    private List<GiftDataModel> mGifts;

    public String getClassifyId() {
        return mClassifyId;
    }

    public void setClassifyId(String classifyId) {
        mClassifyId = classifyId;
    }

    public String getClassifyName() {
        return mClassifyName;
    }

    public void setClassifyName(String classifyName) {
        mClassifyName = classifyName;
    }

    public String getClassifyIcon() {
        return mClassifyIcon;
    }

    public void setClassifyIcon(String classifyIcon) {
        mClassifyIcon = classifyIcon;
    }

    public List<GiftDataModel> getGifts() {
        return mGifts;
    }

    public void setGifts(List<GiftDataModel> gifts) {
        mGifts = gifts;
    }
}
