/*
 * Holds the result of posting a comment on a video clip; the only payload is the new comment's id,
 * kept as a string in data.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class VideoClipsAddCommentEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = -3305721956729879844L;

    public DataBean data;

    public static final class DataBean implements JsonInterface {
        /** serialVersionUID **/
        private static final long serialVersionUID = -8568206377501655224L;
        public String commentId;
    }
}
