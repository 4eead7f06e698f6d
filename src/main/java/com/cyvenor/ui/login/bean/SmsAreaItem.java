package com.cyvenor.ui.login.bean;

import android.support.annotation.Nullable;

/**
 * A country or area that SMS codes can be sent to: its name, short name, dialling code and the
 * length of its mobile numbers.
 */
public final class SmsAreaItem {
    private String name;
    private String shortName;
    private String smsCode;
    private int maxLength;

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public String getShortName() {
        return shortName;
    }

    public void setShortName(@Nullable String shortName) {
        this.shortName = shortName;
    }

    @Nullable
    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(@Nullable String smsCode) {
        this.smsCode = smsCode;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /** The dialling code as shown beside the number, e.g. "+86". */
    public String getAreaCodeText() {
        return smsCode == null ? "" : "+" + smsCode;
    }
}
