/*
 * Shared precompiled regex patterns for splitting strings on "&", "=" or lowercase "x".
 */
package com.rallerel.imgo.util;

import java.util.regex.Pattern;

public class MgPattern {
    public static final Pattern AND_PATTERN = Pattern.compile("&");
    public static final Pattern EQUAL_PATTERN = Pattern.compile("=");
    public static final Pattern X_PATTERN = Pattern.compile("x");
}
