/*
 * Puts a downloaded image on the left of a section title in UserCenterFragment2, sized to a 20 dp
 * square; createSectionView starts the download and this listener runs when the image loader
 * finishes.
 */
package com.rallerel.imgo.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rallerel.imgo.util.BitmapUtils2;
import com.rallerel.imgo.util.ScreenUtil;

class IconLoadingListener extends SimpleImageLoadingListener {
    final UserCenterFragment2 fragment;
    final TextView textView;

    IconLoadingListener(UserCenterFragment2 fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        Drawable drawable = BitmapUtils2.toDrawable(loadedImage);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first; 20 dp
        // is converted to pixels for the current screen density.
        drawable.setBounds(0, 0, ScreenUtil.dp2px(20.0f), ScreenUtil.dp2px(20.0f));
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
