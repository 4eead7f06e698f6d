package com.belnono.app.res;

import com.rallerel.imgo.activity.R;

/**
 * The ID-card scan module's and the content screens' resource ids under the names their screens use,
 * grouped by kind: each one is the id of the same resource in R.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class layout {
        public static final int mgtb_identity_scan_activity = R.layout.mgtb_identity_scan_activity;
        public static final int mgtb_activity_top_title_content = R.layout.mgtb_activity_top_title_content;
    }

    public static final class id {
        public static final int id_card_scan_surface = R.id.id_card_scan_surface;
        public static final int id_card_scan_indicator = R.id.id_card_scan_indicator;
        public static final int tv_id_card_scan_tips = R.id.tv_id_card_scan_tips;
        public static final int top_title = R.id.top_title;
        public static final int top_icon_back = R.id.top_icon_back;
        public static final int top_center_title = R.id.top_center_title;
        public static final int top_right_icon = R.id.top_right_icon;
        public static final int face_one_step = R.id.face_one_step;
        public static final int face_two_step = R.id.face_two_step;
        public static final int iv_bg = R.id.iv_bg;
        public static final int ll_root = R.id.ll_root;
        public static final int rl_top_title = R.id.rl_top_title;
        public static final int ll_top_back = R.id.ll_top_back;
        public static final int top_left_icon = R.id.top_left_icon;
        public static final int top_right_title = R.id.top_right_title;
        public static final int fragment_content = R.id.fragment_content;
        public static final int loading_content = R.id.loading_content;
        public static final int llt_no_data = R.id.llt_no_data;
        public static final int tv_tips_title = R.id.tv_tips_title;
        public static final int tv_tips_desc = R.id.tv_tips_desc;
        public static final int llt_no_net = R.id.llt_no_net;
        public static final int bt_load = R.id.bt_load;
    }

    public static final class color {
        public static final int mx_color_transparent = R.color.mx_color_transparent;
        public static final int mx_white = R.color.mx_white;
        public static final int mx_color_222222 = R.color.mx_color_222222;
    }

    public static final class drawable {
        public static final int mgtb_icon_white_close = R.drawable.mgtb_icon_white_close;
        public static final int mgtb_icon_face_step_selected = R.drawable.mgtb_icon_face_step_selected;
        public static final int mgtb_icon_face_step_normal = R.drawable.mgtb_icon_face_step_normal;
        public static final int mgtb_incoming_identity_face_selected_bg = R.drawable.mgtb_incoming_identity_face_selected_bg;
        public static final int mgtb_incoming_identity_face_normal_bg = R.drawable.mgtb_incoming_identity_face_normal_bg;
        public static final int mgtb_incoming_identity_back_selected_bg = R.drawable.mgtb_incoming_identity_back_selected_bg;
        public static final int mgtb_incoming_identity_back_normal_bg = R.drawable.mgtb_incoming_identity_back_normal_bg;
        public static final int mgtb_btn_bg = R.drawable.mgtb_btn_bg;
        public static final int mgtb_icon_title_back = R.drawable.mgtb_icon_title_back;
        public static final int mgtb_icon_title_back_white = R.drawable.mgtb_icon_title_back_white;
        public static final int mgtb_icon_window_close = R.drawable.mgtb_icon_window_close;
        public static final int mgtb_icon_window_close_white = R.drawable.mgtb_icon_window_close_white;
        public static final int mgtb_icon_title_menu = R.drawable.mgtb_icon_title_menu;
        public static final int mgtb_icon_title_menu_white = R.drawable.mgtb_icon_title_menu_white;
    }

    public static final class mipmap {
        public static final int mgtb_bd_ocr_light_on = R.mipmap.mgtb_bd_ocr_light_on;
        public static final int mgtb_bd_ocr_light_off = R.mipmap.mgtb_bd_ocr_light_off;
    }
}
