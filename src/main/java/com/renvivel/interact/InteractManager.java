package com.renvivel.interact;

import com.cyvenor.json.JsonUtil;
import com.velroZo.api.layer.InteractLayer;
import com.velroZo.api.model.ErrorEvent;
import com.velroZo.api.model.SourceItem;
import com.velroZo.bean.InteractAuthEntry;
import com.velroZo.bean.ShareResult;
import com.velroZo.bean.SourceEntry;

import java.util.List;

/**
 * Runs the branching video of the player screen: holds the InteractLayer that the screen attached
 * (one at a time) with the screen's InteractCallback, and hands it the screen's answers (auth,
 * sources, definitions, share results) and its life cycle. AdPlatform keeps the one instance.
 */
public class InteractManager {
    private InteractLayer layer;
    private InteractCallback callback;

    /** A new layer replaces the one attached before. */
    public void attach(InteractLayer layer, InteractCallback callback) {
        finish();
        this.layer = layer;
        this.callback = callback;
        layer.attach(callback);
    }

    /** Ends the running video: its layer leaves the screen. */
    public void finish() {
        if (layer != null) {
            layer.detach();
            layer = null;
        }
        callback = null;
    }

    public InteractLayer getLayer() {
        return layer;
    }

    public boolean isInteractive() {
        return layer != null && layer.isInteractive();
    }

    public String getCurrentVideoId() {
        return layer != null ? layer.getVideoLayer().getVid() : null;
    }

    public void onAuthSuccess(SourceEntry entry) {
        if (layer != null) {
            layer.onAuthSuccess(entry);
        }
    }

    public void onAuthFailed(SourceEntry entry) {
        if (layer != null) {
            layer.onAuthFailed(entry);
        }
    }

    public void onSourcesLoaded(List<SourceItem> sources) {
        if (layer != null) {
            layer.onSourcesLoaded(sources);
        }
    }

    public void onDefinitionResult(InteractAuthEntry entry) {
        if (layer != null) {
            layer.onDefinitionResult(entry);
        }
    }

    public void onShareResult(ShareResult result) {
        if (layer != null && result != null) {
            layer.callJs(result.methodName, JsonUtil.toJson(result));
        }
    }

    public void onFirstFrame() {
        if (layer != null) {
            layer.onFirstFrame();
        }
    }

    public void onError(ErrorEvent event) {
        if (layer != null) {
            layer.onError(event);
        }
    }

    public void refresh(SourceEntry entry) {
        if (layer != null) {
            layer.refresh(entry);
        }
    }

    public void onResume() {
        if (layer != null) {
            layer.onResume();
        }
    }

    public void onPause() {
        if (layer != null) {
            layer.onPause();
        }
    }

    public void onScreenOrientationChange(int orientation) {
        if (layer != null) {
            layer.onOrientationChange(orientation);
        }
    }

    /** The user touched a panel of the screen: the layer's own panels stay as they are. */
    public void onUserInteraction() {
    }

    public void onDestory() {
        if (layer != null) {
            layer.onDestory();
        }
    }
}
