/*
 * Groups the contracts for a login-mode picker: a click listener, a view interface that takes a
 * column count, a mode list and a listener and can be destroyed, and the integer mode constants
 * with a normalizer.
 */
package com.rallerel.imgo.login;

import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public final class ImgoLoginModeUI {

    public interface OnModeClickedListener {
        void onClicked(@Mode.Scope int mode);
    }

    public interface ImgoLoginModeView {

        void setColumnNum(int spanCount);

        void setModeList(@Nullable List<Integer> modes);

        void setOnModeClickedListener(@Nullable OnModeClickedListener listener);

        void destroy();

    }

    public static final class Mode {

        /**
         * Source-only marker for int values meant to be modes; it lists no allowed values, so
         * nothing is checked when compiling.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }

        /**
         * Chained from 0, giving MORE 1, MAIL 2, WECHAT 3, QQ 4, WEIBO 5, FACEBOOK 6, TWITTER 7,
         * GOOGLE 8; inserting a constant mid-chain renumbers every later one.
         */
        public static final int UNKNOWN = 0;
        public static final int MORE = UNKNOWN + 1;
        public static final int MAIL = MORE + 1;
        public static final int WECHAT = MAIL + 1;
        public static final int QQ = WECHAT + 1;
        public static final int WEIBO = QQ + 1;
        public static final int FACEBOOK = WEIBO + 1;
        public static final int TWITTER = FACEBOOK + 1;
        public static final int GOOGLE = TWITTER + 1;

        @Scope
        public static final int strictOf(int mode) {
            // Each concrete login mode maps to itself, while MORE and any unknown value map to
            // UNKNOWN, for example 3 to 3, 1 to 0 and 9 to 0.
            switch (mode) {
                case MAIL:
                case WECHAT:
                case QQ:
                case WEIBO:
                case FACEBOOK:
                case TWITTER:
                case GOOGLE:
                    return mode;
                case MORE:
                default:
                    return UNKNOWN;
            }
        }

        /**
         * Private so the class only serves as a holder of constants.
         */
        private Mode() {
        }

    }
}
