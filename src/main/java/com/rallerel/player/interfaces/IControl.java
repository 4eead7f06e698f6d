/*
 * Contract for a player control layer. It is bound to an ImgoPlayer through setPlayer, shown with
 * a ShowAction code or hidden, and it reports and moves playback progress. It also passes
 * progress-bar drags to an OnVideoProgressChangeListener. addProgress takes a fraction of the
 * total progress, not a time.
 */
package com.rallerel.player.interfaces;

import android.widget.ImageView;

import com.rallerel.player.widget.ImgoPlayer;

/**
 * 媒体播放控制器接口
 */
public interface IControl {
    /**
     * 显示控制层
     *
     * @param action 显示控制层的操作，在 {@link ShowAction} 中
     */
    void show(int action);

    /**
     * 隐藏
     */
    void hide();

    /**
     * @return 返回当前此控制层的显示状态
     */
    boolean isShowing();

    /**
     * 显示隐藏切换
     */
    void toggleMediaControlsVisibility();

    /**
     * 设置是否自动隐藏
     */
    void setAutoDisappear(boolean b);

    void setPlayer(ImgoPlayer videoPlayer);

    ImageView getPlayPauseView();

    /**
     * 更新当前播放进度条
     */
    int updateProgress(int format);

    /**
     * 增加进度
     *
     * @param deltaSeek  值为总进度的某一比例
     * @param autoFinish 是否自动完成进度
     */
    void addProgress(float deltaSeek, boolean autoFinish);

    /**
     * 获取当前进度
     */
    float getProgressPercent();


    void setVideoName(String videoName);

    /**
     * Codes 1 to 5 passed to show(int) to say why the layer is being shown.
     */
    class ShowAction {
        /**
         * 因为恢复进行的显示控制层
         */
        public static final int ACTION_RESUME = 1;

        /**
         * 因为键盘事件进行的显示控制层
         */
        public static final int ACTION_KEYDOWN = 2;

        /**
         * 因为锁定事件进行的显示控制层
         */
        public static final int ACTION_LOCKED = 3;

        /**
         * 其它原因进行显示控制层
         */
        public static final int ACTION_OTHER = 4;

        /**
         * 在沉浸模式下进行显示
         */
        public static final int ACTION_IMMERSIVE = 5;
    }

    /**
     * Its single code, 10, lies outside the ShowAction range of 1 to 5.
     */
    class HideAction {

        /**
         * 隐藏控制层
         */
        public static final int ACTION_HIDE = 10;
    }

    /**
     * Takes the listener that receives drag callbacks; onDragging carries the current progress
     * value.
     */
    void setOnVideoProgressChangeListener(OnVideoProgressChangeListener listener);

    interface OnVideoProgressChangeListener {
        void onStartDrag();

        void onDragging(int progress);

        void onStopDrag();

    }

}
