/*
 * Holds the parsed reply that supplies play addresses for an interactive video, again as public
 * fields with no logic. DataBean pairs a list of domain strings with a list of VideoSourcesBean
 * entries. Each entry describes one file by id, size, format, definition and url, and can carry a
 * corner-label style and a CdnInfo object under disp.
 */
package com.cyvenor.ui.interactvod.data;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 取播放地址
 */
public class InteractVodGetSourceResponse extends JsonEntity {

    private static final long serialVersionUID = 1676986686353822205L;

    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 6753431168598998586L;


        public List<String> videoDomains;
        public List<VideoSourcesBean> videoSources;

        public String videoId;

        public static class VideoSourcesBean implements JsonInterface {
            private static final long serialVersionUID = -3029253451210730127L;

            public String videoId;
            /**
             * Width, height, size, definition and bitrate are declared as String, unlike needPay
             * and layout, so any arithmetic on them needs a parse that can fail on non-numeric
             * text.
             */
            public String videoWidth;
            public String videoHeight;
            public String fileId;
            public String fileFormat;
            public String fileSize;
            public String fileEx;
            public String name;
            public String definition;
            public String videoFormat;
            public String url;
            public int needPay;

            public CornerLabelStyleBean cornerLabelStyle;
            public String tips;
            public int layout;
            public CdnInfo disp;
            public String filebitrate;
            public String ftime;
            public String terminalCode;

            /**
             * This is a separate class from the corner-label bean in InteractVodAuthResponse
             * despite having the same fields, so the two types are not assignable to each other.
             */
            public static class CornerLabelStyleBean implements JsonInterface {
                private static final long serialVersionUID = -1276466734738604721L;
                public String font;
                public String color;
            }

            public static class CdnInfo implements JsonInterface {
                private static final long serialVersionUID = -776574825508511413L;

                public String ver;
                public String loc;
                public String idc;
                public String ext;

                public int t;
                public int isothercdn;
                public String status;

                public String info;
            }
        }
    }
}
