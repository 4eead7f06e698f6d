package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.channel.common.bean.RenderData;

import java.util.List;

/**
 * A channel's library page: the videos that match its filters, and the ads placed between rows.
 */
public class ChannelLibraryEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = 1L;
    public DataBean data;

    /** What the library's items share, as their exposure is reported. */
    public static class BaseLibInfo implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public String title;
    }

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public List<HitDocsBean> hitDocs;

        public static class HitDocsBean extends BaseLibInfo {
            private static final long serialVersionUID = 1L;
            public String subtitle;
            public String updateInfo;
            public String img;
            public RightCornerBean rightCorner;
        }

        public static class RightCornerBean implements JsonInterface {
            private static final long serialVersionUID = 1L;
            public String text;
            /** The tag's background colour, "#RRGGBB". */
            public String color;
        }

        /** An ad placed in the list before the given row. */
        public static class LibAdBean implements JsonInterface {
            private static final long serialVersionUID = 1L;
            public String id;
            /** The row, a number, or null for none. */
            public String row;
            public transient RenderData.State state = RenderData.State.IDLE;
        }
    }
}
