/*
 * Holds the int IDs of six array resources in the 0x7f09 block; their low halves run 0 to 5, but
 * not in alphabetical order.
 */
package com.rallerel.imgo.activity;

/* 自动生成R类，不可改动。*/
public final class R$array {
    public static final int edit_arr=0x7f090001;
    public static final int gender_arr=0x7f090002;
    public static final int indicator_me_arr=0x7f090004;
    public static final int othersetting_arr=0x7f090000;
    public static final int quality_arr=0x7f090003;
    public static final int play_mode=0x7f090005;
}
