/*
 * Draws the background of a dynamic BackgroundView as a blurred image. On the first render it adds
 * one full-size image child. The image URL comes from the style's "image" attribute, bound against
 * one entry of the data's "items" array, or else from "bgImage", bound against the whole data. The
 * image is loaded, blurred on a background thread and faded in as the child's foreground. The
 * fields carry state between calls. updateBackground only acts after a render has found an "image"
 * attribute, and it re-renders using the item index it is given.
 */
package com.cyvenor.ui.channel.dynamic.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.renderscript.RSRuntimeException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.android.YogaLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.imgo.activity.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.dynamicview.model.DynamicViewStyle;
import com.cyvenor.dynamicview.model.ImageUrlTemplate;
import com.cyvenor.dynamicview.support.ActionListener;
import com.cyvenor.dynamicview.support.DataBinder;
import com.cyvenor.dynamicview.widget.BackgroundView;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.imagelib.transformations.blur.BlurTransformation2;
import com.cyvenor.imagelib.transformations.blur.FastBlurTransformation;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.dynamic.manager.ChannelDynamicManager;
import com.cyvenor.ui.channel.utils.ChannelImageUtil;
import com.cyvenor.ui.channel.widget.BGChangeSeamlessImageView;

import java.lang.ref.WeakReference;

public class BackgroundViewRender extends BaseChannelRender {

    private ActionListener actionListener;
    /**
     * Kept only for an identity comparison in rendWithData, which resets the item index whenever a
     * different object arrives.
     */
    private JsonObject currentData;
    private int itemIndex = 0;
    /**
     * Set only in the "image" branch and never cleared, so later updateBackground calls stay
     * enabled.
     */
    private boolean hasBackgroundImage = false;

    public BackgroundViewRender(ChannelDynamicManager manager) {
        super(manager);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }


    /**
     * Selects which entry of "items" supplies the URL. The data must be the same object as the
     * last render. Otherwise rendWithData resets itemIndex to 0, and childIndex has no effect.
     */
    @WithTryCatchRuntime
    public void updateBackground(BackgroundView bgView, JsonObject data, int childIndex) throws Throwable {
        if (!hasBackgroundImage) {
            // 没有背景图片，直接返回
            return;
        }

        if (bgView == null || data == null || childIndex < 0) {
            return;
        }
        itemIndex = childIndex;
        rendWithData(bgView, data, actionListener, 0);
    }

    @WithTryCatchRuntime
    @Override
    public void rendWithData(View target, JsonObject data, ActionListener actionListener, int listIndex) {
        // Reference comparison, not equals. An equal but newly parsed JsonObject also resets the
        // index to 0.
        if (currentData != data) {
            itemIndex = 0;
        }
        currentData = data;

        BackgroundView backgroundView = target instanceof BackgroundView ? (BackgroundView) target : null;
        if (backgroundView == null) {
            return;
        }

        Context context = backgroundView.getContext();
        // The child is looked up by id, so repeated renders reuse one image view per background
        // view instead of stacking new ones.
        BGChangeSeamlessImageView bgImageView = backgroundView.findViewById(R.id.dsl_tag_background_view_image);
        if (bgImageView == null) {
            // 不存在ImageView，将其添加到backgroundView中
            bgImageView = new BGChangeSeamlessImageView(context);
            bgImageView.setId(R.id.dsl_tag_background_view_image);
            bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bgImageView.setAnimDuration(400L);
            YogaLayout.LayoutParams params = new YogaLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            backgroundView.addView(bgImageView, params);

            // Absolute positioning at 100% width and height makes the image cover the background
            // without taking part in the flex layout of the other children.
            YogaNode imageYoGaNode = backgroundView.getYogaNodeForView(bgImageView);
            imageYoGaNode.setPositionType(YogaPositionType.ABSOLUTE);
            imageYoGaNode.setWidthPercent(100);
            imageYoGaNode.setHeightPercent(100);
        }

        // 目前该方案仅支持image、bgImage两种属性
        try {
            DynamicViewStyle viewStyle = (DynamicViewStyle) target.getTag(R.id.dsl_tag_style);
            if (viewStyle.attr != null) {
                // "image" takes precedence, and "bgImage" is read only when "image" is empty.
                String imageRef = viewStyle.attr.get("image");
                if (!TextUtils.isEmpty(imageRef)) {
                    // image属性赋值
                    hasBackgroundImage = true;
                    String url;
                    ImageUrlTemplate imageUrlTemplate = new ImageUrlTemplate(imageRef);
                    JsonArray items = data.getAsJsonArray("items");
                    // An index outside the items range leaves the current image unchanged. For
                    // example, index 3 with two items loads nothing.
                    if (itemIndex >= 0 && itemIndex < items.size()) {
                        JsonObject curData = items.get(itemIndex).getAsJsonObject();
                        // The template is bound against the selected item, not the outer data
                        // object.
                        url = DataBinder.bind(imageUrlTemplate.getTemplate(), curData);
                        // The last requested URL is stored on the view under its own id.
                        // Re-rendering with the same URL skips the reload, and because the tag is
                        // set before loading, a second render does not queue a duplicate load.
                        Object tag = bgImageView.getTag(R.id.dsl_tag_background_view_image);
                        if (tag == null || !tag.equals(url)) {
                            bgImageView.setTag(R.id.dsl_tag_background_view_image, url);
                            final String finalUrl = url;
                            final BGChangeSeamlessImageView finalBgImageView = bgImageView;
                            // Posting defers the load to the view's message queue instead of
                            // starting it during the render pass.
                            bgImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadBlurImage(finalBgImageView, finalUrl);
                                }
                            });
                        }
                    }

                } else {
                    // bgImage属性赋值
                    String bgImage = viewStyle.attr.get("bgImage");
                    if (!TextUtils.isEmpty(bgImage)) {
                        ImageUrlTemplate imageUrlTemplate = new ImageUrlTemplate(bgImage);
                        // Unlike the "image" branch, the template binds against the whole data
                        // object.
                        final String finalUrl = DataBinder.bind(imageUrlTemplate.getTemplate(), data);
                        Object tag = bgImageView.getTag(R.id.dsl_tag_background_view_image);
                        if (tag == null || !tag.equals(finalUrl)) {
                            bgImageView.setTag(R.id.dsl_tag_background_view_image, finalUrl);
                            final BGChangeSeamlessImageView finalBgImageView1 = bgImageView;
                            bgImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadBlurImage(finalBgImageView1, finalUrl);
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WithTryCatchRuntime
    final void loadBlurImage(final BGChangeSeamlessImageView imageView, String url) {
        // The application context is used for loading, so the request is not tied to the view's
        // own context.
        ImageLoader.load(ImgoApplication.getContext(), (Object) url, new ImageLoadCallback() {
            @Override
            public void onSuccess(Bitmap resource) {
                // The downloaded bitmap is blurred off the main thread, and the result is applied
                // in onPostExecute.
                BlurBackgroundTask blurBackgroundTask = new BlurBackgroundTask(imageView);
                blurBackgroundTask.execute(resource);
            }

            @Override
            public void onError() {
                // A failed download shows the placeholder shape and still plays the transition, so
                // the view does not keep a stale frame unanimated.
                imageView.setForeground(ImgoApplication.getContext().getResources().getDrawable(com.cyvenor.live.R.drawable.shape_placeholder));
                imageView.startTransition();
            }
        });
    }


    /**
     * Holds the target view only weakly, so a running blur does not keep a detached view in
     * memory.
     */
    static class BlurBackgroundTask extends AsyncTask<Bitmap, Void, Drawable> {

        private WeakReference<BGChangeSeamlessImageView> mReference;
        BlurBackgroundTask(BGChangeSeamlessImageView imageView) {
            mReference = new WeakReference<>(imageView);
        }
        @Override
        protected Drawable doInBackground(Bitmap... params) {
            try {
                if (params != null && params.length > 0) {
                    Bitmap bitmap = params[0];
                    if (bitmap != null) {
                        // Halving both sides quarters the pixels to blur. For example, a 1080x600
                        // bitmap becomes 540x300 before the radius-12 blur.
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
                        Bitmap result;
                        // The RenderScript blur runs on the prepared bitmap. If RenderScript
                        // throws RSRuntimeException, the Java fast blur runs on the scaled bitmap
                        // instead, with the same radius.
                        try {
                            Bitmap prepared = ChannelImageUtil.prepareBitmap(scaled);
                            result = BlurTransformation2.blur(ImgoApplication.getContext(), prepared, 12);
                        } catch (RSRuntimeException e) {
                            result = FastBlurTransformation.blur(scaled, 12, true);
                        }
                        return new BitmapDrawable(result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null is returned when no bitmap was passed or blurring failed, and onPostExecute
            // turns that into the placeholder.
            return null;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            // If the view has been collected, the result is dropped.
            if (mReference != null) {
                BGChangeSeamlessImageView imageView = mReference.get();
                if (imageView != null) {
                    // Whether the result is a blurred image or the placeholder, the transition
                    // always runs, so every completed load animates.
                    if (drawable == null) {
                        imageView.setForeground(ImgoApplication.getContext().getResources().getDrawable(com.cyvenor.live.R.drawable.shape_placeholder));
                    } else {
                        imageView.setForeground(drawable);
                    }
                    imageView.startTransition();
                }
            }
        }
    }
}
