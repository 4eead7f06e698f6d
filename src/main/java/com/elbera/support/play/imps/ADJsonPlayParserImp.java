/*
 * Parses the status and message of a play response from the mJson that ADJsonInfo holds, and
 * ADJsonPlayImp builds on it.
 */
package com.elbera.support.play.imps;

import android.text.TextUtils;

import com.elbera.support.play.delegate.IADPlayParserHelper;
import com.elbera.support.ui.helper.ADJsonInfo;
import com.elbera.support.util.ADJsonParseUtil;

public class ADJsonPlayParserImp
        extends ADJsonInfo
        implements IADPlayParserHelper {
    public static final String STATUS = "status";
    public static final String MSG = "msg";
    public static final String RESULT = "resultInfo";

    public ADJsonPlayParserImp(String json) {
        super(json);
    }

    public static ADJsonPlayParserImp newInstance(String json) {
        return new ADJsonPlayParserImp(json);
    }

    /**
     * Tries status as an int first. If that throws, it reads status as a string and parses it, so
     * 404 and "404" both give 404. An empty or unparseable string gives 0, and 200 is also
     * returned as 0.
     */
    public int getStatus() {
        int result;
        try {
            result = ADJsonParseUtil.getInt(this.mJson, STATUS);
        } catch (Exception e) {
            try {
                String sResult = ADJsonParseUtil.getString(this.mJson, STATUS);
                if (TextUtils.isEmpty(sResult)) {
                    return 0;
                }
                result = Integer.parseInt(sResult);
            } catch (Exception e1) {
                e1.printStackTrace();
                return 0;
            }
        }
        // status 200 is reported as 0
        return result == 200 ? 0 : result;
    }

    public String getMsg() {
        return ADJsonParseUtil.getString(this.mJson, MSG);
    }
}
