/*
 * Pause panel with a background image, an entry-play button, a back button and a story button that
 * starts hidden. Each click is forwarded to the LayerController: back sends an empty ClickAction,
 * entry-play calls onClickEntryPlay and the story button calls onClickStory. showStoryView and
 * hideStoryView toggle the story button, and setBackgroundImage loads the picture.
 */
package com.velroZo.api.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velroZo.api.layer.LayerController;
import com.renvivel.action.ClickAction;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds.IdRes2;
import com.teltenix.ResourceIds.LayoutRes2;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

public class VerticalPauseView extends FrameLayout {

    private ImageView backgroundImage;
    private View entryPlayView;
    private View storyView;

    private LayerController layerController;

    public VerticalPauseView(Context context,LayerController layerController) {
        super(context);
        this.layerController = layerController;
        initViews();
    }

    /**
     * Inflates into this view and caches the children that the listeners and public methods use.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.mgmi_interact_verticalpauseview_layout, this, true);
        backgroundImage = (ImageView) findViewById(IdRes2.interact_bg);
        entryPlayView = findViewById(IdRes2.mgmi_interact_entryplay);
        storyView = findViewById(IdRes2.interact_story);
        findViewById(IdRes2.mgmi_backImage).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layerController != null) {
                    // An empty action name is sent for the back tap; the controller decides what
                    // it means.
                    layerController.sendEvent(new ClickAction(""), null, null);
                }
            }
        });
        initListener();
        // Hidden at start; showStoryView is what reveals it.
        storyView.setVisibility(GONE);
    }

    private void initListener() {
        entryPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layerController != null) {
                    layerController.onClickEntryPlay();
                }
            }
        });
        storyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //story click
                layerController.onClickStory();
            }
        });
    }

    public void showStoryView() {
        ViewUtils2.setVisibility(storyView, VISIBLE);
    }

    public void hideStoryView() {
        ViewUtils2.setVisibility(storyView, GONE);
    }

    public void setBackgroundImage(String url) {
        // The url is parsed as given, with no empty check, and loaded with the default image
        // config and no completion callback.
        ImageLoader.display(backgroundImage, Uri.parse(url), ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG).build(), null);
    }
}
