package com.talvibex.reconfiguration.dialog;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHHomePageDialog$AjcClosure7 extends a_2 {

	public GHHomePageDialog$AjcClosure7(Object[] args) {
		super(args);
	}
	
	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Calls through to dismissBody, which reaches the platform dismiss.
		GHHomePageDialog.dismissBody((GHHomePageDialog) state[0], (c)state[1]); return null;
	}

}
