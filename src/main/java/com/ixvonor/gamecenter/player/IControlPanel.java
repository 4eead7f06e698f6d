package com.ixvonor.gamecenter.player;

/**
 * The control panel that an ImgoPlayer shows over its video (setControlPanel): the player hands
 * itself and the video's name to it, moves its progress, shows and hides it, and hears its
 * progress drags.
 */
public interface IControlPanel {

    void setPlayer(ImgoPlayer player);

    void setVideoName(String videoName);

    void addProgress(float percent, boolean fromDrag);

    int updateProgress(int percent);

    float getProgressPercent();

    boolean isShowing();

    void show(int timeout);

    void hide();

    void setOnVideoProgressChangeListener(OnVideoProgressChangeListener listener);

    interface OnVideoProgressChangeListener {
        void onStartDrag();

        void onStopDrag();

        void onDragging(int progress);
    }
}
