/*
 * Static helpers that turn a Bundle into a query string and a URL's query and fragment back into a
 * Bundle, and that build an MD5 signature over sorted name/value pairs plus a secret. They also
 * forward logout, token saving and login checks to per-type objects. The URL and hashing helpers
 * share no state; the account helpers look up the object for a type from WeiboFactory on each
 * call.
 */
package galmevel.weibo.utils;

import android.content.Context;
import android.os.Bundle;

import galmevel.weibo.Weibo;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.NameValuePair2;
import unnamed.WeiboAccountUtils;
import unnamed.WeiboFactory;

public class WeiboUtils {
    /**
     * Joins each key and its getString value as key=value with '&' between pairs, URL-encoding
     * both sides with the platform default charset. Pair order follows the Bundle's key set, and a
     * null Bundle gives the empty string.
     */
    public static String encodeUrl(Bundle parameters) {
        if (parameters == null) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();

            boolean first = true;
            for (String key : parameters.keySet()) {
                if (first) {
                    first = false;
                } else {
                    stringBuilder.append("&");
                }
                stringBuilder.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(parameters.getString(key)));
            }
            return stringBuilder.toString();
        }
    }

    public static Bundle parseUrl(String url) {
        url = url.replace("fbconnect", "http");
        try {
            URL u = new URL(url);
            Bundle b = decodeUrl(u.getQuery());
            b.putAll(decodeUrl(u.getRef()));
            return b;
        } catch (MalformedURLException e) {
            return new Bundle();//empty
        }
    }

    /**
     * Splits on '&' then on the first '='. A parameter without '=' maps to an empty value; a value
     * with '=' in it is kept whole.
     */
    public static Bundle decodeUrl(String s) {
        Bundle params = new Bundle();
        if (s != null) {
            String arry[] = s.split("&");
            for (String parameter : arry) {
                String v[] = parameter.split("=", 2);
                // Names and values are decoded with the platform default charset, and a repeated
                // name keeps its last value, so a=1&a=2 yields a=2.
                params.putString(URLDecoder.decode(v[0]), v.length > 1 ? URLDecoder.decode(v[1]) : "");
            }
        }
        return params;
    }

    /**
     * Sorts the caller's list in place by NameValuePair2's natural ordering, joins the name=value
     * pairs with no separator, appends the secret and hashes the result. Sorted pairs a=1, b=2
     * with secret s hash the text a=1b=2s.
     */
    public static String getSig(ArrayList params, String appSecret) {
        //sort
        Collections.sort(params);

        //get base_string
        StringBuilder bs = new StringBuilder();
        for (int j = 0; j < params.size(); j++) {
            bs.append(((NameValuePair2) params.get(j)).getName() + "=" + ((NameValuePair2) params.get(j)).getValue());
        }
        bs.append(appSecret);

        return getMD5(bs.toString());
    }

    /**
     * Returns 32 lowercase hex characters, two per digest byte with the high nibble first, or null
     * if hashing throws.
     */
    public static String getMD5(String s) {
        final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String result = null;
        try {
            byte[] btInput = s.getBytes("UTF-8");
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();

            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;

            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Masking after the shift drops the sign bits that a negative byte carries, so
                // byte 0xA5 (-91) gives 'a' and then '5'.
                str[k++] = hexDigits[byte0 >> 4 & 0x0F];//高4位
                str[k++] = hexDigits[byte0 & 0x0F];//低4位
            }

            result = new String(str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void logOutWeiboAccount(Context context, int weiboType) {
        WeiboAccountUtils.load();
        WeiboAccountUtils.logout(context, weiboType);
    }

    public static void setWeiboKeyAndSecrect(int weiboType, String key, String secret, String callback) {
        Weibo weibo = WeiboFactory.getInstance().getWeibo(weiboType);
        weibo.saveToken(key, secret, callback);
    }

    public static boolean isWeiboLogin(int weiboType) {
        Weibo weibo = WeiboFactory.getInstance().getWeibo(weiboType);
        return weibo.isAuthorized();
    }
}
