package com.renvivel.interact;

import android.view.View;

import com.renvivel.action.ClickAction;
import com.velroZo.bean.ShareParam;

/**
 * What the host of a branching video does for the InteractManager: shows a web page, shares, and
 * handles the actions of the layer (switch video, definition, back, play a branch, jumps, ...).
 */
public interface InteractCallback {

    /** Shows url in the host's web view of the given width; returns that view. */
    View loadUrlByImgoWeb(int width, String url);

    void onShareRequest(ShareParam param);

    /** type names the action ("start_branch_player", "jump_url", ...); action holds its data. */
    void onClickAction(String type, ClickAction action);

    boolean isFullScreen();

    /** Another video of the list follows the one that plays. */
    boolean hasNextVideo();

    void requestLogin();

    /** The user chose another video of the list inside the layer. */
    void onVideoSelected(String videoId, String clipId);
}
