package com.peltario.epubreader.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.peltario.epubreader.DisplayUtils;
import com.sdk.EpubReaderManager;

/**
 * Draws the page's header (the title) and footer (time, battery, page number) onto the page.
 */
public class InfoAreaRenderer {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void draw(String title, String time, String page, Canvas canvas, Context context, float textSize,
                     int batteryLevel, EpubReaderManager.ThemeMode themeMode) {
        paint.setTextSize(textSize);
        paint.setColor(themeMode == EpubReaderManager.ThemeMode.Night ? Color.WHITE : Color.BLACK);
        int margin = DisplayUtils.dipToPx(context, 20);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.drawText(title, margin, margin + textSize, paint);
        float bottom = height - margin / 2f;
        canvas.drawText(time + "  " + batteryLevel + "%", margin, bottom, paint);
        canvas.drawText(page, width - margin - paint.measureText(page), bottom, paint);
    }
}
