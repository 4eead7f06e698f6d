/*
 * Keeps web resources on disk under a local_web_cache folder in the app's external files
 * directory, or in the internal files directory when there is no external one. Each entry is named
 * by the MD5 hex of its URL and is a pair of files: a .data file with the body, and a .config
 * properties file with the URL, the headers and an expiry time in epoch seconds. saveWebCache
 * copies the given stream into the data file and then writes the config, using writeExpireSecond
 * for the expiry. getWebCache reads the config back with readFileConfig. If the entry has expired,
 * it deletes both files; otherwise it returns the headers with a new stream on the data file.
 */
package com.rallerel.imgo.h5.cache;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.StringUtils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FileCache implements WebCache<FileCache.CacheIndex, FileCache.WebCacheEntity> {
    /**
     * Only url is read; its MD5 hex names the entry's two files.
     */
    public static class CacheIndex {
        public String url;

        public CacheIndex(String url) {
            this.url = url;
        }
    }

    /**
     * Headers plus body; from getWebCache and a successful saveWebCache the stream is a new
     * FileInputStream on the data file, which the caller must close.
     */
    public static class WebCacheEntity {
        HashMap<String, String> headMap;
        InputStream dataStream;

        WebCacheEntity(HashMap<String, String> headMap, InputStream dataStream) {
            this.headMap = headMap;
            this.dataStream = dataStream;
        }

        public String getContentType(){
            String contentType = null;
            if (headMap != null) {
                contentType = headMap.get(KEY_CONTENT_TYPE);
            }
            return contentType == null ? "*/*" : contentType;
        }
    }

    private static final String KEY_CONTENT_TYPE = "Content-Type";
    private static final String KEY_CACHE_CONTROL = "Cache-Control";
    private static final String FILE_SUFFIX_CACHE_CONFIG = ".config";
    private static final String FILE_SUFFIX_CACHE_DATA = ".data";
    /**
     * Stays null when neither directory is available, and then both cache methods do nothing.
     */
    private String cacheDir;
    private CacheConfig cacheConfig;
    private static final String KEY_EXPIRE_SECOND = "EXPIRE_SECOND";

    public FileCache(CacheConfig cacheConfig) {
        this.setCacheConfig(cacheConfig);
        // getExternalFilesDir returns null when external storage is not available, hence the
        // fallback to the internal files directory.
        File cacheDirFile = BaseApplication.getContext().getExternalFilesDir(null);
        if (cacheDirFile == null) {
            cacheDirFile = BaseApplication.getContext().getFilesDir().getAbsoluteFile();
        }
        if (cacheDirFile != null) {
            cacheDir = cacheDirFile.getAbsolutePath() + "/local_web_cache";
        }
        MLog.d("270", "WebResProvider", "cacheDir=" + cacheDir);
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    @WithTryCatchRuntime
    @Override
    public WebCacheEntity getWebCache(CacheIndex searchKey) {
        if (!TextUtils.isEmpty(cacheDir)) {
            File dirFile = new File(cacheDir);
            // A missing directory means nothing has been saved yet, so the lookup is a miss.
            if (dirFile.exists()) {
                WebCacheEntity webCacheEntity = null;
                if (dirFile.isDirectory()) {
                    String key = md5(searchKey.url);
                    // md5 returns an empty string for an empty URL or when MD5 is unavailable, and
                    // then no file lookup is done.
                    if (!TextUtils.isEmpty(key)) {
                        File configFile = new File(dirFile, key + FILE_SUFFIX_CACHE_CONFIG);
                        File dataFile = new File(dirFile, key + FILE_SUFFIX_CACHE_DATA);
                        // Both files must exist; a data file without its config is not served.
                        if (dataFile.exists() && configFile.exists()) {
                            try {
                                HashMap<String, String> headMap = readFileConfig(configFile);
                                // An expired entry is removed here, so the next saveWebCache for
                                // the URL writes it fresh.
                                if (!isExpired(headMap)) {
                                    webCacheEntity =
                                            new WebCacheEntity(headMap, new FileInputStream(dataFile));
                                } else {
                                    // 已过期，删除文件
                                    MLog.d("270", "WebResProvider", "缓存过期,删除,webURL=" + searchKey.url);
                                    dataFile.delete();
                                    configFile.delete();
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // A plain file sitting at the cache path is removed so that a later
                    // saveWebCache can create the directory there.
                    dirFile.delete();
                }
                // Null on any miss, including an expired entry.
                return webCacheEntity;
            }
        }
        return null;
    }

    /**
     * Compares the stored EXPIRE_SECOND, as epoch seconds, with the current time; a value of zero
     * counts as expired, e.g. stored 1000 with now 1001 is expired, while now 1000 is not.
     */
    private boolean isExpired(HashMap<String, String> headMap) {
        if (headMap != null) {
            int expireSecond = StringUtils.StringToInt(headMap.get(KEY_EXPIRE_SECOND));
            if (expireSecond == 0) {
                return true;
            }

            // Seconds, the same unit writeExpireSecond stores.
            long nowSecond = System.currentTimeMillis() / 1000;

            return nowSecond > expireSecond;
        }

        return false;
    }

    @WithTryCatchRuntime
    @Override
    public WebCacheEntity saveWebCache(CacheIndex searchKey, WebCacheEntity webCacheEntity) {
        WebCacheEntity returnCacheEntity = null;
        // Saving needs a cache directory, a non-empty URL and a body stream; otherwise null is
        // returned.
        if (!TextUtils.isEmpty(cacheDir) && (searchKey != null && !TextUtils.isEmpty(searchKey.url))
                && (webCacheEntity != null && webCacheEntity.dataStream != null)) {
            File dirFile = new File(cacheDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            String webURL = searchKey.url;
            String key = md5(webURL);
            File configFile = new File(dirFile, key + FILE_SUFFIX_CACHE_CONFIG);
            File dataFile = new File(dirFile, key + FILE_SUFFIX_CACHE_DATA);
            FileOutputStream fileOutputStream = null;
            // If a write fails, the caller's own entity comes back, but its stream may already
            // have been partly or fully read.
            returnCacheEntity = webCacheEntity;

            try {
                // Opening the data file truncates any earlier body for the same URL.
                fileOutputStream = new FileOutputStream(dataFile);
                // 写入数据到文件
                BufferedInputStream bufferedInputStream = new BufferedInputStream(webCacheEntity.dataStream);
                byte[] buffer = new byte[4096];
                int size;
                while ((size = bufferedInputStream.read(buffer, 0, buffer.length)) != -1) {
                    fileOutputStream.write(buffer, 0, size);
                }
                // Closed before the file is reopened for reading, so all written bytes are on
                // disk. The second close in finally has no further effect.
                fileOutputStream.close();

                returnCacheEntity = new WebCacheEntity(webCacheEntity.headMap, new FileInputStream(dataFile));

                // The config holds "url", the expiry and every header with a non-null name.
                // Because the expiry is set before the header loop, a header named EXPIRE_SECOND
                // would replace it.
                Properties properties = new Properties();
                properties.setProperty("url", webURL);
                writeExpireSecond(returnCacheEntity.headMap, properties, webURL);
                for (Map.Entry<String, String> item : returnCacheEntity.headMap.entrySet()) {
                    if (item.getKey() != null) {
                        properties.setProperty(item.getKey(), item.getValue());
                    }
                }
                // The config is written only after the body copy has succeeded.
                FileWriter fileWriter = new FileWriter(configFile);
                // 写入配置属性到文件
                properties.store(fileWriter, null);
                fileWriter.close();
            } catch (IOException e) {
                // 写入内容错误，可能是磁盘已满或其他原因
                e.printStackTrace();
            } finally {
                if (null != fileOutputStream) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            MLog.d("270", "WebResProvider", "saveWebCache() webURL=" + webURL);
        }

        return returnCacheEntity;
    }

    /**
     * For "Cache-Control: max-age=3600" the text after the first '=' is "3600", so the expiry is
     * now plus 3600 s. A max-age that parses to zero writes no expiry.
     */
    private void writeExpireSecond(HashMap<String, String> headMap, Properties properties, String webURL) {
        // 根据 Cache-Control: max-age=3600 获取文件的到期时间
        String cacheControl = headMap.get(KEY_CACHE_CONTROL);
        if (cacheControl != null && cacheControl.contains("=")) {
            String[] values = cacheControl.split("=", 2);
            if (values[1] != null) {
                int maxAgeSecond = StringUtils.StringToInt(values[1]);
                if (maxAgeSecond != 0) {
                    properties.setProperty(KEY_EXPIRE_SECOND, String.valueOf((System.currentTimeMillis() / 1000) + maxAgeSecond));
                }
            }
        } else {
            // This branch runs only when Cache-Control is missing or has no '='. The expiry then
            // comes from CacheConfig, if it allows the URL's extension and has a positive
            // duration, e.g. now plus 600 for a duration of 600.
            String fileExt = MimeTypeMapUtils.getFileExtensionFromUrl(webURL);
            if (!TextUtils.isEmpty(fileExt)) {
                if (cacheConfig != null && cacheConfig.canCacheExtension(fileExt)) {
                    if (cacheConfig.getCacheDuration() > 0) {
                        int maxAgeSecond = cacheConfig.getCacheDuration();
                        properties.setProperty(KEY_EXPIRE_SECOND, String.valueOf((System.currentTimeMillis() / 1000) + maxAgeSecond));
                    }
                }
            }
        }
    }

    @NonNull
    private HashMap<String, String> readFileConfig(@NonNull File configFile) {
        // Never returns null: an unreadable config yields an empty map and is deleted, so the
        // entry misses from then on.
        HashMap<String, String> headMap = new HashMap<>();
        try {
            Properties properties = new Properties();
            FileReader fileReader = new FileReader(configFile);
            properties.load(fileReader);
            fileReader.close();
            Enumeration<?> propertyNames = properties.propertyNames();
            Object object;
            while (propertyNames.hasMoreElements()) {
                object = propertyNames.nextElement();
                // Only String property names are copied into the map.
                if (object instanceof String) {
                    headMap.put((String) object, properties.getProperty((String) object));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            configFile.delete();
        }
        return headMap;
    }

    /**
     * Hashes the string's bytes in the platform default charset with MD5 and writes each digest
     * byte as two lowercase hex digits, giving 32 characters. Returns an empty string for empty
     * input or when MD5 is unavailable.
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps each byte in 0..255, so a negative byte gives "f0"
                // rather than "fffffff0".
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    // Pads single digits, e.g. 0x0a becomes "0a".
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }
}
