package com.rallerel.imgo.h5.callback.param;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import com.cyvenor.json.JsonInterface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use to parsing and constructing the intermediate parameters of the JS interface.
 *
 */
public final class JsParameterTransport implements JsonInterface {

    /**
     * Use as bundle's key in {@link #toBundle(JsParameterTransport)} and {@link #create(Bundle)}.
     */
    private static final String KEY_TYPE = "key_type";
    /**
     * toBundle and create must use the same keys; if one side renames a key, that value is lost on
     * the other side.
     */
    private static final String KEY_DATA = "key_data";
    private static final String KEY_CLOSE = "key_close";

    /**
     * Parameter types available
     * @see Type.Scope
     */
    public int type;

    /**
     * Can be a string of arbitrary data types.
     */
    @Nullable
    public String data;

    /**
     * Specify the js call interface do activity.finish or not (just a copy of the close property of the incoming js interface parameter.)
     */
    public boolean close;

    /**
     * Serialize to bundle
     */
    @Nullable
    public static Bundle toBundle(@Nullable JsParameterTransport target) {
        // A null target gives a null bundle, so a caller can pass along a missing parameter.
        if (target == null) {
            return null;
        }
        final Bundle bundle = new Bundle();
        // The type is stored as is and is not normalized through Type.strictOf.
        bundle.putInt(KEY_TYPE, target.type);
        bundle.putString(KEY_DATA, target.data);
        bundle.putBoolean(KEY_CLOSE, target.close);
        return bundle;
    }

    /**
     * deserialize from bundle
     */
    @Nullable
    public static JsParameterTransport create(@Nullable Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        final JsParameterTransport target = new JsParameterTransport();
        // Missing keys fall back to Bundle defaults: type 0 (IGNORE), data null, close false. So a
        // partial bundle still gives a usable object.
        target.type = bundle.getInt(KEY_TYPE);
        target.data = bundle.getString(KEY_DATA);
        target.close = bundle.getBoolean(KEY_CLOSE);
        return target;
    }

    /**
     * Considering that the type field is of type int only.
     * In order to check whether the type value is available, a nested class Type is defined here to provide auxiliary functions.
     *
     */
    public static final class Type {

        /** ignore. */
        public static final int IGNORE = 0;

        /** payment - international recharge - user logout recharge - Jump to the recharge interface continue to pay (which is different from the current logic switch to the historical logic). */
        @SuppressWarnings("SpellCheckingInspection")
        public static final int PAY_LOGOUT_CONFIRMPAY = 1;

        /** Report VIP purchase method (used by lot drawing) */
        public static final int REPORT_VIP_BUY = 2;

        /** Jump to payment selection page */
        public static final int ANSWER_JUMPER = 4;

        /**
         * Specifies the value of type.
         */
        @IntDef({
                IGNORE,
                PAY_LOGOUT_CONFIRMPAY,
                REPORT_VIP_BUY,
                ANSWER_JUMPER,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {}

        /**
         * Check whether target is available; unknown values map to IGNORE.
         */
        @Scope
        public static int strictOf(int target) {
            // Example: strictOf(4) returns 4, but strictOf(3) or strictOf(-1) returns IGNORE (0).
            // IGNORE itself falls to default and still yields 0.
            switch (target) {

                // A new constant must be added here and in Scope, or strictOf maps it to IGNORE.
                case PAY_LOGOUT_CONFIRMPAY:
                case REPORT_VIP_BUY:
                case ANSWER_JUMPER:
                    return target;

                default:
                    return IGNORE;
            }
        }
    }
}
