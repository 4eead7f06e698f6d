/*
 * AspectJ around closure that resumes PreviewFragment.startPlayer_aroundBody22 with the captured
 * PlayerUrlEntity, returning null.
 */
package com.rallerel.player.info.pop;

import com.rallerel.player.bean.PlayerUrlEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure23 extends AroundClosure {
    public PreviewFragment$AjcClosure23(
            Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // State order is fragment, PlayerUrlEntity, join point; the run argument does not replace
        // the captured entity.
        PreviewFragment.startPlayer_aroundBody22((PreviewFragment) this.state[0],
                (PlayerUrlEntity) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
