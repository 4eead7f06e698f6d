/*
 * Paths and request codes for taking and storing photos; the storage paths are computed from
 * external storage once, when the class loads.
 */
package com.rallerel.mglive.publisher.pic;

import android.os.Environment;

public class PublisherConstants {
    
    /** 相机拍摄的photo所存在地址，其他地方可以使用和得到  note : 发送给服务器之前的图片，都应该能得到及设置该路径*/
    public final static String PHOTO_DIR_PATH =  Environment.getExternalStorageDirectory() + "/DCIM/Camera/" ;
    public final static String ROOT_SDCARD =  Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String ROOT_APP_PATH = "/data/data/com.rallerel.mglive/";
    
    /**
     * Request code that both Utils camera methods pass when starting the camera.
     */
    public final static int REQ_CAMERA_DATA = 1;
    
    public final static int MAX_SELECT_PIC_COUNT = 6;    //最近选择图片最大个数
}
