/*
 * Builds Class arrays describing a call's arguments from their runtime classes, optionally mapping
 * wrapper types to primitives so the result can match methods declared with primitive parameters.
 */
package com.rallerel.framework.utils;

public class MethodArgumentUtil {
	/**
	 * 获取 参数类型数组
	 * @param arguments
	 * @return
	 */
	public static Class<?>[] getArgumentTypes(Object[] arguments){
		return MethodArgumentUtil.getArgumentTypes(arguments,false);		
	}
	/**
	 * 获取 方法参数类型
	 * @param arguments
	 * @return
	 */
	public static Class<?>[] getArgumentOrdinaryTypes(Object[] arguments){
		return MethodArgumentUtil.getArgumentTypes(arguments,true);			
	}
	/**
	 * 获取 参数类型数组
	 * @param arguments
	 * @return
	 */
	public static Class<?>[] getArgumentTypes(Object[] arguments,boolean flag){
		// A null arguments array yields null, not an empty array.
		Class<?>[] clazz = (Class[])null;
		if(arguments!=null){
			clazz = new Class[arguments.length];
			for(int i=0;i<arguments.length;i++){
				Object argument = arguments[i];
				// Each element must be non-null because its runtime class is read.
				clazz[i] = argument.getClass();
				if(flag)clazz[i] = getOrdinaryType(clazz[i]);
			}
			return clazz;
		}else{
			return clazz;
		}
		
	}
	/**
	 * 获取 原始类型
	 * @param clazz
	 * @return
	 */
	private static Class<?> getOrdinaryType(Class<?> clazz){
		Class<?> result = clazz;
		// Example: an Integer argument becomes int.class and a String stays String.class; Float,
		// Byte and Character are left as they are.
		if(result.isAssignableFrom(Integer.class)){
			result = int.class;
		}else if(result.isAssignableFrom(Long.class)){
			result = long.class;
		}else if(result.isAssignableFrom(Short.class)){
			result = short.class;
		}else if(result.isAssignableFrom(Double.class)){
			result = double.class;
		}else if(result.isAssignableFrom(Boolean.class)){
			result = boolean.class;
		}
		return result;
	}
}
