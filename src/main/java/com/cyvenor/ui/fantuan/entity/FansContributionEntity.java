/*
 * Response model for a paged contributor list: data holds the ItemBean entries and an integer
 * hasNext. Each ItemBean gives one contributor's uuid, nickname, photo, rank, score, level values
 * and account type, and may carry a LastRec with room, video, chid and liveSource values.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FansContributionEntity extends JsonEntity {


    private static final long serialVersionUID = -4824188345153467565L;
    public DataBean data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = -4213598581997932661L;
        public List<ItemBean> list;
        /**
         * hasNext is an int rather than a boolean, so callers compare it against a number.
         */
        public int hasNext;
    }

    public static class ItemBean implements JsonInterface {

        private static final long serialVersionUID = -8649147236541397630L;
        public String uuid;
        public int score;
        public String nickName;
        public int rank;
        public String photo;
        public String levelName;
        public int fansLevel;
        public int accountType;
        public int level;
        public boolean footView;
        /**
         * The contributor's last played record: a live room (roomId) or a video (vid).
         */
        public LastRec lastRec;

    }

    public static class LastRec implements JsonInterface {

        public String roomId;
        public String vid;
        public int chid;
        public int liveSource;
    }
}
