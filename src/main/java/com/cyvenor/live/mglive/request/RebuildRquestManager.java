/*
 * Redirects request hosts to configured replacement hosts. At construction it reflects over
 * RequestConstants and groups each constant URL's path under its host. setNewRequetMap later turns
 * a map of keys to URL lists into NewRequestModel cursors. A lookup runs from path to old host
 * (getOldHost), then to a configuration key (checkHostToNewKey), then to a model whose current
 * entry supplies scheme and host. addHostIndex rotates to the next entry after a failure, and
 * checkWebViewHttp rewrites whole web URLs the same way. Until setNewRequetMap is called, no model
 * exists, so callers get empty strings or the unchanged URL.
 */
package com.cyvenor.live.mglive.request;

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

/**
 * request 请求重定向管理器
 */
public class RebuildRquestManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance,
     * including the map filled by init.
     */
    private static volatile RebuildRquestManager mInstance;
    /**
     * Maps each old host to the paths declared under it in RequestConstants; it is filled once by
     * init.
     */
    private Map<String, List<String>> mOldRequrstMap = new HashMap<>();
    /**
     * Maps a configuration key (as produced by checkHostToNewKey, or "prioriURL") to a rotating
     * list of replacement base URLs.
     */
    private Map<String, NewRequestModel> mNewRequetMap = new HashMap<>();

    private RebuildRquestManager() {
        init();
    }

    /**
     * Forces construction, so the reflection scan runs up front rather than on the first lookup.
     */
    public static void initManager() {
        getInstance();
    }

    public static RebuildRquestManager getInstance() {
        if (mInstance == null) {
            synchronized (RebuildRquestManager.class) {
                if (mInstance == null) {
                    mInstance = new RebuildRquestManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取request 列表 并初始化
     */
    private void init() {
        try {
            Field[] fields = RequestConstants.class.getDeclaredFields();

            // 处理 RequestConstants 下的静态变量
            for (Field field : fields) {
                // 变量不可访问时将其设为可访问
                if (!field.isAccessible()) {
                    // Needed so that get can read private constants.
                    field.setAccessible(true);
                }

                // 跳过自动生成的变量
                if (field.getName().startsWith("$")) {
                    continue;
                }

                // Passing null reads the field as a static value.
                Object object = field.get(null);

                if (object == null) {
                    continue;
                }

                // 将获取到的变量值转为 URI
                URI uri = URI.create(object.toString());

                // Constants that are only a host have an empty path and nothing to match, so they
                // are skipped.
                if (TextUtils.isEmpty(uri.getPath())) {
                    continue;
                }
                // 依据 URI 的 host 放到map 中
                if (mOldRequrstMap.containsKey(uri.getHost())) {

                    List<String> list = mOldRequrstMap.get(uri.getHost());
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    list.add(uri.getPath());
                    mOldRequrstMap.put(uri.getHost(), list);

                } else {

                    List<String> list = new ArrayList<>();
                    list.add(uri.getPath());
                    mOldRequrstMap.put(uri.getHost(), list);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 传入参数: 请求路径
     * 获取可正常请求 Host
     *
     * @return 可正常请求 host，无配置时为空串
     */
    public String getCallHost(String path) {
        // Returns "" when the path is unknown or its host has no configured list.
        return getHost(getOldHost(path));
    }

    /**
     * 传入参数: 请求路径
     * 获取可正常请求 Schema
     *
     * @return 可正常请求 schema，无配置时为空串
     */
    public String getCallSchema(String path) {
        return getSchema(getOldHost(path));
    }

    /**
     * 获取协议头
     * @param oldHost
     * @return
     */
    private String getSchema(String oldHost) {
        String newKey = checkHostToNewKey(oldHost);

        NewRequestModel model = mNewRequetMap.get(newKey);

        // The scheme comes from the model's current entry, so it follows rotations made by
        // addHostIndex.
        return model != null ? URI.create(model.getValue()).getScheme() : "";
    }


    /**
     * 切换到下一个可调用的 host
     * @return
     */
    public boolean addHostIndex(String path) {
        // Call this after a request fails. true means another host remains to try; false means the
        // cursor wrapped back to the first entry or no configuration exists.
        return addHostListIndex(getOldHost(path));
    }

    /**
     * 依据请求的路径获取Host
     * @param path
     * @return
     */
    private String getOldHost(String path) {
        // Scans every host's path list for an exact match. Returns "" when no host declares the
        // path, and that maps to no configuration key.
        String oldHost = "";
        Set<Map.Entry<String, List<String>>> entrySet = mOldRequrstMap.entrySet();
        for(Map.Entry<String, List<String>> entry : entrySet) {
            for (String oldPath : entry.getValue()) {
                if (TextUtils.equals(oldPath, path)) {
                    oldHost = entry.getKey();
                    break;
                }
            }
        }
        return oldHost;
    }

    private String getHost(String oldHost) {
        String newKey = checkHostToNewKey(oldHost);

        NewRequestModel model = mNewRequetMap.get(newKey);

        String newHost = "";
        if (model != null) {
            List<String> list = model.getRequestList();
            if (list != null) {
                String oldUrl = URI.create(model.getValue()).getScheme() + "://" + oldHost;
                if (!list.contains(oldUrl)) {
                    list.add(oldUrl);
                }
            }

            // The host is read at the cursor after the append; the cursor itself is not moved
            // here.
            newHost = URI.create(model.getValue()).getHost();
        }

        return newHost;
    }

    /**
     * 依据网络请求的老的Host 来获取新的配置列表
     * @param oldHost
     * @return
     */
    private String checkHostToNewKey(String oldHost) {

        // 依据老的 host 获取新配置的 key
        String newKey = "";
        // A null host is treated as "", and unlisted hosts also yield an empty key.
        switch (oldHost == null ? "" : oldHost) {
            case "cash.api.max.example":
                newKey = "mgcash";
                break;

            case "fans.feed.person.example":
                newKey = "fans";
                break;

            case "feed.person.example":
                newKey = "feed";
                break;

            case "dy.feed.person.example":
                newKey = "dyfeed";
                break;

            case "top.api.max.example":
                newKey = "mgtop";
                break;

            case "tpl.api.max.example":
                newKey = "mgtpl";
                break;

            case "live.api.max.example":
                newKey = "mglive";
                break;

            case "user.api.max.example":
                newKey = "mguser";
                break;

            case "log.api.max.example":
                newKey = "log";
                break;

            case "help.max.example":
                newKey = "help";
                break;

            case "h5.max.example":
                newKey = "h5";
                break;

            case "mpp.liveapi.example":
                newKey = "mppApi";
                break;

            case "provider.barrage.example":
                newKey = "provider";
                break;
        }
        return newKey;
    }

    /**
     * 检测 WebView http
     * 将老的 H5 地址重定向到管理器中配置的新地址
     * @param oldUrl 老的URL
     * @return
     */
    public String checkWebViewHttp(String oldUrl) {
        // Only scheme and host change; port, path, query and fragment are carried over. A missing
        // port becomes the new scheme's default, and an empty path becomes "/".
        Uri uri = Uri.parse(oldUrl);
        String newSchema = getSchema(uri.getHost());
        String newHost = getHost(uri.getHost());
        HttpUrl url = null;

        if (!TextUtils.isEmpty(newSchema) && !TextUtils.isEmpty(newHost)) {
            url = new HttpUrl.Builder()
                    .host(newHost)
                    .scheme(newSchema)
                    .port(uri.getPort() != -1 ? uri.getPort() : HttpUrl.defaultPort(newSchema))
                    .encodedPath(TextUtils.isEmpty(uri.getEncodedPath()) ? "/" : uri.getEncodedPath())
                    .encodedQuery(uri.getEncodedQuery())
                    .encodedFragment(uri.getEncodedFragment())
                    .build();
        }

        return url != null ? url.toString() : oldUrl;
    }

    /**
     * 特殊网络请求逻辑，在 prioriURL 配置中查找 host + path 匹配的地址
     *
     * @param oldHost
     * @return
     */
    public String checkHttp(String oldHost) {
        String newHost = "";
        // The key may be absent or mapped to null; both cases return "".
        if (!mNewRequetMap.containsKey("prioriURL")) {
            return newHost;
        }

        NewRequestModel model = mNewRequetMap.get("prioriURL");
        if (model == null) {
            return newHost;
        }

        List<String> list = model.getRequestList();

        for (String host: list) {
            URI uri = URI.create(host);
            if (TextUtils.equals(oldHost, uri.getHost() + uri.getPath())) {
                newHost = host;
                break;
            }
        }

        return newHost;
    }

    /**
     * 将 host 列表角标后移
     * @return true 还能请求，false 请求次数已用完
     */
    private boolean addHostListIndex(String oldHost) {
        String newKey = checkHostToNewKey(oldHost);

        NewRequestModel model = mNewRequetMap.get(newKey);

        if (model != null) {
            model.addIndex();
            // Example: with three entries, index 2 wraps to 0 and yields false, while index 0
            // moves to 1 and yields true.
            return model.getIndex() != 0;
        }
        return false;
    }

    // GET SET
    public Map<String, List<String>> getOldRequrstMap() {
        return mOldRequrstMap;
    }

    public void setOldRequrstMap(Map<String, List<String>> oldRequrstMap) {
        this.mOldRequrstMap = oldRequrstMap;
    }

    public Map<String, NewRequestModel> getNewRequetMap() {
        return mNewRequetMap;
    }

    public void setNewRequetMap(Map<String, List<String>> newRequetMap) {

        // Adds or replaces entries with the cursor reset to 0, and keys not in the argument stay.
        // Lists are stored as given, so getHost may append to them.
        for (Map.Entry<String, List<String>> entry: newRequetMap.entrySet()) {
            mNewRequetMap.put(entry.getKey(), new NewRequestModel(0, entry.getValue()));
        }

    }
}
