package com.cyvenor.personalcenter;

/**
 * The personal centre's resource ids under the names its views use, grouped by kind: each one is the
 * id of the same resource in R.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class DimenRes2 {
        public static final int dp_11 = R.dimen.dp_11;
    }

    public static final class DrawableRes2 {
        public static final int bg_shape_rectangle_fff1f3_r_5 = R.drawable.bg_shape_rectangle_fff1f3_r_5;
        public static final int icon_default_avatar_login = R.drawable.icon_default_avatar_login;
        public static final int icon_message_center = R.drawable.icon_message_center;
        public static final int icon_my_pet_default = R.drawable.icon_my_pet_default;
        public static final int icon_oval_credits_receive = R.drawable.icon_oval_credits_receive;
        public static final int main_me_credits_indicator_select = R.drawable.main_me_credits_indicator_select;
        public static final int main_me_credits_indicator_unselect = R.drawable.main_me_credits_indicator_unselect;
        public static final int my_icon_new = R.drawable.my_icon_new;
        public static final int my_icon_not_loaded = R.drawable.my_icon_not_loaded;
        public static final int my_icon_richscan = R.drawable.my_icon_richscan;
        public static final int my_icon_vip_golden = R.drawable.my_icon_vip_golden;
        public static final int my_icon_vip_gray = R.drawable.my_icon_vip_gray;
        public static final int my_service_set_delete = R.drawable.my_service_set_delete;
        public static final int my_service_set_join = R.drawable.my_service_set_join;
        public static final int my_service_set_unable_to_operate = R.drawable.my_service_set_unable_to_operate;
        public static final int shape_placeholder = R.drawable.shape_placeholder;
        public static final int shape_placeholder_avatar_25 = R.drawable.shape_placeholder_avatar_25;
        public static final int shape_rectangle_c_orange_r_50 = R.drawable.shape_rectangle_c_orange_r_50;
    }

    public static final class IdRes2 {
        public static final int apperience_close = R.id.apperience_close;
        public static final int apperience_enter = R.id.apperience_enter;
        public static final int btnClose = R.id.btnClose;
        public static final int channel_manager = R.id.channel_manager;
        public static final int channel_tips = R.id.channel_tips;
        public static final int content_recyclerview = R.id.content_recyclerview;
        public static final int convertLayout = R.id.convertLayout;
        public static final int etSignature = R.id.etSignature;
        public static final int extraFrameLayout = R.id.extraFrameLayout;
        public static final int fl_goods_container = R.id.fl_goods_container;
        public static final int fl_main_me_root = R.id.fl_main_me_root;
        public static final int flagIcon = R.id.flagIcon;
        public static final int flflagIcon = R.id.flflagIcon;
        public static final int icon = R.id.icon;
        public static final int il_indicator = R.id.il_indicator;
        public static final int image_left = R.id.image_left;
        public static final int image_right = R.id.image_right;
        public static final int item_me_service = R.id.item_me_service;
        public static final int ivAvatar = R.id.ivAvatar;
        public static final int ivBangdanName = R.id.ivBangdanName;
        public static final int ivMessage = R.id.ivMessage;
        public static final int ivMessageDot = R.id.ivMessageDot;
        public static final int ivName = R.id.ivName;
        public static final int ivPromotion = R.id.ivPromotion;
        public static final int ivRank = R.id.ivRank;
        public static final int ivTag = R.id.ivTag;
        public static final int iv_good_pic = R.id.iv_good_pic;
        public static final int lMsgLayout = R.id.lMsgLayout;
        public static final int lTopRight = R.id.lTopRight;
        public static final int left = R.id.left;
        public static final int ll_credits_container = R.id.ll_credits_container;
        public static final int my_icon_richscan = R.id.my_icon_richscan;
        public static final int my_mango_pet = R.id.my_mango_pet;
        public static final int my_pet_summary = R.id.my_pet_summary;
        public static final int newText = R.id.newText;
        public static final int recyclerView = R.id.recyclerView;
        public static final int right = R.id.right;
        public static final int rightTitle = R.id.rightTitle;
        public static final int rl_apperience_enter = R.id.rl_apperience_enter;
        public static final int rv_goods = R.id.rv_goods;
        public static final int selectView = R.id.selectView;
        public static final int selectedGrid = R.id.selectedGrid;
        public static final int title = R.id.title;
        public static final int titleArea = R.id.titleArea;
        public static final int titleBar = R.id.titleBar;
        public static final int title_bar_placeholder = R.id.title_bar_placeholder;
        public static final int tvScan = R.id.tvScan;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tv_buoy = R.id.tv_buoy;
        public static final int tv_credit_tips = R.id.tv_credit_tips;
        public static final int tv_credits_num = R.id.tv_credits_num;
        public static final int tv_good_name = R.id.tv_good_name;
        public static final int user_state = R.id.user_state;
        public static final int v_mask_left = R.id.v_mask_left;
        public static final int v_mask_right = R.id.v_mask_right;
        public static final int vip_user = R.id.vip_user;
        public static final int wrap_slideLayout = R.id.wrap_slideLayout;
    }

    public static final class LayoutRes2 {
        public static final int activity_me_more_service_manage = R.layout.activity_me_more_service_manage;
        public static final int activity_me_profile_signature = R.layout.activity_me_profile_signature;
        public static final int dialog_layer = R.layout.dialog_layer;
        public static final int fragment_main_me = R.layout.fragment_main_me;
        public static final int item_main_me_collect = R.layout.item_main_me_collect;
        public static final int item_main_me_credits_card = R.layout.item_main_me_credits_card;
        public static final int item_main_me_credits_goods = R.layout.item_main_me_credits_goods;
        public static final int item_main_me_myfantuan_item = R.layout.item_main_me_myfantuan_item;
        public static final int item_main_me_user_and_pet = R.layout.item_main_me_user_and_pet;
        public static final int item_main_me_userinfo_buoy = R.layout.item_main_me_userinfo_buoy;
        public static final int item_me_profile_subject_avatar = R.layout.item_me_profile_subject_avatar;
        public static final int item_me_service = R.layout.item_me_service;
        public static final int item_modify_service_header = R.layout.item_modify_service_header;
    }

    public static final class PersonalCenterColors {
        public static final int color_FF4500 = R.color.color_FF4500;
        public static final int color_v60_text_minor = R.color.color_v60_text_minor;
        public static final int skin_color_text_minor = R.color.skin_color_text_minor;
        public static final int transparent = R.color.transparent;
    }

    public static final class StringRes2 {
        public static final int bucket_tips = R.string.bucket_tips;
        public static final int cancel = R.string.cancel;
        public static final int done = R.string.done;
        public static final int edit = R.string.edit;
        public static final int edit_success = R.string.edit_success;
        public static final int is_no_vip_user = R.string.is_no_vip_user;
        public static final int me_more_save_edit_content = R.string.me_more_save_edit_content;
        public static final int me_pet_default_summary = R.string.me_pet_default_summary;
        public static final int me_pet_default_title = R.string.me_pet_default_title;
        public static final int me_profile_nickname_done = R.string.me_profile_nickname_done;
        public static final int me_profile_save = R.string.me_profile_save;
        public static final int no_login = R.string.no_login;
        public static final int text_credits_greater_10w = R.string.text_credits_greater_10w;
    }

    public static final class StyleRes {
        public static final int MGTransparentDialog = R.style.MGTransparentDialog;
    }
}
