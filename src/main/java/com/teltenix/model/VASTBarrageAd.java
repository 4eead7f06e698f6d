/*
 * Adds a background color and an interactive flag to VASTAd.
 */
package com.teltenix.model;

import android.text.TextUtils;

public class VASTBarrageAd extends VASTAd {

    public VASTBarrageAd(){

    }

    private int mBgColor = 0xff;

    public int getBgColor() {
        return mBgColor;
    }

    public void setBgColor(int bgColor) {
        this.mBgColor = bgColor;
    }


    public boolean getInteract() {
        return interact;
    }

    public void setInteract(String behavior) {
        // Only the exact string "12" makes the ad interactive. Null, empty or any other value
        // clears the flag.
        if (!TextUtils.isEmpty(behavior) && behavior.equals("12")) {
            interact = true;
        } else {
            interact = false;
        }
    }


    private boolean interact = false; //是否是可交互行为


}
