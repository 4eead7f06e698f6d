package com.cyvenor.ui.channel.dynamic;

/**
 * A channel page that can hold the second floor (the page above the pull-to-refresh header
 * that a refresh ad opens) and how its header behaves. RefreshAdPresenter drives it. The
 * methods that not every page has answer as a page without that feature would.
 */
public interface ChannelDynamicListener {
    void enableSecondFloor();

    void closeSecondFloor();

    /** Whether the page preloads the ad's page url; false leaves it to the caller. */
    boolean adPreLoadUrl(String url);

    void setAdVisible(boolean visible);

    default boolean isHasSecondFloor() {
        return false;
    }

    default boolean isOpenSecondFloor() {
        return false;
    }

    /** Whether the page used the back key (to close its second floor). */
    default boolean onBack() {
        return false;
    }

    default boolean specialDefault() {
        return false;
    }

    default boolean isHeaderFixed() {
        return false;
    }

    default boolean isHeaderShown() {
        return false;
    }

    default int computeVerticalScrollOffset() {
        return 0;
    }

    default int getUpShrinkage() {
        return 0;
    }

    default int getHalfBannerHeight() {
        return 0;
    }

    default String getBgColor() {
        return "";
    }

    default String getHeadColor() {
        return "";
    }

    default void resetTopLayout(int topPadding) {
    }

    default void setCurrentIndex(int index) {
    }

    default void startHuguSmallVideo(String channelId) {
    }
}
