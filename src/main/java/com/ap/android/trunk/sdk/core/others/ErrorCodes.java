/*
 * Defines integer codes for ad, SDK, payment, callback and general errors, and a static map from
 * code to English message that the class initializer fills once. getErrorMsg looks a code up in
 * that map and returns null for codes that have no entry. Some general codes share values with SDK
 * status codes, and for those the message written later in the static block is the one kept.
 */
package com.ap.android.trunk.sdk.core.others;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class ErrorCodes {
    /**
     * Keys are the int constants boxed to Integer; the map is written only in the static
     * initializer, before any lookup can run.
     */
    private static final Map<Integer, String> errorMap = new HashMap<>();

    /**
     * Ad status codes sit in the 51xxx range, plus 56001 and 56002.
     */
    public static final int AD_ERROR_NATIVE_VIDEO_TYPE_MISMATCH_CODE = 56001;

    public static final int AP_AD_STATUS_CODE_NO_AVALIABLE_AD_PLATFORM = 56002;
    public static final int AP_AD_STATUS_CODE_NO_FILL = 51002;
    public static final int AP_AD_STATUS_CODE_MISSING_SLOT_CONFIG = 51005;
    public static final int AP_AD_STATUS_CODE_AD_NOT_LOADED = 51006;
    public static final int AP_AD_STATUS_CODE_DUPLICATE_PRESENT = 51007;
    public static final int AP_AD_STATUS_CODE_SLOT_NOT_AVAILABLE = 51008;
    public static final int AP_AD_STATUS_CODE_SCREEN_ORIENTATION_INCOMPATIBLE = 51009;
    public static final int AP_AD_STATUS_CODE_SPLASH_CONTAINER_ILLEGAL = 51011;

    /**
     * APSDK statusCode, 取值范围[59991, 59999]
     */
    public static final int APSDK_STATUS_CODE_SDK_NO_TINITIALIZED = 59991;
    public static final int APSDK_STATUS_CODE_NO_PRELIMINARY_RUN = 59992;
    public static final int APSDK_STATUS_CODE_CONFIG_UNAVAILABLE = 59993;
    public static final int APSDK_STATUS_CODE_INVALID_REQUEST_PATH = 59994;
    public static final int APSDK_STATUS_CODE_NETWORK_UNAVAILABLE = 59995;
    public static final int APSDK_STATUS_CODE_NETWORK_TIMEOUT = 59996;
    public static final int APSDK_STATUS_CODE_INTERNAL_ERROR = 59997;
    public static final int APSDK_STATUS_CODE_SERVER_ERROR = 59998;
    public static final int APSDK_STATUS_CODE_UNKNOWN = 59999;

    /**
     * Added to the map below with its own message, separate from the other ad codes.
     */
    public static final int AP_AD_STATUS_CODE_DUPLICATE_REQUEST = 51003;

    /**
     * 支付
     */
    public static final int PUB_ERROR_PAY_FAILED = 55000;
    /**
     * Payment and redeem codes run from 55000 to 55011; 55000 itself has no message, so
     * getErrorMsg(55000) returns null.
     */
    public static final int PUB_ERROR_INVALID_JSON = 55001;
    public static final int PUB_ERROR_REDEEM_DISABLED = 55002;
    public static final int PUB_ERROR_PAY_DISABLED = 55003;
    public static final int PUB_ERROR_PAY_FAILED_NO_AVALIABLE_METHOD = 55004;
    public static final int PUB_ERROR_PAY_FAILED_CANCEL = 55005;
    public static final int PUB_ERROR_PAY_FAILED_UNHANDLED_METHOD = 55006;
    public static final int PUB_ERROR_PAY_FAILED_UNSUPPORTED_METHOD = 55007;
    public static final int PUB_ERROR_PAY_FAILED_NO_IAP_CONFIG = 55008;
    public static final int PUB_ERROR_PAY_FAILED_UNKNOWN_REASON = 55009;
    public static final int PUB_ERROR_REDEEM_FAILED_NO_PERMISSION = 55010;
    public static final int PUB_ERROR_IAP_LOAD_TIMEOUT = 55011;
    //load_channel_failed
    public static final int PUB_ERROR_LOAD_CHANNEL = 550012;

    // 回调callCode
    public static final int CALLBACK_CODE_FAILUE = 1002;
    /**
     * None of the callback codes 1002–1004 is put in errorMap, so getErrorMsg returns null for
     * them.
     */
    public static final int CALLBACK_CODE_CANCEL = 1003;
    public static final int CALLBACK_CODE_NOT_EXIT_DIALOG = 1004;


    //基础错误码
    public static final int GLOBAL_ERROR_INVALID_PARAAMS = 59993;
    /**
     * GLOBAL_ERROR_INVALID_PARAAMS, GLOBAL_ERROR_NET and GLOBAL_ERROR_SERVER equal
     * APSDK_STATUS_CODE_CONFIG_UNAVAILABLE, APSDK_STATUS_CODE_INVALID_REQUEST_PATH and
     * APSDK_STATUS_CODE_SERVER_ERROR (59993, 59994, 59998), so each pair shares one map entry;
     * only 59990 is unique.
     */
    public static final int GLOBAL_ERROR_NET = 59994;
    public static final int GLOBAL_ERROR_SERVER = 59998;
    public static final int GLOBAL_ERROR_INVALID_DATA_STRUCTURE = 59990;

    static {
        // Order matters: a later put on the same key replaces the earlier message.
        errorMap.put(PUB_ERROR_INVALID_JSON, "invalid json");
        errorMap.put(PUB_ERROR_REDEEM_DISABLED, "redeem code is currently disabled");
        errorMap.put(PUB_ERROR_PAY_DISABLED, "payment is currently disabled");
        errorMap.put(PUB_ERROR_PAY_FAILED_NO_AVALIABLE_METHOD, "no avaliable payment method found");
        errorMap.put(PUB_ERROR_PAY_FAILED_CANCEL, "payment canceled by user");
        errorMap.put(PUB_ERROR_PAY_FAILED_UNHANDLED_METHOD, "unhandled payment method");
        errorMap.put(PUB_ERROR_PAY_FAILED_UNSUPPORTED_METHOD, "unsupported payment method");
        // The messages for 59994, 59993 and 59998 put here are overwritten by the APSDK puts
        // further down; for example, getErrorMsg(GLOBAL_ERROR_NET) returns "Request path is
        // invalid.", not "net error".
        errorMap.put(GLOBAL_ERROR_NET, "net error");
        errorMap.put(GLOBAL_ERROR_INVALID_PARAAMS, "invalid params");
        errorMap.put(GLOBAL_ERROR_SERVER, "server internal error");
        errorMap.put(GLOBAL_ERROR_INVALID_DATA_STRUCTURE, "response data structure invalid");
        errorMap.put(PUB_ERROR_PAY_FAILED_UNKNOWN_REASON, "unknown reason");
        errorMap.put(PUB_ERROR_PAY_FAILED_NO_IAP_CONFIG, "can't find this iap in config");
        errorMap.put(PUB_ERROR_REDEEM_FAILED_NO_PERMISSION, "the required permissions aren't granted");
        errorMap.put(PUB_ERROR_IAP_LOAD_TIMEOUT, "iap list load timeout");
        errorMap.put(PUB_ERROR_LOAD_CHANNEL, "Channel plug-in failed to load.");

        errorMap.put(AP_AD_STATUS_CODE_NO_FILL, "Ad is not filled");
        errorMap.put(AP_AD_STATUS_CODE_DUPLICATE_REQUEST, "Ad request duplicated against the same instance");
        errorMap.put(AP_AD_STATUS_CODE_MISSING_SLOT_CONFIG, "Ad slot has not been correctly configured.");
        errorMap.put(AP_AD_STATUS_CODE_AD_NOT_LOADED, "Ad is not loaded, load ad first.");
        errorMap.put(AP_AD_STATUS_CODE_DUPLICATE_PRESENT, "Ad present duplicated against the same instance.");
        errorMap.put(AP_AD_STATUS_CODE_SLOT_NOT_AVAILABLE, "Ad slot is not available for your request");
        errorMap.put(AP_AD_STATUS_CODE_SCREEN_ORIENTATION_INCOMPATIBLE, "Ad is unable to be presented when orientation changed since request");
        errorMap.put(AD_ERROR_NATIVE_VIDEO_TYPE_MISMATCH_CODE, "loaded ad's type is static image but not video");
        errorMap.put(AP_AD_STATUS_CODE_SPLASH_CONTAINER_ILLEGAL, "The AD container is illegal, invisible or below 75% of screen height");
        errorMap.put(AP_AD_STATUS_CODE_NO_AVALIABLE_AD_PLATFORM, "no avaliable ad platform.");

        errorMap.put(AP_AD_STATUS_CODE_NO_AVALIABLE_AD_PLATFORM, "no avaliable ad platform.");

        // These run after the GLOBAL puts, so their messages are the ones kept for the shared keys
        // 59993, 59994 and 59998.
        errorMap.put(APSDK_STATUS_CODE_SDK_NO_TINITIALIZED, "SDK has not been initialized.");
        errorMap.put(APSDK_STATUS_CODE_NO_PRELIMINARY_RUN, "SDK needs to be initialized successfully at least once.");
        errorMap.put(APSDK_STATUS_CODE_CONFIG_UNAVAILABLE, "SDK has not been configured, contact adop team.");
        errorMap.put(APSDK_STATUS_CODE_INVALID_REQUEST_PATH, "Request path is invalid.");
        errorMap.put(APSDK_STATUS_CODE_NETWORK_UNAVAILABLE, "Network is currently not available.");
        errorMap.put(APSDK_STATUS_CODE_NETWORK_TIMEOUT, "Request timeout, please try again later.");
        errorMap.put(APSDK_STATUS_CODE_INTERNAL_ERROR, "There has been an internal error.");
        errorMap.put(APSDK_STATUS_CODE_SERVER_ERROR, "Request has returned an error.");
        errorMap.put(APSDK_STATUS_CODE_UNKNOWN, "Some thing went terribly wrong!");

    }

    public static String getErrorMsg(int code) {
        // The int is boxed for the lookup; any code that has no entry yields null, not a default
        // message.
        return errorMap.get(code);
    }
}
