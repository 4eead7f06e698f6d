package com.belnono.face.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.idcardquality.bean.IDCardAttr;

/**
 * The frame the ID card is held in over the camera preview: a card-shaped box (85.6 x 54 mm) in the
 * middle, the area around it shaded, its border lit once the card is taken (setSelected).
 */
public class IDCardIndicator extends View {

    private static final float CARD_RATIO = 85.6f / 54f;
    /** At most this part of the view's width and height is the box. */
    private static final float CARD_SHARE = 0.8f;

    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect box = new Rect();
    private int backColor;

    public IDCardIndicator(Context context) {
        this(context, null);
    }

    public IDCardIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * The side to be shown, on an upright (vertical) or sideways screen: both sides of the card and
     * both screens take the same box, lying across, sized by the view's own shape.
     */
    public void setCardSideAndOrientation(boolean vertical, IDCardAttr.IDCardSide side) {
        invalidate();
    }

    /** The box, as parts (0 to 1) of the view's width and height. */
    public RectF getPosition() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return new RectF(0, 0, 1, 1);
        }
        layoutBox(width, height);
        return new RectF((float) box.left / width, (float) box.top / height,
                (float) box.right / width, (float) box.bottom / height);
    }

    /** Shades the area around the box (0 for none); may be called off the main thread. */
    public void setBackColor(Activity activity, final int color) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (backColor != color) {
                    backColor = color;
                    invalidate();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        layoutBox(width, height);
        if (backColor != 0) {
            shadePaint.setColor(backColor);
            canvas.drawRect(0, 0, width, box.top, shadePaint);
            canvas.drawRect(0, box.bottom, width, height, shadePaint);
            canvas.drawRect(0, box.top, box.left, box.bottom, shadePaint);
            canvas.drawRect(box.right, box.top, width, box.bottom, shadePaint);
        }
        borderPaint.setColor(isSelected() ? Color.rgb(0x2E, 0xCC, 0x71) : Color.WHITE);
        canvas.drawRect(box, borderPaint);
    }

    private void layoutBox(int width, int height) {
        int boxWidth = (int) (width * CARD_SHARE);
        int boxHeight = (int) (boxWidth / CARD_RATIO);
        if (boxHeight > height * CARD_SHARE) {
            boxHeight = (int) (height * CARD_SHARE);
            boxWidth = (int) (boxHeight * CARD_RATIO);
        }
        int left = (width - boxWidth) / 2;
        int top = (height - boxHeight) / 2;
        box.set(left, top, left + boxWidth, top + boxHeight);
    }
}
