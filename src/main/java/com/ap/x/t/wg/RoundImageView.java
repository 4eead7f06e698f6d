/*
 * Draws the image as a circle. A bitmap drawable is copied, centre-cropped to a square, scaled to
 * the diameter given by the view's shorter side, masked with a circle and drawn centred. Other
 * non-bitmap drawables fall back to normal ImageView drawing, while a nine-patch drawable draws
 * nothing. A failed copy or masking step also falls back to super.onDraw. The viewWidth and
 * viewHeight fields only carry the view size from the radius step to the final draw call.
 */
package com.ap.x.t.wg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
  private int viewWidth = 0;
  private int viewHeight = 0;

  public RoundImageView(Context context) {
    super(context);
  }

  public RoundImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onDraw(Canvas canvas) {
    Drawable drawable = getDrawable();
    if ((drawable == null) || (getWidth() == 0) || (getHeight() == 0)) {
      return;
    }
    measure(0, 0);
    // This is an exact class check, so only a NinePatchDrawable itself, not a subclass, leaves the
    // view blank.
    if (drawable.getClass() == NinePatchDrawable.class) {
      return;
    }
    if (!(drawable instanceof BitmapDrawable)) {
      super.onDraw(canvas);
      return;
    }
    Bitmap source = ((BitmapDrawable) drawable).getBitmap();
    if (source == null) {
      return;
    }
    Bitmap copy;
    try {
      // A mutable ARGB_8888 copy is made so the drawable's own bitmap is never changed; catching
      // Throwable also turns an out-of-memory Error into the fallback path.
      copy = source.copy(Bitmap.Config.ARGB_8888, true);
    } catch (Throwable e) {
      copy = null;
    }
    if (copy == null) {
      super.onDraw(canvas);
      return;
    }
    // The size is refreshed on each draw, so later size changes update it.
    viewWidth = getWidth();
    viewHeight = getHeight();

    int radius = 0;
    if (viewWidth < viewHeight) {
      radius = viewWidth;
    } else {
      radius = viewHeight;
    }
    // Example: a 120x80 view gives a radius of 40, so the circle is 80 px across.
    radius = radius / 2;
    Bitmap bt2 = null;
    try {
      int width = radius * 2;

      int w = copy.getWidth(), h = copy.getHeight();
      Bitmap retBitmap = null;
      // Centre crop example: a 100x160 bitmap keeps rows 30 to 129 as a 100x100 square, while a
      // square bitmap skips both branches and is used as is.
      if (h > w) {
        retBitmap = Bitmap.createBitmap(copy, 0, (h - w) / 2, w, w);
      } else if (h < w) {
        retBitmap = Bitmap.createBitmap(copy, (w - h) / 2, 0, h, h);
      }
      if (retBitmap == null) {
        retBitmap = copy;
      }

      if ((retBitmap.getWidth() != width) || (retBitmap.getHeight() != width)) {
        retBitmap = Bitmap.createScaledBitmap(retBitmap, width, width, true);
      }
      bt2 = Bitmap.createBitmap(retBitmap.getWidth(), retBitmap.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas2 = new Canvas(bt2);
      Paint paint = new Paint();
      Rect rect = new Rect(0, 0, retBitmap.getWidth(), retBitmap.getHeight());
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      paint.setDither(true);
      canvas2.drawARGB(0, 0, 0, 0);
      // SRC_IN keeps bitmap pixels only where this opaque circle was drawn, so the corners of bt2
      // stay transparent.
      canvas2.drawCircle((retBitmap.getWidth() / 2), (retBitmap.getHeight() / 2), retBitmap.getWidth() / 2, paint);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas2.drawBitmap(retBitmap, rect, rect, paint);
    } catch (Throwable e) {
      bt2 = null;
    }
    if (bt2 == null) {
      super.onDraw(canvas);
      return;
    }

    // The offsets centre the circle; in the 120x80 example it is drawn at x 20, y 0.
    canvas.drawBitmap(bt2, viewWidth / 2 - radius, viewHeight / 2 - radius, null);
  }
}
