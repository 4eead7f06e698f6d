package com.cyvenor.noah.res;

/**
 * Resource ids of the short-video comment views, by kind: each one is the id of the same resource in R.
 */
public final class NoahIds {

    private NoahIds() {
    }

    public static final class id {
        public static final int fl_film_detail = R.id.fl_film_detail;
        public static final int fl_film_detail_add_comment = R.id.fl_film_detail_add_comment;
        public static final int fl_film_detail_top_fixed = R.id.fl_film_detail_top_fixed;
        public static final int fl_mango_comment = R.id.fl_mango_comment;
        public static final int iv_noah_film_detail_comment = R.id.iv_noah_film_detail_comment;
        public static final int ll_film_detail_bottom_comment = R.id.ll_film_detail_bottom_comment;
        public static final int rv_film_player = R.id.rv_film_player;
        public static final int tv_mango_detail_empty = R.id.tv_mango_detail_empty;
    }

    public static final class layout {
        public static final int fragment_noah_film_detail = R.layout.fragment_noah_film_detail;
    }

    public static final class mipmap {
        public static final int ic_noah_head_default = R.mipmap.ic_noah_head_default;
    }

    public static final class string {
        public static final int noah_video_comment_wait_check = R.string.noah_video_comment_wait_check;
    }
}
