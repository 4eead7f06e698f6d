package com.mirevio.max.sdk.vod;

public interface IUploadListener {
	/**
     * 成功回调
     */
    public void onUploadSucceed();
	
	/**
	 * 失败回调
	 * 
	 * @param code
	 * @param msg
	 */
    public void onUploadFailed(long code, String msg);
    
    /**
     * 上传进度回调
     * 
     * @param current
     * @param total
     */
    public void onUploadProgress(long current, long total);
    
    /**
     * Token过期回调
     */
    public void onUploadTokenExpired();
}
