/*
 * Runs a named method on an object in one of two ways: synchCallback queues a CallBackData for the
 * listener registered for CallBackListener, while callback runs it at once through CallBackThread.
 * Both derive parameter types from the argument values, with wrappers mapped to primitives, and
 * dynamicInvoke does the final lookup and invoke.
 */
package com.rallerel.framework.utils;

import com.rallerel.framework.core.CallBackThread;
import com.rallerel.framework.listener.CallBackData;
import com.rallerel.framework.listener.CallBackListener;
import com.rallerel.framework.utils.cache.PropertiesCache;
import com.rallerel.framework.utils.queue.QueueMap;

import java.lang.reflect.Method;

public class CallBackUtil {
	/**
	 * 将回调放入回调监听器的队列
	 * @param action
	 * @param methodName
	 * @param arguments
	 */
	public static void synchCallback(Object action,String methodName,Object[] arguments){
		//listenerItems.properties
		String filename = "/com/rallerel/framework/properties/listenerItems.properties";
		Class<?>[] clazz = MethodArgumentUtil.getArgumentOrdinaryTypes(arguments);			
		CallBackData callBackData = new CallBackData(action, methodName, arguments, clazz);
		// The queue name is the key in listenerItems.properties whose value is CallBackListener's
		// class name, so that file must already be stored in PropertiesCache.
		String listenerName = PropertiesCache.getInstance().getPropertyByValue(filename, CallBackListener.class.getName());
		QueueMap.getInstance().push(listenerName, callBackData);		
	}
	/**
	 * 直接执行回调
	 * @param action
	 * @param methodName
	 * @param arguments
	 */
	public static void callback(Object action,String methodName,Object[] arguments){
		Class<?>[] clazz = MethodArgumentUtil.getArgumentOrdinaryTypes(arguments);			
		CallBackData callBackData = new CallBackData(action, methodName, arguments, clazz);
		CallBackThread callBackThread = new CallBackThread(callBackData);
		// run() is called directly on the current thread.
		callBackThread.run();
	}
	/**
	 * 动态调用
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void dynamicInvoke(CallBackData callbackData)throws Exception{
		Object action = callbackData.getAction();
		String methodname = callbackData.getMethod();
		Object[] args = callbackData.getArgs();
		Class[] argtypes = callbackData.getArgTypes();
		// getMethod finds only public methods whose declared parameter types equal argtypes
		// exactly; for an Integer argument argtypes holds int.class, so foo(int) is found and
		// foo(Integer) is not.
		Method method = action.getClass().getMethod(methodname, argtypes);
		method.invoke(action, args);	    
	}

}
