/*
 * Holds the two ways an area change can happen, 1 for manual and 2 for automatic, as constants
 * checked by Scope; the private constructor prevents instances.
 */
package com.rallerel.imgo.abroad;

import android.support.annotation.IntDef;

import com.rallerel.imgo.mgevent.base.MGEventID;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Area extends MGEventID {

    //region 切换方式
    public static final int MANUAL_SWITCH = 1;
    public static final int AUTO_SWITCH = 2;

    @IntDef(value = {
            MANUAL_SWITCH,
            AUTO_SWITCH
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Scope {

    }
    //endregion

    private Area() {

    }
}
