/*
 * Carries the ids of the video and the collection to switch to in on-demand playback, along with a
 * readable string form.
 */
package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;

public class VodChangeVideoInfo implements JsonInterface {

    private static final long serialVersionUID = -3962028168338252298L;

    public int videoId;
    public int collectionId;

    @Override
    public String toString(){
        // The ints are quoted like strings in the output; with videoId 5 and collectionId 7 this
        // gives VODChangeVideoInfo{videoId='5', collectionId='7'}.
        return "VODChangeVideoInfo{" +
                "videoId='" + videoId + '\'' +
                ", collectionId='" + collectionId + '\'' +
                '}';
    }
}
