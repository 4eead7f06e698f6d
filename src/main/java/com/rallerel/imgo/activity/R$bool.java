/*
 * Holds the single boolean resource ID, isTablet, in the 0x7f0b block.
 */
package com.rallerel.imgo.activity;

/* 自动生成R类，不可改动。*/
public final class R$bool {
    public static final int isTablet=0x7f0b0000;
}
