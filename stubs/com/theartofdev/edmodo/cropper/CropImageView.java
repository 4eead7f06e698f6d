// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper, not served by
// Maven Central): shows a bitmap fitted in the view with a square crop frame, which a drag moves;
// getCroppedImage returns the part of the bitmap under the frame.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint framePaint = new Paint();
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(0xFFFFFFFF);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        frame.setEmpty();
        invalidate();
    }

    /** The fitted bitmap's place in the view. */
    private RectF imageRect() {
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    private void ensureFrame() {
        if (frame.isEmpty() && bitmap != null && getWidth() > 0) {
            RectF image = imageRect();
            float side = Math.min(image.width(), image.height()) * 0.8f;
            frame.set(image.centerX() - side / 2, image.centerY() - side / 2, image.centerX() + side / 2, image.centerY() + side / 2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        ensureFrame();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            RectF image = imageRect();
            float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, event.getX() - lastX));
            float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, event.getY() - lastY));
            frame.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ensureFrame();
        if (!frame.isEmpty()) {
            canvas.drawRect(frame, framePaint);
        }
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        ensureFrame();
        if (frame.isEmpty()) {
            return bitmap;
        }
        RectF image = imageRect();
        float scale = bitmap.getWidth() / image.width();
        int x = Math.max(0, Math.round((frame.left - image.left) * scale));
        int y = Math.max(0, Math.round((frame.top - image.top) * scale));
        int w = Math.min(bitmap.getWidth() - x, Math.round(frame.width() * scale));
        int h = Math.min(bitmap.getHeight() - y, Math.round(frame.height() * scale));
        return Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h));
    }
}
