/*
 * Closure through which LibTryCatchRuntimeAspect runs the preview-list success body. It reads the
 * callback, the response data and the join point from the array given to its constructor, not from
 * the run argument, so their order must match the array built in success.
 */
package com.rallerel.player.info.pop;

import com.rallerel.player.bean.PlayerPreviewEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreviewFragment$14$SuccessClosure extends AroundClosure
{
    @Override
    public Object run(final Object[] state) {
        PreviewFragment$14.successBody((PreviewFragment$14) this.state[0],
        (PlayerPreviewEntity.Data) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }

    public PreviewFragment$14$SuccessClosure(final Object[] state) {
        super((Object[])state);
    }
}
