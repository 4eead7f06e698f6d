package com.sollalix.zhuishushenqi.model;

/**
 * The pay server's answer to a redeem code: ok with what the code was worth (codeInfo), or the
 * error text to show.
 */
public class ConvertTicketDate {
    private boolean ok;
    private String err;
    private CodeInfo codeInfo;

    public boolean isOk() {
        return ok;
    }

    public String getErr() {
        return err;
    }

    public CodeInfo getCodeInfo() {
        return codeInfo;
    }

    /** What a redeemed code gave, as text (for example the coins or vouchers). */
    public static class CodeInfo {
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
