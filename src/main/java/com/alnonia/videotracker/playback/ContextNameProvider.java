/*
 * Reports the runtime class name of the wrapped Context; both getters do the same thing and return
 * "-" when the lookup throws, such as on a null context.
 */
package com.alnonia.videotracker.playback;

import android.content.Context;

class ContextNameProvider {
    Context context;
	
	public ContextNameProvider(Context context) {
		this.context = context;
	}
	
	public String getContextClassName() {
		String className = "-";
		try {
			className = context.getClass().getName();	
		}
		catch (Exception e) {
			
		}
		return className;
	}
		
	public String getContextClassNameOrDefault() {
		String className = "-";
		try {
			className = context.getClass().getName();	
		}
		catch (Exception e) {
			
		}
		return className;
	}
}
