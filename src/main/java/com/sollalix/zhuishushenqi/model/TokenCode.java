package com.sollalix.zhuishushenqi.model;

/**
 * The code of a book server answer that needs the user's token; "TOKEN_INVALID" when the token ran out.
 */
public class TokenCode {
    private String code;

    public String getCode() {
        return code;
    }
}
