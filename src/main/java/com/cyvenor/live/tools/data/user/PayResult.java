package com.cyvenor.live.tools.data.user;

import android.text.TextUtils;

/**
 * The result text that the Alipay client hands back, in the form
 * resultStatus={9000};memo={...};result={...}, split into its parts.
 */
public class PayResult {

    private String mResultStatus;
    private String mResult;
    private String mMemo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                mResultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                mResult = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                mMemo = valueOf(part, "memo");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        if (!part.startsWith(prefix) || !part.endsWith("}")) {
            return null;
        }
        return part.substring(prefix.length(), part.length() - 1);
    }

    public String getResultStatus() {
        return mResultStatus;
    }

    public String getResult() {
        return mResult;
    }

    public String getMemo() {
        return mMemo;
    }
}
