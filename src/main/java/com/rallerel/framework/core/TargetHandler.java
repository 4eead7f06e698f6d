/*
 * InvocationHandler for dynamic proxies. On each call it looks up the interceptors configured for
 * the target's simple class name and the method name, and creates a fresh aspect instance for
 * each. It then runs their before hooks, invokes the same method on the target, and runs their
 * after hooks. setTarget must be called before the proxy is used.
 */
package com.rallerel.framework.core;

import com.rallerel.framework.utils.Logger;
import com.rallerel.framework.utils.interceptor.Interceptor;
import com.rallerel.framework.utils.interceptor.InterceptorHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TargetHandler implements InvocationHandler {
	
	private Object target = null;
	private List<TargetAspectInterface> interceptors = null;
	
	public void setTarget(Object target) {
		this.target = target;
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// Rebuilt on every call, so aspect instances are not reused across calls.
		this.initInterceptors(method);
		this.invokeInterceptorsBefore(this.target, method, args);
		
		// If the target throws, the after hooks are skipped and the target's own exception is
		// rethrown.
		Object result;
		try {
			result = method.invoke(this.target, args);
		} catch(InvocationTargetException e) {
			throw e.getCause();
		}

		this.invokeInterceptorsAfter(this.target, method, args);
		return result;
	}
	
	public void initInterceptors(Method method) {
		// interceptors belong to one method only, so drop those of the previous call
		this.interceptors = null;
		InterceptorHelper interceptorHelper = InterceptorHelper.getInstance();
		List<Interceptor> interceptors = interceptorHelper.getInterceptorsByName(this.target.getClass().getSimpleName(), method.getName());
		// With no interceptors the field stays null, and both hook loops return at once.
		if(interceptors==null || interceptors.isEmpty()) {
			return;
		}
		this.interceptors = new ArrayList<TargetAspectInterface>();
		for(Interceptor interceptor : interceptors) {
			try {
				// An aspect class that cannot be loaded or created is logged and left out; the
				// others still run.
				Class<?> targetAspectClass = Class.forName(interceptor.aspectName);
				TargetAspectInterface targetAspect = (TargetAspectInterface)targetAspectClass.newInstance();
				this.interceptors.add(targetAspect);
			} catch(Exception e) {
				Logger.error(e);
			}
		}
	}
	
	public void invokeInterceptorsBefore(Object target, Method method, Object[] args) {
		if(this.interceptors==null) {
			return;
		}
		for(TargetAspectInterface iter : this.interceptors) {
			iter.before(target, method, args);
		}
	}
	
	public void invokeInterceptorsAfter(Object target, Method method, Object[] args) {
		if(this.interceptors==null) {
			return;
		}
		// After hooks run in the same order as the before hooks, not reversed.
		for(TargetAspectInterface iter : this.interceptors) {
			iter.after(target, method, args);
		}
	}
}
