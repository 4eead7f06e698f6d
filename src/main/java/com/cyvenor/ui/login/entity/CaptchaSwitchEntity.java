/*
 * Response saying whether the captcha check is switched on; isNeed reads the nested data.need
 * flag.
 */
package com.cyvenor.ui.login.entity;

import com.google.gson.annotations.SerializedName;
import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * 极检验证开关返回实体
 */
public class CaptchaSwitchEntity extends JsonEntity implements JsonInterface {

  private static final long serialVersionUID = -7157813277048677111L;

  public DataBean data;


  /**
   * 极检开关是否打开
   */
  public boolean isNeed() {
    // Missing data counts as off, and only need == 1 turns it on, so need 0 or 2 both give false.
    return data != null && 1 == data.need;
  }

  public static class DataBean implements JsonInterface {

    /**
     * 注释：1开启
     */
    @SerializedName("need")
    public int need;

    private static final long serialVersionUID = -6759301229184939258L;

  }
}
