/*
 * Hosts an HTML story page in a web view over a background image and bridges it to native code.
 * The view starts hidden and becomes visible only when setListener is called; messages the page
 * sends go either to a lazily built InteractDialog or to the StoryListener, depending on the
 * autoShow flag given there. Bridge queries for branch info, client actions and reports are
 * answered through the LayerController set with setLayerCenter. While attached to a window the
 * view is registered on the default EventBus, so a successful AuthEvent is passed back to the page
 * as JSON, and pause and resume reach the page as background and foreground events.
 */
package com.velroZo.api.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velroZo.util.AppConfig;
import com.velroZo.api.event.auth.AuthEvent;
import com.velroZo.api.layer.LayerController;
import com.velroZo.api.layer.VideoLayer;
import com.velroZo.bean.InteractAuthData;
import com.renvivel.brower.ImgoAdWebView;
import com.renvivel.brower.JsBridgeListener;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.interactview.InteractDialog;
import com.teltenix.ResourceIds.IdRes2;
import com.teltenix.ResourceIds.LayoutRes2;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.json.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryView extends FrameLayout {

    private StoryListener listener;

    /**
     * Callbacks supplied through setListener; every call site checks the listener for null, so
     * none fire before it is set.
     */
    public interface StoryListener {
        void onJsMessage(String jsMessage);

        void onClickClose();

        void onStoryLoaded();
    }

    private ImgoAdWebView webView;
    private ImageView backgroundImage;
    private InteractDialog dialog;
    private String currentUrl;
    private LayerController layerController;

    /**
     * When true, messages from the page open the dialog instead of reaching the listener.
     */
    private boolean autoShow;

    public StoryView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public void setLayerCenter(LayerController layerController) {
        this.layerController = layerController;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.mginteract_story, this, true);
        webView = (ImgoAdWebView) findViewById(IdRes2.story_webView);
        // A color of 0 is fully transparent, letting the background image behind the web view show
        // through.
        webView.setBackgroundColor(0);
        webView.setAdProperty(false);
        View close = findViewById(IdRes2.close_webView);
        backgroundImage = (ImageView) findViewById(IdRes2.story_bg);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickClose();
            }
        });
        //设置jscallback
        webView.setWebViewJsCallBack(new JsBridgeListener() {
            @Override
            public void sendToNative(@Nullable String jsMessage) {
                //发送给原生
                handleJsMessage(jsMessage);
            }

            @Override
            public String getClientInfo() {
                return AppConfig.getClientInfo();
            }

            @Override
            public String getBranchInfo() {
                // Without a controller, or when it has no branch info, the page receives an empty
                // string instead of JSON.
                if (layerController != null) {
                    VideoLayer.JsBranchInfo jsBranchInfo = layerController.getJsBranchInfo();
                    if (jsBranchInfo != null) {
                        return JsonUtil.toJson(jsBranchInfo);
                    }
                }
                return "";
            }

            @Override
            public String doClientAction(String s) {
                //扩充h5客户端操作
                return layerController.doClientAction(s);
            }

            @Override
            public void report(String s) {
                if (layerController != null) {
                    layerController.reportOne(s);
                }
            }

        });


        // Starts hidden; setListener is what makes the view visible.
        ViewUtils2.setVisibility(this, GONE);
    }

    /**
     * Routing follows the autoShow flag last passed to setListener; before any call it is false
     * and the listener is null, so messages are dropped.
     */
    private void handleJsMessage(String jsMessage) {
        if (autoShow) {
            showDialog(jsMessage);
        } else {
            if (listener != null) {
                listener.onJsMessage(jsMessage);
            }
        }

    }


    public void onPause() {
        if (webView != null) {
            // Tells the page the host went to the background; onResume sends the matching
            // foreground event.
            webView.callJsEvent("switchBackground", null, null);
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.callJsEvent("switchForeground", null, null);
        }
    }

    /**
     * Also makes the view visible, so this is the call that reveals the story.
     */
    public void setListener(StoryListener listener, boolean autoShow) {
        this.listener = listener;
        this.autoShow = autoShow;
        ViewUtils2.setVisibility(this, VISIBLE);
    }

    /**
     * Hiding also dismisses an open dialog so it does not stay on screen after the story is gone.
     */
    public void hide() {
        setVisibility(GONE);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onClickClose() {
        if (listener != null) {
            listener.onClickClose();
        }
    }

    /**
     * Delivers a message straight to the listener, bypassing the autoShow routing used for
     * messages from the page.
     */
    public void sendToListener(String jsMessage) {
        if (listener != null) {
            listener.onJsMessage(jsMessage);
        }
    }

    @Deprecated
    public void onStoryLoaded() {
        if (listener != null) {
            listener.onStoryLoaded();
        }
    }

    public void setBackgroundImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (backgroundImage != null) {
            ImageLoader.display(backgroundImage, Uri.parse(url), ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG).build(), null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration made on attach, so the view stops receiving AuthEvent once
        // it leaves the window.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * The web view loads url; currentUrl only records the second argument.
     */
    public void loadStory(String url, String currentUrl) {
        this.currentUrl = currentUrl;
        webView.loadUrl(url);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AuthEvent event) {
        // Only success is acted on: the payload is cast to InteractAuthData and sent to the page
        // as JSON, while a failure event is received and ignored.
        if (event.getType() == AuthEvent.TYPE_AUTH_SUCCESS) {
            InteractAuthData data = (InteractAuthData) event.getData();
            if (webView != null && data != null)
                webView.onAuthResult(JsonUtil.toJson(data));
        } else if (event.getType() == AuthEvent.TYPE_AUTH_FAIL) {

        }
    }

    private void showDialog(String js) {
        // Built on first use and reused for later messages; hide dismisses it.
        if (dialog == null) {
            dialog = new InteractDialog(getContext(), this);
        }
        dialog.showIn(this, js);
    }

    public void destory() {
        if (webView != null) {
            webView.destroy();
        }
    }
}
