package com.cyvenor.ui.liveroom.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.player.widget.ImgoPlayer;

/**
 * The live player's layers (loading, error, free data, try-look, definitions, camera list, bottom
 * bar, placeholder) in one container over the video: a show* call puts one state layer up in
 * place of the others, the definition and camera panels open over them, and share mode hides
 * them all. Built on a player (the layers go into the player) or, through LiveLayoutManager, for
 * the play view to place getView() itself.
 */
public class LayoutListener {

    protected final Context mContext;
    private final FrameLayout container;
    @Nullable
    private ViewGroup target;

    @Nullable
    protected BaseLayout loadingLayout;
    @Nullable
    protected BaseLayout freeLayout;
    @Nullable
    protected BaseLayout tryLookLayout;
    @Nullable
    protected BaseLayout cameraLayout;
    @Nullable
    protected BaseLayout definitionLayout;
    @Nullable
    protected BaseLayout errorLayout;
    @Nullable
    protected BaseLayout bottomLayout;
    @Nullable
    protected BaseLayout placeholderLayout;

    public LayoutListener(@NonNull ImgoPlayer player) {
        this(player.getContext());
        target = player;
        player.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected LayoutListener(@NonNull Context context) {
        mContext = context;
        container = new FrameLayout(context);
    }

    public void addFreeLayout(@NonNull LiveFreeLayout.FreeCallback callback) {
        freeLayout = new LiveFreeLayout(mContext, callback);
    }

    public void addErrorLayout(@NonNull LiveErrorLayout.RetryListener listener) {
        errorLayout = new LiveErrorLayout(mContext, listener);
    }

    public void addDefinitionLayout(@NonNull LiveDefinitionLayout.DefinitionListener listener) {
        definitionLayout = new LiveDefinitionLayout(mContext, listener);
    }

    public void addTryLookLayout(@NonNull LiveTryLookLayout.LookCompleteListener listener) {
        tryLookLayout = new LiveTryLookLayout(mContext, listener);
    }

    /** Starts with the loading layer up and the placeholder under every layer. */
    public void init() {
        hideAllLayers();
        attach(placeholderLayout);
        attach(loadingLayout);
    }

    @NonNull
    public View getView() {
        return container;
    }

    /** Where the layers' views are added; a layer that hides itself removes its view from here. */
    @NonNull
    public ViewGroup getParentContainer() {
        return container;
    }

    /** The camera list opens itself; its view goes over the other layers. */
    public void onShow() {
        attach(cameraLayout);
    }

    /** Takes the layers off the player they were built on. */
    public void removeTarget() {
        if (target != null) {
            target.removeView(container);
            target = null;
        }
    }

    public void onPlayStart() {
        detach(loadingLayout);
        detach(errorLayout);
    }

    public void showLoadingView() {
        showOnly(loadingLayout);
    }

    public void hideLoadingView() {
        detach(loadingLayout);
    }

    public void showErrorView() {
        showOnly(errorLayout);
    }

    /** The live has ended: the error layer without its retry text. */
    public void showEndView() {
        showOnly(errorLayout);
        if (errorLayout instanceof LiveErrorLayout) {
            ((LiveErrorLayout) errorLayout).clearText();
        }
    }

    /** The stream stopped: shown like an ended live. */
    public void showCompletionView() {
        showEndView();
    }

    public void showTryLookView() {
        showOnly(tryLookLayout);
    }

    public void showTryLookLayer() {
        attach(tryLookLayout);
    }

    public void showPreviewLayer() {
        attach(tryLookLayout);
    }

    public void showFreeView() {
        showOnly(freeLayout);
    }

    public void hideFreeView() {
        detach(freeLayout);
    }

    public void showDefinitionLayer() {
        attach(definitionLayout);
    }

    public void hideDefinitionLayer() {
        detach(definitionLayout);
    }

    /** Landscape-only controls: the bottom bar. */
    public void hideLandscapeControls() {
        detach(bottomLayout);
    }

    /** Landscape-only panels: the camera list. */
    public void hideLandscapePanels() {
        detach(cameraLayout);
    }

    /** Landscape-only menus: the definitions. */
    public void hideLandscapeMenus() {
        detach(definitionLayout);
    }

    public void enterShareMode() {
        container.setVisibility(View.GONE);
    }

    public void exitShareMode() {
        container.setVisibility(View.VISIBLE);
    }

    public void hideAllLayers() {
        detach(loadingLayout);
        detach(errorLayout);
        detach(freeLayout);
        detach(tryLookLayout);
        detach(definitionLayout);
        detach(cameraLayout);
        detach(bottomLayout);
    }

    private void showOnly(@Nullable BaseLayout layer) {
        hideAllLayers();
        attach(layer);
    }

    private void attach(@Nullable BaseLayout layer) {
        if (layer == null) {
            return;
        }
        View view = layer.getView();
        if (view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        view.setVisibility(View.VISIBLE);
    }

    private void detach(@Nullable BaseLayout layer) {
        if (layer != null && layer.getView().getParent() == container) {
            container.removeView(layer.getView());
        }
    }
}
