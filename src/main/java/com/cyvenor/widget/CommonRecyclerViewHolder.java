/*
 * A RecyclerView item holder that finds child views by id, caches them, and offers setters for
 * text, colours, backgrounds, images, visibility and listeners. Each setter gets its view through
 * getView, which checks the SparseArray cache first and only falls back to findViewById on a miss.
 * Most setters skip silently when the view is missing or of the wrong type, and most return this
 * so calls can be chained. The image setters build ImageRequest2 options from
 * ImageLoader.DEFAULT_OPTIONS and hand them to ImageLoader. Load failures go to the optional
 * listener set through setImageLoadListener.
 */
package com.cyvenor.widget;

import com.cyvenor.imagelib.listener.ImageLoadListener2;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.callback.ImageLoadCallback;

/**
 * 描述：recyclerview item view 持有
 */
public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder implements CommonViewHolder {
    /**
     * Cache from view id to the result of findViewById. A stored null reads back the same as a
     * miss, so an id that is not in the item is searched for again on every call.
     */
    private final SparseArray<View> mViews;

    /**
     * Null until setImageLoadListener is called. The error callbacks read this field when they
     * fire, so a failure is reported to whatever listener is set at that moment, not to the one
     * present when the load started.
     */
    ImageLoadListener2 mImageLoadListener;


    /**
     * Replaces any earlier listener; passing null stops error reports for loads still in flight as
     * well as later ones.
     */
    public void setImageLoadListener(final ImageLoadListener2 imageLoadListener) {
        mImageLoadListener = imageLoadListener;
    }

    /**
     * Kept on the holder itself, separate from any tag set on itemView.
     */
    private Object mTag;

    /**
     * The view cache starts empty and is filled lazily by getView.
     */
    public CommonRecyclerViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    @Override
    public int getLayoutId() {
        // Always reports 0; this holder keeps no layout id of its own.
        return 0;
    }

    @Override
    public int getItemPosition(){
        // Uses the position from the latest layout pass, which can differ from the adapter
        // position while adapter updates are still pending.
        return getLayoutPosition();
    }

    @Override
    public View getItemView(){
        return itemView;
    }

    /**
     * 按 id 查找并缓存 item 内的 view，找不到时返回 null
     */
    @Override
    @SuppressWarnings("unchecked")
    @WithTryCatchRuntime
    public <T extends View> T getView(int viewId) {
        // Example: the first getView(id) misses the cache, runs findViewById and stores the view;
        // a second call for the same id returns the stored view without searching. The cast to T
        // is unchecked, so a wrong target type fails where the caller assigns the result, not
        // here.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }


    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        if (tv != null) {
            tv.setText(text);
        }
        return this;
    }

    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setTextColor(int viewId, int color){
        TextView tv = getView(viewId);
        if (tv != null) {
            tv.setTextColor(color);
        }
        return this;
    }

    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setTextColor(int viewId, @Nullable final ColorStateList color) {
        TextView tv = getView(viewId);
        // A null ColorStateList leaves the current text colour unchanged instead of being applied.
        if (tv != null && color != null) {
            tv.setTextColor(color);
        }

        return this;
    }

    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setBackground(int viewId, int color) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setBackground(int viewId, @Nullable final Drawable bg) {
        View view = getView(viewId);
        if (view != null) {
            CompatAPI.setBackgroundDrawable(view, bg);
        }
        return this;
    }

    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setBackgroundRes(int viewId, int resid) {
        View view = getView(viewId);
        // Unlike the other setters, this one uses the view without checking it for null first.
        view.setBackgroundResource(resid);
        return this;
    }

    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setCornerIcon(int viewId, int color, @Nullable String text) {
        TextView tv = getView(viewId);
        if (tv != null) {
            tv.setBackgroundColor(color);
            tv.setText(text);
        }
        return this;
    }

    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setCornerIcon(int viewId, @Nullable GradientDrawable bg, @Nullable String text) {
        TextView tv = getView(viewId);
        if (tv != null) {
            CompatAPI.setBackgroundDrawable(tv, bg);
            tv.setText(text);
        }
        return this;
    }

    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setHeadCornerIcon(int viewId, int color, @Nullable String text){
        TextView tv = getView(viewId);
        // A colour of 0 skips the whole update, including the text. Example: color 0xFFFF0000
        // gives a red background with 3-pixel rounded corners and white text.
        if (tv != null && color != 0) {
            int textColo = Color.parseColor("#FFFFFF");
            // GradientDrawable corner radii are given in pixels, so this radius does not scale
            // with screen density.
            float corner = 3.0F;
            GradientDrawable iconDrawable = new GradientDrawable();
            iconDrawable.setColor(color);
            iconDrawable.setCornerRadius(corner);
            tv.setBackground(iconDrawable);
            tv.setText(text);
            tv.setTextColor(textColo);
        }
        return this;
    }


    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setImageResource(int viewId, int drawableId) {
        ImageView numView = getView(viewId);
        if (numView != null) {
            numView.setImageResource(drawableId);
        }
        return this;
    }

    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setGifUrl(@Nullable Context context, int viewId, @Nullable final String url){
        View view = getView(viewId);
        // instanceof is false for null as well, so a missing view and a view that is not an
        // ImageView are both skipped.
        if (view instanceof ImageView) {
            // The options start from the loader defaults and add GIF decoding and animation; no
            // placeholder is set here, unlike the overload that follows.
            final ImageRequest2 options = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                    .setAsGif(true)
                    .setAnimate(true)
                    .build();
            ImageLoader.loadStringRes((ImageView) view, url, options, new ImageLoadCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    if (mImageLoadListener != null) {
                        mImageLoadListener.onImageLoadError("commonadapter gif icon " + url);
                    }
                }
            });
        }
        return this;
    }

    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setGifUrl(@Nullable Context context, int viewId, @Nullable final String url, @DrawableRes int defaultDrawableId) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            // Same as the overload above, plus a placeholder drawable resource shown while the
            // image loads.
            final ImageRequest2 options = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                    .setAsGif(true)
                    .setAnimate(true)
                    .setPlaceholder(defaultDrawableId)
                    .build();
            ImageLoader.loadStringRes((ImageView) view, url, options, new ImageLoadCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    if (mImageLoadListener != null) {
                        mImageLoadListener.onImageLoadError("commonadapter ImageView gif icon " + url);
                    }
                }
            });
        }
        return this;
    }

    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setImageByUrl(@Nullable Context context, int viewId, @Nullable final String url) {
        View view = getView(viewId);
        // The circle-view type is checked before plain ImageView, so a view that matches both gets
        // the circle-crop options rather than the default ones.
        if (view instanceof GlideCircleImageView) {
            final ImageRequest2 options = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                    .setCropCircle(true)
                    .setCircleView(true)
                    .build();
            ImageLoader.loadStringRes((GlideCircleImageView) view, url, options, new ImageLoadCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    if (mImageLoadListener != null) {
                        mImageLoadListener.onImageLoadError("commonadapter setCropCircle  icon " + url);
                    }
                }
            });
        } else if (view instanceof ImageView) {
            // Plain ImageViews get the unmodified default options, with no cropping and no
            // placeholder.
            final ImageRequest2 options = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                    .build();
            ImageLoader.loadStringRes((ImageView) view, url, options, new ImageLoadCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    if (mImageLoadListener != null) {
                        mImageLoadListener.onImageLoadError("commonadapter setCropCircle icon " + url);
                    }
                }
            });
        }
        return this;
    }

    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setImageByUrl(@Nullable Context context, int viewId, @Nullable final String url, @DrawableRes int defaultDrawableId) {
        View view = getView(viewId);
        if (view != null) {
            if (view instanceof GlideCircleImageView) {
                // Combines circle cropping with the placeholder; the plain ImageView branch below
                // sets only the placeholder.
                final ImageRequest2 options = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                        .setCropCircle(true)
                        .setPlaceholder(defaultDrawableId)
                        .setCircleView(true)
                        .build();
                ImageLoader.loadStringRes((GlideCircleImageView) view, url, options, new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        if (mImageLoadListener != null) {
                            mImageLoadListener.onImageLoadError("commonadapter GlideCircleImageView setCropCircle icon " + url);
                        }
                    }
                });
            } else if (view instanceof ImageView) {
                final ImageRequest2 options = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                        .setPlaceholder(defaultDrawableId)
                        .build();
                ImageLoader.loadStringRes((ImageView) view, url, options, new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        if (mImageLoadListener != null) {
                            mImageLoadListener.onImageLoadError("commonadapter ImageView icon " + url);
                        }
                    }
                });
            }
        }
        return this;
    }

    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setVisibility(int viewId, int visible) {
        View v = getView(viewId);
        // The call is skipped when the view already has the requested visibility.
        if (v != null && v.getVisibility() != visible) {
            v.setVisibility(visible);
        }
        return this;
    }

    @Override
    @WithTryCatchRuntime
    public CommonViewHolder setSelected(int viewId, boolean isSelected){
        View v = getView(viewId);
        // A missing view is skipped, so the selected state is left as it was.
        if (null != v) {
            v.setSelected(isSelected);
        }
        return this;
    }

    @Override
    @WithTryCatchRuntime
    public void setOnClickListener(int viewId, View.OnClickListener listener){
        View v = getView(viewId);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void setOnLongClickListener(int viewId, View.OnLongClickListener listener){
        View view = getView(viewId);
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
    }

    @Override
    @WithTryCatchRuntime
    public int parseColor(String colorString, int defColor){
        // Delegates both the parsing and the fallback to defColor to MgtvColor; no view lookup is
        // involved.
        return MgtvColor.parseColor(colorString, defColor);
    }


    @Override
    public void setTag(Object o) {
        // Stores the object only on this holder; getTag returns null until this has been called.
        this.mTag = o;
    }

    @Override
    @Nullable
    public Object getTag() {
        return mTag;
    }
}
