package com.cyvenor.noah.module_main.skin;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.nightmode.view.SkinResourceProvider;
import com.cyvenor.noah.youliao.R;

/**
 * Paints the short-video home's plain views with the app's current skin: each view takes the
 * colours and images of a skin widget id (SkinResourceProvider), which it keeps so that its
 * text or icon can take the skin again after a page set other colours.
 */
public final class SkinHelper {

    private SkinHelper() {
    }

    public static boolean isEnabled() {
        return SkinResourceProvider.isSkinEnable && SkinResourceProvider.getProviderImpl() != null;
    }

    public static void applySkin(View view, int widgetId) {
        if (view == null || !isEnabled()) {
            return;
        }
        view.setTag(R.id.noah1_skin_widget_id, widgetId);
        SkinResourceProvider.SkinResourceProviderInterface skin = SkinResourceProvider.getProviderImpl();
        Drawable background = skin.getBackgroundDrawable(view.getContext(), widgetId);
        if (background != null) {
            view.setBackground(background);
        } else if (skin.getBackgroundColor(view.getContext(), widgetId) != 0) {
            view.setBackgroundColor(skin.getBackgroundColor(view.getContext(), widgetId));
        }
        if (view instanceof TextView) {
            applyTextSkin((TextView) view);
        } else if (view instanceof ImageView) {
            Drawable image = skin.getImageSource(view.getContext(), widgetId);
            if (image != null) {
                ((ImageView) view).setImageDrawable(image);
            }
            applyIconSkin((ImageView) view);
        }
    }

    /** Tints the icon with a plain colour (-1: white). */
    public static void setIconColor(ImageView view, int color) {
        if (view != null) {
            view.setColorFilter(color);
        }
    }

    public static void applyTextSkin(TextView view) {
        Object widgetId = view == null ? null : view.getTag(R.id.noah1_skin_widget_id);
        if (widgetId instanceof Integer && isEnabled()) {
            ColorStateList color = SkinResourceProvider.getProviderImpl().getTextColor(view.getContext(), (Integer) widgetId);
            if (color != null) {
                view.setTextColor(color);
            }
        }
    }

    public static void applyIconSkin(ImageView view) {
        Object widgetId = view == null ? null : view.getTag(R.id.noah1_skin_widget_id);
        if (widgetId instanceof Integer && isEnabled()) {
            int color = SkinResourceProvider.getProviderImpl().getImageColor(view.getContext(), (Integer) widgetId);
            if (color != 0) {
                view.setColorFilter(color);
            } else {
                view.clearColorFilter();
            }
        }
    }
}
