/*
 * String codes "0" and "1" for the two cloud phone types.
 */
package com.elbera.support.play;

public class ADPlay {
    /**
     * 体验云手机
     */
    public static final String PADTYPE_PLAY = "0";
    /**
     * 独享云手机
     */
    public static final String PADTYPE_MOBILE = "1";
}
