package com.elbera.support.ui.model;

import android.content.Context;
import android.os.Handler;

import com.elbera.support.net.ADParams;
import com.elbera.support.net.response.ADResponse;
import com.elbera.support.net.response.OnADDataResponseListener;
import com.elbera.support.ui.abs.bean.ADAbsBean;

import java.io.IOException;

/**
 * T is the bean type given to typed listeners and carried in ADResponse. The loadDataByPage
 * overload taking a String fixes its listener to ADAbsBean instead of T, so implementations with
 * another T still deliver ADAbsBean there. loadDataAsync is the only method that returns a result
 * directly, and it may throw IOException. The others report back only through the listener they
 * are given, and several take an untyped listener. The int type selects which request is made and
 * is also what cancle takes, while cancleAll takes only the context. ADAbsModel routes loadApk,
 * loadDownloadTask and loadInstalled through loadLocalData, so all four share one behaviour there.
 */
public interface IADModel<T> {

	/**
	 * 说明：设置蓝牙设备连接
	 * 功能：设置蓝牙设备连接
	 */
	public void connectPlayDevice(Context context, int type, OnADDataResponseListener listener) ;

	/**
	 * 说明：获取游戏信息通过id进行查找
	 * 功能：获取游戏信息通过id进行查找
	 */
	public void getGameInfoById(Context context, int type, OnADDataResponseListener listener) ;

	/**
	 * 说明：断开蓝牙设备连接
	 * 功能：断开蓝牙设备连接
	 */
	public void disconnectDevice(Context context, int type, OnADDataResponseListener listener);
	/**
	 * 说明：像百度定位发起心跳让定位模块始终存在
	 * @param context
	 * @param type
	 * @param listener
	 */
	void connectHert(Context context, int type, OnADDataResponseListener listener);
	/**
	 * 说明：点赞数据上传 功能：点赞数据上传
	 * @param context
	 * @param type
	 * @param listener
	 */
	void likePlay(Context context, int type, OnADDataResponseListener listener);
	/**
	 * 说明：初始化点赞功能 功能：初始化点赞功能
	 * @param context
	 * @param type
	 * @param listener
	 */
	void initLike(Context context, int type, OnADDataResponseListener listener);

	/**
	 * 说明：取消一个线程 功能：取消一个线程
	 * @param context
	 * @param type
	 */
	void cancle(Context context, int type);

	/**
	 * 说明：取消线程 功能：取消线程
	 * @param context
	 */
	void cancleAll(Context context);

	/**
	 * 说明：加载asset路径下应用图标和名称 功能：加载asset路径下应用图标和名称
	 * @param context
	 * @param type
	 * @param handler
	 * @param listener
	 */
	void loadApk(Context context, int type, Handler handler,
			OnADDataResponseListener listener);

	/**
	 * 说明：加载通用的情况 功能：加载通用的情况
	 * @param context
	 * @param type
	 * @param listener
	 */
	void loadComm(Context context, int type,
			OnADDataResponseListener<T> listener);

	/**
	 * 说明：分页获取数据
	 * 功能：分页获取数据
	 *@param context 上下文
	 *@param type 请求的类型：比如一些list的类型
	 *@param listener 监听事件
	 */
	void loadDataByPage(Context context, int type, OnADDataResponseListener<T> listener);
	/**
	 * 说明：分页获取数据
	 * 功能：分页获取数据
	 *@param context 上下文
	 *@param type 请求的类型：比如一些list的类型
	 *@param listener 监听事件
	 */
	void loadDataByPage(Context context, int type, String username, OnADDataResponseListener<ADAbsBean> listener);
	/**
	 * 说明：分页获取数据
	 * 功能：分页获取数据
	 *@param context 上下文
	 *@param clz 数据类
	 *@param type 请求的类型：比如一些list的类型
	 *@param listener 监听事件
	 */
	void loadDataByPage(Context context, Class clz, int type, OnADDataResponseListener<T> listener);

	/**
	 * 说明：加载多条数据
	 * 功能：加载多条数据
	 *@param context 上下文
	 *@param type 请求的类型：比如一些list的类型
	 *@param listener 监听事件
	 */
	void loadDataSwitcher(Context context, int type, OnADDataResponseListener<T> listener);

	/**
	 * 说明：下载任务
	 * 功能：下载任务
	 *@param context 上下文
	 *@param type 请求的类型：比如一些list的类型
	 *@param handler handle
	 *@param listener 监听事件
	 */
	void loadDownloadTask(Context context, int type,Handler handler, OnADDataResponseListener listener);


	/**
	 * 说明：加载信息
	 * 功能：加载信息
	 *@param context 上下文
	 *@param appId 应用id
	 *@param action action
	 *@param listener 监听事件
	 */
	void loadFloorAppInfo(Context context, String appId,int action, OnADDataResponseListener listener);

	/**
	 *@param context 上下文
	 *@param type 请求的类型：比如一些list的类型
	 *@param params 加载参数
	 *@return ADResponse 返回的ADResponse
	 * @throws IOException
	 */
	ADResponse<T> loadDataAsync(Context context, int type, ADParams params) throws IOException;

	/**
	 *@param context 上下文
	 *@param type 请求的类型：比如一些list的类型
	 *@param handler  handle
	 *@param listener 监听事件
	 */
	public void loadInstalled(Context context, int type, Handler handler,
			OnADDataResponseListener listener);

	/**
	 * 说明：加载本地数据
	 * 功能：加载本地数据
	 *@param context 上下文
	 *@param type 请求的类型：比如一些list的类型
	 *@param handler  handle
	 *@param listener
	 */
	void loadLocalData(Context context, int type, Handler handler,
			OnADDataResponseListener listener);
}
