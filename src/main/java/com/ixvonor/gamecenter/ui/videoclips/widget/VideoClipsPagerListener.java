package com.ixvonor.gamecenter.ui.videoclips.widget;

/**
 * Page callbacks from MGGVideoClipsLayoutManager. isBottom is true on the last item.
 */
public interface VideoClipsPagerListener {
    /**
     * 布局完成
     */
    void onLayoutComplete();

    /**
     * 页面选择的时候调用
     *
     * @param position 位置
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * 页面释放
     * @param isNext 是否下一页
     * @param position 位置
     */
    void onPageRelease(boolean isNext, int position);
}
