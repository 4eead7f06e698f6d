package com.rallerel.imgo.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.CollectListForLoggedEntity;
import com.rallerel.imgo.entity.CollectListForUnLoggedEntity;
import com.rallerel.imgo.entity.CollectPreAddEntity;
import com.rallerel.imgo.entity.CollectSearchEntity;
import com.rallerel.imgo.entity.LocalCollectSyncEntity;
import com.rallerel.imgo.entity.UserCollectItem;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.widget.MgPopupWindow;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.task.http.HttpTraceObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourites ("看单"). Signed in, they live on the server (add, remove, status, list);
 * signed out, the server only stamps a new favourite, which is kept in the local store
 * (CacheManager's VideoCollect table) and synced to the account after sign-in.
 */
public final class UserVideoCollectUtil {

    private static final String HOST = "https://mobile.api.example/v1/collect/";
    static final String URL_ADD = HOST + "add";
    static final String URL_PRE_ADD = HOST + "preAdd";
    static final String URL_REMOVE = HOST + "remove";
    static final String URL_STATUS = HOST + "status";
    static final String URL_LIST = HOST + "list";
    static final String URL_LOCAL_LIST = HOST + "localList";
    static final String URL_SYNC = HOST + "sync";

    /** The request code of {@link #requestLocalDatas}. */
    public static final int REQUEST_LOCAL_DATAS = 4096;

    /** What a {@link UserVideoCollectListener} is told. */
    public static final class VideoCollectStatus {
        /** The request failed: nothing changed. */
        public static final int NORMAL = 0;
        /** Done (or, for a status search, the video is a favourite). */
        public static final int SUCCESS = 1;

        private VideoCollectStatus() {
        }
    }

    public interface UserVideoCollectListener {
        void onCallback(int flag);
    }

    public interface AddVideoCollectListener {
        void onAddResult(boolean success);
    }

    public interface RemoveVideoCollectListener {
        void onRemoveResult(boolean success);
    }

    public interface FindCollectListener {
        void onCollectResult(boolean isCollect);
    }

    /** Gets the local favourites: requestCode 4096 with values {oldest createTime, JSON list}. */
    public interface LocalDataListener {
        void onDatasObtain(int requestCode, Object... values);
    }

    private UserVideoCollectUtil() {
    }

    // ---- signed in: the server's favourites ----

    public static void addCollectForLogined(TaskStarter taskStarter, HttpCallBack callback, String plId, String clipId, String vid) {
        start(taskStarter, URL_ADD, videoParams(plId, clipId, vid), callback, JsonVoid.class);
    }

    public static void addCollectForLogined(TaskStarter taskStarter, final UserVideoCollectListener listener, String plId, String clipId, String vid) {
        addCollectForLogined(taskStarter, new ImgoHttpCallBackNoResult() {
            @Override
            public void success(JsonVoid data) {
                tell(listener, true);
            }

            @Override
            public void failed(@Nullable JsonVoid data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                tell(listener, false);
            }
        }, plId, clipId, vid);
    }

    public static void addCollectForLogined(TaskStarter taskStarter, final AddVideoCollectListener listener, String plId, String clipId, String vid) {
        addCollectForLogined(taskStarter, new UserVideoCollectListener() {
            @Override
            public void onCallback(int flag) {
                listener.onAddResult(flag == VideoCollectStatus.SUCCESS);
            }
        }, plId, clipId, vid);
    }

    public static void removeCollect(TaskStarter taskStarter, HttpCallBack callback, String plId, String clipId, String vid) {
        start(taskStarter, URL_REMOVE, videoParams(plId, clipId, vid), callback, JsonVoid.class);
    }

    public static void removeCollect(TaskStarter taskStarter, final UserVideoCollectListener listener, String plId, String clipId, String vid) {
        removeCollect(taskStarter, new ImgoHttpCallBackNoResult() {
            @Override
            public void success(JsonVoid data) {
                tell(listener, true);
            }

            @Override
            public void failed(@Nullable JsonVoid data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                tell(listener, false);
            }
        }, plId, clipId, vid);
    }

    public static void removeCollect(TaskStarter taskStarter, final RemoveVideoCollectListener listener, String plId, String clipId, String vid) {
        removeCollect(taskStarter, new UserVideoCollectListener() {
            @Override
            public void onCallback(int flag) {
                listener.onRemoveResult(flag == VideoCollectStatus.SUCCESS);
            }
        }, plId, clipId, vid);
    }

    /** Answers a {@link CollectSearchEntity}: isCollect 1 when the video is a favourite. */
    public static void searchCollectStatus(TaskStarter taskStarter, HttpCallBack callback, String plId, String clipId, String vid) {
        start(taskStarter, URL_STATUS, videoParams(plId, clipId, vid), callback, CollectSearchEntity.class);
    }

    public static void searchCollectStatus(TaskStarter taskStarter, final UserVideoCollectListener listener, String plId, String clipId, String vid) {
        searchCollectStatus(taskStarter, new ImgoHttpCallBack<CollectSearchEntity>() {
            @Override
            public void success(CollectSearchEntity entity) {
                tell(listener, entity != null && entity.data != null
                        && entity.data.isCollect == CollectSearchEntity.Data.COLLECTED);
            }

            @Override
            public void failed(@Nullable CollectSearchEntity data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                tell(listener, false);
            }
        }, plId, clipId, vid);
    }

    public static void searchCollectStatus(TaskStarter taskStarter, final FindCollectListener listener, String plId, String clipId, String vid) {
        searchCollectStatus(taskStarter, new UserVideoCollectListener() {
            @Override
            public void onCallback(int flag) {
                listener.onCollectResult(flag == VideoCollectStatus.SUCCESS);
            }
        }, plId, clipId, vid);
    }

    /** One page of the signed-in user's favourites of a type, as a {@link CollectListForLoggedEntity}. */
    public static void requestUserCollectForLogined(TaskStarter taskStarter, HttpCallBack callback, int type, int pageNo, int pageSize) {
        HttpParams params = new ImgoHttpParams();
        params.put("type", type);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        start(taskStarter, URL_LIST, params, callback, CollectListForLoggedEntity.class);
    }

    // ---- signed out: the local store ----

    /**
     * Asks the server to stamp a new favourite; the answer ({@link CollectPreAddEntity}) is the record to keep
     * locally. The listener forms keep it themselves.
     */
    public static void addCollectForUnLogined(TaskStarter taskStarter, HttpCallBack callback, String plId, String clipId, String vid) {
        start(taskStarter, URL_PRE_ADD, videoParams(plId, clipId, vid), callback, CollectPreAddEntity.class);
    }

    public static void addCollectForUnLogined(TaskStarter taskStarter, final UserVideoCollectListener listener, String plId, String clipId, String vid) {
        addCollectForUnLogined(taskStarter, new ImgoHttpCallBack<CollectPreAddEntity>() {
            @Override
            public void success(CollectPreAddEntity entity) {
                if (entity == null || entity.data == null) {
                    tell(listener, false);
                    return;
                }
                VideoCollect collect = new VideoCollect(null, entity.data.pid, entity.data.createTime,
                        entity.data.type, entity.data.vType, entity.data.vid);
                CacheManager.getManager(BaseApplication.getContext()).cacheVideoCollect(collect);
                tell(listener, true);
            }

            @Override
            public void failed(@Nullable CollectPreAddEntity data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                tell(listener, false);
            }
        }, plId, clipId, vid);
    }

    public static void addCollectForUnLogined(TaskStarter taskStarter, final AddVideoCollectListener listener, String plId, String clipId, String vid) {
        addCollectForUnLogined(taskStarter, new UserVideoCollectListener() {
            @Override
            public void onCallback(int flag) {
                listener.onAddResult(flag == VideoCollectStatus.SUCCESS);
            }
        }, plId, clipId, vid);
    }

    /**
     * Reads the local favourites and hands them to the listener (on the calling thread) as
     * {@link #REQUEST_LOCAL_DATAS} with the oldest createTime and the list as JSON
     * ({@link LocalCollectSyncEntity} items); both are null when there is none.
     */
    public static void requestLocalDatas(Context context, LocalDataListener listener) {
        List<VideoCollect> collects = CacheManager.getManager(context).getCachedVideoCollectList();
        String oldest = null;
        String local = null;
        if (collects != null && !collects.isEmpty()) {
            List<LocalCollectSyncEntity> items = new ArrayList<>();
            for (VideoCollect collect : collects) {
                LocalCollectSyncEntity item = new LocalCollectSyncEntity();
                item.vType = collect.vType == null ? 0 : collect.vType;
                item.pid = NumericUtil.parseInt(collect.pid);
                item.vid = NumericUtil.parseInt(collect.vid);
                item.createTime = collect.createTime;
                items.add(item);
                if (collect.createTime != null && (oldest == null || collect.createTime.compareTo(oldest) < 0)) {
                    oldest = collect.createTime;
                }
            }
            local = JsonUtil.toJson(items);
        }
        if (listener != null) {
            listener.onDatasObtain(REQUEST_LOCAL_DATAS, oldest, local);
        }
    }

    /** The details of the local favourites (the JSON of {@link #requestLocalDatas}), as a {@link CollectListForUnLoggedEntity}. */
    public static void requestUserCollectForUnLogined(TaskStarter taskStarter, HttpCallBack callback, int type, String local, String gMin) {
        HttpParams params = new ImgoHttpParams();
        params.put("type", type);
        params.put("collects", local);
        params.put("gMin", gMin);
        start(taskStarter, URL_LOCAL_LIST, params, callback, CollectListForUnLoggedEntity.class);
    }

    /** Adds the local favourites (the JSON of {@link #requestLocalDatas}) to the signed-in account. */
    public static void syncUserCollectForUnLogined(TaskStarter taskStarter, HttpCallBack callback, String collects) {
        HttpParams params = new ImgoHttpParams();
        params.put("collects", collects);
        start(taskStarter, URL_SYNC, params, callback, JsonVoid.class);
    }

    public static void removeLocalAllCollects(Context context) {
        CacheManager.getManager(context).deleteAllCollects();
    }

    public static void removeLocalCollects(Context context, List<UserCollectItem> items) {
        List<VideoCollect> collects = new ArrayList<>();
        for (UserCollectItem item : items) {
            if (item != null) {
                VideoCollect collect = new VideoCollect();
                collect.pid = item.pid;
                collect.vid = item.vid;
                collect.vType = item.vType;
                collects.add(collect);
            }
        }
        CacheManager.getManager(context).deleteVideoCollectList(collects);
    }

    // ---- the guide bubble ----

    /**
     * Shows the bubble (root) above the anchor, its indicator pointing at the anchor's centre; returns the
     * popup so that the caller can dismiss it.
     */
    public static MgPopupWindow showCollectGuide(Context context, View root, @Nullable View indicator, View anchor,
                                                 @Nullable PopupWindow.OnDismissListener dismissListener, int animationStyle) {
        root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        MgPopupWindow popup = new MgPopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAnimationStyle(animationStyle);
        popup.setOutsideTouchable(true);
        if (dismissListener != null) {
            popup.setOnDismissListener(dismissListener);
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int width = root.getMeasuredWidth();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int anchorCentre = location[0] + anchor.getWidth() / 2;
        int x = Math.max(0, Math.min(anchorCentre - width / 2, screenWidth - width));
        if (indicator != null) {
            indicator.setTranslationX(anchorCentre - x - width / 2f);
        }
        popup.showAsDropDown(anchor, x - location[0], -(anchor.getHeight() + root.getMeasuredHeight()));
        return popup;
    }

    private static void tell(UserVideoCollectListener listener, boolean success) {
        if (listener != null) {
            listener.onCallback(success ? VideoCollectStatus.SUCCESS : VideoCollectStatus.NORMAL);
        }
    }

    private static HttpParams videoParams(String plId, String clipId, String vid) {
        HttpParams params = new ImgoHttpParams();
        params.put("plId", plId);
        params.put("clipId", clipId);
        params.put("vid", vid);
        return params;
    }

    /** A callback written without its entity type gets the answer parsed as the request's entity. */
    private static void start(TaskStarter taskStarter, String url, HttpParams params, HttpCallBack callback, Class<?> entity) {
        if (taskStarter == null) {
            return;
        }
        HttpCallBack target = callback;
        if (callback != null && callback.getResultType() == Object.class) {
            target = new TypedCallBack(callback, entity);
        }
        taskStarter.startTask(url, params, target);
    }

    private static final class TypedCallBack extends HttpCallBack<Object> {
        private final HttpCallBack inner;
        private final Class<?> entity;

        TypedCallBack(HttpCallBack inner, Class<?> entity) {
            this.inner = inner;
            this.entity = entity;
        }

        @Override
        public Type getResultType() {
            return entity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void previewCache(Object data) {
            inner.previewCache(data);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void success(Object data) {
            inner.success(data);
        }

        @Override
        public void setTraceObject(HttpTraceObject traceObject) {
            inner.setTraceObject(traceObject);
        }

        @Override
        public void onPostExecute(HttpResponseObject result, Object extra, Throwable throwable) {
            inner.onPostExecute(result, extra, throwable);
        }
    }
}
