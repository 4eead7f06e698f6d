/*
 * Turns on synthetic bold in a TextView's paint. A null view or paint is skipped, and any
 * exception is printed rather than thrown.
 */
package com.ixvonor.gamecenter.ui.components;

import android.text.TextPaint;
import android.widget.TextView;

/**
 * 字体变粗
 */

public final class TextViewBoldHelper {

    public static void setFakeBold(TextView tv) {
        if (tv != null) {
            try {
                TextPaint tp = tv.getPaint();
                if (tp != null) {
                    tp.setFakeBoldText(true);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
