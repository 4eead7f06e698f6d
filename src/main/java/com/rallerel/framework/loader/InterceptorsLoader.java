/*
 * Loads interceptor definitions from XML into the shared InterceptorHelper registry. The
 * framework's bundled classpath file is read first, then the application's raw resource if one is
 * registered in ResourcesCache, so framework interceptors come before application ones in the
 * registry list. Each source is parsed by XMLSaxParser and its list appended.
 */
package com.rallerel.framework.loader;

import com.rallerel.framework.core.LoaderInterface;
import com.rallerel.framework.utils.Logger;
import com.rallerel.framework.utils.cache.ResourcesCache;
import com.rallerel.framework.utils.interceptor.Interceptor;
import com.rallerel.framework.utils.interceptor.InterceptorHelper;
import com.rallerel.framework.utils.interceptor.XMLSaxParser;

import java.io.InputStream;
import java.util.List;

public class InterceptorsLoader implements LoaderInterface {

	@Override
	public boolean load() {
		boolean result = true;
		// Both loads run even if the first fails, and load returns false if either one failed.
		if(!this.loadFrameworkInterceptors()){
			Logger.error("/com/rallerel/framework/xml/interceptors.xml loading failed!");
			result = false;
		}
		if(!this.loadAppkInterceptors()){
			Logger.error("interceptors.xml loading failed!");
			result = false;
		}
		return result;
	}
	/**
	 * 加载框架拦截器配置
	 * @return
	 */
	private boolean loadFrameworkInterceptors(){
		String filename = "/com/rallerel/framework/xml/interceptors.xml";
		InputStream in = this.getClass().getResourceAsStream(filename);		
		return this.loadInterceptors(in);
	}
	/**
	 * 加载应用拦截器配置
	 * @return
	 */
	private boolean loadAppkInterceptors(){
		boolean result = true;
		// A resource id of 0 means the application registered no interceptors file, which counts
		// as success.
		if(ResourcesCache.interceptorsResourceId>0){			
			InputStream in = ResourcesCache.application.getResources().openRawResource(ResourcesCache.interceptorsResourceId);
			result = this.loadInterceptors(in);
		}
		return result;
	}
	/**
	 * 加载拦截器配置
	 * @param in
	 * @return
	 */
	private boolean loadInterceptors(InputStream in){
		boolean result = true;
		try {
			XMLSaxParser xp = new XMLSaxParser(in);
			List<Interceptor> list = xp.parse();
			if(list!=null){
				InterceptorHelper.getInstance().addInterceptors(list);
			}
		} catch (Exception e) {
			Logger.error(e);
			result = false;
		}
		return result;
	}

}
