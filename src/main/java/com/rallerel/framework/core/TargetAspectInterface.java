/*
 * Hooks that TargetHandler calls around each proxied method call, each receiving the target, the
 * method and the arguments.
 */
package com.rallerel.framework.core;

import java.lang.reflect.Method;

public interface TargetAspectInterface {
	
	void before(Object target, Method method, Object[] args);
	
	void after(Object target, Method method, Object[] args);
}
