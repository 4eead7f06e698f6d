/*
 * JSON model for one page of an activity's videos, in the VideoClipsBaseEntity form that
 * ActivityListAdapter displays. It also carries a page number, a more-pages flag and an integer
 * engine value.
 */
package com.cyvenor.ui.videoclips.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * DES:特定活动无局相关实体类
 */
public class VideoClipsActivityListEntity  extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = -4581803484389159083L;

    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 4666471346057960461L;

        public int pageNum;
        public boolean more;
        public List<VideoClipsBaseEntity> videos;
        public int engine;

        public DataBean() {
            super();
        }
    }
}
