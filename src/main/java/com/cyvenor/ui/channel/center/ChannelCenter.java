package com.cyvenor.ui.channel.center;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.channel.message.ChannelMessage;
import com.teltenix.ads.api.loader.AdConfig;

import java.util.Map;

/**
 * What a channel page offers to the adapters, renders and presenters that it holds: its
 * identity, its state, and a way to hand it messages. The methods that not every page has
 * answer as a page without that feature would.
 */
public interface ChannelCenter {
    void handleMsg(ChannelMessage message);

    Fragment getFragment();

    Activity getCurrentActivity();

    boolean isUserVisible();

    String getChannelId();

    default String getChannelName() {
        return "";
    }

    default String getChannelFid() {
        return "";
    }

    default String getSubTitle(int currentTabIndex) {
        return "";
    }

    default boolean isPreRollOnly() {
        return false;
    }

    default String getChannelType() {
        return "";
    }

    default String getRecommendChannelId() {
        return getChannelId();
    }

    /** Parameters of the recommendation that filled the page, for its exposure reports. */
    default String getRecommendParam() {
        return "";
    }

    default String getTabName(int pos) {
        return "";
    }

    default String getLabelAt(int labelId) {
        return "";
    }

    default String getPageTag(int listIndex) {
        return "";
    }

    default boolean isDestroyed() {
        return false;
    }

    default boolean isResumed() {
        return isUserVisible();
    }

    default boolean isPageVisible() {
        return isUserVisible();
    }

    default boolean isLoading() {
        return false;
    }

    default boolean isAdEnabled() {
        return false;
    }

    default Map<String, AdConfig> getAdMap() {
        return null;
    }

    default Map<String, AdConfig> getAdConfigs() {
        return getAdMap();
    }

    default TaskStarter getTaskStarter() {
        return null;
    }
}
