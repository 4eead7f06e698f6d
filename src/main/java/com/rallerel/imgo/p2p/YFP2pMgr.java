/*
 * Wraps the native Yfnet P2P library behind one shared manager. init stores the Config values and
 * starts the library. On success it registers the private onNotify as the callback, and onNotify
 * passes each message to the listener set by setNotifyListener. createTask gives a task its string
 * ID, and runTask, pauseTask, the playback setters and getTaskInfo all key on that ID until
 * deleteTask clears it. Every per-task call except createTask ignores a task whose status is
 * STATUS_ERROR or whose string ID is null.
 */
package com.rallerel.imgo.p2p;

import com.zendatra.android.TaskInfo;
import com.yunfan.net.Yfnet;

/**
 * Yfnet P2P SDK 管理类
 */
public class YFP2pMgr {
	//调用Yfnet接口出错的错误码
	public static final int	STATUS_OK  = 0;
	/**
	 * checkResOk treats any result of zero or more as success. STATUS_ERROR is -1, the same value
	 * YFP2pTask uses for STATUS_NONE and STATUS_DELETE, so a task's status doubles as a
	 * not-yet-created marker.
	 */
	public static final int	STATUS_ERROR  = -1;
	//设备类型
	public static final int TYPE_PHONE = 0;
	public static final int TYPE_PAD = 1;
	
	/**
	 * 回调类型
     */
	public static final int CALLBACK_ID_FINISH_DOWNLOAD = 0;
	public static final int CALLBACK_ID_FINISH_COPY_DOWNLOAD = 1;
    public static final int CALLBACK_ID_CACHESTORAGE_NOSPACE = 2;
    public static final int CALLBACK_ID_URL_OUTOFDATA = 3;
    

    /**
     * 回调值定义，这里是自定义回调类型时的结果值 
     */
	public static final int RESULT_ID_COPY_FINISHED = 0; //拷贝缓存完成
	public static final int RESULT_ID_CREATE_TARGET_FAILED = 1; //目标文件创建失败
	public static final int RESULT_ID_READDATA_FAILED = 2; //缓存数据读取失败
	public static final int RESULT_ID_DOWNPATH_NOSPACE = 3;//下载时存储空间不足
	public static final int RESULT_ID_DOWNPATH_CANNOT_WRITE = 4;//无法写入下载目录
	public static final int RESULT_ID_WRITE_FAILED = 5;//拷贝时写失败
	
	/**
	 * Set only after Yfnet.Init succeeds. unInit uses it to decide whether to call Yfnet.Clear,
	 * and init uses it to tear down before re-initialising.
	 */
	private boolean mHasInit = false; //是否已经初始化标识
	private OnNotifyMsgListener mNotifyListener = null; //用来接收Yfnet回调消息的 监听器

	
	/**
	 * These hold copies of the last Config passed to init, and resetData zeroes them, so
	 * getHttpport returns 0 before init and after unInit.
	 */
	private String mConfigPath = null;
	private String mCachePath = null;
	private int mHttpport = 0;
	private int mMaxusespace = 0;
	private static YFP2pMgr mInstance = null;

	//----------------------------外部调用接口-----------------------
	/**
	 * 初始化配置
	 */
	public static class Config{
		public String mConfigPath = null;
		public String mCachePath = null;
		public int mHttpport = 0;
		public int mMaxusespace = 0;
	}

	/**
	 * 单例模式创建
	 */
	public static YFP2pMgr getInstance() {
		// The unsynchronized null check keeps the usual path lock-free. syncInit repeats the check
		// under the class lock, so concurrent first callers create only one instance.
		if(mInstance == null)
			syncInit();
		return mInstance;
	}

    //--------------------------内部调用------------------------
    /**
     * 同步创建
     */
	private static synchronized void syncInit(){
		if( mInstance == null )
			mInstance = new YFP2pMgr();
	}

	/**
	 * @param notifyListener the onNotifyMsgListener to set
	 */
	public void setNotifyListener(OnNotifyMsgListener notifyListener) {
		this.mNotifyListener = notifyListener;
	}


	/** 通知回调 */
	public static interface OnNotifyMsgListener {
		void onNotify(int orid,int appid,String msg);
	}
	
	
	
	/**
	 * 检验返回结果 是否出错
	 */
	private boolean checkResOk( int status ){
		// Example: a CreateTask result of 1 counts as success, while -1 counts as failure.
		return status >= STATUS_OK;
	}
	
	/**
	 * Yfnet回调入口，将消息转发给监听器
	 */
	private void onNotify(int orid,int appid,String msg) {
		// Reached through the callback name registered in init; with no listener set, messages are
		// dropped.
		if (mNotifyListener != null)
			mNotifyListener.onNotify(orid, appid, msg);

	}
	
	/** 重置数据 */
	private void resetData() {
		mConfigPath = null;
		mCachePath = null;
		mHttpport = 0;
        mMaxusespace = 0;
	}
	
	//--------------------------以下接口For Yfnet---------------------
	/**
	 * 创建任务，失败返回STATUS_ERROR
	 * @param task
	 * @return
	 */
	public int createTask(YFP2pTask task) {
		if(null == task) {
			return STATUS_ERROR;
		}
		int rlt = 0;
		// Only a task still at -1 (new, or reset by deleteTask) is created. Any other status
		// leaves rlt at 0, which passes checkResOk, so the task is just marked paused and its
		// string ID is rebuilt.
		if(STATUS_ERROR == task.getStatus()) {
			if(!task.isAd()) {
				// A failed create is retried once with the same arguments; ad tasks use
				// CreateAdTask, which takes no referer.
				rlt = Yfnet.CreateTask(task.mOrgUrl, task.mKeyUrl,task.mReferer,task.mHash);
				if( !checkResOk(rlt) ) {
					rlt =Yfnet.CreateTask(task.mOrgUrl, task.mKeyUrl,task.mReferer,task.mHash);
				}
			} else {
				rlt = Yfnet.CreateAdTask(task.mOrgUrl, task.mKeyUrl, task.mHash);
				if( !checkResOk(rlt) ) {
					rlt = Yfnet.CreateAdTask(task.mOrgUrl, task.mKeyUrl, task.mHash);
				}
			}

		}
		if( checkResOk(rlt) ) {
			task.setStatus(YFP2pTask.STATUS_PAUSE);
			// The string ID is built from the whole 40-byte mHash buffer using the platform
			// default charset.
			task.setStrHash(new String(task.mHash));
			// A create result of 1 is forwarded to the listener as CALLBACK_ID_FINISH_DOWNLOAD
			// with the task's string ID.
			if(rlt == 1)
				onNotify(CALLBACK_ID_FINISH_DOWNLOAD, 0,task.getStrHash());
			if(task instanceof YFP2pTask.DownloadTask) {
				YFP2pTask.DownloadTask downloadT = (YFP2pTask.DownloadTask) task;
				// For a DownloadTask, the value returned is SetTaskDownload's result rather than
				// the create result.
				rlt = Yfnet.SetTaskDownload(task.getStrHash(), true,downloadT.mDownPath);
			}
		} else {
			// Any failure is normalised to STATUS_ERROR, and the task's status is left unchanged.
			rlt = STATUS_ERROR;
		}
		return rlt;
	}

	/**
	 * 删除任务
	 */
	public void deleteTask(YFP2pTask task) {
		if(null != task && STATUS_ERROR != task.getStatus()) {
			if(null != task.getStrHash()) {
				Yfnet.DeleteTask(task.getStrHash());
				// Setting -1 and clearing the string ID turns later per-task calls into no-ops
				// until createTask runs again.
				task.setStatus(YFP2pTask.STATUS_DELETE);
				task.setStrHash(null);
			}
		}
	}
	/**
	 * 运行任务
	 */
	public void runTask(YFP2pTask task) {
		if(null != task && STATUS_ERROR != task.getStatus()) {
			if(null != task.getStrHash()) {
				Yfnet.RunTask(task.getStrHash());
				task.setStatus(YFP2pTask.STATUS_RUNNING);

			}
		}
	}
	
	/**
	 * 暂停任务
	 */
	public void pauseTask(YFP2pTask task) {
		if(null != task && STATUS_ERROR != task.getStatus()) {
			if(null != task.getStrHash()) {
				Yfnet.PauseTask(task.getStrHash());
				task.setStatus(YFP2pTask.STATUS_PAUSE);
			}
		}
	}
	
	/**
	 * 获取任务信息
	 * @param task 已创建的任务
	 * @return 任务无效时返回null
	 */
	public TaskInfo getTaskInfo(final YFP2pTask task) {
		if(null != task && STATUS_ERROR != task.getStatus()) {
			if(null != task.getStrHash()) {
				// QueryTaskInfo's return value is not checked, so the caller gets the new TaskInfo
				// either way.
				TaskInfo info = new TaskInfo();
	            Yfnet.QueryTaskInfo(task.getStrHash(),info);
				return info;
			}
		} 
		return null;
	}
	
	/**
	 * 更新任务当前播放位置
	 * @param pos 任务当前播放位置
	 */
	public void SetPlayingPos(YFP2pTask task,long pos) {
		if(null != task && STATUS_ERROR != task.getStatus()) {
			if(null != task.getStrHash()) {
				Yfnet.SetPlayingPos(task.getStrHash(), pos);
			}
		}
	}
	
	/**
	 * 更新视频播放状态
	 */
	public void SetTaskPlayingStatus(YFP2pTask task,boolean status) {
		if(null != task && STATUS_ERROR != task.getStatus()) {
			if(null != task.getStrHash()) {
				Yfnet.SetPlayingStatus(task.getStrHash(), status);
			}
		}
	}

	/**
	 * 更新视频总时长
	 */
	public void SetVideoDuration(YFP2pTask task,int duration) {
		if(null != task && STATUS_ERROR != task.getStatus()) {
			if(null != task.getStrHash()) {
				Yfnet.SetVideoDuration(task.getStrHash(), duration);
			}
		}
	}

	/**
	 * 更新播放地址的HTTP Url
	 */
	public int UpdateHttpUrl(YFP2pTask task,String newurl) {
		if(null != task && STATUS_ERROR != task.getStatus()) {
			if(null != task.getStrHash()) {
				return Yfnet.UpdateHttpUrl(task.getStrHash(), newurl);
			}
		}
		// This is the same -1 as STATUS_ERROR, returned for a task that was never created or has
		// been deleted.
		return -1;
	}


	/**
	 * 设置Ad参数
	 */
	public int setAdPara(String url,int para) {
		return Yfnet.SetAdPara(url, para);
	}
	
	/**
	 * 清理缓存
	 */
	public void CleanCache() {
		Yfnet.CleanCache();
	}
	
	/**
	 * 初始化SDK，已初始化时先清除再重新初始化，失败返回负值
	 */
	public synchronized int init(Config config){
		if(config==null)
			return STATUS_ERROR;
		if(mHasInit)
			unInit();
		mConfigPath = config.mConfigPath;
		mCachePath = config.mCachePath;
		mHttpport = config.mHttpport;
		mMaxusespace = config.mMaxusespace;
		// On failure the Config values stay stored and mHasInit stays false, so a later unInit
		// skips Yfnet.Clear; the negative code is returned as is.
		int rlt = Yfnet.Init(mConfigPath, mCachePath, mHttpport,mMaxusespace);
		if(checkResOk(rlt)){
			// The method name and descriptor describe the private onNotify(int, int, String)
			// above, so they must change together with it.
			Yfnet.SetCallbackFunction(this,"onNotify","(IILjava/lang/String;)V");
			mHasInit = true;
		}
		return rlt;
	}
	
	
	
	/** 是否已经初始化 */
	public boolean hasInit(){
		return mHasInit;
	}
	
	/** 清除 */
	public synchronized void unInit(){
		// Stored settings are cleared even when init never succeeded, but Yfnet.Clear runs only
		// after a successful init.
		resetData();
		if( mHasInit )
			Yfnet.Clear();
		mHasInit = false;
	}
	
	public void enableP2pUpload(boolean enable){
		Yfnet.EnableUpload(enable);
	}

	public void enableP2pDownload(boolean enable){
		Yfnet.EnableP2pDownload(enable);
	}
	
	/**
	 * 设置设备类型
	 * @param utype TYPE_PHONE 或 TYPE_PAD
	 */
	public int setApkType(int utype) {
		return Yfnet.SetDeviceType(utype);
	}

    public int getHttpport(){
        return mHttpport;
    }
}
