package com.cyvenor.ui.channel.immersive.view;

import com.cyvenor.task.http.HttpResponseObject;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersiveVideoView$17.onPostExecute: state holds the instance, its
 * arguments and the join point, in that order; run hands them to runPostExecuteAspect.
 */
class FeedVodClosure extends AroundClosure {
    FeedVodClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveVideoView$17.runPostExecuteAspect((ImmersiveVideoView$17) state[0], (HttpResponseObject) state[1], (Object) state[2], (Throwable) state[3], (JoinPoint) state[4]);
        return null;
    }
}
