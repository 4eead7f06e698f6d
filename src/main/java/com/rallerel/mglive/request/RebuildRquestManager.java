/*
 * Redirects request addresses from their built-in hosts to configured replacement hosts.
 * Construction reads each declared field of RequestConstants by reflection and groups its URI path
 * under its host in the old map. setNewRequetMap must then fill the new map from a
 * key-to-address-list config, or every lookup returns an empty string. Lookups go from a request
 * path to its old host (getOldHost), then to a fixed key (checkHostToNewKey), then to a
 * NewRequestModel whose current entry supplies the scheme and host. addHostIndex advances that
 * model, so later lookups use the next entry.
 */
package com.rallerel.mglive.request;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.live.mglive.network.RequestConstants;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;

public class RebuildRquestManager {

    private Map<String, List<String>> mOldRequrstMap = new HashMap<>();

    private Map<String, NewRequestModel> mNewRequetMap = new HashMap<>();

    /**
     * volatile lets the unsynchronized null check in getInstance see a fully built instance.
     */
    private static volatile RebuildRquestManager mInstance;

    private RebuildRquestManager(){
        init();
    }

    public static void initManager(){
        getInstance();
    }

    /**
     * Double-checked locking: the outer check skips the lock after creation, and the inner check
     * stops two threads that both saw null from each constructing one.
     */
    public static RebuildRquestManager getInstance(){
        if (mInstance == null){
            synchronized (RebuildRquestManager.class){
                if (mInstance == null){
                    mInstance = new RebuildRquestManager();
                }
            }
        }
        return mInstance;
    }

    private void init() {
        try {
            Field[] fields = RequestConstants.class.getDeclaredFields();
            for (Field field : fields) {
                if (!field.isAccessible()){
                    field.setAccessible(true);
                }
                // field.get(null) reads static values; the example hosts below show the kind of
                // host these constants hold, and constants with an empty path are skipped.
                URI uri = URI.create(field.get(null).toString());
                if (!TextUtils.isEmpty(uri.getPath())) {
                    //检查是否存在key为host的entry
                    if (mOldRequrstMap.containsKey(uri.getHost())) {
                        List<String> list = mOldRequrstMap.get(uri.getHost());
                        if (list == null){
                            list = new ArrayList<>();
                        }
                        list.add(uri.getPath());
                        mOldRequrstMap.put(uri.getHost(), list);
                    } else {
                        //将host与path存入mOldRequrstMap
                        List<String> list = new ArrayList<>();
                        list.add(uri.getPath());
                        mOldRequrstMap.put(uri.getHost(), list);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入调用的接口地址，获取调用的host
     */
    public String getCallHost(String request) {
        // Gives an empty string when the path is not registered, its host has no key, or no model
        // exists for that key.
        return getHost(getOldHost(request));
    }

    public String getCallSchema(String request) {
        return getSchema(getOldHost(request));
    }

    private String getSchema(String oldHost) {
        String schema = "";
        String key = checkHostToNewKey(oldHost);
        NewRequestModel model = mNewRequetMap.get(key);
        if (model != null) {
            // The scheme comes from the model's current entry, so it follows the index moved by
            // addHostIndex.
            schema = URI.create(model.getValue()).getScheme();
        }
        return schema;
    }

    /**
     * 调用此方法后，对应的host的index都会增加
     * @param request 需要调用的接口
     */
    public boolean addHostIndex(String request){
        return addHostListIndex(getOldHost(request));
    }

    /**
     * Matches paths exactly. The break ends only the inner loop, so a path listed under two hosts
     * resolves to whichever host the HashMap iterates last.
     */
    private String getOldHost(String request) {
        String oldHost = "";
        Set<Map.Entry<String, List<String>>> entrySet = mOldRequrstMap.entrySet();
        for (Map.Entry<String, List<String>> entry : entrySet) {
            for (String value : entry.getValue()) {
                if (TextUtils.equals(value, request)) {
                    oldHost = entry.getKey();
                    break;
                }
            }
        }
        return oldHost;
    }

    /**
     * 根据旧host获取新的host
     */
    private String getHost(String callHost) {
        String host = "";
        String key = checkHostToNewKey(callHost);
        NewRequestModel model = mNewRequetMap.get(key);
        if (model != null) {
            List<String> requestList = model.getRequestList();
            // Appends the old host itself, with the current entry's scheme, to the candidate list
            // once, so cycling the index can fall back to it.
            String oldUrl = URI.create(model.getValue()).getScheme() + "://" + callHost;
            if (requestList != null && !requestList.contains(oldUrl)){
                requestList.add(oldUrl);
            }
            // Read from the current entry, so repeated calls return a new host once addHostIndex
            // has moved the index.
            host = URI.create(model.getValue()).getHost();
        }
        return host;
    }

    /**
     * Unknown or null hosts give an empty key, which finds a model only if the config itself holds
     * an empty key.
     */
    private String checkHostToNewKey(String callHost) {
        String key = "";
        switch (callHost == null ? "" : callHost){
            case "live.api.example": key = "mglive"; break;
            case "cash.api.example": key = "mgcash"; break;
            case "user.api.example": key = "mguser"; break;
            case "tpl.api.example": key = "mgtpl"; break;
            case "h5.example": key = "h5"; break;
            case "provider.barrage.example": key = "provider"; break;
            case "log.api.example": key = "log"; break;
            case "feed.example": key = "feed"; break;
            case "fans.feed.example": key = "fans"; break;
            case "dy.feed.example": key = "dyfeed"; break;
            case "top.api.example": key = "mgtop"; break;
            case "help.example": key = "help"; break;
            case "mpp.liveapi.example": key = "mppApi"; break;
            default:break;
        }
        return key;
    }

    /**
     * Rewrites a page address to the current scheme and host for its key, keeping port, path, query
     * and fragment; otherwise returns the input unchanged.
     */
    public String checkWebViewHttp(String url) {
        HttpUrl httpUrl = null;
        Uri uri = Uri.parse(url);
        // Both lookups take the page's own host directly rather than a request path; if either
        // comes back empty, the original url is returned unchanged.
        String schema = getSchema(uri.getHost());
        String host = getHost(uri.getHost());
        if (!TextUtils.isEmpty(schema) && !TextUtils.isEmpty(host)) {
            httpUrl = new HttpUrl.Builder()
                    .host(host)
                    .scheme(schema)
                    .port(uri.getPort() != -1 ? uri.getPort() : HttpUrl.defaultPort(schema))
                    .encodedPath(TextUtils.isEmpty(uri.getEncodedPath()) ? "/" : uri.getEncodedPath())
                    .encodedQuery(uri.getEncodedQuery())
                    .encodedFragment(uri.getEncodedFragment())
                    .build();
        }
        return httpUrl != null ? httpUrl.toString() : url;
    }

    //prioriURL的value为请求的列表
    public String checkHttp(String uri) {
        if (mNewRequetMap.containsKey("prioriURL")){
            NewRequestModel model = mNewRequetMap.get("prioriURL");
            if (model != null) {
                for (String url : model.getRequestList()){
                    URI httpUri = URI.create(url);
                    String hostAndPath = httpUri.getHost() + httpUri.getPath();
                    if (TextUtils.equals(uri, hostAndPath)){
                        return url;
                    }
                }
            }
        }
        return "";
    }

    private boolean addHostListIndex(String oldHost) {
        boolean indexCanAdd = false;
        String key = checkHostToNewKey(oldHost);
        NewRequestModel model = mNewRequetMap.get(key);
        if (model != null) {
            model.addIndex();
            // False means the advance wrapped back to 0. With two entries, moving 0 to 1 returns
            // true and 1 to 0 returns false; getHost may have appended the old host, which
            // lengthens the cycle.
            indexCanAdd = model.getIndex() != 0;
        }
        return indexCanAdd;
    }

    public Map<String, List<String>> getOldRequrstMap() {
        return mOldRequrstMap;
    }

    public void setOldRequrstMap(Map<String, List<String>> oldRequrstMap) {
        mOldRequrstMap = oldRequrstMap;
    }

    public Map<String, NewRequestModel> getNewRequetMap() {
        return mNewRequetMap;
    }

    /**
     * Adds or replaces models by key, each starting at index 0, and leaves models for keys absent
     * from config in place. The lists are kept as passed, and getHost may append to them.
     */
    public void setNewRequetMap(Map<String, List<String>> config) {
        Iterator iterator = config.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry entry = (Map.Entry) iterator.next();
            mNewRequetMap.put((String) entry.getKey(), new NewRequestModel(0,(List<String>) entry.getValue()));
        }
    }
}
