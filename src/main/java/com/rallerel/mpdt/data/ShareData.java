package com.rallerel.mpdt.data;

import android.content.Context;

/**
 * Share event: ext1 to ext4.
 */
public class ShareData extends CommonData {

    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;

    public ShareData() {
        super();
    }

    public ShareData(Context context, boolean isPhoneVersion) {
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

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }
}
