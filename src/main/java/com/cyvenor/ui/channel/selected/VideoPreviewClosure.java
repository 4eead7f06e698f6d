package com.cyvenor.ui.channel.selected;

import java.util.HashMap;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of VideoPreviewManager.videoPreviewInViewPage: state holds the instance,
 * its arguments and the join point, in that order; run hands them to runVideoPreviewInViewPage.
 */
class VideoPreviewClosure extends AroundClosure {
    VideoPreviewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        VideoPreviewManager.runVideoPreviewInViewPage((VideoPreviewManager) state[0], (HashMap<String, Integer>) state[1], (JoinPoint) state[2]);
        return null;
    }
}
