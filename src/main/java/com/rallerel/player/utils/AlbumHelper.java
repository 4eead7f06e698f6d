/*
 * Places screen-recording files and registers saved media with the system gallery.
 * getVideoFilePath builds a timestamped name under getExternalDCIM, which falls back to the app
 * cache when external storage is not mounted. getFileUri turns a file into a URI another app can
 * open. notifyScanDcim and insertImageToMediaStore make an existing file visible to the media
 * store, and both do nothing when the file is absent.
 */
package com.rallerel.player.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.player.R;

import java.io.File;

public class AlbumHelper {
    /**
     * 生成录屏保存路径
     */
    public static String getVideoFilePath(@NonNull Context mContext) {
        // The resource string is a format pattern whose placeholder receives the current time in
        // the DateUtil pattern; the result goes after the DCIM path plus an "mgtv/" subdirectory.
        String suffix = String.format(mContext.getString(R.string.player_screen_record_video_path),
                DateUtil.getCurrentTime(DateUtil.DATE_FORMAT_SSSFM_NONE));
        return getExternalDCIM(mContext) + "mgtv/" + suffix;
    }

    /**
     * When external storage is mounted, returns the public DCIM directory with a trailing
     * separator. Otherwise returns the app cache directory followed by "/mgtv", with a trailing
     * separator.
     */
    public static String getExternalDCIM(Context context) {
        String path;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (outDir != null) {
                path = outDir.getAbsolutePath() + File.separator;
                return path;
            }
        }
        path = context.getCacheDir().getAbsolutePath() + File.separator + "mgtv" + File.separator;
        return path;
    }

    /**
     * 获取媒体资源文件的Uri
     *
     * @return 文件的Uri
     */
    public static Uri getFileUri(@NonNull Context context, @NonNull File saveFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".file.provider", saveFile);
        } else {
            return Uri.fromFile(saveFile);
        }
    }

    public static void notifyScanDcim(Context context, String path) {
        scanFile(context, path);
    }

    private static void scanFile(Context context, String path) {
        // The scan broadcast is sent only for a path that exists.
        if (checkFile(path)) {
            final Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(path)));
            context.sendBroadcast(intent);
        }
    }

    private static ContentValues initCommonContentValues(String path, long time) {
        ContentValues values = new ContentValues();
        File file = new File(path);
        time = getTimeWrap(time);
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        // These MediaStore date columns take seconds, so the millisecond time is divided by 1000,
        // e.g. 1,234,567 ms becomes 1,234.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, time / 1000);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    public static void insertImageToMediaStore(Context context, String path, long time) {
        try {
            boolean isFileExist = checkFile(path);
            // 检查文件是否存在，不存在直接返回
            if (!isFileExist) {
                return;
            }
            time = getTimeWrap(time);
            ContentValues values = initCommonContentValues(path, time);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q/*29*/) {
                // On Android Q and later DATE_TAKEN is stored in milliseconds, unlike the
                // second-based columns set earlier, and orientation is fixed at 0.
                values.put(MediaStore.Images.Media.DATE_TAKEN, time);
                values.put(MediaStore.Images.Media.ORIENTATION, 0);
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, getPhotoMimeType(path));
            context.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } catch (Throwable e) {
            // Any Throwable, including a failed insert, is printed and swallowed, so callers get
            // no signal of failure.
            e.printStackTrace();
        }
    }

    private static String getPhotoMimeType(String path) {
        // Case-insensitive suffix match with JPEG as the fallback: "a.PNG" gives image/png and
        // "a.webp" gives image/jpeg.
        String type = "image/jpeg";
        String lowerPath = path.toLowerCase();
        if (lowerPath.endsWith("jpg") || lowerPath.endsWith("jpeg")) {
            type = "image/jpeg";
        } else if (lowerPath.endsWith("png")) {
            type = "image/png";
        } else if (lowerPath.endsWith("gif")) {
            type = "image/gif";
        }
        return type;
    }

    private static String getVideoMimeType(String path) {
        // Same suffix scheme for video with MP4 as the fallback: "clip.3GP" gives video/3gp and
        // "clip.mkv" gives video/mp4.
        String type = "video/mp4";
        String lowerPath = path.toLowerCase();
        if (lowerPath.endsWith("mp4") || lowerPath.endsWith("mpeg4")) {
            type = "video/mp4";
        } else if (lowerPath.endsWith("3gp")) {
            type = "video/3gp";
        }
        return type;
    }

    private static long getTimeWrap(long time) {
        // Zero or a negative value counts as no time given, so passing 0 stamps the record with
        // System.currentTimeMillis().
        if (time <= 0) {
            time = System.currentTimeMillis();
        }
        return time;
    }

    private static boolean checkFile(String path) {
        return FileUtils.exist(path);
    }
}
