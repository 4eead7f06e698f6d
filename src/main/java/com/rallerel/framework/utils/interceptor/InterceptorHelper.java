/*
 * Process-wide registry of Interceptor definitions kept in insertion order, filled by
 * InterceptorsLoader and queried either by id or by matching a class and method name against each
 * interceptor's regex lists.
 */
package com.rallerel.framework.utils.interceptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InterceptorHelper {
	private static InterceptorHelper instance = null;
	private List<Interceptor> interceptors = null;
	private InterceptorHelper(){
		interceptors = new ArrayList<Interceptor>();
	}
	/**
	 * 获取InterceptorHelper的实例
	 * @return InterceptorHelper
	 */
	public synchronized static InterceptorHelper getInstance(){
		if(instance==null){
			instance = new InterceptorHelper();
		}
		return instance;
	}
	/**
	 * 获取拦截器列表
	 * @return List<Interceptor> 拦截器列表
	 */
	public List<Interceptor> getInterceptors(){
		// Returns the registry's own list, so changes made through it affect all later lookups.
		return this.interceptors;
	}
	/**
	 * 增加拦截器
	 * @param interceptor
	 * void
	 */
	public void addInterceptor(Interceptor interceptor){
		this.interceptors.add(interceptor);
	}
	/**
	 * 增加拦截器列表
	 * @param list
	 * void
	 */
	public void addInterceptors(List<Interceptor> list){
		this.interceptors.addAll(list);
	}
	/**
	 * 通过id获取拦截器，找不到时返回null
	 * @param id Interceptor的id属性
	 * @return Interceptor 拦截器
	 */
	public Interceptor getInterceptorById(String id){
		Interceptor interceptor = null;
		Iterator<Interceptor> iterator = this.interceptors.iterator();
		while(iterator.hasNext()){
			interceptor = iterator.next();
			// Ids default to "", so looking up "" returns the first interceptor declared without
			// an id.
			if(interceptor.id.equals(id)){
				return interceptor;
			}
		}
		return null;
	}
	/**
	 * 获取类名与方法名均匹配的拦截器列表，没有匹配时返回null
	 * @param className
	 * @param methodName
	 * @return List<Interceptor>
	 */
	public List<Interceptor> getInterceptorsByName(String className,String methodName){
		List<Interceptor> result = null;
		Iterator<Interceptor> iterator = this.interceptors.iterator();
		Interceptor interceptor;
		while(iterator.hasNext()){
			interceptor = iterator.next();
			boolean flag = true;
			// A null list skips that check and counts as a match; an empty list matches nothing,
			// so an interceptor with no beanNames values never applies.
			if(interceptor.beanNames!=null){
				flag = this.regExValidation(interceptor.beanNames, className);				
			}
			if(flag && interceptor.methodNames!=null){
				flag = this.regExValidation(interceptor.methodNames, methodName);
			}
			if(flag){
				if(result==null){
					result = new ArrayList<Interceptor>();
				}
				result.add(interceptor);
			}
		}
		// Returns null rather than an empty list when nothing matches, so callers must check for
		// null.
		return result;
	}
	/**
	 * name是否能被任一正则表达式匹配
	 * @param regExs
	 * @param name
	 * @return
	 */
	private boolean regExValidation(List<String> regExs,String name){
		Pattern pattern = null;
		Matcher matcher = null;
		String regEx;
		Iterator<String> regExIterator = regExs.iterator();
		while(regExIterator.hasNext()){
			regEx = regExIterator.next();
			pattern = Pattern.compile(regEx);
			matcher = pattern.matcher(name);
			// find() accepts a match anywhere in the name, so "Action" matches
			// "com.app.LoginAction"; anchor with ^ and $ for exact names. An invalid pattern
			// throws PatternSyntaxException.
			if(matcher.find()){
				return true;
			}
		}
		return false;
	}
}
