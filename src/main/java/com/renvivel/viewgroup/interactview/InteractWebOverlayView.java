package com.renvivel.viewgroup.interactview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvivel.viewgroup.interactview.Base.InteractLifeRelativeLayout;
import com.renvivel.viewgroup.interactview.callback.BubbleCallback;
import com.velroZo.api.layer.callback.LayerCallback;
import com.velroZo.api.model.SourceItem;
import com.velroZo.bean.GlobalFactor;
import com.velroZo.bean.MediasItem;
import com.velroZo.bean.Overlay;
import com.velroZo.bean.ShareResult;
import com.velroZo.listener.BubbleExtras;
import com.velroZo.util.AppConfig;

import java.util.List;

/**
 * A plug-in overlay: a page of the story (the overlay's source, a media of the recipe) that the
 * host's web view shows in this overlay's place.
 */
public class InteractWebOverlayView extends InteractLifeRelativeLayout<Overlay> {
    private final FrameLayout pageContainer;
    private List<MediasItem> medias;

    public InteractWebOverlayView(Context context, LayerCallback layer) {
        super(context);
        this.layer = layer;
        pageContainer = new FrameLayout(context);
        pageContainer.setId(generateViewId());
        addView(pageContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void bindOverlay(Overlay data, List<MediasItem> medias, BubbleExtras focusListener, List<GlobalFactor> list,
                            SourceItem sourceItem, BubbleCallback l, InteractLifeRelativeLayout.ExtObject extObject) {
        bind(data, focusListener, l);
        setExtObjec(extObject);
        this.medias = medias;
    }

    @Override
    protected void onShowContent() {
        if (data != null && !TextUtils.isEmpty(data.source) && layer != null) {
            String url = AppConfig.getMediaUrl(data.source, medias);
            layer.loadUrlByImgoWeb(pageContainer.getId(), url != null ? url : data.source);
        }
    }

    /** The page is the host's web view, which hears a share's result itself (InteractManager.onShareResult). */
    public void onShareResult(ShareResult shareResult) {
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
}
