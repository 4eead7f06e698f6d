package com.talvibex.reconfiguration.dialog;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHHomePageDialog$AjcClosure1 extends a_2 {

	public GHHomePageDialog$AjcClosure1(Object[] args) {
		super(args);
	}
	
	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// state[0] is the dialog and state[1] the join point.
		GHHomePageDialog.dismissDialogWithDelayBody((GHHomePageDialog) state[0], (c)state[1]); return null;
	}

}
