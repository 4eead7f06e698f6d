/*
 * Gives IADModel a default implementation on top of ADAbsBModle, so subclasses override only the
 * calls they need. Most methods here do nothing, and loadDataAsync returns null. loadApk,
 * loadDownloadTask and loadInstalled all forward to loadLocalData, so a subclass that overrides
 * loadLocalData serves all three unless it overrides them too. cancle and cancleAll pass straight
 * to the parent.
 */
package com.elbera.support.ui.model;

import android.content.Context;
import android.os.Handler;

import com.elbera.support.net.ADParams;
import com.elbera.support.net.response.ADResponse;
import com.elbera.support.net.response.OnADDataResponseListener;
import com.elbera.support.ui.abs.ADAbsBModle;
import com.elbera.support.ui.abs.bean.ADAbsBean;

import java.io.IOException;

/**
 *
 * 描述：核心model的基类
 *
 */
public abstract class ADAbsModel extends ADAbsBModle<ADAbsBean> implements IADModel<ADAbsBean> {

	@Override
	public void connectHert(Context context, int type, OnADDataResponseListener listener) {

	}

	@Override
	public void connectPlayDevice(Context context, int type, OnADDataResponseListener listener) {

	}

	@Override
	public void disconnectDevice(Context context, int type, OnADDataResponseListener listener) {

	}
	@Override
	public void likePlay(Context context, int type, OnADDataResponseListener listener) {

	}
	@Override
	public void initLike(Context context, int type, OnADDataResponseListener listener) {

	}

	/**
	 * Only calls the parent, so cancelling follows ADAbsBModle's behavior.
	 */
	@Override
	public void cancle(Context context, int type) {
		super.cancle(context, type);
	}

	@Override
	public void cancleAll(Context context) {
		super.cancleAll(context);
	}

	/**
	 * Forwards with the same arguments to loadLocalData, which is empty unless a subclass
	 * overrides it.
	 */
	@Override
	public void loadApk(Context context, int type, Handler handler, OnADDataResponseListener listener) {
		this.loadLocalData(context, type, handler, listener);
	}

	@Override
	public void loadComm(Context context, int type,
						 OnADDataResponseListener<ADAbsBean> listener) {

	}

	@Override
	public void loadDataByPage(Context context, int type,
							   OnADDataResponseListener<ADAbsBean> listener) {

	}

	@Override
	public void loadDataByPage(Context context, int type,  String key,
			OnADDataResponseListener<ADAbsBean> listener) {

	}

	@Override
	public void loadDataByPage(Context context,Class clz, int type,
			OnADDataResponseListener<ADAbsBean> listener) {

	}

	@Override
	public void loadDataSwitcher(Context context, int type,
			OnADDataResponseListener<ADAbsBean> listener) {

	}
	/**
	 * Same forwarding to loadLocalData as loadApk.
	 */
	@Override
	public void loadDownloadTask(Context context, int type, Handler handler,
			OnADDataResponseListener listener) {
		this.loadLocalData(context, type, handler, listener);
	}

	/**
	 * Returns null, not an empty response, so callers of this default must handle null.
	 */
	@Override
	public ADResponse<ADAbsBean> loadDataAsync(Context context, int type,
			ADParams params) throws IOException {
		return null;
	}


	/**
	 * Same forwarding to loadLocalData as loadApk.
	 */
	@Override
	public void loadInstalled(Context context, int type, Handler handler,
			OnADDataResponseListener listener) {
		this.loadLocalData(context, type, handler, listener);
	}

	/**
	 * Empty here, so loadApk, loadDownloadTask and loadInstalled also do nothing by default.
	 */
	@Override
	public void loadLocalData(Context context, int type, Handler handler,
			OnADDataResponseListener listener) {

	}

	@Override
	public void getGameInfoById(Context context, int type, OnADDataResponseListener listener) {

	}
}
