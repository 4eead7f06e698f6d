/*
 * Lists the int IDs of the custom view attributes, all in the 0x7f01 block, with low halves from
 * 0x00 to 0x1f and none skipped. The values are compile-time constants inlined into callers, so a
 * class that compares against them must be recompiled when they change.
 */
package com.rallerel.imgo.activity;

/* 自动生成R类，不可改动。*/
public final class R$attr {
	
	public static final int	SwipeBackLayoutStyle=	0x7f010013;
    public static final int	edge_flag=				0x7f01000f;
    public static final int	edge_size=				0x7f01000e;
    /**
     * 阴影
     */
    public static final int	shadow_bottom=			0x7f010012;
    
    public static final int	shadow_left=			0x7f010010;
    public static final int	shadow_right=			0x7f010011;
    
    /**
     * The matProg_ group takes 0x14 through 0x1d in one unbroken run, although here it is declared
     * mixed in with the parallax and ptr_ entries.
     */
    public static final int	matProg_barColor=		0x7f010015;
    public static final int	matProg_barSpinCycleTime=0x7f010019;
    public static final int	matProg_barWidth=		0x7f01001c;
    public static final int	matProg_progressIndeterminate=	0x7f010014;
    public static final int	parallax_factor=		0x7f010009;
    public static final int	inner_parallax_factor=	0x7f01000a;
    /**
     * 下拉刷新
     */
    public static final int	ptr_content=			0x7f010001;
    /**
     * Two fields share this line: ptr_duration_to_close is 0x04 and ptr_duration_to_close_header
     * is 0x05, so they are adjacent in the block.
     */
    public static final int	ptr_duration_to_close=	0x7f010004;						 public static final int	ptr_duration_to_close_header=0x7f010005;
    public static final int	ptr_ratio_of_header_height_to_refresh=	0x7f010003;
    public static final int	ptr_resistance=			0x7f010002;
    

    public static final int	ptr_rotate_ani_time=	0x7f010008;
    public static final int	ptr_pull_to_fresh=		0x7f010006;
    public static final int	ptr_header=				0x7f010000;
    public static final int	matProg_spinSpeed=		0x7f010018;
    public static final int	parallax_views_num=     0x7f01000b;
    public static final int	radius=                 0x7f01000d;
    public static final int	matProg_circleRadius=   0x7f01001a;
    
    public static final int	circular_parallax=   	0x7f01000c;
    public static final int	matProg_fillRadius=		0x7f01001b;
    public static final int	matProg_linearProgress=	0x7f01001d;
    
    public static final int	matProg_rimColor=		0x7f010016;
    
    public static final int	matProg_rimWidth=		0x7f010017;
    
    public static final int	ptr_keep_header_when_refresh=0x7f010007;
    
    
    /**
     * roundWidth and roundHeight take the last two slots, 0x1e and 0x1f.
     */
    public static final int roundWidth=0x7f01001e;
    public static final int roundHeight=0x7f01001f;
}
