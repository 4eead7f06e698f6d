package com.rallerel.mpdt.data;

import android.content.Context;

/**
 * Application event (start, first, auth, p2p ...): type and desc.
 */
public class ApplicationData extends CommonData {

    private String type;
    private int desc;

    public ApplicationData() {
        super();
    }

    public ApplicationData(Context context, boolean isPhoneVersion) {
        super(context, isPhoneVersion);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDesc() {
        return desc;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }
}
