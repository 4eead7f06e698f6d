/*
 * Lays out the free-service dialog for a PlayerLayer by moving the layer's shared web view into
 * the dialog's root LinearLayout, sized to the given width and height.
 */
package com.rallerel.player.player;

import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.player.view.FreeServiceDialog;

class PlayerLayerFreeServiceCallback implements FreeServiceDialog.FreeServiceCallBack {

    final PlayerLayer layer;

    PlayerLayerFreeServiceCallback(PlayerLayer layer) {
        this.layer = layer;
    }

    @Override
    public void inflateView(FreeServiceDialog dialog, Window window, int width, int height) {
        LinearLayout freeServiceDialog = (LinearLayout) window.findViewById(R.id.llFreeDialog);
        freeServiceDialog.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // The web view gets the full width but 50dp and one extra pixel less height; if dip2px
        // returns 150, a height of 800 gives 800 - 150 - 1 = 649.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height - ScreenUtil.dip2px(layer.mPlayerCenter.provideContext(), 50.0f) - 1);
        WebView freeView = (WebView) layer.mFreeWebView;
        // A view can have only one parent, and adding it while still attached elsewhere throws, so
        // it is first detached from any previous parent.
        if (freeView.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) freeView.getParent();
            viewGroup.removeView(freeView);
        }
        // Index 0 places the web view before any other child of the dialog's layout.
        freeServiceDialog.addView(freeView, 0, layoutParams);
    }
}
