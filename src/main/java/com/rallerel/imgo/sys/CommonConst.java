package com.rallerel.imgo.sys;

/**
 * The older screens' and helpers' shared constants interface; they take their values from
 * {@link com.rallerel.imgo.global.Constants} and name none here.
 */
public interface CommonConst {
}
