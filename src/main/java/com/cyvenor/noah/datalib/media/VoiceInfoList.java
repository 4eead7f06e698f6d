/*
 * Holds one page of voice comments with its page number, total count and a flag for further pages.
 * Only getters are defined, so nothing here sets the fields.
 */
package com.cyvenor.noah.datalib.media;

import java.io.Serializable;
import java.util.List;

/**
 * 声音评论列表
 */
public class VoiceInfoList implements Serializable {

    private static final long serialVersionUID = 5908969803980115660L;
    private boolean more;
    private int pageNum;
    private List<VoiceInfo> voiceComments;
    private int count;


    public boolean isMore() {
        return more;
    }

    public int getPageNum() {
        return pageNum;
    }

    public List<VoiceInfo> getVoiceComments() {
        return voiceComments;
    }

    public int getCount() {
        return count;
    }
}
