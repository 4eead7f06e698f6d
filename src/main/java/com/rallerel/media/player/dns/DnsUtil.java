package com.rallerel.media.player.dns;

import java.util.regex.Pattern;

public class DnsUtil {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:]+(%\\w+)?$");

    public static boolean isIpv4(String s) {
        return s != null && IPV4.matcher(s).matches();
    }

    /** A literal IPv6 address, optionally in brackets. */
    public static boolean isIpv6(String s) {
        if (s == null) {
            return false;
        }
        if (s.startsWith("[") && s.endsWith("]")) {
            s = s.substring(1, s.length() - 1);
        }
        return s.indexOf(':') >= 0 && IPV6.matcher(s).matches();
    }

    public static boolean isIpAddress(String s) {
        return isIpv4(s) || isIpv6(s);
    }
}
