/*
 * Closure that GHHomePageDialog.dismissDialogWithDelay passes to the crash-handling aspect; run
 * calls dismissDialogWithDelayBody with the dialog and join point kept in state.
 */
package com.talvibex.reconfiguration.dialog;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHHomePageDialog$AjcClosure1 extends AroundClosure {

	public GHHomePageDialog$AjcClosure1(Object[] args) {
		super(args);
	}
	
	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		GHHomePageDialog.dismissDialogWithDelayBody((GHHomePageDialog) state[0], (JoinPoint)state[1]); return null;
	}

}
