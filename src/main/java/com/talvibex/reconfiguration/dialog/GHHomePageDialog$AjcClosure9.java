package com.talvibex.reconfiguration.dialog;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHHomePageDialog$AjcClosure9 extends a_2 {

	public GHHomePageDialog$AjcClosure9(Object[] args) {
		super(args);
	}
	
	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Calls through to showBody with the dialog and join point packed by show.
		GHHomePageDialog.showBody((GHHomePageDialog) state[0], (c)state[1]); return null;
	}

}
