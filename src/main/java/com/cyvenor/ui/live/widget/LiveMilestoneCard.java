/*
 * Draws one timeline row straight onto a Canvas, without child views. A left column cardWidth wide
 * shows the day and month right-aligned at the top, with a time below them. At the column's right
 * edge, a ring sits level with the time and is joined to the top and bottom edges by dashed
 * vertical lines. Title and subtitle are drawn to the right of the column, centered on the ring
 * and ellipsized to fit. Setters store text and invalidate only on change, and each text style is
 * applied to one shared Paint just before it measures or draws.
 */
package com.cyvenor.ui.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.rallerel.imgo.nightmode.Skinnable;
import com.rallerel.imgo.util.StringUtils;
import com.cyvenor.live.R;
import com.cyvenor.ui.ImgoApplication;

public final class LiveMilestoneCard extends View implements Skinnable {
    /**
     * All sizes and colors are static, so every instance shares them. Each constructor reloads
     * them from the application context, and applyDayNight on any instance overwrites the colors
     * for all instances.
     */
    private static int cardWidth;
    private static int cardHeight;
    private static int lineWidth;
    private static int dotSize;
    private static int dayTextSize;
    private static int monthTextSize;
    private static int dotTopMargin;
    private static int timeTextSize;
    private static int titleTextSize;
    private static int subTitleTextSize;
    private static int barLength;
    private static int barGap;
    private static int subTitleGap;
    private static int horizontalPadding;
    @ColorInt
    private static int textPrimaryColor;
    @ColorInt
    private static int textMinorColor;
    @ColorInt
    private static int dividerColor;

    /**
     * One Paint serves every text style. The get...Paint methods reset its size and color and
     * return this same object, so a Paint taken earlier changes as soon as another getter runs.
     */
    @Nullable
    private Paint textPaint;
    @Nullable
    private Paint linePaint;
    @Nullable
    private String dayText;
    @Nullable
    private String monthText;
    @Nullable
    private String timeText;
    @Nullable
    private String titleText;
    @Nullable
    private String subTitleText;

    public LiveMilestoneCard(final Context context) {
        this(context, null);
    }

    public LiveMilestoneCard(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Dimensions are read as pixel sizes from dimension resources. linePaint strokes, so the dot
     * is drawn as a ring of width lineWidth, and the dashes are lines of that same width.
     */
    public LiveMilestoneCard(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final Context appContext = ImgoApplication.getContext();
        textPrimaryColor = ContextCompat.getColor(appContext, R.color.skin_color_text_primary);
        textMinorColor = ContextCompat.getColor(appContext, R.color.skin_color_text_minor);
        dividerColor = ContextCompat.getColor(appContext, R.color.skin_color_divider);
        barLength = appContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
        barGap = appContext.getResources().getDimensionPixelSize(R.dimen.dp_1);
        lineWidth = appContext.getResources().getDimensionPixelSize(R.dimen.dp_1);
        cardHeight = appContext.getResources().getDimensionPixelSize(R.dimen.dp_71);
        cardWidth = appContext.getResources().getDimensionPixelSize(R.dimen.dp_73);
        dotSize = appContext.getResources().getDimensionPixelSize(R.dimen.dp_7);
        dotTopMargin = appContext.getResources().getDimensionPixelSize(R.dimen.dp_4);
        subTitleGap = appContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
        horizontalPadding = appContext.getResources().getDimensionPixelSize(R.dimen.dp_16);

        dayTextSize = appContext.getResources().getDimensionPixelSize(R.dimen.font_36);
        monthTextSize = appContext.getResources().getDimensionPixelSize(R.dimen.font_20);
        timeTextSize = appContext.getResources().getDimensionPixelSize(R.dimen.font_24);
        titleTextSize = appContext.getResources().getDimensionPixelSize(R.dimen.font_30);
        subTitleTextSize = appContext.getResources().getDimensionPixelSize(R.dimen.font_24);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
    }

    /**
     * Drops the paints and texts; from then on onDraw returns early and the paint getters return
     * null, so the card draws nothing.
     */
    public void destroy() {
        textPaint = null;
        linePaint = null;
        dayText = null;
        monthText = null;
        timeText = null;
        titleText = null;
        subTitleText = null;
    }

    public void setDay(final int day) {
        // Days outside 1 to 31 become an empty string, which hides both day and month because
        // onDraw draws them only as a pair. For example, setDay(0) after setDay(5) changes the
        // text to "" and invalidates.
        final String temp = (day >= 1 && day <= 31) ? Integer.toString(day) : "";
        if (TextUtils.equals(dayText, temp)) {
            return;
        }
        dayText = temp;
        invalidate();
    }

    public void setMonth(final int month) {
        // The month is formatted through the live_hall_milestone_month string resource with the
        // number as its argument; months outside 1 to 12 give an empty string and so hide the date
        // pair.
        final String temp = (month >= 1 && month <= 12)
                ? getContext().getString(com.rallerel.imgo.activity.R.string.live_hall_milestone_month,
                        Integer.toString(month)) : "";
        if (TextUtils.equals(monthText, temp)) {
            return;
        }
        monthText = temp;
        invalidate();
    }

    public void setTime(@Nullable final String time) {
        // As in the other setters, an equal value (null against null included) returns without
        // invalidating, so binding the same data again does not redraw.
        if (TextUtils.equals(timeText, time)) {
            return;
        }
        timeText = time;
        invalidate();
    }

    public void setTitle(@Nullable final String title) {
        if (TextUtils.equals(titleText, title)) {
            return;
        }
        titleText = title;
        invalidate();
    }

    public void setSubTitle(@Nullable final String subTitle) {
        if (TextUtils.equals(subTitleText, subTitle)) {
            return;
        }
        subTitleText = subTitle;
        invalidate();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int minWidth = getMinWidth();
        final int minHeight = getMinHeight();

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY specs take the given size. AT_MOST and UNSPECIFIED both take the minimum of
        // cardWidth + horizontalPadding by cardHeight, without comparing it to an AT_MOST limit.
        final int measuredWidth = (MeasureSpec.EXACTLY == widthMode ? widthSize : minWidth);
        final int measuredHeight = (MeasureSpec.EXACTLY == heightMode ? heightSize : minHeight);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();
        // Anything smaller than the minimum size stays blank, since the left column is placed at
        // fixed offsets from cardWidth.
        if (width <= 0 || height <= 0 || width < getMinWidth() || height < getMinHeight()) {
            return;
        }
        // Both paints are null only after destroy().
        if (textPaint == null || linePaint == null) {
            return;
        }
        // The date row height is the taller of the day and month text heights. Java finishes the
        // first getter and measure before the second getter resets the shared paint, so each
        // height uses its own text size.
        final float topHalfHeight = Math.max(StringUtils.measureTextHeight(getDayPaint()),
                StringUtils.measureTextHeight(getMonthPaint()));

        if (!TextUtils.isEmpty(dayText) && !TextUtils.isEmpty(monthText)) {
            final float dayWidth = StringUtils.measureTextWidth(getDayPaint(), dayText);
            final float monthWith = StringUtils.measureTextWidth(getMonthPaint(), monthText);
            // Day and month are right-aligned together at cardWidth - horizontalPadding. For
            // example, with cardWidth 146, padding 32, a day 40 wide and a month 30 wide, the day
            // starts at 44 and the month at 84.
            final float startX = cardWidth - horizontalPadding - (dayWidth + monthWith);
            // The day paint is fetched again because measuring the month left the shared paint at
            // month size.
            Paint paint = getDayPaint();
            // 日和月共用日字体的基线
            final float baseline = -paint.getFontMetrics().ascent;
            canvas.drawText(dayText, startX, baseline, paint);
            paint = getMonthPaint();
            canvas.drawText(monthText, startX + dayWidth, baseline, paint);
        }

        if (!TextUtils.isEmpty(timeText)) {
            Paint paint = getTimePaint();
            final float timeWidth = StringUtils.measureTextWidth(paint, timeText);
            final float startX = cardWidth - horizontalPadding - timeWidth;
            final Paint.FontMetrics metrics = paint.getFontMetrics();
            // The time is right-aligned like the date, and its top sits dotTopMargin below the
            // date row; subtracting the negative ascent turns that top into a baseline.
            canvas.drawText(timeText, startX, topHalfHeight + dotTopMargin - metrics.ascent, paint);
        }

        // The ring and dashes sit on the column's right edge, inset by half a line width so the
        // stroke ends at x = cardWidth.
        final float centerX = cardWidth - lineWidth / 2.0f;
        // The ring is centered vertically on the time row: the date row height plus the margin
        // plus half the time text height.
        final float centerY = (topHalfHeight + dotTopMargin
                + StringUtils.measureTextHeight(getTimePaint()) / 2.0f);
        final float radius = dotSize / 2.0f;

        // The ring uses the minor text color and the dashes use the divider color; both share
        // linePaint, so the color is set before each.
        linePaint.setColor(textMinorColor);
        canvas.drawCircle(centerX, centerY, radius, linePaint);

        linePaint.setColor(dividerColor);
        float linePositionY = 0;
        // Top dashes run from y = 0 down to two line widths above the ring. Each is barLength long
        // and clipped at the limit, followed by a barGap gap: barLength 5, barGap 1 and limit 12
        // draw 0 to 5 and 6 to 11, then stop at 12.
        final float topLineMaxY = centerY - radius - lineWidth * 2;
        while (Float.compare(linePositionY, topLineMaxY) < 0) {
            float lineLength = (float) barLength;
            lineLength = Math.min(linePositionY + lineLength, topLineMaxY);
            canvas.drawLine(centerX, linePositionY, centerX, lineLength, linePaint);
            linePositionY = lineLength + barGap;
        }
        linePositionY = height;
        // Bottom dashes mirror the top ones, running from the view's bottom edge up to two line
        // widths below the ring. Height 30 and limit 20 draw 30 to 25 and 24 to 20, then stop at
        // 19.
        final float bottomLineMinY = centerY + radius + lineWidth * 2;
        while (Float.compare(linePositionY, bottomLineMinY) > 0) {
            float lineLength = (float) barLength;
            lineLength = Math.max(linePositionY - lineLength, bottomLineMinY);
            canvas.drawLine(centerX, linePositionY, centerX, lineLength, linePaint);
            linePositionY = lineLength - barGap;
        }

        // Title and subtitle start horizontalPadding to the right of the column and may use the
        // rest of the view's width.
        float startX = cardWidth + horizontalPadding;
        float maxWidth = width - startX;
        Paint paint = getTitlePaint();
        final float titleHeight = StringUtils.measureTextHeight(paint);
        // The title block is centered on the ring, with its top half a title height above centerY;
        // the subtitle's top sits subTitleGap below the title's measured height.
        float startY = centerY - titleHeight / 2.0f;

        if (!TextUtils.isEmpty(titleText)) {
            // Text is shortened to maxWidth by StringUtils.ellipsizeText, and an empty result
            // draws nothing.
            final String ellipsizeText = StringUtils.ellipsizeText(paint, titleText, maxWidth);
            if (!TextUtils.isEmpty(ellipsizeText)) {
                canvas.drawText(ellipsizeText, startX, startY - paint.getFontMetrics().ascent, paint);
            }
        }
        if (!TextUtils.isEmpty(subTitleText)) {
            paint = getSubTitlePaint();
            final String ellipsizeText = StringUtils.ellipsizeText(paint, subTitleText, maxWidth);
            if (!TextUtils.isEmpty(ellipsizeText)) {
                final Paint.FontMetrics metrics = paint.getFontMetrics();
                canvas.drawText(ellipsizeText, startX, startY + titleHeight + subTitleGap - metrics.ascent, paint);
            }
        }
    }

    @Override
    public void addAttributeResource(final int attr, final int attrResId) {
    }

    @Override
    public void applyDayNight() {
        // Colors are reloaded from the view's own context here rather than the application context
        // the constructor uses, and postInvalidate lets a redraw be requested from a thread other
        // than the UI thread.
        textPrimaryColor = ContextCompat.getColor(getContext(), R.color.skin_color_text_primary);
        textMinorColor = ContextCompat.getColor(getContext(), R.color.skin_color_text_minor);
        dividerColor = ContextCompat.getColor(getContext(), R.color.skin_color_divider);
        postInvalidate();
    }

    private int getMinWidth() {
        return cardWidth + horizontalPadding;
    }

    private int getMinHeight() {
        return cardHeight;
    }

    @Nullable
    private Paint getDayPaint() {
        if (textPaint == null) {
            return null;
        }
        final Paint paint = textPaint;
        paint.setTextSize(dayTextSize);
        paint.setColor(textPrimaryColor);
        return paint;
    }

    @Nullable
    private Paint getMonthPaint() {
        if (textPaint == null) {
            return null;
        }
        final Paint paint = textPaint;
        paint.setTextSize(monthTextSize);
        paint.setColor(textPrimaryColor);
        return paint;
    }

    @Nullable
    private Paint getTimePaint() {
        if (textPaint == null) {
            return null;
        }
        final Paint paint = textPaint;
        paint.setTextSize(timeTextSize);
        paint.setColor(textMinorColor);
        return paint;
    }

    @Nullable
    private Paint getTitlePaint() {
        if (textPaint == null) {
            return null;
        }
        final Paint paint = textPaint;
        paint.setTextSize(titleTextSize);
        paint.setColor(textPrimaryColor);
        return paint;
    }

    @Nullable
    private Paint getSubTitlePaint() {
        if (textPaint == null) {
            return null;
        }
        final Paint paint = textPaint;
        paint.setTextSize(subTitleTextSize);
        paint.setColor(textMinorColor);
        return paint;
    }
}
