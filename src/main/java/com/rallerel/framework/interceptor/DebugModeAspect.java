/*
 * Logs a method's start with its parameter types and values, then the milliseconds between before
 * and after. beginTime is kept on the instance, so before must run first on the same instance.
 */
package com.rallerel.framework.interceptor;

import com.rallerel.framework.core.TargetAspectInterface;
import com.rallerel.framework.utils.Logger;

import java.lang.reflect.Method;
import java.util.Date;

public class DebugModeAspect implements TargetAspectInterface {

	private Date beginTime;
	private Date endTime;
	
	@Override
	public void before(Object target, Method method, Object[] args) {
		Logger.debug("["+target.getClass().getName()+"]"+method.getName()+" start...");
		
		// debug parameters
		Class[] parameterTypes = method.getParameterTypes();
		// A proxy passes null args for a no-argument method, which skips the parameter block.
		if(parameterTypes!=null && args!=null) {
			int i = 0;
			Logger.debug("parameters {");
			for(Class parameterType:parameterTypes) {
				String tmpString = "["+parameterType.getName();
				// Stops at the last argument: types (String, int) with args {"x", 3} log
				// [java.lang.String] x and [int] 3.
				if(args.length<=i) {
					break;
				}
				tmpString += "] "+args[i];
				Logger.debug("\t"+tmpString);
				i++;
			}
			Logger.debug("}");
		}
		
		this.beginTime = new Date();
	}

	@Override
	public void after(Object target, Method method, Object[] args) {
		this.endTime = new Date();
		long costMilliseconds = this.endTime.getTime()-this.beginTime.getTime();
		Logger.debug("["+target.getClass().getName()+"]"+method.getName()+" spend "+costMilliseconds+" milliseconds");
	}
}
