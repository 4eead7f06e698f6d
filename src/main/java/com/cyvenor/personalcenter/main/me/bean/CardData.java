package com.cyvenor.personalcenter.main.me.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * The Me tab's cards as the module list server gives them: each card (a module) holds the items
 * it shows and where each item jumps.
 */
public class CardData extends JsonEntity implements JsonInterface, Serializable {

    public DataBean data;

    public static class DataBean implements JsonInterface, Serializable {
        public List<CardDataBean> list;
    }

    public static class CardDataBean implements JsonInterface, Serializable {
        public String moduleId;
        public String moduleName;
        public String moduleType;
        public String title;
        public List<CardModuleData> moduleData;
        /** Set once the history-merge layer had its turn, so the card does not ask again. */
        public boolean isCheckSync;
    }

    public static class CardModuleData implements JsonInterface, Serializable {
        public String itemId;
        public String name;
        public String subName;
        public String image;
        public String corner;
        public String pageUrl;
        public String jumpId;
        public String jumpKind;
        public String childId;
        /** 1: a user may remove this service from "my services". */
        public int canDel;
        /** "1": offered on the more-services page, not yet among "my services". */
        public String isMore;
        /** "1": the item shows a red point (or its subName as a badge). */
        public String showPoint;

        public boolean isMore() {
            return "1".equals(isMore);
        }

        public void setIsMore(String isMore) {
            this.isMore = isMore;
        }

        public boolean isShowPoint() {
            return "1".equals(showPoint);
        }

        public boolean canDel() {
            return canDel == 1;
        }
    }
}
