/*
 * Describes the controller a host app drives to show video overlay content. It takes keys, a
 * secret and login details, and registers click, show, close, empty and long-click listeners. It
 * also sets layout sizes for vertical, full vertical and landscape modes plus the screen. Its
 * lifecycle runs through start, pause, resume, stop and destroy, and orientation changes are
 * passed in through onConfigurationChanged.
 */
package cn.com.norvarex.common.interf;

public interface IPubVideoController {

    void setIsApple(boolean isApple);

    void setIsPear(boolean isPear);

    void setIsMango(boolean isMango);

    void setKey(String osKey, String appKey, String cidMapping);

    /**
     * 登陆信息
     */
    void login(String userId, String token);

    void setSecret(String ak);


    void setWedgeListener(WedgeListener pubListener);

    void start();

    void pause();

    void setDirection(int direction);

    void setVerticalVideoWidth(int width);

    void setVerticalVideoHeight(int height);

    void setVerticalFullVideoWidth(int width);

    void setVerticalFullVideoHeight(int height);

    void setLandscapeVideoWidth(int width);

    void setLandscapeVideoHeight(int height);

    void setScreenWidth(int width);

    void setScreenHeight(int height);

    void setVerticalSizeType(int verticalSizeType);

    boolean isPlaying();


    void resume(boolean ad);

    void stop();

    /**
     * 销毁数据
     */
    void destroy();

    /**
     * 调整竖屏的宽高
     *  @param isLandSpace  true 全屏
     *
     */
    void onConfigurationChanged(boolean isLandSpace);

    void setWedgeVolume(float volume);

    void setOnViewClickListener(OnViewClickListener onViewClickListener);


    void setWidgetClickListener(IWidgetClickListener iWidgetClickListener);

    void setWidgetEmptyListener(IWidgetEmptyListener iWidgetEmptyListener);

    void setWidgetCloseListener(IWidgetCloseListener iWidgetCloseListener);

    void setWidgetShowListener(IWidgetShowListener iWidgetShowListener);

    void setWidgeLongClickListener(IWidgeLongClickListener listener);

    void setAnchor(boolean isAnchor);
}
