/*
 * Carries the parameters pushed over MQTT for a child popup or icon, and turns the auto_jump and
 * icon_can_close text codes into boolean checks.
 */
package com.cyvenor.ui.liveroom.bean;

import android.text.TextUtils;

import com.cyvenor.json.JsonInterface;

public class ChildMqttEntity implements JsonInterface {

    private static final long serialVersionUID = -2724055479458332603L;

    //MQTT下发参数
    public String id;
    public String type;
    //是否自动跳
    public String auto_jump;
    // 右上角是否可关闭，1：可关闭，其它：不可关闭
    public String icon_can_close;
    public String h5;
    public String icon_url;
    public String icon_location;

    public String jump_type;

    /**
     * auto_jump maps "-1" to close, "0" to take up and "1" to auto jump. TextUtils.equals handles
     * null, so a missing value or another value such as "2" makes all three checks false.
     */
    public boolean isClose() {
        return TextUtils.equals(auto_jump, "-1");
    }

    public boolean isTakeUp() {
        return TextUtils.equals(auto_jump, "0");
    }

    public boolean isAutoJump() {
        return TextUtils.equals(auto_jump, "1");
    }

    public boolean isShowCloseIcon() {
        return TextUtils.equals(icon_can_close, "1");
    }

}
