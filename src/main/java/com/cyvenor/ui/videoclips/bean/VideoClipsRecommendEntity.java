/*
 * JSON model for the recommend video list: a top-level seqid beside data, which holds a more-pages
 * flag, a page number, an engine value and the page's VideoClipsBaseEntity videos.
 */
package com.cyvenor.ui.videoclips.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * DES:短视频随便看看界面列表数据
 */
public class VideoClipsRecommendEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = 1662422214507510382L;

    public String seqid;
    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 5657869671850285778L;
        public boolean more;
        public int pageNum;
        public int engine;
        public List<VideoClipsBaseEntity> videos;

        public DataBean() {
            super();
        }

    }

}
