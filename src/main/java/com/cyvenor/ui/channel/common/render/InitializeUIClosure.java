package com.cyvenor.ui.channel.common.render;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of initializeUI, shared by Adjtext3Render and SvideofeedRender: state
 * holds the render and the join point; run hands them to that render's advised body.
 */
class InitializeUIClosure extends AroundClosure {
    InitializeUIClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        if (state[0] instanceof Adjtext3Render) {
            return Conversions.booleanObject(Adjtext3Render.initializeUIAspect((Adjtext3Render) state[0], (JoinPoint) state[1]));
        }
        return Conversions.booleanObject(SvideofeedRender.wrapInitializeUI((SvideofeedRender) state[0], (JoinPoint) state[1]));
    }
}
