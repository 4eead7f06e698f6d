/*
 * Static helpers for the picker: path checks, a timestamped photo path under the camera folder,
 * and starting a camera app that writes its photo to a given file. Both camera methods return
 * early on a null Activity or an empty path, use REQ_CAMERA_DATA as the request code, and show a
 * toast when building or starting the intent throws.
 */
package com.rallerel.mglive.publisher.pic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.rallerel.mglive.publisher.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Utils {
    public static boolean isNull(String str)
    {
        // Empty strings count as null, so fileExists rejects them before touching the file system.
        boolean result = (str == null || str.length() < 1);
        return result;
    }
    
    public static boolean fileExists(String filePath)
    {
        if(!isNull(filePath) && new File(filePath).exists())
            return true;
        else
            return false;
    }
    
    /**
     * photo 存在的文件夹
     * @return
     */
    public static String getTakePhotoPath() {
        File path = new File(PublisherConstants.PHOTO_DIR_PATH);
        if (!path.exists()) {
            // 目录指定不存在，则创建该目录
            path.mkdirs();
        }
        // Returns the directory path plus a fresh name of the form IMGyyyyMMdd_HHmmss.jpg.
        return PublisherConstants.PHOTO_DIR_PATH + getPhotoFileName();
    }
    
    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text; names resolve only to the second, so two calls within
        // one second give the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }
    
    /**
     * 拍照
     * 安卓拍照的命令项：android.media.action.IMAGE_CAPTURE 用该命令调用启动照相机
     * @param activity
     * @param photoPath
     */
    public static void doTakePhoto(Activity activity,String photoPath) {
        if(activity==null||photoPath==null||photoPath.length()<=0){
            return ;
        }
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            String pathFileName = photoPath;
            File file = new File(pathFileName);
            // EXTRA_OUTPUT makes the camera write the full image to this file instead of returning
            // a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100);
            activity.startActivityForResult(intent,PublisherConstants.REQ_CAMERA_DATA);
        } catch (Exception e) {
            Toast.makeText(activity, R.string.fail_paizhao, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 
     * 调用系统camera  拍取photo  照片输出时的地址为photoPath
     * @param activity
     * @param photoPath  图片存储地址
     */
    public static void doTakePhotoBySystemDefault(Activity activity,String photoPath) {
        if(activity==null||photoPath==null||photoPath.length()<=0){
            return ;
        }
        try {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(photoPath);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100);
           
            PackageManager pm = activity.getPackageManager();

            // Lists the activities that can handle the capture intent; with none, the method
            // returns without a toast.
            List<ResolveInfo> cameraList = pm.queryIntentActivities(camera, 0);
            if(cameraList!=null&&!cameraList.isEmpty()){
                String packageName = null;
                Iterator<ResolveInfo> it = cameraList.iterator();
                while(it.hasNext()){
                    // Prefers the com.android.camera package when it is among them, otherwise
                    // takes the first one found, and restricts the intent to that package.
                    if(TextUtils.equals(it.next().activityInfo.packageName, "com.android.camera")){
                        packageName = "com.android.camera";
                        break;
                    }
                }
                //获取不到系统package，使用list中的第一个
                if(packageName==null) packageName = cameraList.get(0).activityInfo.packageName;
                camera.setPackage(packageName);
            }else {
                return;
            }
            activity.startActivityForResult(camera,PublisherConstants.REQ_CAMERA_DATA);
        } catch (Exception e) {
            Toast.makeText(activity, R.string.fail_paizhao, Toast.LENGTH_SHORT).show();
        }
    }
    
}
