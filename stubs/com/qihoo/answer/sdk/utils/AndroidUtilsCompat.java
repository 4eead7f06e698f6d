// Stand-in for the quiz web SDK's (com.qihoo.answer.sdk, not served) compatibility helper:
// before going back, it clears the support FragmentManager's "state saved" flag, so that popping
// the back stack after onSaveInstanceState does not throw; it sets a view's background.
package com.qihoo.answer.sdk.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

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

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
