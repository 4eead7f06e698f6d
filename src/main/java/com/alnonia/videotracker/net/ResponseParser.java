/*
 * Reads a sample rate and a list of addresses from "key=value" strings supplied at construction.
 * parse looks up the "sr" and "addr" entries. It succeeds only when sr is a decimal number and
 * addr holds at least one double-quoted string that HttpSender.isValidAddress accepts. Only then
 * are the values stored for getSampleRate and getAddresses; until then they stay 0.0 and null.
 */
package com.alnonia.videotracker.net;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ResponseParser {
    final HttpSender validator;
    private List<String> params = null;
    private float sampleRate = 0.0f;
    private List<String> addresses = null;

    /**
     * A null list becomes an empty one, so parse then returns false. A non-null list is kept by
     * reference.
     */
    public ResponseParser(HttpSender validator, List listParams) {
        this.validator = validator;
        if (listParams == null) {
            this.params = new ArrayList<String>();
        } else {
            this.params = listParams;
        }
    }

    private List<String> extractQuoted(String str) {
        List<String> result = new ArrayList<String>();

        if (str != null) {
            // Matches the shortest text between two quotes; the lookarounds keep the quotes out of
            // the match and do not consume them. So for "a","b" the matches are a, the comma and
            // b, and isValidAddress decides which of them to keep.
            Pattern pattern = Pattern.compile("(?<=\\\")(.+?)(?=\\\")");
            Matcher matcher = pattern.matcher(str);

            while (matcher.find()) {
                String s = matcher.group().trim();
                if (HttpSender.isValidAddress(s)) {
                    result.add(s);
                }
            }
        }

        return result;
    }

    private boolean parseResponse(List<String> listParams) {
        boolean result = false;

        String strSampleRate = findParam("sr");
        if (strSampleRate != null) {
            strSampleRate = strSampleRate.trim();
            String strAddresses = findParam("addr");
            List<String> addrAddress = extractQuoted(strAddresses);

            // A null strAddresses already gives an empty list. The rate is parsed only after
            // isFloat accepts it, so parseFloat cannot throw here.
            if (strAddresses != null && addrAddress.size() > 0 && isFloat(strSampleRate)) {
                sampleRate = Float.parseFloat(strSampleRate);
                this.addresses = addrAddress;
                result = true;
            }
        }

        return result;
    }

    private String findParam(String strParams) {
        if (strParams != null) {
            for (String s : this.params) {
                String sRet = getKey(s);
                // The key must match exactly: "sr=0.5" matches "sr" but "srx=1" does not. The
                // first matching entry wins.
                if (s.contains(strParams) && strParams.equals(sRet)) {
                    return getValue(s);
                }
            }
        }

        return null;
    }

    private String getKey(String parameter) {
        if (parameter != null && parameter.contains("=")) {
            // Text before the first "="; for "=5" this is the empty string.
            return parameter.split("=")[0];
        }
        return null;
    }

    private String getValue(String parameter) {
        if (parameter != null && parameter.contains("=")) {
            // Everything after the first "=" is returned. For example, "a=b=c"
            // gives "b=c", and "a=" gives "".
            return parameter.split("=", 2)[1];
        }
        return null;
    }

    private boolean isFloat(String str) {
        // Requires at least one digit, so "", "-" and "." are rejected.
        Pattern pattern = Pattern.compile("^-?(\\d+(\\.\\d*)?|\\.\\d+)$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public boolean parse() {
        return parseResponse(this.params);
    }

    public float getSampleRate() {
        return sampleRate;
    }

    public List<String> getAddresses() {
        return addresses;
    }
}
