package com.rallerel.imgo.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

/**
 * File helpers; each reports failure by its result instead of throwing.
 */
public class FileUtils {

    private static final String AD_IMAGE_DIR = "ad_images";
    private static final String DOWNLOAD_DIR = "download";

    public static boolean exist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static long fileSize(String path) {
        return exist(path) ? new File(path).length() : 0L;
    }

    /** The size of all files below the folder. */
    public static long folderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0L;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    /** Makes the folder and its parents; true when it exists afterwards. */
    public static boolean makeDirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes a file or a whole folder; true when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean deleteFile(String path) {
        return TextUtils.isEmpty(path) || deleteFile(new File(path));
    }

    public static boolean deleteDir(String path) {
        return deleteFile(path);
    }

    public static boolean deleteDir(File dir) {
        return deleteFile(dir);
    }

    public static void clearDir(File dir) {
        clearDir(dir == null ? null : dir.getAbsolutePath());
    }

    /** Empties the folder but for the entries whose absolute paths are listed. */
    public static void clearDir(String path, List<String> keepPaths) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                if (keepPaths == null || !keepPaths.contains(f.getAbsolutePath())) {
                    deleteFile(f);
                }
            }
        }
    }

    /** Empties the folder, keeping it. */
    public static void clearDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
    }

    public static boolean renameTo(File from, File to) {
        if (from == null || to == null || !from.exists()) {
            return false;
        }
        deleteFile(to);
        return from.renameTo(to);
    }

    /** The text of the file, null when it cannot be read. */
    public static StringBuilder readFile(String path, String charset) {
        if (!exist(path)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), charset))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append("\r\n");
                }
                sb.append(line);
            }
            return sb;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(String path, String content) {
        return writeFile(path, content, false);
    }

    /** Writes (or appends) the text, making the folders it needs. */
    public static boolean writeFile(String path, String content, boolean append) {
        if (TextUtils.isEmpty(path) || content == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8")) {
            w.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Replaces the content of the file. */
    public static boolean reSetFile(String path, String content) {
        return writeFile(path, content, false);
    }

    public static boolean copyFile(String from, String to) {
        if (!exist(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The MIME type of the file by its extension, "application/octet-stream" when unknown. */
    public static String getMimeType(File file) {
        String name = file == null ? "" : file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        return type == null ? "application/octet-stream" : type;
    }

    /** The MD5 of the text in hex. */
    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's cache folder (on the external storage when there is one). */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        return dir != null ? dir : context.getCacheDir();
    }

    /** The folder that downloads go to, null when it cannot be made. */
    public static String getDownloadPath(Context context) {
        File dir = new File(getCacheDirectory(context), DOWNLOAD_DIR);
        return makeDirs(dir.getAbsolutePath()) ? dir.getAbsolutePath() : null;
    }

    /** The cached image of an ad's URL, null when it is not cached. */
    public static File getAdImageFile(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        File file = new File(new File(getCacheDirectory(context), AD_IMAGE_DIR), md5(url));
        return file.isFile() ? file : null;
    }
}
