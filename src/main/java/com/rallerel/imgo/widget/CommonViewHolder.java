/*
 * An interface for an item holder in a list or grid. It looks up views by id within one item and
 * sets their text, color, image, background, visibility and listeners. Most setters return the
 * holder, so calls can be chained. setBackgroundColor is the only method with a body here; every
 * other method is left to implementations.
 */
package com.rallerel.imgo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public interface CommonViewHolder {
    <T extends View> T getView(int viewId);
    int getLayoutId();
    View getItemView();
    int getItemPosition();
    Object getTag();
    void setTag(Object tag);
    CommonViewHolder setText(int viewId, CharSequence text);
    CommonViewHolder setTextColor(int viewId, int textColor);
    CommonViewHolder setTextColor(int viewId, ColorStateList textColor);
    CommonViewHolder setImageResource(int viewId, int resId);
    CommonViewHolder setSelected(int viewId, boolean selected);
    CommonViewHolder setVisibility(int viewId, int visibility);
    CommonViewHolder setBackgroundRes(int viewId, int backgroundRes);
    /**
     * Works only through getView, so every implementation gets it. If the id is not found, nothing
     * happens and the holder is still returned. color is an ARGB int, not a resource id.
     */
    default CommonViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }
    /**
     * The two listener setters return void, so they end a chain of calls.
     */
    void setOnClickListener(int viewId, View.OnClickListener listener);
    void setOnLongClickListener(int viewId, View.OnLongClickListener listener);
    CommonViewHolder setHeadCornerIcon(int viewId, int imageResId, String url);
    CommonViewHolder setBackground(int viewId, int imageResId);
    CommonViewHolder setBackground(int viewId, Drawable drawable);
    CommonViewHolder setImageByUrl(Context context, int viewId, String url);
    CommonViewHolder setImageByUrl(Context context, int viewId, String url, int defaultImage);
    CommonViewHolder setGifUrl(Context context, int viewId, String url);
    CommonViewHolder setGifUrl(Context context, int viewId, String url, int defaultImage);
    CommonViewHolder setCornerIcon(int viewId, GradientDrawable cornerDrawable, String url);
    CommonViewHolder setCornerIcon(int viewId, int imageResId, String url);
    public int parseColor(String mColorStr, int mDefaultColor);
}
