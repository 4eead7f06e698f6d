/*
 * Pairs attribute-id arrays for custom views with index constants that locate each attribute
 * inside its array. A view passes one array, such as ProgressWheel, to obtainStyledAttributes and
 * then reads the returned TypedArray at the matching index constant. Each index must therefore
 * stay within its own array and follow the order of the ids in it.
 */
package com.rallerel.imgo.activity;

public final class R$styleable {
    /**
     * Index constants are positions, not resource ids. ProgressWheel_matProg_barWidth is 8, so it
     * reads the ninth id of the ten-entry ProgressWheel array; ProgressWheel's indices run 0
     * through 9 with none repeated.
     */
    public static final int BlurView_radius = 0;
    public static final int ParallaxScroll_circular_parallax = 3;
    public static final int ParallaxScroll_inner_parallax_factor = 1;
    public static final int ParallaxScroll_parallax_factor = 0;
    public static final int ParallaxScroll_parallax_views_num = 2;
    public static final int ProgressWheel_matProg_barColor = 1;
    public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
    public static final int ProgressWheel_matProg_barWidth = 8;
    public static final int ProgressWheel_matProg_circleRadius = 6;
    public static final int ProgressWheel_matProg_fillRadius = 7;
    public static final int ProgressWheel_matProg_linearProgress = 9;
    public static final int ProgressWheel_matProg_progressIndeterminate = 0;
    public static final int ProgressWheel_matProg_rimColor = 2;
    public static final int ProgressWheel_matProg_rimWidth = 3;
    public static final int ProgressWheel_matProg_spinSpeed = 4;
    public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
    public static final int PtrFrameLayout_ptr_content = 1;
    public static final int PtrFrameLayout_ptr_duration_to_close = 4;
    public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
    public static final int PtrFrameLayout_ptr_header = 0;
    public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
    public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
    public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
    public static final int PtrFrameLayout_ptr_resistance = 2;
    public static final int RoundAngleImageView_roundHeight = 1;
    public static final int RoundAngleImageView_roundWidth = 0;
    public static final int SwipeBackLayout_edge_flag = 1;
    public static final int SwipeBackLayout_edge_size = 0;
    public static final int SwipeBackLayout_shadow_bottom = 4;
    public static final int SwipeBackLayout_shadow_left = 2;
    public static final int SwipeBackLayout_shadow_right = 3;
    /**
     * Each array lists the attribute resource ids for one view, and its length equals the number
     * of index constants with its prefix. For example, SwipeBackLayout has five entries, covering
     * indices 0 to 4. Reordering an array without renumbering its indices makes reads pick the
     * wrong attribute.
     */
    public static final int[] BlurView = { 2130771981 };
    public static final int[] ParallaxScroll = { 2130771977, 2130771978, 2130771979, 2130771980 };
    public static final int[] ProgressWheel = { 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997 };
    public static final int[] PtrClassicHeader = { 2130771976 };
    public static final int[] PtrFrameLayout = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975 };
    public static final int[] RoundAngleImageView = { 2130771998, 2130771999 };
    public static final int[] SwipeBackLayout = { 2130771982, 2130771983, 2130771984, 2130771985, 2130771986 };
}
