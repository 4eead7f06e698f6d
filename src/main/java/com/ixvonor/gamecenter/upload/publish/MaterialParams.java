/*
 * Splits a caret-delimited material string into a thumbnail URL and a background URL, taking the
 * second and third fields and ignoring the first.
 */
package com.ixvonor.gamecenter.upload.publish;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public final class MaterialParams {

    /**
     * @return url index 0 为缩略图参数 index 1 为背景图参数
     */
    @NonNull
    public static String[] parseMaterial(String defaultUrl) {
        // When the input is null or empty, both slots stay null; otherwise each slot holds a
        // string, possibly empty.
        String[] url = new String[2];
        try {
            if (!TextUtils.isEmpty(defaultUrl)) {
                String thumbUrl = "";
                String backUrl = "";
                if (defaultUrl.contains("^")) {
                    String[] temp = defaultUrl.split("\\^");
                    // "a^b^c" splits into three parts and gives thumb "b" and back "c", while
                    // "a^b" has only two parts, so both results stay "".
                    if (temp.length > 2) {
                        thumbUrl = temp[1];
                        backUrl = temp[2];
                    }
                }
                url[0] = thumbUrl;
                url[1] = backUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
