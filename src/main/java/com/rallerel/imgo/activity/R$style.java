/*
 * Holds the style and theme resource identifiers as compile-time int constants, one per style
 * name, so layout, theme and view code can refer to a style by a Java name instead of a raw
 * number. The class only stores values; nothing here computes or looks them up. Each value must
 * equal the identifier that the packaged resource table assigns to that style, because the
 * framework resolves styles by number. Editing a value by hand without regenerating the resources
 * makes that name point at a different style, or at none.
 */
package com.rallerel.imgo.activity;

/**
 * Final, with only static constants, so it is never subclassed and never needs an instance.
 */
public final class R$style {
    public static final int Animation_Activity_Base = 2131099653;
    public static final int AppBaseTheme = 2131099648;
    public static final int AppTheme = 2131099649;
    public static final int CustomActionBarStyle = 2131099676;
    public static final int CustomActionButtonOverflowStyle = 2131099674;
    public static final int CustomActionButtonStyle = 2131099675;
    public static final int CustomTheme = 2131099673;
    public static final int NormalActivityTheme = 2131099652;
    public static final int SwipeBackLayout = 2131099654;
    public static final int Widget_PullToRefresh_ProgressBar_Horizontal_Center = 2131099655;
    public static final int banner_radiobutton_style = 2131099662;
    public static final int banner_trump_radiobutton_style = 2131099663;
    public static final int channel_details_title_radio_button_style = 2131099668;
    public static final int ckb_style = 2131099658;
    public static final int ckb_style1 = 2131099659;
    public static final int com_sina_weibo_sdk_loginview_default_style = 2131099650;
    public static final int com_sina_weibo_sdk_loginview_silver_style = 2131099651;
    public static final int common_viewpager_title_style = 2131099661;
    public static final int customDialog = 2131099672;
    public static final int dialog = 2131099671;
    public static final int list_item_describe_style = 2131099666;
    public static final int list_item_title_style = 2131099665;
    public static final int login_edittext_style = 2131099670;
    public static final int lsv_style = 2131099656;
    public static final int player_progress_seekbar_style = 2131099667;
    public static final int recommend_viewpager_title_style = 2131099660;
    public static final int setting_txtTitle_style = 2131099657;
    public static final int tab_radiobtn_style = 2131099664;
    public static final int thirdlogin_txt_style = 2131099669;
}
