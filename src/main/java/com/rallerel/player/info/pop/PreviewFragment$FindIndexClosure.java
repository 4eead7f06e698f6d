/*
 * Around-advice closure that runs PreviewFragment.findIndexBody. It unpacks the fragment and the
 * join point from the array passed to its constructor and does not use the run argument.
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreviewFragment$FindIndexClosure extends AroundClosure
{
    @Override
    public Object run(final Object[] obj) {
        PreviewFragment.findIndexBody((PreviewFragment)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }

	public PreviewFragment$FindIndexClosure(Object[] obj) {
		super(obj);
	}
}
