package com.renvivel.viewgroup.interactview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvenor.imagelib.ImageLoader;
import com.renvivel.viewgroup.interactview.Base.InteractLifeRelativeLayout;
import com.velroZo.api.layer.callback.LayerCallback;
import com.velroZo.bean.MediasItem;
import com.velroZo.bean.Overlay;
import com.velroZo.bean.PopContent;
import com.velroZo.util.AppConfig;

import java.util.List;

/**
 * A pop-up overlay: the picture of its pop content (a media of the recipe), placed by the
 * content's style, with a close button that takes the overlay away (CloseListener).
 */
public class InteractPopOverlayView extends InteractLifeRelativeLayout<Overlay> {
    private final ImageView content;
    private final View closeButton;
    private CloseListener closeListener;

    public InteractPopOverlayView(Context context, LayerCallback layer) {
        super(context);
        this.layer = layer;
        content = new ImageView(context);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeButton = new View(context);
        LayoutParams params = new LayoutParams(AppConfig.dpToPx(30), AppConfig.dpToPx(30));
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(closeButton, params);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onCloseClicked();
                }
            }
        });
    }

    public void setCloseIconClick(CloseListener listener) {
        closeListener = listener;
    }

    /** Takes the overlay and places its content. */
    public void showOverlay(Overlay overlay, List<MediasItem> medias) {
        data = overlay;
        PopContent pop = overlay == null ? null : overlay.popContent;
        if (pop != null && pop.style != null && content.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
            params.width = AppConfig.toWidth(pop.style.width);
            params.height = AppConfig.toHeight(pop.style.height);
            params.leftMargin = AppConfig.toLeftMargin(pop.style.left);
            params.topMargin = AppConfig.toTopMargin(pop.style.top);
            content.setLayoutParams(params);
        }
    }

    /** Loads the content's picture once the overlay is on screen. */
    public void showPopContent(Overlay overlay, List<MediasItem> medias) {
        PopContent pop = overlay == null ? null : overlay.popContent;
        if (pop != null && !TextUtils.isEmpty(pop.source)) {
            String url = AppConfig.getMediaUrl(pop.source, medias);
            ImageLoader.loadImage(content, url != null ? url : pop.source);
        }
    }

    @Override
    protected float getStartOffset() {
        return 0;
    }

    @Override
    protected float getDuration() {
        return data == null ? 0 : data.duration;
    }

    @Override
    protected boolean isTimed() {
        return false;
    }

    @Override
    protected boolean isSkippable() {
        return false;
    }

    @Override
    protected boolean isVisibleOnPlay() {
        return false;
    }

    public interface CloseListener {
        void onCloseClicked();
    }
}
