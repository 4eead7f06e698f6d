package com.cyvenor.common.share;

/**
 * Common base of the share targets: a video or a web page. Subclasses may leave either method empty.
 */
public abstract class AbstractShare {

    public abstract void shareVideo(VideoShareInfo shareInfo);

    public abstract void shareWeb(WebShareInfo shareInfo);
}
