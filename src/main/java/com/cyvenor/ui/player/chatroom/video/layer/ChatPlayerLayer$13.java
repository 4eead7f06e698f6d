/*
 * Lays out the free-service dialog once it reports its size. The dialog's root linear layout is
 * sized to the full width and height. The layer's shared free web view is then inserted at index
 * 0, with its height reduced by ScreenUtil.dip2px(context, 50) and one more pixel.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.ui.player.chatroom.video.view.FreeServiceDialog;

class ChatPlayerLayer$13 implements FreeServiceDialog.LayoutListener
{
    final ChatPlayerLayer layer;
    
    ChatPlayerLayer$13(ChatPlayerLayer layer)
    {
        this.layer = layer;
    }
    
    @Override
    public void onDialogLayout(FreeServiceDialog dialog, Window dialogWindow, int width, int height) {
        LinearLayout ll = (LinearLayout)dialogWindow.findViewById(R.id.llFreeDialog);
        ll.setLayoutParams( new LinearLayout.LayoutParams(width, height));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height - ScreenUtil.dip2px(this.layer.getContext(), 50.0F) - 1);
        WebView webView = (WebView)this.layer.mFreeWebView;

        // The web view is reused across dialogs, so it has to leave its previous parent first;
        // Android's addView throws IllegalStateException for a child that still has a parent.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup)webView.getParent()).removeView(webView);
        }
        ll.addView(webView, 0, params);
    }
}
