/*
 * Prompt panel with a background image, an update button and a back button. Both buttons send the
 * same empty ClickAction to the LayerController, so the action name alone does not tell the
 * controller which was tapped. setBackgroundImage loads the picture and ignores null or empty
 * urls.
 */
package com.velroZo.api.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velroZo.api.layer.LayerController;
import com.renvivel.action.ClickAction;
import com.teltenix.ResourceIds.IdRes2;
import com.teltenix.ResourceIds.LayoutRes2;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

public class VertionDialogView extends FrameLayout {

    private LayerController layerController;

    private static final String updateUrl = "https://mobile.api.example/thridGetApk?code=c103301";

    private ImageView backgroundImage;

    public VertionDialogView(Context context,LayerController layerController) {
        super(context);
        // Stored before initViews so the click handlers set there have a controller to call.
        this.layerController = layerController;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.mgmi_interact_vertionupdate_layout, this, true);
        View update = findViewById(IdRes2.interact_update);
        backgroundImage = (ImageView) findViewById(IdRes2.vertoncheck_bg);
        update.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layerController.sendEvent(new ClickAction(""),null,null);
            }
        });
        findViewById(IdRes2.mgmi_backImage).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layerController.sendEvent(new ClickAction(""),null,null);
            }
        });
    }

    public void setBackgroundImage(String url) {
        // A null or empty url returns early, leaving the image as the layout set it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Loaded with the default image config and no completion callback.
        ImageLoader.display(backgroundImage, Uri.parse(url), ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG).build(), null);
    }
}
