package com.cyvenor.ui.channel.model;

import com.cyvenor.ui.channel.feed.render.UserCheckRender;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ChannelFeedModel.getUserLikeCheck: state holds the instance, its
 * arguments and the join point, in that order; run hands them to adviseUserLikeCheck.
 */
class UserLikeCheckClosure extends AroundClosure {
    UserLikeCheckClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ChannelFeedModel.adviseUserLikeCheck((ChannelFeedModel) state[0], (UserCheckRender.FeedBackInput) state[1], (ImgoHttpCallBack) state[2], (JoinPoint) state[3]);
        return null;
    }
}
