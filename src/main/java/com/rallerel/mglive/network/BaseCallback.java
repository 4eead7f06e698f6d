package com.rallerel.mglive.network;

import com.rallerel.mglive.basic.service.network.Callback;
import com.rallerel.mglive.data.ResultModel;

public abstract class BaseCallback extends AbstractBaseParser implements Callback<ResultModel> {
    /**
     * Errno value meaning success; used by the parser's CDN check.
     */
    public static final String SUCCESS_CODE = "0";
}
