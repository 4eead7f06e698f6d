/*
 * Helpers shared by the update dialogs. They pick button labels by whether the config forces an
 * update, hide a TextView when its text is empty, and turn '|' in server text into line breaks.
 */
package com.rallerel.imgo.update.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.update.entity.UpdateConfig;

public final class UpdateDialogUtil {

    public static String getSureText(Context ctx, UpdateConfig config) {
        String text = null;

        // A null or invalid config yields null, which setTextView then treats as empty and hides
        // the button.
        if (config != null && config.isValid()) {
            if (config.needForceUpdate()) {
                text = ctx.getString(R.string.force_ok);
            } else {
                text = ctx.getString(R.string.optional_ok);
            }
        }

        return text;
    }

    public static String getCancelText(Context ctx, UpdateConfig config) {
        String text = null;

        if (config != null && config.isValid()) {
            if (config.needForceUpdate()) {
                text = ctx.getString(R.string.force_exit);
            } else {
                text = ctx.getString(R.string.optional_exit);
            }
        }

        return text;
    }

    /** 设置值，为空表示隐藏 */
    public static boolean setTextView(@NonNull TextView tv, CharSequence text) {
        boolean result = false;

        // The return value tells callers whether the view is shown, so they attach click handlers
        // only to visible buttons.
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
            tv.setText("");
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
            result = true;
        }

        return result;
    }

    public static String getTitleOrContent(String text) {
        String result = "";
        if (TextUtils.isEmpty(text)) {
            return result;
        }

        // Each '|' becomes a newline, e.g. "New|Fixes" shows on two lines; null or empty input
        // gives "".
        result = text.replace("|", "\n");
        return result;
    }

}
