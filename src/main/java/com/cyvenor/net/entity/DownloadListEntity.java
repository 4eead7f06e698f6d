package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * A page of the episodes that can be downloaded, with their files per definition, the
 * definitions on offer, the collection (playlist or clip) they belong to and the video domains.
 */
public class DownloadListEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = 1L;
    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public int pageTotal;
        public String seriesId;
        public List<String> videoDomains;
        public PlInfoBean plInfo;
        public ClipInfoBean clipInfo;
        public List<DefinitionListBean> definitionList;
        public List<ListBean> list;

        public static class PlInfoBean implements JsonInterface {
            private static final long serialVersionUID = 1L;
            public int plId;
            public String plName;
            public String image;
        }

        public static class ClipInfoBean implements JsonInterface {
            private static final long serialVersionUID = 1L;
            public String clipId;
            public String clipName;
            public String image;
        }

        public static class DefinitionListBean implements JsonInterface {
            private static final long serialVersionUID = 1L;
            public int definition;
            public String name;
            /** 1 when only VIPs may download this definition. */
            public int needPay;
            public String tips;
            public CornerLabelStyleBean cornerLabelStyle;
        }

        public static class CornerLabelStyleBean implements JsonInterface {
            private static final long serialVersionUID = 1L;
            public String font;
            /** The label's background colour, "#RRGGBB". */
            public String color;
        }

        public static class ListBean implements JsonInterface {
            private static final long serialVersionUID = 1L;
            public String videoId;
            public String clipId;
            public String name;
            public String sname;
            public String desc;
            public String image;
            public String fname;
            public String nname;
            public String ntitle;
            public String ndesc;
            public Integer videoIndex;
            public Integer screenMode;
            /** 5, 6 and 7 are recommendations; the others are episodes. */
            public int type;
            /** 0 when the episode cannot be downloaded. */
            public int status;
            /** 1 for a VIP-only episode. */
            public int isVip;
            public CornerLabelStyleBean cornerLabelStyle;
            public List<DownloadUrlBean> downloadUrl;

            public static class DownloadUrlBean implements JsonInterface {
                private static final long serialVersionUID = 1L;
                public int definition;
                /** Bytes, as text. */
                public String fileSize;
                /** 1 when only VIPs may download this file. */
                public int needPay;
            }
        }
    }
}
