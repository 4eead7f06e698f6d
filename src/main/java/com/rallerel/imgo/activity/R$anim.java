/*
 * Maps each animation resource name to its int ID; every value shares the high half 0x7f04, and
 * the low half runs in the alphabetical order of the names, from anim__danmu_drop_in at 0x00 to
 * slide_out_right at 0x1c. The fields are compile-time constants, so javac copies each value into
 * every class that reads it.
 */
package com.rallerel.imgo.activity;

/* 自动生成R类，不可改动。*/
public final class R$anim {
    public static final int anim_list_view=0x7f040003;
    public static final int anim_danmu_grade=0x7f040001;
    public static final int fade_down=0x7f040006;
    public static final int fade_out=0x7f040008;
    public static final int pointer_scale_in=	0x7f04000f;
    public static final int slide_out_down=		0x7f04001b;
    public static final int fade_up=0x7f040009;
    public static final int fast_scale_in=0x7f04000b;
    public static final int slide_in_left=0x7f040019;
    public static final int pointer_scale_out=0x7f040010;
    public static final int slide_out_right=0x7f04001c;

    public static final int scale_in=0x7f040015;
    public static final int scale_out=0x7f040016;
    public static final int fade_in=0x7f040007;
    public static final int fast_scale_out=0x7f04000c;
    public static final int pulldown_fade_in=0x7f040011;
    public static final int pulldown_fade_out=0x7f040012;
    public static final int slide_in_up=0x7f04001a;
    
    public static final int heart_beat_scale=0x7f04000d;
    public static final int player_loading_scale=0x7f04000e;
    public static final int rotate_half_circle=0x7f040013;
    public static final int rotate_second_half_circle=0x7f040014;
    public static final int anim_moreapp_list=0x7f040004;
    /**
     * Written in decimal but in the same block: 2130968599 minus 0x7f040000 (2130968576) is 23, so
     * this is 0x7f040017 and the next field 0x7f040018, filling the gap between the rotate and
     * slide entries.
     */
    public static final int search_bar_anim_in=2130968599;
    public static final int search_bar_anim_out=2130968600;
    public static final int anim__danmu_drop_in=0x7f040000;
    
    public static final int fake_fade_out=0x7f04000a;
    
    /**
     * 下载动画
     */
    public static final int anim_downloading_status=0x7f040002;
    
    public static final int download_slide_in=0x7f040005;
}
