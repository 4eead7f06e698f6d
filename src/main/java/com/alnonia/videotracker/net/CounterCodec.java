/*
 * Turns a string-to-integer counter map into one string and back. Each entry is written as key,
 * "#%#", count, "#@#", with any "#" in a key replaced by "&a1t2" so it cannot be read as a
 * separator; decode splits on the same markers and restores the keys.
 */
package com.alnonia.videotracker.net;

import java.util.HashMap;
import java.util.Set;

public class CounterCodec {

    public static String encode(HashMap<String, Integer> stats) {
        String result = "";

        if (stats != null && !stats.isEmpty()) {
            Set<String> keys = stats.keySet();
            for (String key : keys) {
                if (key != null) {
                    String k = key.replaceAll("#", "&a1t2");
                    result += k + "#%#";
                    result += stats.get(key) + "#@#";
                }
            }
            // Drops the trailing "#@#": {a=1} builds "a#%#1#@#" and returns "a#%#1". A map whose
            // only key is null yields "".
            if (result.length() >= 3) {
                result = result.substring(0, result.length() - 3);
            }
        } else {
            // A null or empty map encodes as null, not as "".
            result = null;
        }

        return result;
    }

    public static HashMap<String, Integer> decode(String stat) {
        HashMap<String, Integer> result = new HashMap<String, Integer>();

        if (stat != null && stat.length() != 0) {
            String[] tempStr = stat.split("#@#");
            for (String s : tempStr) {
                String[] sub = s.split("#%#");
                // Pieces without exactly one "#%#" are skipped; a non-numeric count makes parseInt
                // throw NumberFormatException.
                if (sub.length == 2) {
                    String key = sub[0].replaceAll("&a1t2", "#");
                    result.put(key, Integer.parseInt(sub[1]));
                }
            }
        }

        return result;
    }

}
