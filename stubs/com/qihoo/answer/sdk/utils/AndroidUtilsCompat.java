// Stand-in for the quiz web SDK's (com.qihoo.answer.sdk, not served) compatibility helper:
// before going back, it clears the support FragmentManager's "state saved" flag, so that popping
// the back stack after onSaveInstanceState does not throw.
package com.qihoo.answer.sdk.utils;

import android.support.v4.app.FragmentActivity;

import java.lang.reflect.Field;

public class AndroidUtilsCompat {

    public static void fixdActionAfterOnSaveInstanceState(FragmentActivity activity) {
        try {
            Object manager = activity.getSupportFragmentManager();
            Field stateSaved = manager.getClass().getDeclaredField("mStateSaved");
            stateSaved.setAccessible(true);
            stateSaved.set(manager, false);
        } catch (Exception e) {
            AnswerLogUtils.e("fixdActionAfterOnSaveInstanceState: " + e);
        }
    }
}
