/*
 * Account kinds with integer codes 0 to 5; fromString() turns a string into one of them.
 */
package com.cyvenor.ui.follow;

import com.rallerel.imgo.util.NumericUtil;

import java.util.Locale;

/**
 * 账号类型
 */
public enum AccountType
{
    KIND_UNKNOWN(0), KIND_UPGC(1), KIND_STAR(2), KIND_PROGRAM(3), KIND_MGLIVE_ORRANGE(4), KIND_MGLIVE_PURPLE(5);

    private int value;

    private AccountType(int value)
    {
        this.value = value;
    }

    private int getValue()
    {
        return value;
    }

    public static AccountType fromString(String accountType)
    {
        AccountType type = KIND_UNKNOWN;
        try
        {
            // The string is trimmed and lower-cased before parsing. If the helper yields 1 to 5,
            // the matching kind is returned, and 0 or any other number gives KIND_UNKNOWN. A null
            // argument throws at trim(), is caught, and also gives KIND_UNKNOWN.
            int result = NumericUtil.parseInt(accountType.trim().toLowerCase(Locale.getDefault()), 0);
            switch (result)
            {
                case 0:
                    type = KIND_UNKNOWN;
                    break;
                case 1:
                    type = KIND_UPGC;
                    break;
                case 2:
                    type = KIND_STAR;
                    break;
                case 3:
                    type = KIND_PROGRAM;
                    break;
                case 4:
                    type = KIND_MGLIVE_ORRANGE;
                    break;
                case 5:
                    type = KIND_MGLIVE_PURPLE;
                    break;
                default:
                    type = KIND_UNKNOWN;
                    break;
            }
        }catch (Exception e)
        {
        }
        return type;
    }
}
