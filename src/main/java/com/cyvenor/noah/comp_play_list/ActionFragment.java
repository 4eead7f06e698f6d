/*
 * Base for channel page fragments that expose the current video and upper info and can pause or
 * start playback. It fills in the channel actions with defaults that do nothing, so subclasses
 * only override what they need.
 */
package com.cyvenor.noah.comp_play_list;

import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.pro_framework.medium.fragment.LoadingFragment;

public abstract class ActionFragment extends LoadingFragment implements ChannelFragmentActions {

    public abstract VideoInfo getVideoInfo();

    public abstract UpperInfo getUpperInfo();

    public abstract void pausePlay();

    public abstract void startPlay();

    /** While the page is not on screen it leaves the bus's page switches alone. */
    protected boolean isPageInactive() {
        // Depends only on the visibility state kept by the LoadingFragment base.
        return !isCurrentlyVisible();
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void refreshChannel() {

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void onPageShow() {

    }

}
