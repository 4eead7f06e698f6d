package com.talvibex.reconfiguration.entity.discover;

import com.cyvenor.json.JsonInterface;
import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;

import java.util.List;

/**
 * One page of the games' update notes (the discover page): each note's title, text, date and the
 * game it belongs to.
 */
public class GameUpdateInfoEntity implements JsonInterface {

    private int pageNo;
    private int pageSize;
    private List<ListBean> list;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** an update note */
    public static class ListBean implements JsonInterface {
        private String id;
        private String title;
        private String introduce;
        private String renewDate;
        private GameDetailInfoBean game;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getRenewDate() {
            return renewDate;
        }

        public GameDetailInfoBean getGame() {
            return game;
        }
    }
}
