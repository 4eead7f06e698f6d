/*
 * Loads the native libp2p.so library, preferring a copy staged in the app's internal files area.
 * prepareDirectory fills the static path fields: a lib folder under dataDir, an ssww folder with
 * libsCache that may sit on external storage, and an internal ssww/libs folder. loadLibrary runs
 * prepareDirectory first, so the getters return null until it has been called. The copy in the
 * getDir lib directory is loaded if present, refreshed first from ssww/libs when the .1 marker
 * exists, and the dataDir/lib library is the fallback.
 */
package com.zendatra.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class LibLoader
{
	private static final String DIR_LIB = "lib";
	private static final String DIR_SSWW = "ssww";
	private static final String DIR_SSWW_CACHE = "libsCache";
	private static final String DIR_SSWW_LIBS = "libs";
	
	private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

	private static final String FILE_LIB = "libp2p.so";
	/**
	 * 标记文件后缀（ssww/libs/libp2p.so.1），标记文件存在时，
	 * 把ssww/libs下的so文件拷贝到应用的lib目录下
	 */
	private static final String FILE_LIB_OK_EXT = ".1";
	
	/**
	 * Path fields are set by prepareDirectory and overwritten on every loadLibrary call.
	 */
	private static String _strDirLibs = null;
	private static String _strLibFile = null;
	
	private static String _strDirSsww = null;
	private static String _strDirSswwCache = null;
	private static String _strDirSswwLibs = null;
	private static String _strSswwLibFile = null;
	
	/**
	 * Returns files/ssww/libsCache, on external storage when it is mounted and write permission is
	 * granted, otherwise on internal storage.
	 */
	public static String getSswwCacheDir()
	{
		return _strDirSswwCache;
	}
	
	public static String getSswwLibFile()
	{
		return _strSswwLibFile;
	}
	
	/**
	 * Returns true when either load succeeds, and false only when the dataDir/lib fallback also
	 * throws UnsatisfiedLinkError. copyFile's result is ignored, so loading goes on with whatever
	 * file exists at the destination.
	 */
	public static boolean loadLibrary(Context ctx)
	{
		//初始化lib路径
		prepareDirectory(ctx);
		//调用lib
		boolean result = true;
		// getDir creates this directory if needed; it is a separate path from _strLibFile, which
		// prepareDirectory builds from dataDir.
		File libDir = ctx.getDir(DIR_LIB, Context.MODE_PRIVATE);
		File dstLibFile = new File(libDir, FILE_LIB);
		File libFile = new File(_strSswwLibFile);
		File okFile = new File(_strSswwLibFile + FILE_LIB_OK_EXT);
		
		// The copy needs both the marker and the staged library, and it repeats on every call
		// while the marker stays, replacing the earlier copy.
		if(okFile.exists())
		{
			if(libFile.exists())
			{
				//拷贝到应用的lib目录
				copyFile(libFile, dstLibFile);
			}
			
		}
		
		//优先调用接下来安装了so库加载
		if(dstLibFile.exists())
		{
			try
			{
				// A successful load returns at once, so the fallback below is not tried.
				System.load(dstLibFile.getAbsolutePath());
				return result;
			}
			catch(UnsatisfiedLinkError ex)
			{
				// 加载失败，继续尝试原始so库
			}
		}
		
		//再一步调用最原始的so库加载
		try
		{
			System.load(_strLibFile);
		}
		catch(UnsatisfiedLinkError ex)
		{
			result = false;
		}
		return result;
	}
	
	/**
	 * Each path gets a trailing separator before a child name is appended, so concatenations such
	 * as _strDirSsww + "libsCache" form valid paths. createDirectory only logs failures, so this
	 * method continues regardless.
	 */
	private static void prepareDirectory(Context ctx)
	{
		//<dataDir>/lib/ 路径
		ApplicationInfo appInfo = ctx.getApplicationInfo();
		_strDirLibs = appInfo.dataDir;
		if(!_strDirLibs.endsWith(File.separator))
			_strDirLibs += File.separator;
		_strDirLibs += DIR_LIB + File.separator;
		
		createDirectory( new File(_strDirLibs) );
		
		//初始化实际调用的lib路径
		_strLibFile = _strDirLibs + FILE_LIB;
		
		//初始化files/ssww
		_strDirSsww = getFilesDirectory(ctx, true).getAbsolutePath();
		if(!_strDirSsww.endsWith(File.separator))
			_strDirSsww += File.separator;
		_strDirSsww += DIR_SSWW + File.separator;
		
		createDirectory( new File(_strDirSsww) );
		
		// .nomedia keeps media scanners from indexing the ssww folder, which matters when it is on
		// shared external storage.
		createNoMediaFile( new File(_strDirSsww) );
		
		//初始化files/ssww/libsCache
		_strDirSswwCache = _strDirSsww + DIR_SSWW_CACHE + File.separator;
		
		createDirectory( new File(_strDirSswwCache) );
		
		//初始化files/ssww/libs（位于应用内部存储）
		String strDirSswwInternal = getFilesDirectory(ctx, false).getAbsolutePath();
		if(!strDirSswwInternal.endsWith(File.separator))
			strDirSswwInternal += File.separator;
		strDirSswwInternal += DIR_SSWW + File.separator;
		_strDirSswwLibs = strDirSswwInternal + DIR_SSWW_LIBS + File.separator;
		createDirectory( new File(_strDirSswwLibs) );
		
		//初始化files/ssww/libs/libp2p.so
		_strSswwLibFile = _strDirSswwLibs + FILE_LIB;
	}
	
	/**
	 * Returns external Android/data/<package>/files only when preferExternal is true, the state is
	 * MEDIA_MOUNTED, write permission is granted and the folder exists or can be made; otherwise
	 * it falls back to internal files storage.
	 */
	private static File getFilesDirectory(Context context, boolean preferExternal)
	{
		File result = null;
		
		// The empty default fails the MEDIA_MOUNTED check, so an exception here leads to internal
		// storage.
		String externalStorageState = "";
		try
		{
			externalStorageState = Environment.getExternalStorageState();
		}
		catch(NullPointerException ex)
		{
			// 忽略，按未挂载处理
		}
		
		if(preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState) &&
						hasExternalStoragePermission( context))
		{
			result = getExternalFilesDirectory( context);
			if(!createDirectory(result))
			{
				result = null;
			}
		}
		if(result == null)
		{
			result = getInternalFilesDirectory( context);
			createDirectory(result);
		}
		
		return result;
	}
	
	/**
	 * When getFilesDir returns null, a hard-coded /data/data/<package>/files/ path is used and a
	 * warning is logged.
	 */
	private static File getInternalFilesDirectory(Context context)
	{
		File result = context.getFilesDir();
		if(result == null)
		{
			String packageName = context.getPackageName();
			String filesDir = "/data/data/" + packageName + "/files/";
			Log.w("LibLoader", "Can't define system cache directory! '" + filesDir + "' will be used.");
			result = new File(filesDir);
		}
		return result;
	}
	
	private static File getExternalFilesDirectory(Context context)
	{
		// Only composes the path under the external storage root; nothing is created here.
		File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
		File appFilesDir = new File(new File(dataDir, context.getPackageName()), "files");
		return appFilesDir;
	}
	
	/**
	 * Returns true if the path already exists, even as a plain file, or mkdirs succeeds.
	 */
	private static boolean createDirectory(File dir)
	{
		boolean result = true;
		if(!dir.exists() && !dir.mkdirs())
		{
			Log.e("LibLoader", "Unable to create directory " + dir.getAbsolutePath());
			result = false;
		}
		return result;
	}
	
	private static void createNoMediaFile(File dir)
	{
		try
		{
			File noMediaFile = new File(dir, ".nomedia");
			if(!noMediaFile.exists())
			{
				noMediaFile.createNewFile();
			}
		}
		catch(IOException e)
		{
			Log.w("LibLoader", "Can't create \".nomedia\" file in directory " + dir.getAbsolutePath());
		}
	}
	
	private static boolean hasExternalStoragePermission(Context context)
	{
		int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
		return perm == PackageManager.PERMISSION_GRANTED;
	}
	
	/**
	 * 拷贝文件
	 */
	public static boolean copyFile(File srcFile, File dstFile)
	{
		if(srcFile == null || dstFile == null) return false;
		if(!srcFile.exists()) return false;
		boolean result = true;
		//make dst dir
		File dstDirFile = dstFile.getParentFile();
		if(!dstDirFile.exists())
		{
			if(!dstDirFile.mkdirs())
			{
				result = false;
				return result;
			}
		}
		if(dstFile.exists())
		{
			if(!dstFile.delete())
			{
				result = false;
				return result;
			}
		}
		
		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		FileChannel in = null;
		FileChannel out = null;
		
		try
		{
			inStream = new FileInputStream(srcFile);
			outStream = new FileOutputStream(dstFile);
			in = inStream.getChannel();
			out = outStream.getChannel();
			// Copies from position 0 for in.size() bytes into the output channel.
			in.transferTo(0, in.size(), out);
		}
		catch(IOException e)
		{
			result = false;
		}
		finally
		{
			// close skips nulls, so this cleanup also works when opening failed partway.
			close(inStream);
			close(in);
			close(outStream);
			close(out);
		}
		return result;
	}
	
	/**
	 * Swallows IOException so cleanup never throws.
	 */
	private static void close(Closeable closeable)
	{
		if(closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch(IOException e)
			{
				
			}
		}
	}
}
