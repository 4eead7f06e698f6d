/*
 * Data holder for a touch-login response: JsonEntity's inherited fields plus a data object
 * carrying an operation string, a touch_token and a uuid.
 */
package com.cyvenor.ui.login.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class OpenTouchEntity extends JsonEntity implements JsonInterface {


  private static final long serialVersionUID = -4779722682952289487L;

  public DataEntity data;

  public static final class DataEntity implements JsonInterface {

    private static final long serialVersionUID = 5617940749775307429L;

    public String operation;

    public String touch_token;

    public String uuid;

  }

}
