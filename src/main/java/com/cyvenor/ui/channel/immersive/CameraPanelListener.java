package com.cyvenor.ui.channel.immersive;

import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;
import com.rallerel.imgo.widget.CommonViewHolder;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of ImmersiveAdapter.removeFromCollect: state holds the instance, its
 * arguments and the join point, in that order; run hands them to removeCollectGuarded.
 */
class CameraPanelListener extends AroundClosure {
    CameraPanelListener(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ImmersiveAdapter.removeCollectGuarded((ImmersiveAdapter) state[0], (CommonViewHolder) state[1], (FeedListEntity.DataBean.RowBean) state[2], (JoinPoint) state[3]);
        return null;
    }
}
