/*
 * Opens the database with DaoMaster's table-creation behaviour but handles upgrades by migrating
 * the three tables through MigrationHelper rather than dropping them. onUpgrade packs its
 * arguments and a join point into a closure and hands it to the crash-handling aspect's
 * excuteWithTryCatch. Running that closure reaches onUpgradeBody, where the migration happens. Any
 * Throwable that escapes is rethrown unchanged.
 */
package com.talvibex.reconfiguration.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class GHSQLiteOpenHelper extends DaoMaster.OpenHelper {

    private static JoinPoint.StaticPart onUpgradeJoinPoint = null;

    static {
        // The static join-point descriptor must exist before any onUpgrade call builds a JoinPoint
        // from it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GHSQLiteOpenHelper.java", GHSQLiteOpenHelper.class);
        onUpgradeJoinPoint = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onUpgrade",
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
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion){
        try {
            JoinPoint joinPoint = Factory.makeJP(onUpgradeJoinPoint, this, this, new Object[]{});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Slot order matters. The closure's run method reads index 0 as this, index 1 as db,
            // indexes 2 and 3 as the boxed versions, and index 4 as the join point.
            Object[] closureState = {this, db, org.aspectj.runtime.internal.Conversions.intObject(oldVersion),
                    org.aspectj.runtime.internal.Conversions.intObject(newVersion), joinPoint};
            aspect.excuteWithTryCatch(new GHSQLiteOpenHelperOnUpgradeClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so the outer throw is never reached; the original
            // exception propagates without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    static final void onUpgradeBody(GHSQLiteOpenHelper thiz, org.greenrobot.greendao.database.Database db,
                                    int oldVersion, int newVersion, JoinPoint joinPoint) {
        // Migrates all three tables rather than dropping them. The version numbers are not
        // consulted, so the same migration runs for every upgrade.
        MigrationHelper.migrate(db, LikeCommentEntityDao.class,
                                ReadedMessageEntityDao.class,
                                SearchRecordDao.class);
    }

    /** 不经包装地重新抛出受检异常 */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so even a checked exception leaves the method as-is.
        throw (T) thrown;
    }

}
