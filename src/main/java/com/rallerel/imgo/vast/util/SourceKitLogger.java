package com.rallerel.imgo.vast.util;

/** The ad library's log under the name its boot-ad code uses: {@link Logger}. */
public class SourceKitLogger extends Logger {
}
