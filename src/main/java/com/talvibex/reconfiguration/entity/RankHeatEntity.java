/*
 * Data model for a paged hot ranking, in which the entity, its data block and its items all
 * implement JsonInterface. Items carry game details such as icon, size, status, version code,
 * download and H5 links and focus images. Items are equal when their ids match, and their string
 * form shows only the name and package name.
 */
package com.talvibex.reconfiguration.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 热门榜实体类
 */
public class RankHeatEntity extends JsonEntity implements JsonInterface{

    public int result;

    public DataBean data;

    /**
     * 热门榜
     */
    public static class DataBean implements JsonInterface{
        public int pageSize;
        public int pageNo;
        public List<DataItem> list;

        public static class DataItem implements JsonInterface{

            public String id;
            public String icon;
            public String name;
            public String intro;
            public String tag;
            public int size;
            public int status;
            public String appUrl;
            public String packageName;
            /**
             * Held as a long, so values larger than the int range are kept.
             */
            public long versionCode;
            public int h5Enabled;
            public String h5Url;
            public int fakeDownload;
            public String focusImg1;
            public String focusImg2;

            /**
             * Identity is the id alone, so two items with id "5" are equal even if their other
             * fields differ. The method returns false whenever the other item's id is null, and
             * the exact-class test rules out subclass instances.
             */
            @Override
            public boolean equals(Object obj) {
                if (obj == null || obj.getClass() != getClass()) {
                    return false;
                }
                DataItem other = (DataItem) obj;
                return other != null && other.id != null && other.id.equals(id);
            }

            /**
             * Only the name and package name are printed, which keeps log lines short but leaves
             * the id and URLs out.
             */
            @Override
            public String toString() {
                return "DataItem{" +
                        "name='" + name + '\'' +
                        ", packageName='" + packageName + '\'' +
                        '}';
            }
        }
    }
}
