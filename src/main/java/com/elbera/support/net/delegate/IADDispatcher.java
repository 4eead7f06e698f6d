/*
 * Declares the page-oriented request entry points. Each call names the bean class to parse into, a
 * page id and usually an ad position. Calls returning ADResponse return the result directly and
 * throw IOException, while void calls report through an OnADDataResponseListener. getTasks returns
 * an int-keyed SparseArray, and cancle and preCheck take a page id.
 */
package com.elbera.support.net.delegate;

import android.util.SparseArray;

import com.elbera.support.net.ADParams;
import com.elbera.support.net.exec.ADHttpExe;
import com.elbera.support.net.response.ADResponse;
import com.elbera.support.net.response.OnADDataResponseListener;
import com.elbera.support.ui.abs.bean.ADAbsBean;

import java.io.IOException;
import java.io.InputStream;

/**
 * http请求分发
 */
public interface IADDispatcher<T> {

	public abstract ADResponse download(IADHttpRequest request) throws IOException;

	public abstract ADResponse post(Class<? extends ADAbsBean> cls, int pageId, String adPosition, ADParams params)
			throws IOException;

	/**
	 * This overload takes the action name qt and a raw InputStream body instead of a page id and
	 * ad position.
	 */
	public abstract ADResponse post(Class<? extends ADAbsBean> cls, String qt, InputStream is, ADParams params)
			throws IOException;

	public abstract void upload(Class<? extends ADAbsBean> cls, int pageId, String adPosition, String[] files,
			OnADDataResponseListener listener);

	public abstract void get(Class<? extends ADAbsBean> cls, int pageId, String adPosition, OnADDataResponseListener listener);

	public abstract void post(Class<? extends ADAbsBean> cls, int pageId, String adPosition, OnADDataResponseListener listener);

	public abstract void post(Class<? extends ADAbsBean> cls, int pageId, String adPosition, String params,
			OnADDataResponseListener listener);

	public abstract void delete(Class<? extends ADAbsBean> cls, int pageId, String adPosition, OnADDataResponseListener listener);
	
	/**
	 * Takes qt and a page id with a params string but no ad position; the earlier post takes
	 * adPosition and params instead.
	 */
	public abstract void post(Class<? extends ADAbsBean> cls, String qt, int pageId, String params, OnADDataResponseListener listener);

	public abstract void put(Class<? extends ADAbsBean> cls, int pageId, String adPosition, OnADDataResponseListener listener);

	public abstract SparseArray getTasks();

	public abstract boolean cancle(int pageId);

	public abstract boolean cancleAll();

	public abstract boolean preCheck(int pageId, OnADDataResponseListener listener);

	public abstract ADHttpExe getClient();
}
