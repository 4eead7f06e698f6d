/*
 * Serves WebView resource requests from a disk-backed FileCache, gated by the static isWebAcc
 * switch that all instances share. getWebRes asks needIntercepted whether the URL's extension is
 * cacheable and not media, then tries FileCache and on a miss calls innerRequest, which fetches
 * over HttpURLConnection and stores the result with saveWebCache. The resulting entity's content
 * type, headers and stream are wrapped in a WebResourceResponse. tryLoadWebURLs separately loads a
 * list of pages one by one in a temporary WebView on a timed Handler.
 */
package com.rallerel.imgo.h5.cache;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebResourceResponse;

import com.rallerel.imgo.h5.ImgoWebView;
import com.rallerel.imgo.log.MLog;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebResProvider {
    public static final String TAG = "WebResProvider";
    /**
     * While false, getWebRes always returns null and tryLoadWebURLs does nothing.
     */
    public static boolean isWebAcc = false;

    private FileCache mFileCache;
    /**
     * Holds the Handler of the latest tryLoadWebURLs call; that call's cleanup clears it only if
     * no later call has replaced it.
     */
    Handler handler;

    public WebResProvider(){
        this(new CacheConfig());
    }

    public WebResProvider(CacheConfig config) {
        mFileCache = new FileCache(config);
    }

    /**
     * Case-insensitive prefix match against one fixed host over http or https; null or empty input
     * gives false.
     */
    public boolean canWebAccForPageURL(String pageUrl){
        if(!TextUtils.isEmpty(pageUrl) && (pageUrl.toLowerCase().startsWith("https://zl.cyvenor.com/")
                || pageUrl.toLowerCase().startsWith("http://zl.cyvenor.com/"))) {
            return true;
        }
        return false;
    }

    @WithTryCatchRuntime
    public void tryLoadWebURLs(Context context,final List<String> webURLs){
        // A null context or a null or empty list returns without creating a WebView.
        if(context == null || webURLs == null || webURLs.isEmpty())
            return ;

        MLog.d("270", TAG, "tryLoadWebURLs() ,isWebAcc=" + isWebAcc);
        if(isWebAcc) {
            final ImgoWebView webView = new ImgoWebView(context.getApplicationContext(), (AttributeSet) null);
            // Bound to the calling thread's Looper, so every load and the cleanup run on that
            // thread.
            final Handler loadHandler = new Handler();
            handler = loadHandler;
            long delay = 0;
            for (final String webURL : webURLs) {
                // Empty entries are skipped without advancing the delay, e.g. ["a", "", "b"] loads
                // a at 1000 ms and b at 2000 ms, with cleanup at 3000 ms.
                if(TextUtils.isEmpty(webURL)) continue;

                // Each URL loads 1000 ms after the one before it, in list order, on the one
                // shared WebView.
                delay += 1000;
                loadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(webURL);
                        MLog.d("270", TAG, "tryLoadWebURLs() isWebAcc=" + isWebAcc + ",webURL =" + webURL);
                    }
                }, delay);
            }
            // Cleanup runs 1000 ms after the last load and releases this call's WebView.
            loadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Drops anything still queued on this handler so nothing reaches the WebView
                    // after destroy.
                    loadHandler.removeCallbacksAndMessages(null);
                    webView.destroy();
                    // A newer call may have stored its own handler, which must be left in place.
                    if (handler == loadHandler) {
                        handler = null;
                    }
                }
            }, delay + 1000);
        }
    }

    /**
     * Forwards to FileCache, which the constructors always create, so later needIntercepted checks
     * use the new lists.
     */
    public void setCacheConfig(CacheConfig config){
        if(mFileCache != null){
            mFileCache.setCacheConfig(config);
        }
    }

    @WithTryCatchRuntime
    public WebResourceResponse getWebRes(String webURL, Map<String/*request header key*/,String/*request header value*/> requestHeaders){

        WebResourceResponse webResourceResponse = null;
        FileCache.WebCacheEntity cacheEntity = null;
        if(!TextUtils.isEmpty(webURL)){

            boolean shouldIntercepted = needIntercepted(webURL);
            MLog.d("270", TAG, "getWebRes() shouldIntercepted shouldIntercepted =" + shouldIntercepted + ",isWebAcc=" + isWebAcc + ",webURL =" + webURL);
            // With the switch off, no lookup happens and null is returned.
            if(isWebAcc) {
                if(shouldIntercepted) {

                    cacheEntity = mFileCache.getWebCache(new FileCache.CacheIndex(webURL));

                    if (cacheEntity != null) {
                        onCacheHit(webURL);
                        MLog.d("270", TAG, "getWebRes() 从缓存获取,webURL =" + webURL);
                    } else {
                        // A miss fetches synchronously on the caller's thread, blocking up to the
                        // connect and read timeouts in innerRequest.
                        cacheEntity = innerRequest(webURL, requestHeaders);

                        MLog.d("270", TAG, "getWebRes() 从网络获取,webURL =" + webURL);
                    }
                }

                if (cacheEntity != null) {

                    // API 21 and later can carry the status 200 and the cached headers; older
                    // levels get only the MIME type, encoding and stream. The encoding is always
                    // "utf-8".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        webResourceResponse = new WebResourceResponse(cacheEntity.getContentType(), "utf-8", 200, "ok", cacheEntity.headMap, cacheEntity.dataStream);
                    }else{
                        webResourceResponse = new WebResourceResponse(cacheEntity.getContentType(), "utf-8", cacheEntity.dataStream);
                    }

                }
            }
            MLog.d("270", TAG, "getWebRes() cacheEntity=" + cacheEntity+ ",Build.VERSION.SDK_INT =" + Build.VERSION.SDK_INT + ",webResourceResponse=" + webResourceResponse + ",webURL =" + webURL);
        }
        return webResourceResponse;
    }

    /**
     * 是否应该拦截处理
     * @param webURL
     */
    protected boolean needIntercepted(String webURL) {
        // The "http" prefix also admits https URLs; other schemes are never intercepted.
        if(!TextUtils.isEmpty(webURL) && webURL.startsWith("http")){
            String extension = MimeTypeMapUtils.getFileExtensionFromUrl(webURL);
            MLog.d("270", TAG, "needIntercepted() extension=" + extension + ",webURL=" + webURL);

            if(!TextUtils.isEmpty(extension)
                    && mFileCache != null
                    && mFileCache.getCacheConfig() != null) {

                //排除媒体文件的扩展，且需包含在可缓存的扩展名单中
                boolean isMediaExtension = mFileCache.getCacheConfig().isMediaExtension(extension);
                boolean isCanCacheExtension = mFileCache.getCacheConfig().canCacheExtension(extension);

                // An extension on the cacheable list that is also a media extension gives false,
                // so both checks must agree.
                return !isMediaExtension && isCanCacheExtension;

            }
        }
        return false;
    }


    /**
     * No-op by default; getWebRes calls it only when FileCache returns an entry.
     */
    protected void onCacheHit(String webURL){

    }

    /**
     * 内部直接请求
     * @param webURL
     * @param requestHeaders
     */
    @WithTryCatchRuntime
    protected FileCache.WebCacheEntity innerRequest(String webURL, Map<String/*request header key*/,String/*request header value*/> requestHeaders) {

        MLog.d("270", TAG, "innerRequest() webURL=" + webURL);
        FileCache.WebCacheEntity entity = null;

        URL url = null;
        HttpURLConnection conn = null;
        BufferedInputStream inputStream =null;
        try {
            url = new URL(webURL);
            conn = (HttpURLConnection) url.openConnection();
            // Both timeouts are 2000 ms.
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(2000);
            if(requestHeaders != null && !requestHeaders.isEmpty()){
                for(Map.Entry<String,String> entry : requestHeaders.entrySet()){
                    // Header entries with an empty key or value are not sent.
                    if(!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()))
                        conn.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            conn.connect();
            inputStream = new BufferedInputStream(conn.getInputStream());

            FileCache.CacheIndex cacheIndex = new FileCache.CacheIndex(webURL);
            Map<String, List<String>> map = conn.getHeaderFields();
            HashMap<String, String> headMap = new HashMap<>();
            StringBuilder temp = new StringBuilder(256);
            // Multiple values for one header are joined with commas, e.g. ["a","b"] becomes "a,b",
            // and the builder is reset for each header.
            for(Map.Entry<String,List<String>> e:map.entrySet()){
                temp.setLength(0);
                List<String> list = e.getValue();
                if(list != null) {
                    for(String s:list){
                        temp.append(s).append(",");
                    }

                    // Removes the trailing comma; an empty list leaves an empty string.
                    if(temp.length() != 0)
                        temp.setLength(temp.length() - 1);

                    headMap.put(e.getKey(), temp.toString());
                }

            }
            // Overrides any Access-Control-Allow-Origin the server sent.
            headMap.put("Access-Control-Allow-Origin", "*");//设置跨域头

            InputStream  content = conn.getInputStream();
            int responseCode = conn.getResponseCode();
            // Only 2xx responses are stored, and what saveWebCache returns becomes the result.
            if( responseCode >= 200 && responseCode < 300 && content != null){
                FileCache.WebCacheEntity webCacheEntity = new FileCache.WebCacheEntity(headMap,content);
                entity = mFileCache.saveWebCache(cacheIndex,webCacheEntity);
            }

        } catch (Exception e) {
            // Any exception is logged and null is returned, so getWebRes returns no response for
            // this URL.
            MLog.e("270", TAG, e != null ? e.getMessage() : "unknown");
        }finally {
            if (inputStream != null) {

                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return entity;
    }

}
