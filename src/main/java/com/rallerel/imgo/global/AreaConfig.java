package com.rallerel.imgo.global;

/**
 * The area that the user browses in (the servers answer per area) and the terminal type. No area
 * is set until the area list arrives; until then requests go to the mainland servers.
 */
public class AreaConfig {

    private static final String BASE_URL = "http://mobile.api.tv-portal.example";

    private static Integer sAreaCode;
    private static String sTypeCode = "";

    /** The area codes: 0 the mainland, 1 Hong Kong, Taiwan and Macao. */
    public static class AreaCode {
        public static final int MAINLAND = 0;
        public static final int HK_TW_MO = 1;
        public static final int UNKNOWN = -1;

        /** The code when it is a known area, else UNKNOWN. */
        public static int strictOf(int code) {
            return code == MAINLAND || code == HK_TW_MO ? code : UNKNOWN;
        }
    }

    /** The area code, or null when none is set. */
    public static Integer getAreaCode() {
        return sAreaCode;
    }

    public static void setAreaCode(int areaCode) {
        sAreaCode = areaCode;
    }

    /** The area code as text, "-1" when none is set. */
    public static String getAreaCodeString() {
        return sAreaCode == null ? "-1" : String.valueOf(sAreaCode);
    }

    /** "1" outside the mainland, else "0". */
    public static String getAbroad() {
        return sAreaCode != null && sAreaCode != AreaCode.MAINLAND ? "1" : "0";
    }

    public static String getTypeCode() {
        return sTypeCode;
    }

    public static void setTypeCode(String typeCode) {
        sTypeCode = typeCode == null ? "" : typeCode;
    }

    public static void setTypeCode(int typeCode) {
        sTypeCode = String.valueOf(typeCode);
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }
}
