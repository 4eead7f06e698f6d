/*
 * Holds one page of an uploader's play lists: DataBean carries the page size, page number, total
 * and the play lists on this page. Each PlayListBean carries its id, title, image, update time,
 * watch count, video count and a nested list of VideoListBean entries. The sample above shows a
 * page of size 100 with one list whose videoList is empty although its videoCount is 10. So
 * videoCount does not have to equal the size of videoList.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class UpgcPlayListEntity extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = 9215580433365655828L;
    /**
     * code : 200
     * msg : 获取数据成功
     * data : {"pageSize":100,"page":1,"total":1,"playList":[{"plid":5501,"title":"testtitle","image":"","updateTime":"20200831","watchCount":"0","videoCount":10,"videoList":[]}]}
     */

    public DataBean data;

    public static class DataBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = 6598124449446589125L;
        /**
         * pageSize : 100
         * page : 1
         * total : 1
         * playList : [{"plid":5501,"title":"testtitle","image":"","updateTime":"20200831","watchCount":"0","videoCount":10,"videoList":[]}]
         */

        public int pageSize;
        public int page;
        public int total;
        public List<PlayListBean> playList;

        public static class PlayListBean implements JsonInterface, Serializable {
            private static final long serialVersionUID = -4241597100302347176L;
            /**
             * plid : 5501
             * title : testtitle
             * image :
             * updateTime : 20200831
             * watchCount : 0
             * videoCount : 10
             * videoList : []
             */

            public int plid;
            public String title;
            public String image;
            public String updateTime;
            /**
             * watchCount is a string, "0" in the sample, while videoCount is an int, so only
             * videoCount can be used in arithmetic without parsing.
             */
            public String watchCount;
            public int videoCount;
            public List<VideoListBean> videoList;

            public static class VideoListBean implements JsonInterface, Serializable {
                private static final long serialVersionUID = -9100160277648500297L;
                /**
                 * videoId : 48592
                 * image : http://dl1sw.baidu.com/2132_0001.jpg
                 * title : test
                 * duration : 51
                 * videoType : VIDEO
                 * watchCount : 0
                 * publicTime : 20200331
                 */

                public int videoId;
                public String image;
                public String title;
                public int duration;
                /**
                 * videoType is a string, VIDEO in the sample, not an enum or int code.
                 */
                public String videoType;
                public String watchCount;
                public String publicTime;
            }
        }
    }
}
