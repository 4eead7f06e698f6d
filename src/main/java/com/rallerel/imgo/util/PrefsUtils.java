package com.rallerel.imgo.util;

/**
 * The app's common preferences under the name that the download and config code use: the same
 * store and calls as {@link SharedPreferenceHelper}.
 */
public class PrefsUtils extends SharedPreferenceHelper {
}
