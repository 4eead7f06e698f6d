package com.talvibex.reconfiguration.http;

import java.io.Serializable;

/**
 * The envelope of a game-hall answer: its code (200 is success) and message; subclasses add the
 * answer's own fields.
 */
public class BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
