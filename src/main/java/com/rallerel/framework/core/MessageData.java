/*
 * Carries a method name, its arguments and an optional extra object from a BaseAction to the
 * BaseActivity handler.
 */
package com.rallerel.framework.core;

public class MessageData {
	
	public String methodName;
	public Object[] arguments;
	
	public Object extra;
	
	public MessageData(String methodName, Object[] arguments) {
		this(methodName, arguments, null);
	}
	
	public MessageData(String methodName, Object[] arguments, Object extra) {
		this.methodName = methodName;
		this.arguments = arguments;
		this.extra = extra;
	}
	
	@Override
	public String toString() {
		String ret = "methodName:"+methodName;
		ret += ",arguments:{";
		if(arguments!=null) {
			for(int i=0; i<arguments.length; i++) {
				// The last argument gets no trailing comma: arguments {1, "a"} give
				// arguments:{1,a}.
				if(i == arguments.length-1) {
					ret += arguments[i];
				} else {
					ret += arguments[i]+",";
				}
			}
		}
		ret += "}";
		ret += ",extra:"+extra;
		return ret;
	}
}
