/*
 * Draws a download state over a book cover image: a dimming layer with a circular hole, a
 * pie-shaped progress wedge, a ring with a small glyph while waiting, a pause disc with two bars,
 * or a corner badge once downloaded. The status field selects what onDraw paints, and setProgress,
 * pause, reset and the setters change it and call invalidate. Progress increases are animated as
 * an angle over 300 ms. Values arriving during that animation or while paused are parked in
 * targetProgress for applyTargetProgress. Taps switch between progress and pause and report to the
 * CoverListener.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.sollalix.zhuishushenqi.R;

public class CoverLoadingLayer extends ImageView
{
  enum Status
  {
    NONE, PREPARE, PROGRESS, PAUSE, PENDING, DOWNLOADED;
  }

  /**
   * Colour of the whole dimming layer, the progress wedge and the pause disc.
   */
  private int overlayColor = 0xB2000000;
  private ValueAnimator progressAnimator;
  private ValueAnimator collapseAnimator;
  private ValueAnimator expandAnimator;
  ValueAnimator bounceAnimator;
  Status status;
  /**
   * Degrees, from toAngle, where the uncovered part of the wedge ends; -90 is the top of the
   * circle.
   */
  int startAngle;
  private float outerCircleRadius;
  private float innerCircleRadius = -1.0F;
  float currentRadius = -1.0F;

  /**
   * Radius of the pause disc; pause sets it to strokeBaseRadius, and values up to 0.5 px hide the
   * disc, which is why resume and setProgress set it to 0.
   */
  float pauseCircleRadius = -1.0F;
  float strokeBaseRadius = -1.0F;
  int currentProgress;
  int targetProgress;
  private float pauseIconGap;
  private float pauseIconWidth;
  private float pauseIconHeight;
  private float finishedSize;
  private CoverListener coverListener;
  private float startOffset;
  /**
   * -1 means not set: onDraw then uses a tenth of the width, while 0 turns rounded clipping off.
   */
  private float cornerRadius = -1.0F;

  private ValueAnimator.AnimatorUpdateListener collapseUpdateListener = new CoverCollapseUpdateListener(this);

  private Animator.AnimatorListener expandListener = new CoverExpandListener(this);
  private ValueAnimator.AnimatorUpdateListener progressUpdateListener = new CoverProgressUpdateListener(this);
  private ValueAnimator.AnimatorUpdateListener expandUpdateListener = new CoverExpandUpdateListener(this);
  private Animator.AnimatorListener collapseListener = new CoverCollapseListener(this);

  // Applies a progress value that was stored while an animation was running.
  static void applyTargetProgress(CoverLoadingLayer layer) {
    // Only a larger stored value is applied; an equal or smaller one is dropped. Since it goes
    // back through setProgress, it is parked again if the layer is still paused or the progress
    // animator is still running.
    if (layer.targetProgress != layer.currentProgress && layer.targetProgress > layer.currentProgress) {
      layer.setProgress(layer.targetProgress);
    }
  }

  public CoverLoadingLayer(Context context)
  {
    super(context);
    init(context, null);
  }

  public CoverLoadingLayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public void setCornerRadius(float cornerRadius) {
    this.cornerRadius = cornerRadius;
  }

  private void init(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoverLoadingLayer);
      // A missing attribute leaves the -1 sentinel so that onDraw picks the default.
      this.cornerRadius = a.getDimension(R.styleable.CoverLoadingLayer_scv_corner_radius, -1.0F);
      a.recycle();
    }

    this.startOffset = 0.0F;
    this.outerCircleRadius = getResources().getDimension(R.dimen.scv_outer_circle_radius);
    this.innerCircleRadius = getResources().getDimension(R.dimen.scv_inner_circle_radius);
    this.pauseIconGap = getResources().getDimension(R.dimen.scv_pause_icon_gap);
    this.pauseIconWidth = getResources().getDimension(R.dimen.scv_pause_icon_width);
    this.pauseIconHeight = getResources().getDimension(R.dimen.scv_pause_icon_height);
    this.finishedSize = getResources().getDimension(R.dimen.scv_finished_size);
    getResources().getColor(R.color.scv_finished_color);
    this.strokeBaseRadius = this.innerCircleRadius;
    // Must follow the dimension loads: resetState copies outerCircleRadius into currentRadius,
    // which would still be 0 if called earlier.
    resetState();

    // While expand runs, or while collapse runs, setProgress builds its animator without starting
    // it; touches are also ignored during collapse.
    this.expandAnimator = ValueAnimator.ofFloat(new float[] {0.001F, 1.0F });
    int duration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
    this.expandAnimator.setDuration(duration);
    this.expandAnimator.addUpdateListener(this.expandUpdateListener);
    this.expandAnimator.addListener(this.expandListener);
    this.expandAnimator.setInterpolator(new DecelerateInterpolator());
    this.collapseAnimator = ValueAnimator.ofFloat(new float[] {1.0F, 0.001F });
    this.collapseAnimator.setDuration(duration);
    this.collapseAnimator.addUpdateListener(this.collapseUpdateListener);
    this.collapseAnimator.addListener(this.collapseListener);
    this.collapseAnimator.setInterpolator(new AccelerateInterpolator());
  }

  /**
   * Maps percent to a canvas angle with 0 degrees at three o'clock: 0 gives -90 (top), 25 gives 0
   * and 100 gives 270; the int cast truncates, so 33 gives 28 from 28.8.
   */
  private static int toAngle(float progress) {
    return (int)(progress / 100.0F * 360.0F - 90.0F);
  }

  /**
   * Animates a float from the outer radius to twice that, accelerating over the medium animation
   * time; the caller must start it.
   */
  final ValueAnimator createPulseAnimator()
  {
    ValueAnimator animator = ValueAnimator.ofFloat(new float[] {this.outerCircleRadius, this.outerCircleRadius * 2.0F });
    int duration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

    animator.setDuration(duration);
    animator.setInterpolator(new AccelerateInterpolator());
    animator.addUpdateListener(new CoverPulseUpdateListener(this));
    animator.addListener(new CoverPulseListener(this));
    return animator;
  }

  /**
   * Back to no overlay: zero progress and target, hole at the outer radius, and pause disc hidden
   * by the -1 radius.
   */
  private void resetState() {
    this.status = Status.NONE;
    this.currentProgress = 0;
    this.targetProgress = 0;
    this.currentRadius = this.outerCircleRadius;
    this.pauseCircleRadius = -1.0F;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = getWidth();
    int height = getHeight();

    // The default is fixed at the first draw, e.g. 20 px for a 200 px wide view, and is not
    // recomputed if the width changes later.
    if (this.cornerRadius == -1.0F) {
      this.cornerRadius = (width * 0.1F);
    }

    if (this.status == Status.NONE)
      return;
    if (this.status == Status.DOWNLOADED) {
      canvas.save();
      // Draws the badge as a finishedSize square in the bottom-right corner; this branch returns
      // before the rounded clip, so the badge is not clipped.
      canvas.translate(getWidth() - this.finishedSize, getHeight() - this.finishedSize);
      Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bookshelf_icon_cachedown);
      BitmapDrawable drawable = new BitmapDrawable(bitmap);
      drawable.setBounds(0, 0, (int)this.finishedSize, (int)this.finishedSize);
      drawable.draw(canvas);
      canvas.restore();
      return;
    }

    new Paint().setColor(-65536);
    new Paint().setColor(-16711936);
    // The overlay is built in a separate bitmap so that CLEAR erases only the overlay, leaving the
    // cover visible through the hole.
    Bitmap canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    canvasBitmap.eraseColor(0);
    Canvas imageCanvas = new Canvas(canvasBitmap);
    Paint xFerPaint = new Paint();
    xFerPaint.setColor(getResources().getColor(17170445));
    xFerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    xFerPaint.setAntiAlias(true);
    int w = getWidth();
    int h = getHeight();
    imageCanvas.drawColor(this.overlayColor);
    int centerX = w / 2;
    int centerY = h / 2;
    imageCanvas.drawCircle(centerX, centerY, this.currentRadius, xFerPaint);

    Paint arcPaint = new Paint(1);
    arcPaint.setAntiAlias(true);
    arcPaint.setColor(this.overlayColor);
    RectF arcRect = new RectF(centerX - this.innerCircleRadius, centerY - this.innerCircleRadius, centerX + this.innerCircleRadius, centerY + this.innerCircleRadius);
    if (this.status == Status.PROGRESS) {
      // The sweep runs clockwise from startAngle to 270 and covers the unfinished share: at 25% it
      // starts at 0 and sweeps 270 degrees, and at 100% the sweep is 0.
      imageCanvas.drawArc(arcRect, this.startAngle, 270 - this.startAngle, true, arcPaint);
    }

    if (this.cornerRadius != 0.0F) {
      Path path = new Path();
      path.addRoundRect(new RectF(0.0F, 0.0F, getWidth(), getHeight()), this.cornerRadius, this.cornerRadius, Path.Direction.CCW);
      // The clip is set on the view canvas after super has drawn the image, so only the overlay
      // and pause layers get rounded corners.
      canvas.clipPath(path);
    }

    if ((this.status == Status.PENDING) || (this.status == Status.PREPARE)) {
      // Waiting states refill the hole out to the outer radius, then draw a ring spanning
      // strokeBaseRadius to outerCircleRadius.
      imageCanvas.drawCircle(getWidth() / 2, getHeight() / 2, this.outerCircleRadius, arcPaint);

      Paint borderPaint = new Paint(1);
      borderPaint.setColor(getResources().getColor(R.color.cover_semi_transparent));
      float borderCircleWidth = this.outerCircleRadius - this.strokeBaseRadius;
      borderPaint.setStrokeWidth(borderCircleWidth);
      borderPaint.setStyle(Paint.Style.STROKE);
      // A stroke is centred on its radius, so with outer 20 and base 16 the width is 4 and a
      // circle at 18 fills 16 to 20.
      imageCanvas.drawCircle(getWidth() / 2, getHeight() / 2, borderCircleWidth / 2.0F + this.strokeBaseRadius, borderPaint);

      imageCanvas.save();
      // The glyph is placed by dp offsets from the centre: a 2 by 7 dp bar with 1 px rounded top
      // corners, then a 4 by 2 dp bar with rounded right corners at its lower right.
      imageCanvas.translate(getWidth() / 2 - dpToPx(1.5F), getHeight() / 2 - dpToPx(5.0F));
      float[] outerR = { 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F };
      ShapeDrawable rect = new ShapeDrawable(new RoundRectShape(outerR, null, null));
      rect.setBounds(0, 0, (int)dpToPx(2.0F), (int)dpToPx(7.0F));
      rect.getPaint().setColor(borderPaint.getColor());
      rect.draw(imageCanvas);

      float[] innerR = { 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F };
      ShapeDrawable rectInner = new ShapeDrawable(new RoundRectShape(innerR, null, null));
      rectInner.setBounds((int)dpToPx(2.0F), (int)dpToPx(5.0F), (int)dpToPx(6.0F), (int)dpToPx(7.0F));
      rectInner.getPaint().setColor(borderPaint.getColor());
      rectInner.draw(imageCanvas);
      imageCanvas.restore();
    }
    // The overlay goes down before the pause layer so that the pause disc sits on top of it.
    canvas.drawBitmap(canvasBitmap, 0.0F, 0.0F, null);

    if ((this.status == Status.PAUSE) && (this.pauseCircleRadius * 2.0F > 1.0F)) {
      imageCanvas.drawCircle(centerX, centerY, this.pauseCircleRadius, xFerPaint);
      canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas1 = new Canvas(canvasBitmap);
      canvas1.drawCircle(centerX, centerY, this.pauseCircleRadius, arcPaint);
      Paint pausePaint = new Paint();
      pausePaint.setColor(-1);
      // The bars sit symmetrically about the centre, pauseIconGap apart: with centre 100, gap 4
      // and width 6, the left bar spans 92 to 98 and the right spans 102 to 108.
      int cx = (int)(centerX - this.pauseIconGap / 2.0F - this.pauseIconWidth / 2.0F);
      RectF rect = new RectF();
      rect.left = (cx - this.pauseIconWidth / 2.0F);
      rect.right = (cx + this.pauseIconWidth / 2.0F);
      rect.top = (centerY - this.pauseIconHeight / 2.0F);
      rect.bottom = (centerY + this.pauseIconHeight / 2.0F);
      canvas1.drawRoundRect(rect, 1.0F, 1.0F, pausePaint);
      cx = (int)(centerX + this.pauseIconGap / 2.0F + this.pauseIconWidth / 2.0F);
      rect = new RectF();
      rect.left = (cx - this.pauseIconWidth / 2.0F);
      rect.right = (cx + this.pauseIconWidth / 2.0F);
      rect.top = (centerY - this.pauseIconHeight / 2.0F);
      rect.bottom = (centerY + this.pauseIconHeight / 2.0F);
      canvas1.drawRoundRect(rect, 1.0F, 1.0F, pausePaint);
      canvas.drawBitmap(canvasBitmap, 0.0F, 0.0F, null);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean result = false;
    // Touches are only handled while no animation is running.
    if ((event.getAction() == 0) && !(
      (isBouncing()) || (isCollapsing()) || ((this.progressAnimator != null) && (this.progressAnimator.isRunning())))) {
      if (this.status == Status.PROGRESS) {
        pause();
        if (this.coverListener != null) this.coverListener.onPause(); 
      }
      else if (this.status == Status.PAUSE) {
        // Radius 0 hides the pause disc; no parked targetProgress is applied here.
        this.pauseCircleRadius = 0.0F;
        this.status = Status.PROGRESS;
        invalidate();
        if (this.coverListener != null) this.coverListener.onResume();
      }
      else if (this.status == Status.PENDING) {
        pause();
        if (this.coverListener != null) this.coverListener.onCancel();
      } else if (this.status != Status.PREPARE) {
        return result;
      }
      result = true;
    }
    return result;
  }

  /**
   * Values above 100, and values arriving while the animator runs or the layer is paused, stop
   * here inside updateTargetProgress.
   */
  public void setProgress(int progress) {
    if (updateTargetProgress(progress)) {
      return;
    }

    // A lower value jumps straight to its angle with no animation, e.g. going from 60 back to 10.
    if (progress < this.currentProgress) {
      clearAnimation();
      if (updateTargetProgress(progress)) {
        return;
      }

      this.currentProgress = progress;
      this.startAngle = toAngle(this.currentProgress);
      this.status = Status.PROGRESS;
      invalidate();

      if (isFinished())
        createPulseAnimator().start();
    }
    else {
      this.status = Status.PROGRESS;

      int oldProgress = this.currentProgress;
      // currentProgress takes the new value at once, so isFinished and later comparisons see it
      // before the animation ends.
      this.currentProgress = progress;

      if (this.progressAnimator != null) {
        this.progressAnimator.cancel();
      }

      this.pauseCircleRadius = 0.0F;

      // Animates between the two angles, e.g. going from 25 to 50 runs from 0 to 90 degrees.
      int[] angles = { 0, 0 };
      angles[0] = toAngle(oldProgress);
      angles[1] = toAngle(progress);
      this.progressAnimator = ValueAnimator.ofInt(angles);
      this.progressAnimator.setDuration(300L);
      this.progressAnimator.addUpdateListener(this.progressUpdateListener);
      this.progressAnimator.addListener(new CoverProgressListener(this));
      // While expand or collapse runs, the new animator is stored but not started here.
      if (((this.expandAnimator != null) && (this.expandAnimator.isRunning())) || (isCollapsing()))
        return;
      this.progressAnimator.start();
    }
  }

  private boolean isCollapsing()
  {
    return (this.collapseAnimator != null) && (this.collapseAnimator.isRunning());
  }

  /**
   * Returns true when the caller must stop. Anything above 100 returns true without being stored,
   * so it is dropped; otherwise the value is stored only if the animator is running or the status
   * is PAUSE.
   */
  private boolean updateTargetProgress(int progress) {
    boolean deferred = true;
    if (progress <= 100) {
      if (((this.progressAnimator != null) && (this.progressAnimator.isRunning())) || (this.status == Status.PAUSE)) {
        this.targetProgress = progress;
      } else {
        deferred = false;
      }
    }
    return deferred;
  }

  public final boolean isFinished() {
    return this.currentProgress == 100;
  }

  public void setCoverListener(CoverListener coverListener) {
    this.coverListener = coverListener;
  }

  /**
   * Shows the pause disc at the ring's inner radius; running animators are left alone.
   */
  public final void pause() {
    this.status = Status.PAUSE;
    this.pauseCircleRadius = this.strokeBaseRadius;
    invalidate();
  }

  public final void reset() {
    resetState();
    invalidate();
  }

  public final void setPending() {
    this.status = Status.PENDING;
    invalidate();
  }

  public final void setPrepare() {
    this.status = Status.PREPARE;
    invalidate();
  }

  public final void setDownloaded() {
    this.status = Status.DOWNLOADED;
    invalidate();
  }

  public final boolean isBouncing() {
    return (this.bounceAnimator != null) && (this.bounceAnimator.isRunning());
  }

  private float dpToPx(float dp)
  {
    return dp * getResources().getDisplayMetrics().density;
  }

  /**
   * Each callback fires from onTouchEvent after the status has already changed and invalidate has
   * been called.
   */
  public static abstract interface CoverListener
  {
    public abstract void onPause();

    public abstract void onResume();

    public abstract void onCancel();
  }
}
