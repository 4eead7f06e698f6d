/*
 * Static access to the app's database manager, built from the application-wide context, plus
 * integer result codes for database operations. Nothing here holds state; each call goes through
 * to MGDBManager.
 */
package com.rallerel.imgo.database;

import android.support.annotation.NonNull;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.dao3.MGDBManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ImgoDBHelper {

    /**
     * 获取数据库管理类
     */
    @NonNull
    public static MGDBManager getDBManager() {
        // Each call passes the application-wide context from BaseApplication to
        // MGDBManager.getInstance, so callers never supply a context of their own.
        return MGDBManager.getInstance(BaseApplication.getContext());
    }

    public static final class ErrorCode {

        /**
         * Source retention means the annotation is dropped at compile time and cannot be seen at
         * runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope{}

        /**
         * Result codes run 0 to 3; callers compare returned ints against these constants.
         */
        public static final int UNKNOWN = 0;

        public static final int SUCCESS = 1;

        public static final int FAILURE = 2;

        public static final int ERR_FULL = 3;
    }


}
