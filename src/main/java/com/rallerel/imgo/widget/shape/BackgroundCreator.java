package com.rallerel.imgo.widget.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.ui.R;

/**
 * The type Background creator.
 */
public final class BackgroundCreator {
  /**
   * Static factory only. Every drawable and color is resolved through the application context.
   */
  private BackgroundCreator() {
  }

  /**
   * The constant DEFAULT_STROKEWIDTH.
   */
  private static final int DEFAULT_STROKEWIDTH;
  /**
   * The constant DEFAULT_ROUNDSIZE.
   */
  private static final int DEFAULT_ROUNDSIZE;
  /**
   * The constant DEFAULT_FILL.
   */
  private static final boolean DEFAULT_FILL = true;

  static {
    // This runs on first use of the class. BaseApplication must already hold a context, or class
    // initialisation fails.
    Resources res = getContext().getResources();
    DEFAULT_STROKEWIDTH = res.getDimensionPixelSize(R.dimen.dp_1);
    DEFAULT_ROUNDSIZE = res.getDimensionPixelSize(R.dimen.dp_2);
  }

  /**
   * New state drawable 4press drawable.
   *
   * @param unPressRes the un press res
   * @param pressRes   the press res
   * @return the drawable
   */
  @NonNull
  public static Drawable newStateDrawable4Press(@DrawableRes int unPressRes, @DrawableRes int pressRes) {
    Context context = getContext();
    // Both resources are loaded on every call. Nothing is cached or shared between returned
    // drawables.
    return newStateDrawable4Press(ContextCompat.getDrawable(context, unPressRes),
        ContextCompat.getDrawable(context, pressRes));
  }

  /**
   * New state drawable 4press drawable.
   *
   * @param unPress the un press drawable
   * @param pressed the pressed drawable
   * @return the drawable
   */
  @NonNull
  public static Drawable newStateDrawable4Press(Drawable unPress, Drawable pressed) {
    StateListDrawable state = new StateListDrawable();
    // StateListDrawable uses the first entry that matches. The empty state set matches everything,
    // so it must come last; otherwise the pressed drawable would never show.
    state.addState(new int[]{android.R.attr.state_pressed}, pressed);
    state.addState(new int[]{}, unPress);
    return state;
  }

  /**
   * New state drawable 4select drawable.
   *
   * @param unSelectRes the un select res
   * @param selectRes   the select res
   * @return the drawable
   */
  @NonNull
  public static Drawable newStateDrawable4Select(@DrawableRes int unSelectRes, @DrawableRes int selectRes) {
    Context context = getContext();
    return newStateDrawable4Select(ContextCompat.getDrawable(context, unSelectRes),
        ContextCompat.getDrawable(context, selectRes));
  }

  /**
   * New state drawable 4select drawable.
   *
   * @param unSelectDrawable the un select drawable
   * @param selectDrawable   the select drawable
   * @return the drawable
   */
  @NonNull
  public static Drawable newStateDrawable4Select(@Nullable Drawable unSelectDrawable, @Nullable Drawable selectDrawable) {
    StateListDrawable state = new StateListDrawable();
    // Same order rule: the selected entry goes before the catch-all entry.
    state.addState(new int[]{android.R.attr.state_selected}, selectDrawable);
    state.addState(new int[]{}, unSelectDrawable);
    return state;
  }

  /**
   * New state drawable 4check drawable.
   *
   * @param unCheckRes the un check res
   * @param checkRes   the check res
   * @return the drawable
   */
  @NonNull
  public static Drawable newStateDrawable4Check(@DrawableRes int unCheckRes, @DrawableRes int checkRes) {
    Context context = getContext();
    return newStateDrawable4Check(ContextCompat.getDrawable(context, unCheckRes),
        ContextCompat.getDrawable(context, checkRes));
  }

  /**
   * New state drawable 4check drawable.
   *
   * @param unCheckDrawable the un check drawable
   * @param checkDrawable   the check drawable
   * @return the drawable
   */
  @NonNull
  private static Drawable newStateDrawable4Check(Drawable unCheckDrawable, Drawable checkDrawable) {
    StateListDrawable state = new StateListDrawable();
    // Same order rule: the checked entry goes before the catch-all entry.
    state.addState(new int[]{android.R.attr.state_checked}, checkDrawable);
    state.addState(new int[]{}, unCheckDrawable);
    return state;
  }


  /**
   * New state color 4select color state list.
   *
   * @param unSelectColor the un select color
   * @param selectColor   the select color
   * @return the color state list
   */
  @NonNull
  public static ColorStateList newStateColor4Select(@ColorRes int unSelectColor, @ColorRes int selectColor) {
    // ColorStateList pairs states and colors by index and takes the first match. colors[0] goes
    // with state_selected and colors[1] with the empty default, so both arrays must stay aligned
    // in this order.
    int[] colors = new int[]{getColor(selectColor), getColor(unSelectColor)};
    int[][] states = new int[][]{{android.R.attr.state_selected}, {}};
    return new ColorStateList(states, colors);
  }

  /**
   * New state color drawable 4press drawable.
   *
   * @param unPressColor the un press color
   * @param pressColor   the press color
   * @return the drawable
   */
  @NonNull
  public static Drawable newStateColorDrawable4Press(@ColorRes int unPressColor, @ColorRes int pressColor) {
    StateListDrawable state = new StateListDrawable();
    // Pressed comes before the catch-all, as in the drawable versions. Each call builds two new
    // rect shapes.
    state.addState(new int[]{android.R.attr.state_pressed}, newRect(pressColor));
    state.addState(new int[]{}, newRect(unPressColor));
    return state;
  }

  /**
   * New state color drawable 4check drawable.
   *
   * @param unCheckColor the un check color
   * @param checkColor   the check color
   * @return the drawable
   */
  @NonNull
  public static Drawable newStateColorDrawable4Check(@ColorRes int unCheckColor, @ColorRes int checkColor) {
    return newStateColorDrawable4Check(newRect(unCheckColor), newRect(checkColor));
  }

  /**
   * New state color drawable 4check drawable.
   *
   * @param unCheckDrawable the un check drawable
   * @param checkDrawable   the check drawable
   * @return the drawable
   */
  @NonNull
  private static Drawable newStateColorDrawable4Check(Drawable unCheckDrawable, Drawable checkDrawable) {
    StateListDrawable state = new StateListDrawable();
    state.addState(new int[]{android.R.attr.state_checked}, checkDrawable);
    state.addState(new int[]{}, unCheckDrawable);
    return state;
  }

  /**
   * New rect drawable.
   *
   * @param colorRes the color res
   * @return the drawable
   */
  @NonNull
  private static Drawable newRect(@ColorRes int colorRes) {
    // A rect is a round rect with radius 0. Because fill is true, the stroke width plays no part
    // in drawing.
    return newRoundRect(DEFAULT_FILL, colorRes, 0, DEFAULT_STROKEWIDTH);
  }

  /**
   * New round rect drawable.
   *
   * @param colorRes the color res
   * @return the drawable
   */
  @NonNull
  public static Drawable newRoundRect(@ColorRes int colorRes) {
    return newRoundRect(DEFAULT_FILL, colorRes, DEFAULT_ROUNDSIZE, DEFAULT_STROKEWIDTH);
  }

  /**
   * New round rect drawable.
   *
   * @param colorRes  the color res
   * @param roundSize the round size
   * @return the drawable
   */
  @NonNull
  public static Drawable newRoundRect(@ColorRes int colorRes, int roundSize) {
    return newRoundRect(DEFAULT_FILL, colorRes, roundSize, DEFAULT_STROKEWIDTH);
  }

  /**
   * New circle drawable.
   *
   * @param colorRes the color res
   * @return the drawable
   */
  @NonNull
  public static Drawable newCircle(@ColorRes int colorRes) {
    // Integer.MAX_VALUE is clamped in onDraw to half the shorter side. A square becomes a circle,
    // and a 40x20 bound gets radius 10, giving a pill shape.
    return newRoundRect(DEFAULT_FILL, colorRes, Integer.MAX_VALUE, DEFAULT_STROKEWIDTH);
  }

  /**
   * New round rect drawable.
   *
   * @param fill        the fill
   * @param colorRes    the color res
   * @param roundSize   the round size
   * @param strokeWidth the stroke width
   * @return the drawable
   */
  @NonNull
  private static Drawable newRoundRect(boolean fill, @ColorRes int colorRes,
                                       int roundSize, int strokeWidth) {
    // ShapeDrawable gives the shape its size from the bounds it is drawn in. The color is resolved
    // once, when this method runs.
    return new ShapeDrawable(new ImgoRoundRectShape()
        .setFill(fill)
        .setColor(getColor(colorRes))
        .setRoundSize(roundSize)
        .setStrokeWidth(strokeWidth));
  }

  /**
   * Gets color.
   *
   * @param colorRes the color res
   * @return the color
   */
  @ColorInt
  private static int getColor(@ColorRes int colorRes) {
    return ContextCompat.getColor(getContext(), colorRes);
  }

  /**
   * Gets context.
   *
   * @return the context
   */
  @NonNull
  private static Context getContext() {
    return BaseApplication.getContext();
  }
}
