/*
 * Outcome of a third-party sign-in: an integer code, plus a message and a token that may each be
 * null.
 */
package com.cyvenor.ui.login.entity;

import android.support.annotation.Nullable;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.login.thirdparty.ThirdPartyToken;

public class ThirdPartyAuthResult implements JsonInterface {

  public int mCode;

  public @Nullable String mMessage;

  public @Nullable ThirdPartyToken mToken;
}
