package com.teltenix.ads.api;

/**
 * What the page of an H5 ad (the float ad over the player) asks of its host: to hide it, to open
 * a page (weexParam names it) or to play a part of the video. A host overrides the steps that it
 * serves; the others do nothing.
 */
public class H5AdLifeCycle {

    public void onWeexHide() {
    }

    public void onOpenH5(String weexParam, AdWidgetInfoImp data) {
    }

    public void onOpenPlayer(Object playerParam) {
    }
}
