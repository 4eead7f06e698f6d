package com.velroZo.api.layer.web;

import android.view.View;

/**
 * Opens a page of the branching video (the VIP page, the story line) in the host's web view.
 */
public interface WebLayerCallback {
    View loadUrlByImgoWeb(int id, String url);
}
