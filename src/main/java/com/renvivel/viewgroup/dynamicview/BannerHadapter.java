/*
 * Binds one VASTChannelAd per item of a banner list into its holder view: it loads the ad's static
 * image with rounded corners, fills the title and the description, and shows or hides the ad tag.
 * setUI casts the untyped item and hands it to bindAd. layoutMaxLines stores the title's max-lines
 * from the layout on the view's tag, so a reused holder can return to that value after a two-line
 * override.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds.IdRes2;
import com.teltenix.ResourceIds.LayoutRes2;
import com.teltenix.model.VASTChannelAd;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

public class BannerHadapter extends CommonRecyclerAdapter {

    public BannerHadapter(Context context) {
        super(context);
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        // Every view type uses the same holder layout, so viewType is not consulted.
        return LayoutRes2.mgmi_banner_h_holder_layout;
    }

    @Override
    public void setUI(CommonRecyclerViewHolder holder, int position, Object objectData) {
        // The cast assumes the list holds only VASTChannelAd items; any other item throws
        // ClassCastException here.
        VASTChannelAd canvasVAD = (VASTChannelAd) objectData;
        bindAd(holder, position, canvasVAD);
    }

    public void bindAd(CommonRecyclerViewHolder holder, int position, VASTChannelAd vastAd) {
        SimpleDraweeView img = (SimpleDraweeView) holder.getView(IdRes2.adicon);

        // The image load is skipped when the holder layout has no view with this id.
        if (img != null) {
            String url = vastAd.getCurrentStaticResource().getUrl();
            Uri uri = Uri.parse(url);
            // The image is cropped to fill its view, with rounded corners of radius 15.
            ImageRequest2 request = ImageRequest2.builder(ImageLoader.defaultRequest).setScaleType(ImageRequest2.SCALE_CENTER_CROP).setRoundedCorners(true).setCornerRadius(15).build();
            ImageLoader.load(img, uri, request, null);
        }

        TextView label = (TextView) holder.getView(IdRes2.textContent);
        TextView textsubTitle = (TextView) holder.getView(IdRes2.subtitle);
        // This is read before any setMaxLines call below, so the first binding of a holder
        // captures the layout's own value rather than a value left by an earlier binding.
        int titleMaxLines = layoutMaxLines(label);
        // With no description, the title may use up to 2 lines; otherwise it returns to the saved
        // layout value. Example: the layout says 1 and an ad has an empty description, so the
        // title gets 2 lines; the same holder then binds an ad with a description and goes back to
        // 1.
        if (TextUtils.isEmpty(vastAd.getDiscription())){
            // The subtitle is cleared explicitly because a reused holder may still show the
            // previous ad's description.
            textsubTitle.setText("");
            label.setMaxLines(2);
        } else {
            textsubTitle.setText(vastAd.getDiscription());
            label.setMaxLines(titleMaxLines);
        }
        label.setText(vastAd.getTitle());

        ImageView adTag = (ImageView) holder.getView(IdRes2.adtag);
        // The ad tag is hidden only when the ad asks not to show it, and shown otherwise.
        if (!vastAd.isShowAdLog()) {
            ViewUtils2.setVisibility(adTag, View.GONE);
        } else {
            ViewUtils2.setVisibility(adTag, View.VISIBLE);
        }
    }

    private static int layoutMaxLines(TextView label) {
        // The view tag under the textContent key stays with the view across reuse, so the value
        // stored on the first call is returned on every later call.
        Object saved = label.getTag(IdRes2.textContent);
        if (saved == null) {
            saved = label.getMaxLines();
            label.setTag(IdRes2.textContent, saved);
        }
        return (Integer) saved;
    }

}
