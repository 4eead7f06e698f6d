/*
 * Joins the response parser and the library Callback in one base type, and fixes the errno string
 * that means success.
 */
package com.rallerel.mglive.network;

import com.cyvenor.live.tools.network.Callback;
import com.cyvenor.live.tools.data.ResultModel;

public abstract class BaseCallback extends AbstractBaseParser implements Callback<ResultModel> {
    public static final String SUCCESS_CODE = "0";
}
