package com.rallerel.mpdt.data;

import android.content.Context;

/**
 * Pay event: video id in ext1, pay type in ext2.
 */
public class PayData extends CommonData {

    private String ext1;
    private String ext2;

    public PayData() {
        super();
    }

    public PayData(Context context, boolean isPhoneVersion) {
        super(context, isPhoneVersion);
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }
}
