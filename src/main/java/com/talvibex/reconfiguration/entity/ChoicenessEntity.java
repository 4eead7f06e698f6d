package com.talvibex.reconfiguration.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 精选页实体类
 */
public class ChoicenessEntity extends JsonEntity implements JsonInterface {
    /** the module's id, for its "more" list */
    private String id;
    private String name;
    /** the module's layout */
    private int type;
    /** "1": show the divider below */
    private String line;
    /** "1": show the change-one button */
    private String change;
    private List<ListBean> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getLine() {
        return line;
    }

    public String getChange() {
        return change;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** a game, banner or entry of a module */
    public static class ListBean implements JsonInterface {
        private String id;
        private String gameId;
        private String module_id;
        private String name;
        private String title;
        private String img;
        private String icon;
        private String intro;
        private String label;
        private long size;
        private String tag;
        private String note;
        private String color;
        private String appUrl;
        private String packageName;
        private int versionCode;
        private int type;
        private String tabId;

        public String getId() {
            return id;
        }

        public String getGameId() {
            return gameId;
        }

        public String getModule_id() {
            return module_id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getIcon() {
            return icon;
        }

        public String getIntro() {
            return intro;
        }

        public String getLabel() {
            return label;
        }

        public long getSize() {
            return size;
        }

        public String getTag() {
            return tag;
        }

        public String getNote() {
            return note;
        }

        public String getColor() {
            return color;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public int getType() {
            return type;
        }

        public String getTabId() {
            return tabId;
        }
    }
}
