/*
 * Defines the integer download and install states and maps each one to a short or a long button
 * label. Both lookups switch on the state and return null for any state they don't list, so
 * callers must handle null.
 */
package com.elbera.support.play.view;

import android.content.Context;

/**
 * 下载状态
 */

public class DownloadState {
  public static final int STATE_NONE = 0x0;

  public static final int STATE_DOWNLOADING = 0x1;

  public static final int STATE_DOWNLOAD_FINISH = 0x2;

  public static final int STATE_DOWNLOAD_FAILED = 0x3;

  public static final int STATE_START_INSTALL = 0x4;

  public static final int STATE_INSTALL_FINISH = 0x5;

  public static final int STATE_PAUSE = 0x6;

  /**
   * Neither label method has a case for this value, so both return null for it.
   */
  public static final int STATE_INSTALL_DIALOG_CANCEL = 0x66;

  /**
   * Short labels. STATE_DOWNLOADING has no case here, so it yields null and the caller must supply
   * its own text. The context argument is not read.
   */
  public static String getStateShortString(Context context, int state) {
    String result = null;
    switch (state) {
      case STATE_NONE:
      case STATE_DOWNLOAD_FAILED:
        result = "下载";
        break;
      case STATE_START_INSTALL:
        result = "安装中";
        break;
      case STATE_DOWNLOAD_FINISH:
        result = "安装";
        break;
      case STATE_PAUSE:
        result = "继续";
        break;
      case STATE_INSTALL_FINISH:
        result = "打开";
        break;

    }
    return result;
  }
  public static String getStateString(Context context, int state) {
    String result = null;
    switch (state) {
      case STATE_NONE:
      case STATE_DOWNLOAD_FAILED:
        result = "立即下载";
        break;
      case STATE_DOWNLOADING:
        // Holds a %s placeholder, so the caller must pass this label through String.format with
        // the progress, for example "45%", before showing it.
        result = "已下载%s";
        break;

      case STATE_START_INSTALL:
        result = "安装中";
        break;

      case STATE_INSTALL_FINISH:
        result = "立即打开";
        break;

      case STATE_PAUSE:
        result = "继续下载";
        break;

      case STATE_DOWNLOAD_FINISH:
        result = "安装应用";
        break;

    }
    return result;
  }
}
