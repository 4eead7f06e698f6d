/*
 * Maps color resource names to int IDs in the 0x7f08 block, covering 0x00 to 0x40 with no gap. The
 * low halves are not alphabetical, and the field order here says nothing about numbering. As
 * compile-time constants, the values are inlined into every reader, and each reader must be
 * recompiled after a change.
 */
package com.rallerel.imgo.activity;

public final class R$color {

    /**
     * blue, dark_blue and light_orange are 0x18, 0x17 and 0x19, consecutive IDs among unrelated
     * neighbours.
     */
    public static final int blue=0x7f080018;
    public static final int light_divide_line=0x7f08000a;
    public static final int dark_blue=0x7f080017;
    public static final int light_orange=0x7f080019;
    
    /**
     * main_orange is 0x03; the rest of the main_ colors, from 0x04 to 0x0b, are declared at the
     * end of the class.
     */
    public static final int main_orange=0x7f080003;
    public static final int navi_trans_white=0x7f08001f;
    public static final int white=0x7f08001d;
    public static final int trans_orange=0x7f08001b;
    public static final int transparent=0x7f08001c;
    public static final int trans_white=0x7f08001e;
    public static final int sub_text_desc=0x7f080008;
    public static final int tab_trans_white=0x7f080021;
    public static final int middle_white=0x7f080023;
    public static final int banner_info=0x7f080011;
    public static final int divider_line=0x7f080012;
    public static final int label_green=0x7f08000f;
    
    /**
     * The numbered gray variants are not in numeric order: dark_gray2 is 0x29, dark_gray3 is 0x2e
     * and dark_gray4 is 0x3c.
     */
    public static final int light_white=0x7f080022;
    public static final int pic_pressed_bg=0x7f08000c;
    public static final int middle_trans_white=0x7f080020;
    public static final int title_black=0x7f08000e;
    public static final int main_tab_line=0x7f08003f;
    public static final int label_blue=0x7f080010;
    public static final int middle_gray=0x7f080027;
    public static final int dark_gray=0x7f080028;
    public static final int dark_gray2=0x7f080029;
    public static final int default_iv_bg=0x7f080014;
    public static final int light_orange_bg=0x7f08001a;
    public static final int dark_green=0x7f080016;
    public static final int dark_gray3=0x7f08002e;
    public static final int light_gray3=0x7f08002b;
    public static final int light_gray2=0x7f08002a;
    public static final int gray_middle_dark=0x7f080013;
    public static final int light_gray=0x7f080025;
    public static final int dark_white=0x7f080024;
    public static final int harf_trans_light_gray=0x7f080026;
    
    /**
     * retangel_solid and border_bg are 0x2d and 0x2c; the black shades that follow run from 0x2f
     * to 0x3b.
     */
    public static final int retangel_solid=0x7f08002d;
    public static final int border_bg=0x7f08002c;
    public static final int dark_gray4=0x7f08003c;
    public static final int light_black1=0x7f08002f;
    public static final int light_black=0x7f080030;
    public static final int middle_black=0x7f080031;
    public static final int trans_middle_black=0x7f080032;
    public static final int trans_middle_dark=0x7f080033;
    public static final int trans_light_black=0x7f080039;
    public static final int trans_light_black1=0x7f08003a;
    public static final int trans_light_black2=0x7f08003b;
    public static final int comment_content_bg=0x7f080034;
    public static final int black=0x7f080035;
    public static final int pre_commit_font_color=0x7f080038;
    public static final int trans_black=0x7f080036;
    public static final int trans_dark_black=0x7f080037;
    /*广告颜色*/
    public static final int tb_munion_item_force=0x7f080040;
    public static final int half_trans_gray_red=0x7f08003e;
    
    /**
     * gray_red (0x3d) and half_trans_gray_red (0x3e) sit just before main_tab_line (0x3f).
     */
    public static final int gray_red=0x7f08003d;

    /**
     * The first three fields of this trailing group take 0x00 to 0x02, the lowest IDs in the
     * block.
     */
    public static final int com_sina_weibo_sdk_blue=0x7f080000;
    public static final int com_sina_weibo_sdk_loginview_text_color=0x7f080001;
    public static final int web_bg=0x7f080002;
    public static final int main_white=0x7f080004;
    public static final int main_text_title=0x7f080005;
    public static final int sub_text_title=0x7f080006;
    public static final int main_text_desc=0x7f080007;
    public static final int main_divide_line=0x7f080009;
    public static final int main_content_bg=0x7f08000b;
    public static final int list_pressed_bg=0x7f08000d;
    public static final int orange=0x7f080015;
   
};
