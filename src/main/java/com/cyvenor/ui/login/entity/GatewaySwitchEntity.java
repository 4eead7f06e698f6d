/*
 * Response saying whether gateway login is switched on; isEnabled checks the nested switch string.
 */
package com.cyvenor.ui.login.entity;

import com.google.gson.annotations.SerializedName;
import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * 网关开关返回实体
 */
public class GatewaySwitchEntity extends JsonEntity implements JsonInterface {

  private static final long serialVersionUID = -7157813277048677111L;

  public DataBean data;


  /**
   * 网关开关是否打开
   */
  public boolean isEnabled() {
    // Null data means off, and the match is exact and case-sensitive, so "ON" or " on" give false.
    return data != null && "on".equals(data.gateSwitch);
  }

  public static class DataBean implements JsonInterface {

    /**
     * 注释：on 为开启
     */
    @SerializedName("switch")
    public String gateSwitch;

    private static final long serialVersionUID = -6759301229184939258L;

  }
}
