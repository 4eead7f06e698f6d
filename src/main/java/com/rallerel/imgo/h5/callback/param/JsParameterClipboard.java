/*
 * Text the page asks to place on the system clipboard.
 */
package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

/**
 * 系统剪贴版
 *
 */
public final class JsParameterClipboard implements JsonInterface {

    public String content;
}
