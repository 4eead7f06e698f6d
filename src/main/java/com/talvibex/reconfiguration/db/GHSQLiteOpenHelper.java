package com.talvibex.reconfiguration.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.b.b.e;
import org.aspectj.lang.c;

public class GHSQLiteOpenHelper extends DaoMaster.OpenHelper {

    private static c.b onUpgradeJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        e factory = new e("GHSQLiteOpenHelper.java", GHSQLiteOpenHelper.class);
        onUpgradeJoinPoint = factory.a("method-execution",
                        factory.a("1", "onUpgrade",
                                    "com.talvibex.reconfiguration.db.GHSQLiteOpenHelper",
                                    "org.greenrobot.greendao.database.Database:int:int",
                                    "db:oldVersion:newVersion", "", "void"),
                        24);
    }


    public GHSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @WithTryCatchRuntime
    @Override
    public void onUpgrade(org.greenrobot.greendao.c.a db, int oldVersion, int newVersion){
        try {
            c joinPoint = e.a(onUpgradeJoinPoint, this, this, new Object[]{});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] closureState = {this, db, org.aspectj.b.a.e.a(oldVersion),
                    org.aspectj.b.a.e.a(newVersion), joinPoint};
            aspect.excuteWithTryCatch(new GHSQLiteOpenHelperOnUpgradeClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onUpgradeBody(GHSQLiteOpenHelper thiz, org.greenrobot.greendao.c.a db,
                                    int oldVersion, int newVersion, c joinPoint) {
        MigrationHelper.migrate(db, LikeCommentEntityDao.class,
                                ReadedMessageEntityDao.class,
                                SearchRecordDao.class);
    }

    /** 不经包装地重新抛出受检异常 */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
