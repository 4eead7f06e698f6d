/*
 * JSON model for a page of followed content: data carries the page number, a flag for whether more
 * pages exist, a comment URL and a list of FollowBaseEntity videos.
 */
package com.cyvenor.ui.videoclips.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * DES:关注业务类
 */
public class FollowEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = -6256867030740004702L;

    public Databean data;

    public static class Databean implements JsonInterface {
        private static final long serialVersionUID = 3586377556413197167L;
        public String commentUrl;
        public boolean more;
        public int pageNum;
        public List<FollowBaseEntity> videos;

        public Databean() {
            super();
        }

    }

}
