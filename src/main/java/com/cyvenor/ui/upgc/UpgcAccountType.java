/*
 * Maps the integer account kinds 0 to 5 to enum constants and back. toString yields the bare
 * number, so fromString(type.toString()) returns the same constant.
 */
package com.cyvenor.ui.upgc;

import com.rallerel.imgo.util.NumericUtil;

import java.util.Locale;

public enum UpgcAccountType {
    KIND_UNKNOWN(0),
    KIND_UPGC(1),
    KIND_STAR(2),
    KIND_PROGRAM(3),
    KIND_MGLIVE_ORRANGE(4),
    KIND_MGLIVE_PURPLE(5);

    private int value;

    private UpgcAccountType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


    @Override
    public String toString() {
        return String.valueOf(value);
    }


    /**
     * Trims and lowercases the text, parses it with NumericUtil with 0 as the fallback, then picks
     * the constant by number. For example, " 3 " gives KIND_PROGRAM. The number 7 falls to the
     * default case, and a null text throws inside the try; both end as KIND_UNKNOWN.
     */
    public static UpgcAccountType fromString(String text) {
        UpgcAccountType t = KIND_UNKNOWN;
        try {
            int s = NumericUtil.parseInt(text.trim().toLowerCase(Locale.getDefault()), 0);
            switch (s) {
                case 0:
                    t = KIND_UNKNOWN;
                    break;
                case 1:
                    t = KIND_UPGC;
                    break;
                case 2:
                    t = KIND_STAR;
                    break;

                case 3:
                    t = KIND_PROGRAM;
                    break;
                case 4:
                    t = KIND_MGLIVE_ORRANGE;
                    break;
                case 5:
                    t = KIND_MGLIVE_PURPLE;
                    break;

                default:
                    t = KIND_UNKNOWN;
                    break;
            }
        } catch (Exception e) {
        }
        return t;
    }


}
