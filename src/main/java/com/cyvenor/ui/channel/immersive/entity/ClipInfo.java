package com.cyvenor.ui.channel.immersive.entity;

import com.cyvenor.json.JsonInterface;

/**
 * The clip (series) a feed row's video belongs to, from its feed info: what the player's
 * controller shows and opens for "watch the full clip".
 */
public class ClipInfo implements JsonInterface {
    private static final long serialVersionUID = 1L;

    public String clipId;
    public String clipName;
    public String clipImage;
    public String plId;
    public String videoId;
    /** The feed row's type. */
    public int type;
    /** "1" when the clip has the full episode to play, else "0". */
    public String mppHasIntact;
    public String relativeVid;

    public ClipInfo(String clipId, String clipName, String clipImage, String plId, String videoId, int type,
                    String mppHasIntact, String relativeVid) {
        this.clipId = clipId;
        this.clipName = clipName;
        this.clipImage = clipImage;
        this.plId = plId;
        this.videoId = videoId;
        this.type = type;
        this.mppHasIntact = mppHasIntact;
        this.relativeVid = relativeVid;
    }
}
