package com.mirevio.max.sdk.vod;

/**
 * 上传接口。
 * 
 */
public interface UploadManager {
	/**
	 * 上传文件。
	 * 
	 * @param uploadToken
	 * @param uri
	 *            文件的uri
	 * @param bucketName
	 *            存储空间名
	 * @param objectKey
	 *            对象键值
	 * @param uploadListener
	 */
	public void uploadFile(String uploadToken, String uri, String objectKey, String bucketName, IUploadListener uploadListener);
	
	/**
	 * 取消上传。
	 */
	public void cancelUpload();
	
	/**
	 * 用新的token恢复上传。
	 */
    public void resumeUploadWithToken(String uploadToken);
}
