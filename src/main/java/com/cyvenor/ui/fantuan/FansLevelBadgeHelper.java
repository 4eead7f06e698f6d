package com.cyvenor.ui.fantuan;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.rallerel.imgo.widget.MgFrescoImageView;

/**
 * Shows a fan's level in a group as a badge: a rounded tag reading "Lv.N".
 */
public class FansLevelBadgeHelper {

    public static void showFansLevel(MgFrescoImageView view, int fansLevel) {
        if (view == null) {
            return;
        }
        view.setImageDrawable(new LevelBadge("Lv." + fansLevel));
    }

    static class LevelBadge extends Drawable {
        private final String text;
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();

        LevelBadge(String text) {
            this.text = text;
            fill.setColor(Color.rgb(255, 122, 0));
            label.setColor(Color.WHITE);
            label.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            bounds.set(getBounds());
            float radius = bounds.height() / 2;
            canvas.drawRoundRect(bounds, radius, radius, fill);
            label.setTextSize(bounds.height() * 0.6f);
            float baseline = bounds.centerY() - (label.descent() + label.ascent()) / 2;
            canvas.drawText(text, bounds.centerX(), baseline, label);
        }

        @Override
        public void setAlpha(int alpha) {
            fill.setAlpha(alpha);
            label.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fill.setColorFilter(colorFilter);
            label.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
