package com.talvibex.reconfiguration.dialog;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHHomePageDialog$AjcClosure3 extends a_2 {

	public GHHomePageDialog$AjcClosure3(Object[] args) {
		super(args);
	}
	
	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Calls through to onStopBody with the dialog and join point packed by onStop.
		GHHomePageDialog.onStopBody((GHHomePageDialog) state[0], (c)state[1]); return null;
	}

}
