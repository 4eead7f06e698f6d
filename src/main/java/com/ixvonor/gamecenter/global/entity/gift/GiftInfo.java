package com.ixvonor.gamecenter.global.entity.gift;

import com.cyvenor.json.JsonInterface;

/**
 * A game's gift bag: free when integral is zero or less, else exchanged for that many coins. code
 * holds the gift code once the user has received it.
 */
public class GiftInfo implements JsonInterface {
    private int id;
    private String appid;
    private String name;
    private String icon;
    private String content;
    private int integral;
    private String code;

    public int getId() {
        return id;
    }

    public String getAppid() {
        return appid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public int getIntegral() {
        return integral;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
