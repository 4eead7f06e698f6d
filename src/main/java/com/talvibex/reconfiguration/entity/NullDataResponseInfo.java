package com.talvibex.reconfiguration.entity;

import com.talvibex.reconfiguration.http.BaseResponseInfo;

/**
 * A game-hall answer without data (a claimed reward, a reported share): its result code ("200" when
 * the server did it) and message.
 */
public class NullDataResponseInfo extends BaseResponseInfo {

    private static final long serialVersionUID = 1L;

    private String result;

    public String getResult() {
        return result;
    }
}
