/*
 * Holds the raw body bytes and status code returned by syncExecutor. bodyString decodes the body
 * as UTF-8 and returns null when there is no body.
 */
package com.cyvenor.live.tools.network;

import java.io.UnsupportedEncodingException;

public class Response {

    private byte[] mBody;

    private int mCode;

    public byte[] getBody() {
        return mBody;
    }

    public void setBody(byte[] body) {
        this.mBody = body;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }


    /**
     * Java guarantees UTF-8 support, so the catch branch does not run in practice.
     */
    public String bodyString() {
        if (mBody != null) {
            try {
                return new String(mBody, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
