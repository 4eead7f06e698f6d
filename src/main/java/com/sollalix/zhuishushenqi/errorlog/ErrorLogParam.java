/*
 * Holds the fields of one error report in static state and turns them into a JSON string.
 * initErrorLogSystemParam fills the device-level fields from DeviceInfoUtil and android.os.Build.
 * The per-error setters fill the book, page, URL, user and reason fields. initPostParam packs all
 * fifteen fields into an ErrorLogModel and serializes it with Gson. Because every field is static,
 * one report is built at a time, and values persist across reports until they are overwritten.
 * Device fields stay null until initErrorLogSystemParam has run, so it must be called before
 * initPostParam.
 */
package com.sollalix.zhuishushenqi.errorlog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.util.device.DeviceInfoUtil;

public class ErrorLogParam
{
  private static String Errorreason;
  private static String bookId;
  private static String bookName;
  private static String currentDateTime;
  private static String deviceID;
  private static String errorType;
  private static String netType;
  private static String pageId;
  private static String partId;
  private static String phoneIp;
  private static String phoneSystemDisplay;
  private static String phoneSystemVersion;
  private static String phoneVersion;
  private static String url;
  private static String userID;

  /**
   * Each nullable value is read once for the null check and again to store it, with
   * DeviceInfoUtil.init() before each read. A null read stores the placeholder "-1", so the report
   * carries "-1" rather than a missing value.
   */
  public static void initErrorLogSystemParam(Context paramContext, Activity paramActivity)
  {
    DeviceInfoUtil.init();
    currentDateTime = DeviceInfoUtil.getCurrentDateTime();
    DeviceInfoUtil.init();
    String phoneIp1;
    if (DeviceInfoUtil.getPhoneIp() == null)
    {
      phoneIp1 = "-1";
    }
    else
    {
      DeviceInfoUtil.init();
      phoneIp1 = DeviceInfoUtil.getPhoneIp();
    }
    phoneIp = phoneIp1;
    DeviceInfoUtil.init();
    DeviceInfoUtil.getNetType(paramContext);
    DeviceInfoUtil.init();
    // Unlike the other device fields, netType has no "-1" fallback and can stay null.
    netType = DeviceInfoUtil.getNetType(paramContext);
    DeviceInfoUtil.init();
    String str1;
    if (Build.MODEL == null)
    {
      str1 = "-1";
    }
    else
    {
      DeviceInfoUtil.init();
      str1 = Build.MODEL;
    }
    phoneVersion = str1;
    DeviceInfoUtil.init();
    String str2;
    if (Build.VERSION.RELEASE == null)
    {
      str2 = "-1";
    }
    else
    {
      DeviceInfoUtil.init();
      str2 = Build.VERSION.RELEASE;
    }
    phoneSystemVersion = str2;
    DeviceInfoUtil.init();
    String str3;
    if (DeviceInfoUtil.getScreenDisplay(paramActivity) == null)
    {
      str3 = "-1";
    }
    else
    {
      DeviceInfoUtil.init();
      str3 = DeviceInfoUtil.getScreenDisplay(paramActivity);
    }
    phoneSystemDisplay = str3;
    DeviceInfoUtil.init();
    String str4;
    if (DeviceInfoUtil.getDeviceId(paramContext) == null)
    {
      str4 = "-1";
    }
    else
    {
      DeviceInfoUtil.init();
      str4 = DeviceInfoUtil.getDeviceId(paramContext);
    }
    deviceID = str4;
  }

  /**
   * The constructor arguments are positional and must stay in the order ErrorLogModel declares.
   * Any field never set or initialised is passed as null; Gson's default configuration leaves null
   * fields out of the JSON.
   */
  public static String initPostParam()
  {
    return new Gson().toJson(new ErrorLogModel(currentDateTime, phoneIp, Errorreason, deviceID, userID, phoneVersion, netType, phoneSystemVersion, bookId, partId, pageId, url, errorType, phoneSystemDisplay, bookName));
  }

  /**
   * Every setter below follows the same rule: null becomes "-1", and the value stays for later
   * reports until it is set again.
   */
  public static void setBookId(String paramString)
  {
    if (paramString == null)
      paramString = "-1";
    bookId = paramString;
  }

  public static void setBookName(String paramString)
  {
    if (paramString == null)
      paramString = "-1";
    bookName = paramString;
  }

  public static void setErrorType(String paramString)
  {
    if (paramString == null)
      paramString = "-1";
    errorType = paramString;
  }

  public static void setErrorreason(String paramString)
  {
    if (paramString == null)
      paramString = "-1";
    Errorreason = paramString;
  }

  public static void setPageId(String paramString)
  {
    if (paramString == null)
      paramString = "-1";
    pageId = paramString;
  }

  public static void setPartId(String paramString)
  {
    if (paramString == null)
      paramString = "-1";
    partId = paramString;
  }

  public static void setUrl(String paramString)
  {
    if (paramString == null)
      paramString = "-1";
    url = paramString;
  }

  public static void setUserID(String paramString)
  {
    if (paramString == null)
      paramString = "-1";
    userID = paramString;
  }
}
