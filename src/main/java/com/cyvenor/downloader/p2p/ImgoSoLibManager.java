/*
 * Keeps the bookkeeping for downloaded native libraries: a preference flag saying whether they are
 * present, the private directory that holds them, and helpers that delete or copy files.
 * getInstance creates a single instance lazily and stores its first Context in a static field that
 * every method uses, the static getVersionCode included. Until getInstance has run, getVersionCode
 * returns 0. Failures in deleting, copying and the version lookup are printed and swallowed, not
 * thrown.
 */
package com.cyvenor.downloader.p2p;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImgoSoLibManager {
    public static ImgoSoLibManager mImgoPlayerLibManager = null;
    public static final String TAG = "ImgoSoLibManager";
    private final SharedPreferences mSharedPreferences;
    private static Context mContext;
    public static final String IS_PLAYER_LIB_SATISFY = "is_palyer_lib_satisfy";
    private static int mVersionCode = 0;

    /**
     * Synchronized on the class so only one instance is ever built; a context passed on later
     * calls is ignored.
     */
    public static synchronized ImgoSoLibManager getInstance(Context context) {
        if (mImgoPlayerLibManager == null) {
            mImgoPlayerLibManager = new ImgoSoLibManager(context);
        }
        return mImgoPlayerLibManager;
    }

    private ImgoSoLibManager(Context context) {
        mContext = context;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public boolean isNeedDownLoadSo() {
        // Inverts the stored flag. A missing key reads as false, so a fresh install reports that a
        // download is needed.
        return mSharedPreferences.getBoolean(IS_PLAYER_LIB_SATISFY, false) == true ? false : true;
    }

    public void setPlayerLibDownloaded(boolean isDowned) {
        mSharedPreferences.edit().putBoolean(IS_PLAYER_LIB_SATISFY, isDowned).commit();
    }

    public String getSoLibDir() {
        // getDir creates the directory when it is absent, so callers can use the path right away.
        return mContext.getDir("imgo_update_lib", Context.MODE_PRIVATE).getAbsolutePath();
    }
    public String getSoConfigDir() {
        return mContext.getFilesDir().getAbsolutePath();
    }
    public void deleteCoreLibs() {
        try {
            // Deletes only direct entries, since File.delete fails on a non-empty subdirectory. A
            // null listing throws a NullPointerException that the catch prints.
            File[] dirFiles = new File(mImgoPlayerLibManager.getSoLibDir()).listFiles();
            for (File file : dirFiles) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes children before their parent, because a directory can be deleted only once it is
     * empty; a path that is neither a file nor a directory, such as a missing one, is left alone.
     */
    public void deleteAllFile(File file) {
        if(file.isFile()) {
            file.delete();
            return;
        }
        if(file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if(childFiles == null || childFiles.length ==0 ) {
                file.delete();
                return;
            }
            for(int i = 0 ; i < childFiles.length ; i++) {
                deleteAllFile(childFiles[i]);
            }
            file.delete();
        }

    }

    public void copyFile(String sourceFilePath,String targetFilePath) {
        try {
            int byteSum = 0;
            File sourceFile = new File(sourceFilePath);
            File targetFile = new File(targetFilePath);
            // Returns without copying when the source is missing, not a regular file, or
            // unreadable, and the caller gets no signal.
            if (!sourceFile.exists() || !sourceFile.isFile()
                    || !sourceFile.canRead()) {
                return;
            }
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }
            if (targetFile.exists()) {
                targetFile.delete();// 文件存在则删除
            }
            if (sourceFile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(sourceFilePath); // 读入原文件
                try {
                    FileOutputStream fs = new FileOutputStream(targetFilePath);
                    try {
                        // Copies in 1444-byte chunks and writes only the count each read returns,
                        // so a short final read adds no stale buffer bytes.
                        byte[] buffer = new byte[1444];
                        int bytesum;
                        while ((bytesum = inStream.read(buffer)) != -1) {
                            byteSum += bytesum; // 字节数 文件大小
                            System.out.println(byteSum);
                            fs.write(buffer, 0, bytesum);
                        }
                    } finally {
                        // The output stream is closed before the input, and each finally runs even
                        // when a read or write throws.
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static int getVersionCode(){
        // Only a positive value is cached, so a failed lookup, which stores 0, is tried again on
        // the next call.
        if(mVersionCode<=0){
            try{
                mVersionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 16384).versionCode;
            }catch(Exception e){
                e.printStackTrace();
                mVersionCode = 0;
            }
        }
        return mVersionCode;
    }
}
