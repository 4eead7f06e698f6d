/*
 * Wraps one RecyclerView row view and offers chainable setters that find a child view by id and
 * update its text, color, background, visibility, listeners or image. Every setter goes through
 * getView, which caches findViewById results in a SparseArray so repeated binds of a recycled row
 * avoid searching the view tree again. Most setters do nothing when the id is not found. Image
 * setters hand the URL to ImageLoader with a request built for GIF, circle or rounded-corner
 * display, and report failed loads through UEECReportEvent. An arbitrary tag object can be
 * attached to the holder.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

public class PlayerRecyclerViewHolder extends RecyclerView.ViewHolder implements CommonViewHolder {

    /**
     * Maps a view id to the child found under itemView; getView fills it lazily.
     */
    private final SparseArray<View> mViews;
    /**
     * A value owned by the caller and kept with the holder; the holder never reads it itself.
     */
    private Object mTag;

    public PlayerRecyclerViewHolder(View itemView) {
        super(itemView);

        mViews = new SparseArray<>();
    }

    @Override
    public int getLayoutId() {
        // Always 0: this holder does not track the layout it was inflated from.
        return 0;
    }

    @Override
    public int getItemPosition() {
        // The layout position reflects what is currently drawn, which can differ from the adapter
        // position while updates are pending.
        return getLayoutPosition();
    }

    @Override
    public View getItemView() {
        // Returns the row root passed to the constructor.
        return itemView;
    }

    @Override
    public <T extends View> T getView(int viewId) {
        // A stored null reads the same as a missing key, so an id absent from the row is searched
        // again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the type is whatever the caller assigns the result to, and a mismatch
        // throws ClassCastException at that assignment, before any null check in the setters runs.
        return (T) view;
    }

    @Override
    public CommonViewHolder setText(int viewId, CharSequence text) {
        // Type inference makes T a TextView here; a null result from a missing id is skipped.
        TextView tv = getView(viewId);
        if (tv != null) {
            tv.setText(text);
        }
        return this;
    }

    @Override
    public CommonViewHolder setTextColor(int viewId, int textColor) {
        TextView tv = getView(viewId);
        if (tv != null) {
            tv.setTextColor(textColor);
        }
        return this;
    }

    @Override
    public CommonViewHolder setTextColor(int viewId, ColorStateList colorStateList) {
        TextView tv = (TextView) getView(viewId);
        if (tv != null) {
            tv.setTextColor(colorStateList);
        }
        return this;
    }

    @Override
    public CommonViewHolder setBackground(int viewId, int color) {
        // Sets a flat color, which replaces any drawable background.
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    @Override
    public CommonViewHolder setBackground(int viewId, Drawable drawable) {
        View view = getView(viewId);
        if (view != null) {
            // Drawable backgrounds go through CompatAPI instead of the View setter.
            CompatAPI.setBackgroundDrawable(view, drawable);
        }
        return this;
    }

    @Override
    public CommonViewHolder setBackgroundRes(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    @Override
    public CommonViewHolder setCornerIcon(int viewId, int bgColor, String text) {
        TextView tv = (TextView) getView(viewId);
        if (tv != null) {
            // A plain color fill gives square corners; the GradientDrawable overload below allows
            // a shaped background.
            tv.setBackgroundColor(bgColor);
            tv.setText(text);
        }
        return this;
    }

    @Override
    public CommonViewHolder setCornerIcon(int viewId, GradientDrawable drawable, String text) {
        TextView tv = (TextView) getView(viewId);
        if (tv != null) {
            CompatAPI.setBackgroundDrawable(tv, drawable);
            tv.setText(text);
        }
        return this;
    }

    @Override
    public CommonViewHolder setHeadCornerIcon(int viewId, int bgColor, String text) {
        TextView tv = (TextView) getView(viewId);
        // A zero color leaves the view as it was, text included.
        if (tv != null && bgColor != 0) {
            int color = Color.parseColor("#FFFFFF");
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(bgColor);
            // GradientDrawable radii are in pixels, so this is 3 px at any screen density, unlike
            // the radii converted with dip2px elsewhere in this class.
            gd.setCornerRadius(3);
            tv.setBackgroundDrawable(gd);
            tv.setText(text);
            // The text color is fixed here, whatever colors the caller uses elsewhere.
            tv.setTextColor(color);
        }
        return this;
    }

    @Override
    public CommonViewHolder setImageResource(int viewId, int imgResId) {
        ImageView iv = (ImageView) getView(viewId);
        if (iv != null) {
            iv.setImageResource(imgResId);
        }
        return this;
    }

    @Override
    public CommonViewHolder setGifUrl(Context context, int viewId, String url) {
        View view = getView(viewId);
        if (view != null && view instanceof ImageView) {
            // Requests animated GIF decoding with the loader's default config and no placeholder;
            // targets that are not ImageViews are ignored.
            ImageRequest2 request2 = ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG)
                    .asGif(true)
                    .setAnimated(true)
                    .build();

            ImageLoader.loadImage((ImageView) view, url, request2, new ImageLoadListener2() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // Each failed load is reported with an empty argument; onSuccess does nothing.
                    UEECReportEvent.createEvent().reportLoadImageError("");
                }
            });
        }
        return this;
    }

    @Override
    public CommonViewHolder setGifUrl(Context context, int viewId, String url, int def) {
        View view = getView(viewId);
        if (view != null && view instanceof ImageView) {

            // Same as the three-argument version, plus def as the placeholder.
            ImageRequest2 request2 = ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG)
                    .asGif(true)
                    .setAnimated(true)
                    .setPlaceholder(def)
                    .build();
            ImageLoader.loadImage((ImageView) view, url, request2, new ImageLoadListener2() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    UEECReportEvent.createEvent().reportLoadImageError("");
                }
            });
        }
        return this;
    }

    @Override
    public CommonViewHolder setImageByUrl(final Context context, int viewId, String url) {
        // Uses a default corner radius of 3, which setImageByUrlWithCorner passes through dip2px.
        setImageByUrlWithCorner(context, viewId, url, 3);
        return this;
    }

    @Override
    public CommonViewHolder setImageByUrl(final Context context, int viewId, String url, int def) {
        setImageByUrlWithCorner(context, viewId, url, def, 3);
        return this;
    }

    /**
     * Chooses the request by view class: a GlideCircleImageView gets a center-cropped circle and
     * ignores cornerR, any other ImageView gets rounded corners of cornerR, and any other view is
     * left alone.
     */
    public CommonViewHolder setImageByUrlWithCorner(final Context context, int viewId, String url, int cornerR) {
        View view = getView(viewId);
        if (view != null) {
            if (view instanceof GlideCircleImageView) {
                ImageRequest2 request2 = ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG).setCenterCrop(true).setCircle(true).build();
                // Loaded through loadStringRes, whereas the GIF setters use loadImage.
                ImageLoader.loadStringRes((GlideCircleImageView) view, url, request2, new ImageLoadListener2() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        UEECReportEvent.createEvent().reportLoadImageError("");
                    }
                });
            } else if (view instanceof ImageView) {
                ImageRequest2 request2 = ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG)
                        .setRounded(true)
                        .setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(), cornerR))
                        .setAnimated(false)
                        .build();
                ImageLoader.loadStringRes((ImageView)view, url, request2, new ImageLoadListener2() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        UEECReportEvent.createEvent().reportLoadImageError("");
                    }
                });
            }
        }
        return this;
    }

    /**
     * Branches the same way as the four-argument overload and sets def as the placeholder in both
     * image branches.
     */
    public CommonViewHolder setImageByUrlWithCorner(final Context context, int viewId, String url, int def, int cornerR) {
        View view = getView(viewId);
        if (view != null) {
            if (view instanceof GlideCircleImageView) {

                ImageRequest2 request2 = ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG)
                        .setCenterCrop(true)
                        .setPlaceholder(def)
                        .setCircle(true)
                        .build();
                ImageLoader.loadStringRes((GlideCircleImageView) view, url, request2, new ImageLoadListener2() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        UEECReportEvent.createEvent().reportLoadImageError("");
                    }
                });
            } else if (view instanceof ImageView) {

                ImageRequest2 request2 = ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG)
                        .setAnimated(false)
                        .setRounded(true)
                        .setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(), cornerR))
                        .setPlaceholder(def)
                        .build();
                ImageLoader.loadStringRes((ImageView) view, url, request2, new ImageLoadListener2() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        UEECReportEvent.createEvent().reportLoadImageError("");
                    }
                });
            }
        }
        return this;
    }

    @Override
    public CommonViewHolder setVisibility(int viewId, int visibility) {
        View v = getView(viewId);
        if (v != null) {
            // Skips the call when the view already has the requested visibility.
            if (v.getVisibility() != visibility) {
                v.setVisibility(visibility);
            }
        }
        return this;
    }

    @Override
    public CommonViewHolder setSelected(int viewId, boolean selected) {
        View v = getView(viewId);
        if (v != null) {
            // Selected state drives selector drawables and color state lists on the view.
            v.setSelected(selected);
        }
        return this;
    }

    /**
     * Unlike the setters, this returns nothing, so it cannot be chained.
     */
    @Override
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View v = getView(viewId);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View v = getView(viewId);
        if (v != null) {
            v.setOnLongClickListener(listener);
        }
    }

    @Override
    public int parseColor(String color, int defaultColor) {
        return MgtvColor.parseColor(color, defaultColor);
    }

    @Override
    public void setTag(Object obj) {
        // Replaces any earlier tag; nothing in this class clears it on rebind.
        mTag = obj;
    }

    @Override
    public Object getTag() {
        return mTag;
    }

    /**
     * radiusDp goes through ScreenUtil.dip2px. The radii array lists x,y pairs for top-left,
     * top-right, bottom-right and bottom-left, so only the top-right and bottom-left corners are
     * rounded.
     */
    public CommonViewHolder setTopRightCornerIcon(int viewId, int bgColor, String text, int radiusDp) {
        TextView tv = (TextView) getView(viewId);
        if (tv != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(bgColor);
            int radius = ScreenUtil.dip2px(BaseApplication.getContext(), radiusDp);
            drawable.setCornerRadii(new float[]{0, 0, radius, radius, 0, 0, radius, radius});
            tv.setBackground(drawable);
            tv.setText(text);
        }
        return this;
    }
}
