/*
 * Returns AppConstants.rsaDirectory through a static getter that @Keep protects from shrinking.
 */
package com.ap.x.t.utils;

import android.support.annotation.Keep;

import com.ap.x.t.others.constants.AppConstants;

@Keep
public class Bridge {
  @Keep
  public static String getRsaDirectory() {
    return AppConstants.rsaDirectory;
  }
}
