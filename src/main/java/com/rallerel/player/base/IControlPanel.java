package com.rallerel.player.base;

import android.widget.ImageView;

import com.rallerel.player.sdk.MGTV_PlayerListener;

/**
 * Control panel contract for the player. Action codes from ShowAction are passed to show(int).
 */
public interface IControlPanel {
    /**
     * Action code for hiding the panel. It is kept apart from the ShowAction codes.
     */
    class HideAction{
        /**
         * 隐藏控制器
         */
        public static final int ACTION_HIDE = 10;
    }
    /**
     * Reasons passed to show(int). The values 1 to 4 must stay distinct so an implementation can
     * tell them apart.
     */
    class ShowAction{
        /**
         * 恢复状态之后
         */
        public static final int ACTION_RESUME = 1;
        /**
         * 按键
         */
        public static final int ACTION_KEYDOWN = 2;
        /**
         * 控制器锁定的时候
         */
        public static final int ACTION_LOCKED = 3;
        /**
         * 其它
         */
        public static final int ACTION_OTHER = 4;
    }
    /**
     * 为控制器设置视频标题 view
     * @param videoName
     */
    void setVideoName(String videoName);

    /**
     * 控制器提供播放暂停view
     * @return
     */
    ImageView getPlayPauseView();

    /**
     * 进度变合的时候更新界面
     * @param addFlag true 用于双击、滑动快进和正常播放过程中的进度（快进） false 前进（网络重连后退）
     * @return  联动进度条变化，0表示由于调用方式顺序原因，出现view未全部初始化完毕，数值未创建成功时，返回0
     */
    int updateProgress(int addFlag);

    /**
     * 手势进度条拖动
     * @param percent
     */
    void addProgress(float percent, boolean fromDrag);
    /**
     * 获取进度条长度百分比
     * @return
     */
    float getProgressPercent();

    /**
     * 是否正在显示
     * @return
     */
    boolean isShowing();

    /**
     * 显示全屏
     */
    void show(int action);
    /**
     * 隐藏
     */
    void hide();

    /**
     * 设置播放器监听与额外功能
     */
    void setFunction(MGTV_PlayerListener mPlayerListener, IExtraFunction fun);

    /**
     * 是否立即隐藏面板 & 隐藏屏幕锁
     * @param abort
     */
    void setAutoDisappear(boolean abort);

    /**
     * 设置进度变化监听器
     * @param onVideoProgressChangeListener
     */
    void setOnVideoProgressChangeListener(OnVideoProgressChangeListener onVideoProgressChangeListener);

    /**
     * Drag callbacks. Each drag is expected to run onStartDrag, then any number of onDragging
     * calls, then onStopDrag.
     */
    interface OnVideoProgressChangeListener {
        /**
         * 开始拖拽
         */
        void onStartDrag();

        /**
         * 停止拖拽
         */
        void onStopDrag();

        /**
         * 拖拽播放器
         * @param progress 当前进度
         */
        void onDragging(int progress);
    }
}
