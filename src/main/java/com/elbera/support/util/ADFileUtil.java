/*
 * Helpers for the app's private files directory, its "splash_file" folder and the external cache
 * directory. getSplashPath and fileIsExist point at the same splash folder, and deleteSplashFile
 * prunes that folder by age through deleteFile. initCacheDir picks external cache or the files
 * directory, and readAssets loads an asset as a string.
 */
package com.elbera.support.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ADFileUtil {

    /**
     * 将byte转换为十六进制字符串
     */
    private static String byteArrayToHexString(byte[] b) {
        // Each byte becomes two lowercase hex characters, e.g. 10 gives "0a" and -1 gives "ff".
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // & 0xFF将byte值无差异转成int,避免java自动类型
            String hex = Integer.toHexString(b[i] & 0xFF);
            // 一位十六进制数据补0
            if (hex.length() == 1) {
                resultSb.append("0");
            }
            resultSb.append(hex);
        }
        return resultSb.toString();
    }

    public static void deleteFile(File file) {
        try {
            if (file != null && file.exists()) {
                // Removal goes through the renamed ".tmp" path, so the original is only deleted
                // when the rename succeeds. Failures are swallowed.
                File to = new File(file.getAbsolutePath() + ".tmp");
                file.renameTo(to);
                to.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            deleteFile(file);
        }
    }

    public static void deleteSplashFile(Context context) {
        try {
            File file = new File(getSplashPath(context));
            if (file.exists()) {
                File[] childFiles = file.listFiles();
                if (childFiles != null && childFiles.length > 0)
                    for (int i = 0; i < childFiles.length; i++) {
                        long l = childFiles[i].lastModified();
                        // Only direct children last modified more than 24 hours ago (86,400,000
                        // ms, which fits in an int) are removed. The folder itself stays.
                        if (System.currentTimeMillis() - l > 60 * 60 * 24 * 1000)
                            deleteFile(childFiles[i]);
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean fileIsExist(Context context, String fileName) {
        // Builds the splash path itself instead of calling getSplashPath, so unlike that method it
        // needs a non-null context.
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "splash_file" + File.separator + fileName);
        return file.exists();
    }

    public static String getFileAbsolutePath(Context context) {
        return context == null ? "" : context.getFilesDir().getAbsolutePath();
    }

    public static String getSdcardCacheDir(Context context) {
        File path = context.getExternalCacheDir();
        // When the platform call gives null or a missing directory, the
        // Android/data/<package>/cache path on external storage is built and created instead.
        if (path == null || !path.exists()) {
            // Error getExternalCacheDir
            path = new File(Environment.getExternalStorageDirectory().toString()
                    + "/Android/data/" + context.getPackageName()
                    + "/cache");
            path.mkdirs();
        }
        return path.getAbsolutePath();
    }

    public static String getSplashPath(Context context) {
        return context == null ? "" : context.getFilesDir().getAbsolutePath() + File.separator + "splash_file";
    }

    /**
     * SD卡可用时使用外部缓存目录，否则使用文件目录
     */
    public static String initCacheDir(Context context) {
        try {
            return ADUtil.isSDCardAvailable() ? getSdcardCacheDir(context) : context.getFilesDir().getAbsolutePath();
        } catch (Exception e) {
            // If choosing the directory throws, the external storage root is used rather than an
            // app cache folder.
            return ADUtil.isSDCardAvailable() ? Environment.getExternalStorageDirectory().toString() : context.getFilesDir().getAbsolutePath();
        }
    }

    public static void makeDir(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public static String readAssets(Context context, String name) {
        String str = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(name);
            if (inputStream != null) {
                // Reads in 1 KB chunks until the end of the stream and decodes with the platform
                // default charset. A missing asset or read error gives null.
                byte[] by = new byte[1024];
                int i = 0;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                while ((i = inputStream.read(by)) != -1) {
                    out.write(by, 0, i);
                }
                inputStream.close();
                out.close();
                str = new String(out.toByteArray());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }

    public static boolean resImageIsExist(Context context) {
        // Checks only that an entry with this fixed name exists in the files directory, whether
        // file or folder.
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "Android_Res_SDK1.0.5");
        return file.exists();
    }
}
