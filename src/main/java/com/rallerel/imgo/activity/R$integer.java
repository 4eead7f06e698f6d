/*
 * Holds two integer resource IDs, both in the 0x7f0c block.
 */
package com.rallerel.imgo.activity;

/* 自动生成R类，不可改动。*/
public final class R$integer {
    public static final int default_ptr_close_duration=0x7f0c0000;


    public static final int default_ptr_close_header=0x7f0c0001;
}
