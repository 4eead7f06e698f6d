/*
 * Produces a CDN ticket query string through a native library, falling back to a minimal query
 * when the library is not loaded or the native call throws. The singleton tries to load the
 * library when the class initializes. getTicket uses the native genCdnTicket once that load
 * succeeds; otherwise it makes one retry load and returns the fallback for that call.
 * appendCdnTicket and getTicketMap build on getTicket: one appends the ticket to a URL-like
 * string, the other splits it into a map. sHasLoadLib and retryCount are static state shared by
 * all these calls.
 */
package com.cyvenor.cdn;

import android.content.Context;
import android.util.Log;

import com.rallerel.imgo.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * CDN 验证类
 */
public class CdnAuth {

    private final static String TAG = "CdnAuth";
    /**
     * Eager creation means the library load runs during class initialization.
     */
    private static final CdnAuth instance = new CdnAuth();
    private static boolean sHasLoadLib = false;         // 是否已经加载库
    /**
     * Caps retry loads at five for the life of the process. The count drops before each attempt,
     * so failed attempts use it up too.
     */
    private static int retryCount = 5;

    private CdnAuth() {
        loadLibraryOnce();
    }

    public static CdnAuth getInstance() {
        return instance;
    }

    /**
     * Catching Throwable keeps a load failure from breaking class initialization; sHasLoadLib
     * simply stays false.
     */
    private synchronized void loadLibraryOnce() {
        try {
            System.loadLibrary("CdnAuthSdk");
            sHasLoadLib = true;
            Log.d(TAG, "Load library success!");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Could not load library!");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    private synchronized void retryLoadLibrary() {
        // The check and decrement run under this instance's lock, so concurrent callers cannot
        // exceed the cap.
        if (retryCount > 0) {
            try {
                retryCount--;
                Context context = BaseApplication.getContext();
                // With no context, a retry is still spent but no load is attempted.
                if (context != null) {
                    System.load(context.getFilesDir().getParentFile().getAbsolutePath() + "/lib/libCdnAuthSdk.so");
                    sHasLoadLib = true;
                    Log.d(TAG, "Retry load library success!");
                }
            } catch (UnsatisfiedLinkError e) {
                Log.e(TAG, "Retry load library failed!");
                e.printStackTrace();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            } catch (Throwable e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private String buildFallbackQuery(String manifestUrl, String appKey) {
        final StringBuilder sb = new StringBuilder();
        String pkgName = "";
        try {
            Context context = BaseApplication.getContext();
            if (null != context) {
                pkgName = context.getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For package name a.b.c this builds "crt=999&cpid=a_b_c"; with no package name it is just
        // "crt=999".
        sb.append("crt=999");
        //兜底包名
        if (null != pkgName && pkgName.length() > 0) {
            //点替换为下划线
            pkgName = pkgName.replace('.', '_');
            sb.append("&cpid=");
            sb.append(pkgName);
        }
        return sb.toString();
    }

    /**
     * 获取cdn票据并拼接到第二个参数后
     *
     * @param manifestUrl
     * @param appKey
     * @return
     */
    public String appendCdnTicket(final String manifestUrl, final String appKey) {
        String ticket = getTicket(manifestUrl, appKey);
        boolean gtOne = appKey.indexOf("?") > 0;
        return appKey + (gtOne ? "&" : "?") + ticket;
    }

    /**
     * 获取cdn票据
     *
     * @param manifestUrl
     * @param appKey
     * @return map
     */
    public Map<String, String> getTicketMap(final String manifestUrl, final String appKey) {
        Map<String, String> ret = new HashMap<>();
        try {
            final String queryStr = getTicket(manifestUrl, appKey);
            // A null ticket from the native call throws NullPointerException here, which the catch
            // below turns into crt=901.
            if (queryStr.length() > 0) {
                String[] strArray = queryStr.split("&");
                for (int i = 0; i < strArray.length; i++) {
                    String[] sArray = strArray[i].split("=");
                    // Pieces that do not split into exactly two parts are skipped. "a=b=c" and
                    // "a=" are both dropped.
                    if (sArray.length == 2) {
                        ret.put(sArray[0], sArray[1]);
                    }
                }
            }
        } catch (Exception e) {
            // The map gets crt=901 alongside any pairs already stored.
            ret.put("crt", "901");
            e.printStackTrace();
        } catch (Error e) {
            ret.put("crt", "901");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取cdn票据
     *
     * @param manifestUrl
     * @param appKey
     * @return string
     */
    public String getTicket(final String manifestUrl, final String appKey) {
        final String str;
        try {
            if (sHasLoadLib) {
                str = genCdnTicket(manifestUrl, appKey);
            } else {
                // The retry comes before the fallback, so this call still returns the fallback
                // even if the retry succeeds. Later calls then use the native path.
                retryLoadLibrary();
                str = buildFallbackQuery(manifestUrl, appKey);
            }
        } catch (Exception e) {
            // Any exception or error from the native call falls back to the minimal query.
            e.printStackTrace();
            return buildFallbackQuery(manifestUrl, appKey);
        } catch (Error e) {
            e.printStackTrace();
            return buildFallbackQuery(manifestUrl, appKey);
        } catch (Throwable e) {
            e.printStackTrace();
            return buildFallbackQuery(manifestUrl, appKey);
        }
        return str;
    }

    // 本地方法，生成ticket串
    private native String genCdnTicket(String url, String appKey);

    private native String packCdnUrl(final String manifestUrl, final String appKey);
}
