/*
 * Static file, bitmap and URL helpers for barrage work. A per-video download folder is built under
 * the mask directory from getMaskDir, and delete can remove it again, walking directories
 * recursively. Other methods turn views into bitmaps, take the scheme and host from a URL, and
 * turn a path into a file name. Failures go to saveLog; logcat has an empty body, so its messages
 * are dropped.
 */
package com.rallerel.player.barrage.manager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.BitmapUtils;

import java.io.File;
import java.net.URL;

public class BarrageHelper
{
  private static final boolean LOG = true;
  private static final boolean LOGCAT = false;
  private static final String MASK_PATH = "masks";
  private static String sMaskDir;

  public static String getDownloadDirByVid(@NonNull String vid)
  {
    // For vid "123" the result is getMaskDir() + "123/", and it always ends with a separator.
    String dir = getMaskDir() + vid + File.separator;
    File dirFile = new File(dir);
    // When mkdirs fails or throws SecurityException, the same path is still returned, so the
    // result does not show whether the directory exists.
    if ((!dirFile.exists()) || (!dirFile.isDirectory()))
      try
      {
        if (dirFile.mkdirs())
        {
          logcat("BarrageHelper.getDownloadDir: 创建目录[" + dir + "]成功");
          logcat("BarrageHelper.getDownloadDir: 文件下载路径 dir=" + dir);
          return dir;
        }
        saveLog("BarrageHelper.getDownloadDir: 创建目录[" + dir + "]失败");
      }
      catch (SecurityException e)
      {
        saveLog("BarrageHelper.getDownloadDir: " + e.getMessage());
      }
    logcat("BarrageHelper.getDownloadDir: 文件下载路径 dir=" + dir);
    return dir;
  }

  public static boolean delete(String path)
  {
    File file = new File(path);
    if (!file.exists())
    {
      saveLog("BarrageHelper.delete: 删除文件失败[" + path + "]不存在");
      return false;
    }
    // Anything that exists but is not a regular file is treated as a directory.
    return file.isFile() ? deleteFile(path) : deleteDirectory(path);
  }

  private static boolean deleteFile(String path)
  {
    File file = new File(path);
    if ((file.exists()) && (file.isFile()))
    {
      if (file.delete())
      {
        logcat("BarrageHelper.deleteFile: 删除单个文件[" + path + "]成功");
        return true;
      }
      saveLog("BarrageHelper.deleteFile: 删除单个文件[" + path + "]失败");
      return false;
    }
    saveLog("BarrageHelper.deleteFile: 删除单个文件失败[" + path + "]不存在");
    return false;
  }

  private static boolean deleteDirectory(String path)
  {
    // Adds a trailing separator so the logged path looks like a directory path; new File ignores
    // it.
    if (!path.endsWith(File.separator))
      path = path + File.separator;
    File dir = new File(path);
    if ((!dir.exists()) || (!dir.isDirectory()))
    {
      saveLog("BarrageHelper.deleteDirectory: 删除目录失败[" + path + "]不存在");
      return false;
    }
    File[] files = dir.listFiles();
    // listFiles returns null on an I/O error; the method then returns false without deleting
    // anything.
    if (files == null)
      return false;
    boolean success = true;
    // Stops at the first child that cannot be deleted, so children deleted before it stay deleted.
    for (File child : files)
    {
      if (child.isFile())
      {
        success = deleteFile(child.getAbsolutePath());
        if (!success)
          break;
      }
      else if (child.isDirectory())
      {
        success = deleteDirectory(child.getAbsolutePath());
        if (!success)
          break;
      }
    }
    if (!success)
    {
      saveLog("BarrageHelper.deleteDirectory: 删除目录[" + path + "]失败");
      return false;
    }
    if (dir.delete())
    {
      logcat("BarrageHelper.deleteDirectory: 删除目录[" + path + "]成功");
      return true;
    }
    return false;
  }

  /**
   * Adds up file lengths recursively. If an exception occurs, it returns the total counted so far,
   * and a null file gives 0.
   */
  static long getFolderSize(File file)
  {
    long size = 0L;
    if (file != null)
    {
      try
      {
        File[] files = file.listFiles();
        if (files != null)
        {
          for (File child : files)
          {
            if (child != null)
            {
              if (child.isDirectory())
                size += getFolderSize(child);
              else
                size += child.length();
            }
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return size;
  }

  /**
   * For "a/b/abc.JSON" the name is "abc.JSON", which contains ".json", so the result is "abc" +
   * ".json" = "abc.json". A path with no "/" gives "". "x/a.json.gz" gives "a.json" + ".json".
   */
  public static String getFileName(@NonNull String path)
  {
    int i = path.lastIndexOf("/");
    String name = "";
    if (i >= 0)
      name = path.substring(1 + path.lastIndexOf("/"));
    if ((TextUtils.isEmpty(name)) || (!name.toLowerCase().contains(".json")))
      return name;
    return name.substring(0, name.lastIndexOf(".")) + ".json";
  }

  @Nullable
  public static Bitmap getCacheBitmap(View view)
  {
    view.setDrawingCacheEnabled(true);
    view.buildDrawingCache(true);
    Bitmap drawingCache = view.getDrawingCache();
    Bitmap bitmap = null;
    if (drawingCache != null)
    {
      // The drawing cache is copied so the bitmap stays valid after the cache is turned off; if
      // the cache is null, null is returned and the cache stays on.
      bitmap = Bitmap.createBitmap(drawingCache);
      view.setDrawingCacheEnabled(false);
    }
    return bitmap;
  }

  /**
   * The path is computed once and kept in sMaskDir. It uses app-specific external storage when
   * available, otherwise internal files, and always ends with a separator.
   */
  public static String getMaskDir()
  {
    if (!TextUtils.isEmpty(sMaskDir))
      return sMaskDir;
    File baseDir = BaseApplication.getContext().getExternalFilesDir(null);
    if (baseDir == null)
      baseDir = BaseApplication.getContext().getFilesDir().getAbsoluteFile();
    sMaskDir = baseDir.getAbsolutePath() + File.separator + "masks" + File.separator;
    return sMaskDir;
  }

  public static String getDomainName(String url)
  {
    String domain = null;
    if (!TextUtils.isEmpty(url))
    {
      String protocol = null;
      try
      {
        URL parsedUrl = new URL(url);
        protocol = parsedUrl.getProtocol();
        domain = protocol + "://" + parsedUrl.getHost();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return domain;
  }

  public static Bitmap loadBitmapFromView(View view)
  {
    if (view == null)
      return null;
    // RGB_565 stores no alpha, so transparent areas are not kept. A view with zero width or height
    // makes createBitmap throw.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    // Shifts by the negative scroll offsets so the visible scrolled content is drawn at the
    // bitmap's origin.
    canvas.translate(-view.getScrollX(), -view.getScrollY());
    view.draw(canvas);
    return bitmap;
  }

  public static void logcat(String message)
  {
  }

  public static void save(Bitmap bitmap)
  {
    // The file name is the bitmap's hash code in hex plus a fixed suffix, written into the app's
    // external Pictures directory.
    BitmapUtils.saveBitmap2File(bitmap, BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), Integer.toHexString(bitmap.hashCode()) + "-mgtv.jpg");
  }

  public static void saveLog(String message)
  {
    // Logged at error level with a fixed tag, so these messages are shown even though logcat
    // discards its own.
    MLog.e("00", "Barrage", message);
  }
}
