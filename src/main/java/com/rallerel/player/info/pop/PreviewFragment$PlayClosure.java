/*
 * Around-advice closure that calls PreviewFragment.playBody with the fragment, a View and the join
 * point, read in that order from the array given to its constructor.
 */
package com.rallerel.player.info.pop;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreviewFragment$PlayClosure extends AroundClosure
{

	public PreviewFragment$PlayClosure(Object[] obj) {
		super(obj);
	}
	@Override
    public Object run(final Object[] objects) {
        PreviewFragment.playBody((PreviewFragment)this.state[0], (View)this.state[1],(JoinPoint)this.state[2]);
        return null;
    }

}
