package com.sollalix.zhuishushenqi.model;

/**
 * A plain answer of the book server: ok, or the code of the refusal.
 */
public class DeleteResult {
    private boolean ok;
    private String code;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }
}
