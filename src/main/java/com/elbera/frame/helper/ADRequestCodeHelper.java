/*
 * Maps numeric request action codes to their action names. The codes grow from the base 200: the
 * ad request is 300, the init-config request 301 and the app-info request 400, and only the
 * app-info code is public.
 */
package com.elbera.frame.helper;

public class ADRequestCodeHelper {

    private static final int LIST = 200;

    private static final int REQUEST_ACTION_GET_AD = LIST + 100;

    private static final String REQUEST_ACTION_GET_AD_NAME = "getad";

    /**
     * One above the ad code, so 301.
     */
    private static final int REQUEST_ACTION_GET_LOG_INIT_CONFIG = REQUEST_ACTION_GET_AD + 1;

    private static final String REQUEST_ACTION_GET_LOG_INIT_CONFIG_NAME = "getInitConfig";

    public static final int REQUEST_ACTION_GET_APP_INFO = REQUEST_ACTION_GET_AD + 100;

    private static final String REQUEST_ACTION_GET_APP_INFO_NAME = "getAppInfoAndConnect";

    public static int getActionByPage(int page) {

        // Returns 0 for every page value.
        return 0;
    }

    public static String getActionNameByAction(int action) {

        String actionName = "";

        // Only 300, 301 and 400 match a case; any other code, including the 0 from
        // getActionByPage, keeps the empty-string default.
        switch (action) {

            case REQUEST_ACTION_GET_APP_INFO:
                actionName = REQUEST_ACTION_GET_APP_INFO_NAME;
                break;

            case REQUEST_ACTION_GET_AD:
                actionName = REQUEST_ACTION_GET_AD_NAME;
                break;

            case REQUEST_ACTION_GET_LOG_INIT_CONFIG:
                actionName = REQUEST_ACTION_GET_LOG_INIT_CONFIG_NAME;
                break;

        }

        return actionName;
    }

    public static int getRequestActionGetAd() {
        return REQUEST_ACTION_GET_AD;
    }

    public static int getRequestActionGetInitConfig() {
        return REQUEST_ACTION_GET_LOG_INIT_CONFIG;
    }

}
