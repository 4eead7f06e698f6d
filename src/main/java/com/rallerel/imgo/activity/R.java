package com.rallerel.imgo.activity;

/* 自动生成R类，不可改动。*/
public final class R {
}
