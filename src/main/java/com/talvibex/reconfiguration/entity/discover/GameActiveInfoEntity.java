package com.talvibex.reconfiguration.entity.discover;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * One page of the game hall's activities (the discover page): each with its title, intro,
 * picture and dates.
 */
public class GameActiveInfoEntity implements JsonInterface {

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

    /** an activity */
    public static class ListBean implements JsonInterface {
        private String id;
        private String title;
        private String intro;
        private String icon;
        private String startDate;
        private String endDate;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getIcon() {
            return icon;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
