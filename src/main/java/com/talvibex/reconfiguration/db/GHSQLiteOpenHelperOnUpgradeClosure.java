package com.talvibex.reconfiguration.db;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class GHSQLiteOpenHelperOnUpgradeClosure extends a_2 {

    public GHSQLiteOpenHelperOnUpgradeClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] arguments) {
        Object[] savedState = this.state;
        GHSQLiteOpenHelper.onUpgradeBody((GHSQLiteOpenHelper) savedState[0],
                (org.greenrobot.greendao.c.a) savedState[1],
                    e.a(savedState[2]),
                    e.a(savedState[3]), (c) savedState[4]);
        return null;
    }

}
