/*
 * Unpacks the state array saved by GHSQLiteOpenHelper.onUpgrade and calls onUpgradeBody with it
 * when the aspect runs the closure.
 */
package com.talvibex.reconfiguration.db;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHSQLiteOpenHelperOnUpgradeClosure extends AroundClosure {

    public GHSQLiteOpenHelperOnUpgradeClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] arguments) {
        Object[] savedState = this.state;
        // Ignores the arguments parameter and reads everything from the saved state, whose slot
        // order must match the array built in onUpgrade.
        GHSQLiteOpenHelper.onUpgradeBody((GHSQLiteOpenHelper) savedState[0],
                (org.greenrobot.greendao.database.Database) savedState[1],
                    Conversions.intValue(savedState[2]),
                    Conversions.intValue(savedState[3]), (JoinPoint) savedState[4]);
        return null;
    }

}
