/*
 * Around-advice closure that calls PreviewFragment.onInitializeUIBody. It takes the fragment, root
 * View, Bundle and join point, in that order, from its constructor array and ignores its own run
 * argument.
 */
package com.rallerel.player.info.pop;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreviewFragment$OnInitializeUIClosure extends AroundClosure
{
    @Override
    public Object run(final Object[] obj) {
        PreviewFragment.onInitializeUIBody((PreviewFragment)this.state[0], (View)this.state[1], (Bundle)this.state[2], (JoinPoint)this.state[3]);
        return null;
    }

	public PreviewFragment$OnInitializeUIClosure(Object[] obj) {
		super(obj);
	}
}
