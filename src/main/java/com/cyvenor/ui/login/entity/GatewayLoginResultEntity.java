/*
 * Result of a gateway login attempt: result code and description, auth type, securityphone, token
 * and openId, with two helpers that classify the code.
 */
package com.cyvenor.ui.login.entity;

import com.cyvenor.json.JsonInterface;

public class GatewayLoginResultEntity implements JsonInterface {

  private static final long serialVersionUID = -2575103565651039613L;
  // 上报结果码，103000为成功。
  public int resultCode;
  // 结果码说明
  public String resultDesc;
  // 说明数据
  public String desc;
  public String authType;
  public String authTypeDec;
  public String securityphone;
  // accessToken
  public String token;
  public String openId;

  /**
   * Sets only the description, so resultCode stays at 0 and both isSuccess and isCancel report
   * false.
   */
  public GatewayLoginResultEntity(String resultDesc) {
    this.resultDesc = resultDesc;
  }

  public boolean isSuccess() {
    return resultCode == 103000;
  }

  /**
   * 102121 is read as a cancel; any code other than 103000 and 102121 is neither success nor
   * cancel.
   */
  public boolean isCancel() {
    return resultCode == 102121;
  }
}
