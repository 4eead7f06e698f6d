/*
 * JSON response for a list of article entries. Each entry carries display text, counts kept as
 * strings, a plain image string, a sized images object and share details. All nested types are
 * static, so they can be created without an enclosing instance.
 */
package com.cyvenor.ui.personalhomepage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class SpecialColumnListEntity extends JsonEntity implements JsonInterface {

    public DataBean data;


    public static class DataBean implements JsonInterface {

        public List<ListBean> list;

        public static class ListBean implements JsonInterface {


            public String date;
            public String image;
            /**
             * Structured image with url, width and height, kept alongside the plain image string.
             */
            public ImagesBean images;
            public String title;
            public String summary;
            public String viewNum;
            public String params;
            public String praiseNum;
            /**
             * articleId is the only numeric identifier, and view, praise and comment counts arrive
             * as strings.
             */
            public int articleId;
            public String commentNum;
            public String articleUrl;
            /**
             * isPraise holds the praise state of the entry.
             */
            public boolean isPraise;
            public ShareInfoBean shareInfo;

            /**
             * Defaults to false, like hasReportShow on the video rows.
             */
            public boolean hasShow;


            public static class ImagesBean implements JsonInterface {
                public String url;
                public int width;
                public int height;
            }

            /**
             * Share payload with image, title, description and url strings.
             */
            public static class ShareInfoBean implements JsonInterface {

                public String img;
                public String title;
                public String desc;
                public String url;
            }
        }
    }


}
