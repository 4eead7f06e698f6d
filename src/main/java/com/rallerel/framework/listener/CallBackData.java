/*
 * Holds one reflective call request: a target object, a method name, the argument values and their
 * parameter types, which CallBackListener later hands to CallBackUtil.dynamicInvoke. The target's
 * full and simple class names are captured once, at construction.
 */
package com.rallerel.framework.listener;

public class CallBackData {
	private Object action;
	private String classname;
	private String simpleClassname;
	private String method;
	private Object[] args;
	private Class<?>[] argtypes;
	/**
	 * 构造方法
	 * @param action
	 */
	public CallBackData(Object action,String method,Object[] args,Class<?>[] argtypes) {
		// action must be non-null because its class is read right away.
		this.action = action;
		this.classname = action.getClass().getName();
		this.simpleClassname = action.getClass().getSimpleName();
		this.method = method;
		// Null args or argtypes become empty arrays, so a call with no arguments later resolves
		// through getMethod with zero parameter types instead of failing on null.
		if(args==null){
			this.args = new Object[0];
		}else{
			this.args = args;
		}
		if(argtypes==null){
			this.argtypes = new Class<?>[0];
		}else{
			this.argtypes = argtypes;
		}
	}
	/**
	 * 获取 action
	 * @return
	 */
	public Object getAction(){
		return this.action;
	}
	/**
	 * 获取 Action的类全名
	 * @return
	 */
	public String getClassName(){
		return this.classname;
	}
	/**
	 * 获取Action的类短名
	 * @return
	 */
	public String getSimpleClassName(){
		return this.simpleClassname;
	}
	/**
	 * 获取方法
	 * @return
	 */
	public String getMethod(){
		return this.method;
	}
	/**
	 * 获取方法参数数组
	 * @return
	 */
	public Object[] getArgs(){
		return this.args;
	}
	/**
	 * 获取方法参数类型数组
	 * @return
	 */
	public Class<?>[] getArgTypes(){
		return this.argtypes;
	}
}
