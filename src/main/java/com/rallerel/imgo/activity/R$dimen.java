/*
 * Maps dimension resource names to int IDs in the 0x7f07 block, covering margins, font sizes,
 * paddings, and player, search, dialog and download sizes. Each value is an ID that must be
 * resolved to a size, not the size itself, so the number in a name such as padding_40 has no tie
 * to its value. The low halves follow neither alphabetical nor declaration order, and as
 * compile-time constants the values are inlined into readers.
 */
package com.rallerel.imgo.activity;

/* 自动生成R类，不可改动。*/
public final class R$dimen {
	public static final int	activity_horizontal_margin=	0x7f070000;
	public static final int	activity_vertical_margin=	0x7f070001;
    
    /** default title height. */
    public static final int	default_title_height=		0x7f07000b;
    public static final int	negative_default_title_height=0x7f07000d;
    /** statusbar height. */
    public static final int	statusbar_height=			0x7f07000a;
    public static final int	viewpager_indicator_height=	0x7f07000e;
    /**
     * font_ IDs mostly rise as the size in the name falls: font_72 is 0x23, font_36 is 0x28,
     * font_24 is 0x2d and font_18 is 0x30. font_50, font_60, font_20 and font_30 break that
     * sequence.
     */
    public static final int	font_18=					0x7f070030;
    public static final int	font_19=					0x7f07002f;
    
    
    public static final int	font_22=					0x7f07002e;
    public static final int	font_24=					0x7f07002d;
    public static final int	player_bottom_height=		0x7f07000c;
    public static final int	font_34=					0x7f070029;
    public static final int		font_32=					0x7f07002a;
    /**
     * font_30 is 0x09, far from the other font_ entries, so scanning the 0x23 to 0x30 run will not
     * find it.
     */
    public static final int font_30	=0x7f070009;
    
    
    public static final int	font_42=					0x7f070027;
    
    public static final int	font_20=					0x7f070026;
    public static final int font_26=					0x7f07002c;
    public static final int	font_50=					0x7f070024;
    public static final int	font_72=					0x7f070023;
    public static final int	font_60=					0x7f070025;
    /**
     * The cardview_ and banner_ entries fill 0x11 through 0x1a; banner_radio_height and its
     * _default twin are 0x18 and 0x19.
     */
    public static final int	cardview_title_height=		0x7f07001a;
    public static final int	banner_radio_height=		0x7f070018;
    public static final int	banner_radio_height_default=0x7f070019;
    public static final int	cardview_shadow_height=		0x7f070017;
    public static final int	cardview_title_paddingTop=	0x7f070016;
    public static final int	player_download_indicator_height=0x7f070010;
    public static final int	cardview_paddingBottom=		0x7f070015;
    public static final int	cardview_paddingTop=		0x7f070014;
    
    
    /** common paddingleft. */
    public static final int	cardview_paddingleft=		0x7f070013;
    public static final int	cardview_padding=			0x7f070011;
    public static final int	cardview_divider=			0x7f070012;
    
    public static final int	font_28=0x7f07002b;
    
    public static final int program_manager_height=0x7f07000f;
    
    
    /** common divider height. */
    public static final int	divider_height=				0x7f07001c;
    public static final int	listview_footer_height=		0x7f07001d;
    public static final int	listview_header_height=		0x7f07001e;
    public static final int	round_avator_height=		0x7f07001b;
    public static final int	font_36=					0x7f070028;
    public static final int	normal_avator_size=			0x7f07001f;
    public static final int	round_avator_size=			0x7f070020;
    public static final int	split_text_width=			0x7f070021;
    
    public static final int normal_avator_corner=0x7f070022;
    /**
     * The loginview entries run from 0x02 to 0x08; text_size is 0x02, and the padding variants
     * follow from 0x03.
     */
    public static final int com_sina_weibo_sdk_loginview_padding=0x7f070003;
    
    public static final int com_sina_weibo_sdk_loginview_text_size=0x7f070002;
    public static final int com_sina_weibo_sdk_loginview_padding_left=0x7f070004;
    public static final int com_sina_weibo_sdk_loginview_padding_right=0x7f070005;
    public static final int com_sina_weibo_sdk_loginview_padding_top=	0x7f070006;
    public static final int com_sina_weibo_sdk_loginview_padding_bottom=0x7f070007;
    public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding=0x7f070008;
    
    /**
     * padding_40 is 0x41 and checkbox_size is 0x40, while padding_20, padding_15 and padding_10
     * are 0x42, 0x43 and 0x44, so the ID falls as the number in the name rises.
     */
    public static final int	padding_40=					0x7f070041;
    
    public static final int	checkbox_size=				0x7f070040;
    
    public static final int	fontsize_24=0x7f07003d;
    
    /**
     * 线条像素
     */
    public static final int	line_1px=0x7f07003e;
    public static final int line_download=0x7f07003f;
    public static final int padding_5=0x7f07003c;
    
    public static final int padding_30=0x7f07003b;
    
    public static final int padding_10=0x7f070044;
    
    /**
     * main_font, title_font, sub_font and third_lvl_font take 0x32, 0x31, 0x33 and 0x34.
     */
    public static final int	main_font=0x7f070032;
    public static final int	title_font=0x7f070031;//标题文字大小
    public static final int	padding_8=0x7f07003a;
    public static final int	padding_15=0x7f070043;
    public static final int	padding_20=0x7f070042;
    
    /**
     * 二级字体大小
     */
    public static final int sub_font=0x7f070033;
    
    /**
     * 三级字体大小
     */
    public static final int	third_lvl_font=0x7f070034;
    
    /**
     * The large paddings are scattered: padding_174, padding_134, padding_124 and padding_220 are
     * 0x35 to 0x38, while padding_100, padding_80, padding_120 and padding_140 are 0x45 to 0x48.
     */
    public static final int	padding_174=0x7f070035;
    public static final int	padding_134=0x7f070036;
    
    public static final int padding_124=0x7f070037;
    
    
    public static final int padding_140=0x7f070048;
    
    public static final int padding_80=0x7f070046;
    public static final int padding_100=0x7f070045;
    public static final int padding_120=0x7f070047;
    
    public static final int padding_220=0x7f070038;
    
    public static final int padding_48=0x7f070039;
    
    public static final int padding_50=0x7f070049;
    
    /**
     * content_padding_20 and content_padding_68 are 0x4b and 0x4c.
     */
    public static final int content_padding_20=0x7f07004b;
    
    public static final int content_padding_68=0x7f07004c;
    
    
    /**
     * The player and video item sizes form one unbroken run from 0x4d to 0x55.
     */
    public static final int player_controller_top_height=0x7f07004d;
    public static final int player_controller_bottom_height=0x7f07004e;
    public static final int player_video_list_height=0x7f07004f;
    public static final int player_video_grid_height=0x7f070050;
    public static final int player_video_grid_item_bg_diameter=0x7f070051;
    public static final int player_video_related_item_height=0x7f070052;
    public static final int video_item_pic_height=0x7f070053;
    public static final int video_item_vertical_pic_height=0x7f070054;
    public static final int video_item_pic_width=0x7f070055;
    

    
    /**
     * 搜索
     */
    public static final int search_suggestion_item_height=0x7f070056;
    /** 搜索结果图片高度 */
    public static final int search_result_item_image_height=0x7f070057;
    /** 搜索结果图片宽度 */
    public static final int search_result_item_image_width=0x7f070058;
    /** 搜索结果项高度（竖图） */
    public static final int search_result_item_vertical_image_height=0x7f07005a;
    /** 搜索结果项高度 */
    public static final int search_result_normal_item_height=0x7f070059;
    /** 有头部搜索结果项高度 */
    public static final int search_result_head_normal_item_height=0x7f07005b;
    
    
    /**
     * Dialog and toast sizes run from 0x68 to 0x6f, with dialog_button_height in the last slot
     * after the toast entries.
     */
    public static final int dialog_margin_40=0x7f070068;
    public static final int dialog_margin_30=0x7f070069;
    public static final int dialog_margin_20=0x7f07006a;
    public static final int dialog_height_370=0x7f07006b;
    
    public static final int dialog_button_height=0x7f07006f;
    
    public static final int toast_height=0x7f07006c;
    public static final int toast_margin_20=0x7f07006d;
    public static final int toast_margin_40=0x7f07006e;
    
    
    /**
     * The moreapp and download_ entries fill 0x5c through 0x67; the download_button_height IDs
     * fall as the number in the name rises, from 0x5e for 98 to 0x61 for 58.
     */
    public static final int moreapp_item_icon_height=0x7f07005c;
    public static final int moreapp_item_button_height=0x7f07005d;
    
    public static final int download_button_height58=0x7f070061;
    public static final int download_button_height70=0x7f070060;
    public static final int download_button_height78=0x7f07005f;
    public static final int download_button_height98=0x7f07005e;
    public static final int download_margin_40=0x7f070062;
    public static final int download_margin_30=0x7f070064;
    public static final int download_margin_20=0x7f070063;
    public static final int download_margin_10=0x7f070065;
    public static final int download_margin_16=0x7f070066;
    public static final int download_margin_22=	  0x7f070067;

    
    public static final int dialog_net_notice_padding=0x7f070074;
    public static final int dialog_net_notice_text=0x7f070075;
   
    /**
     * padding_14 is 0x4a, just before content_padding_20, while its neighbours padding_46,
     * padding_16, padding_12 and padding_142 are 0x70 to 0x73.
     */
    public static final int padding_14=0x7f07004a;    
    public static final int padding_12=0x7f070072;
    
    public static final int padding_7=0x7f070076;
    
    public static final int padding_46=0x7f070070;    
    public static final int padding_16=0x7f070071;   
    public static final int padding_142=0x7f070073;   
    
    
    /**
     * The barrage entries hold the last two IDs, 0x77 and 0x78, after padding_7 at 0x76.
     */
    public static final int barrage_icon_width=0x7f070077;
    public static final int barrage_top_padding=0x7f070078;
}
