package com.rallerel.imgo.h5;

import com.cyvenor.json.JsonInterface;

/**
 * js交互的json格式参数
 */
public interface JsJsonParameter extends JsonInterface {
}
