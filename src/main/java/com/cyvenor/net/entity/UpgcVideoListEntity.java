/*
 * Holds one page of an uploader's videos: DataBean carries page size, page number, total and a
 * list of VideoListBean entries. Each entry has an id, image, title, int duration and a
 * durationStr display string. It also has a video type, watch count and public time. The sample
 * above shows page 1 of size 100 with total 2 and exactly two videos.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class UpgcVideoListEntity extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = 3205950976272716598L;
    /**
     * code : 200
     * msg : 获取数据成功
     * data : {"pageSize":100,"page":1,"total":2,"videoList":[{"videoId":343144,"image":"http://dl1sw.baidu.com/2132_0001.jpg","title":"test1","duration":50,"videoType":"VIDEO","watchCount":"0","publicTime":"20200331"},{"videoId":58797,"image":"http://dl1sw.baidu.com/2132_0001.jpg","title":"ffg","duration":242,"videoType":"VIDEO","watchCount":"0","publicTime":"20200317"}]}
     */

    public DataBean data;

    public static class DataBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = -3437887250837445193L;
        /**
         * pageSize : 100
         * page : 1
         * total : 2
         * videoList : [{"videoId":343144,"image":"http://dl1sw.baidu.com/2132_0001.jpg","title":"test1","duration":50,"videoType":"VIDEO","watchCount":"0","publicTime":"20200331"},{"videoId":58797,"image":"http://dl1sw.baidu.com/2132_0001.jpg","title":"ffg","duration":242,"videoType":"VIDEO","watchCount":"0","publicTime":"20200317"}]
         */

        public int pageSize;
        public int page;
        public int total;
        public List<VideoListBean> videoList;

        public static class VideoListBean implements JsonInterface, Serializable {
            private static final long serialVersionUID = -6899830976862639204L;
            /**
             * videoId : 343144
             * image : http://dl1sw.baidu.com/2132_0001.jpg
             * title : test1
             * duration : 50
             * videoType : VIDEO
             * watchCount : 0
             * publicTime : 20200331
             */

            public int videoId;
            public String image;
            public String title;
            public int duration;
            /**
             * durationStr is absent from the sample while duration is present, so it can be null
             * even when duration is set, as with the sample entry whose duration is 50.
             */
            public String durationStr;
            public String videoType;
            /**
             * watchCount is a string, "0" in the sample, unlike the int duration.
             */
            public String watchCount;
            public String publicTime;
        }
    }
}
