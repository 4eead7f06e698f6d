/*
 * Holds two menu resource IDs, both in the 0x7f0d block.
 */
package com.rallerel.imgo.activity;

/* 自动生成R类，不可改动。*/
public final class R$menu {
    public static final int main=0x7f0d0000;


    public static final int menu_clipboard = 0x7f0d0001;
}
