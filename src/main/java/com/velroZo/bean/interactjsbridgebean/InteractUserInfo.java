/*
 * User profile fields. Most are strings, including isvip, balance and points; growth is the only
 * int.
 */
package com.velroZo.bean.interactjsbridgebean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class InteractUserInfo implements JsonInterface, Serializable {
    public String uid;
    public String ticket;
    /**
     * 是否为 vip
     */
    public String isvip;
    public String phone;
    public String email;
    public String nickname;
    public String balance;
    public String avatar;
    public String vip_id;
    public int growth;
    public String points;
}
