/*
 * Helpers for taking a photo to a file: string and file checks, a timestamped JPEG path under the
 * publisher photo directory, and two ways to launch a camera activity that writes to a given path.
 * getTakePhotoPath yields a path that either doTakePhoto method accepts. Both start the capture
 * with request code 1. Launch failures show a short toast instead of throwing.
 */
package com.cyvenor.live.tools.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;
import com.rallerel.mglive.publisher.pic.PublisherConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Utils {

    /**
     * True for null or zero-length input; a string of spaces counts as non-empty.
     */
    public static boolean isNull(String a) {
        if (a == null || a.length() < 1)
            return true;
        return false;
    }

    /**
     * Null or empty paths return false before any File is built.
     */
    public static boolean fileExists(String filePath) {
        if (isNull(filePath))
            return false;
        File file = new File(filePath);
        if (!file.exists())
            return false;
        return true;
    }

    public static String getTakePhotoPath() {
        File dir = new File(PublisherConstants.PHOTO_DIR_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is appended with no separator, so the directory constant must end with one
        // for the photo to land inside that directory.
        return PublisherConstants.PHOTO_DIR_PATH + getPhotoFileName();
    }

    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, giving names shaped like IMGyyyyMMdd_HHmmss.jpg; the
        // stamp has one-second resolution, so two calls within the same second produce the same
        // name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 基本功能:调取系统拍照功能
     */
    public static void doTakePhoto(Activity activity, String path) {
        if (activity == null || path == null || path.length() < 1)
            return;
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            File out = new File(path);
            Uri uri = Uri.fromFile(out);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100);
            // The caller's onActivityResult must match request code 1; a missing camera app or any
            // other launch error falls through to the toast below.
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            ToastUtil.showToastShort(R.string.fail_paizhao);
        }
    }

    /**
     * 直接调用系统默认的拍照应用
     */
    public static void doTakePhotoBySystemDefault(Activity activity, String path) {
        if (activity == null || path == null || path.length() < 1)
            return;
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File out = new File(path);
            Uri uri = Uri.fromFile(out);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100);
            // prefer the stock camera app, otherwise the first one that can handle the intent
            final String camera = "com.android.camera";
            // When no activity resolves the intent, nothing is started and no toast is shown,
            // unlike doTakePhoto.
            List<ResolveInfo> infos = activity.getPackageManager().queryIntentActivities(intent, 0);
            if (infos != null && !infos.isEmpty()) {
                String pkg = null;
                for (ResolveInfo info : infos) {
                    if (TextUtils.equals(info.activityInfo.packageName, camera)) {
                        pkg = camera;
                        break;
                    }
                }
                if (pkg == null) {
                    pkg = infos.get(0).activityInfo.packageName;
                }
                intent.setPackage(pkg);
                activity.startActivityForResult(intent, 1);
            }

        } catch (Exception e) {
            ToastUtil.showToastShort(R.string.fail_paizhao);
        }
    }
}
