/*
 * Keeps a process-wide singleton that caches app data on the device. Parsed JSON is read from
 * preferences under a key made of the URL and the request parameters, and several greenDAO tables
 * are reached through MGDBManager: favorites, video collections, dynamic, comment and
 * channel-column records, play-record clicks, fantuan digg records and drafts. cacheFavorite,
 * cacheVideoCollect and cacheDynamicUpInfo first delete matching rows and then insert a fresh copy
 * with a null key, so each logical item keeps one row. Every database call sits in a try/catch
 * that prints the stack trace, so a failure shows up as null, an empty list or false. Some methods
 * reach the database through the stored application context and others through
 * BaseApplication.getContext().
 */
package com.rallerel.imgo.util;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.base.R;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.dao3.ChannelColumUpInfo;
import com.rallerel.imgo.database.dao3.ChannelColumUpInfoDao;
import com.rallerel.imgo.database.dao3.CommentUpInfo;
import com.rallerel.imgo.database.dao3.CommentUpInfoDao;
import com.rallerel.imgo.database.dao3.DynamicUpEntityDB;
import com.rallerel.imgo.database.dao3.DynamicUpEntityDBDao;
import com.rallerel.imgo.database.dao3.FantuanCaogaoDataDB;
import com.rallerel.imgo.database.dao3.FantuanCaogaoDataDBDao;
import com.rallerel.imgo.database.dao3.FantuanDynamicDiggEntityDB;
import com.rallerel.imgo.database.dao3.FantuanDynamicDiggEntityDBDao;
import com.rallerel.imgo.database.dao3.Favorite;
import com.rallerel.imgo.database.dao3.FavoriteDao;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.database.dao3.PlayRecordClickDataDB;
import com.rallerel.imgo.database.dao3.PlayRecordClickDataDBDao;
import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.database.dao3.VideoCollectDao;
import com.rallerel.imgo.entity.DynamicUpInfo;
import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.net.RequestParams;
import com.cyvenor.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Callers obtain the instance only through getManager, because the constructor is private.
 */
public class CacheManager {

    /**
     * Holds the application context passed by getManager, not the caller's own context, so the
     * singleton does not keep an activity or other short-lived context reachable.
     */
    private Context mContex;

    /**
     * Created lazily on the first getManager call and reused for the rest of the process.
     */
    private static CacheManager mCacheManager = null;

    private CacheManager(Context context) {
        this.mContex = context;
    }

    /**
     * Synchronized so that two threads making the first call cannot each build an instance. The
     * context argument is used only on that first call and is ignored afterwards.
     */
    public static synchronized CacheManager getManager(Context context) {
        if (mCacheManager == null) {
            mCacheManager = new CacheManager(context.getApplicationContext());
        }
        return mCacheManager;
    }

    /**
     * 获取缓存的数据
     *
     * @param url    获取缓存数据的url
     * @param params 用于创建缓存数据的url参数
     * @param eClazz 缓存数据实体类
     * @return 返回指定的eClazz类型的缓存数据
     */
    public synchronized <V extends JsonEntity> V getCache(String url, RequestParams params, Class<V> eClazz) {
        // Stays null when url or eClazz is null, when nothing is stored under the key, or when
        // parsing throws, so callers must treat null as a cache miss.
        V v = null;

        if (url != null && eClazz != null) {
            // The key must be built exactly as getCacheUrl does, url plus ':' plus the params
            // text, or stored entries will not be found.
            String json = PreferencesUtil.getString(getCacheUrl(url, params));
            if (json != null) {
                try {
                    v = JsonUtil.jsonStringToObject(json, eClazz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return v;
    }


    /**
     * 构建缓存Url
     */
    private String getCacheUrl(String url, RequestParams params) {
        // With params whose toString() returns P, the key is url + ":" + P. With null params it is
        // url + ":", so the separator is always present and a call without params never matches
        // one with params.
        StringBuilder sb = new StringBuilder(url);
        sb.append(":");
        if (params != null) {
            sb.append(params.toString());
        }
        return sb.toString();
    }

    /**
     * 添加收藏
     *
     * @param favorite 收藏缓存
     */
    public void cacheFavorite(Favorite favorite) {
        if (favorite == null) {
            return;
        }
        // Removes every existing row with the same videoId before the insert, so calling this
        // twice for one video still leaves a single favorite.
        deleteFavorite(favorite);
        // Copies the fields into a new entity with a null primary key, so the database assigns a
        // fresh key. The caller's object is not inserted and its own key is never used.
        Favorite f = new Favorite(null, favorite.image, favorite.title, favorite.createTime, favorite.videoId);
        try {
            MGDBManager.getInstance(mContex).getFavoriteDB().insert(f);
        } catch (SQLiteFullException sqLiteFullException) {
            // On a full database a short toast is shown and the favorite is not stored. The old
            // row for this video was already removed, so afterwards no row for it remains.
            ToastUtil.showToastShort(R.string.database_or_disk_is_full);
            sqLiteFullException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取缓存的收藏列表
     */
    public List<Favorite> getCachedFavoriteList() {
        // Starts as an empty list so that a failing query returns empty rather than null. A
        // successful query replaces it with rows ordered newest createTime first.
        List<Favorite> list = new ArrayList<>();

        try {
            list = MGDBManager.getInstance(mContex).getFavoriteDB().queryBuilder().orderDesc(FavoriteDao.Properties.CreateTime).list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 根据视频id删除收藏
     *
     * @param favorite 收藏缓存
     */
    public void deleteFavorite(Favorite favorite) {
        List<Favorite> list = null;
        try {
            // Rows are matched on videoId alone, and all duplicates are deleted together. A null
            // favorite throws NullPointerException here inside the try; it is caught and nothing
            // is deleted.
            list = MGDBManager.getInstance(mContex).getFavoriteDB().queryBuilder().where(FavoriteDao.Properties.VideoId.eq(favorite.videoId)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list is null only when the query failed, and in that case no delete is attempted.
        if (list != null) {
            try {
                MGDBManager.getInstance(mContex).getFavoriteDB().deleteInTx(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除收藏缓存
     *
     * @param favoriteList 收藏缓存的列表
     */
    public void deleteFavoriteList(List<Favorite> favoriteList) {
        // Null entries are skipped, but the list itself must not be null because it is iterated
        // without a check.
        for (Favorite favorite : favoriteList) {
            if (favorite != null) {
                deleteFavorite(favorite);
            }
        }
    }

    /**
     * Catches Throwable rather than Exception, so even errors raised while clearing the table are
     * only printed.
     */
    public void deleteAllFavorites() {
        try {
            MGDBManager.getInstance(mContex).getFavoriteDB().deleteAll();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * True when at least one row shares the video id. A query failure or a null favorite yields
     * false, the same answer as "not found".
     */
    public boolean isFavoriteExist(Favorite favorite) {
        List<Favorite> list = null;
        try {
            list = MGDBManager.getInstance(mContex).getFavoriteDB().queryBuilder().where(FavoriteDao.Properties.VideoId.eq(favorite.videoId)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (list!=null && list.size() > 0);
    }

    public boolean isFavoriteExist(int id) {
        List<Favorite> list = null;
        try {
            list = MGDBManager.getInstance(mContex).getFavoriteDB().queryBuilder().where(FavoriteDao.Properties.VideoId.eq(id)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (list!=null && list.size() > 0);
    }

    /**
     * Same replace-then-insert pattern as cacheFavorite. deleteVideoCollect removes rows matching
     * the pid/vid/vType rules, then a copy with a null key is inserted.
     */
    public void cacheVideoCollect(@Nullable final VideoCollect collect) {
        if (collect == null) {
            return;
        }
        deleteVideoCollect(collect);
        VideoCollect temp = new VideoCollect(null, collect.pid, collect.createTime, collect.type, collect.vType, collect.vid);
        try {
            MGDBManager.getInstance(mContex).getVideoCollectDao().insert(temp);
        } catch (SQLiteFullException sqLiteFullException) {
            ToastUtil.showToastShort(R.string.database_or_disk_is_full);
            sqLiteFullException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list starts empty, so this returns an empty list on failure rather than null. On success
     * it is ordered by createTime, newest first.
     */
    @Nullable
    public List<VideoCollect> getCachedVideoCollectList() {
        List<VideoCollect> list = new ArrayList<>();

        try {
            list = MGDBManager.getInstance(mContex).getVideoCollectDao().queryBuilder()
                    .orderDesc(VideoCollectDao.Properties.CreateTime).list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public void deleteVideoCollect(@NonNull VideoCollect collect) {
        List<VideoCollect> list = null;
        try {
            // The filter uses whichever of pid and vid are non-empty, and adds vType when it is
            // non-null. For example, pid "p1", an empty vid and vType 2 delete every row with
            // VType 2 and Pid "p1", whatever their vid. When pid and vid are both empty, no query
            // runs and nothing is deleted, whatever vType holds.
            if (!TextUtils.isEmpty(collect.pid) && !TextUtils.isEmpty(collect.vid)) {
                if (collect.vType != null) {
                    list = MGDBManager.getInstance(mContex).getVideoCollectDao().queryBuilder().where(
                            VideoCollectDao.Properties.VType.eq(collect.vType),
                            VideoCollectDao.Properties.Pid.eq(collect.pid),
                            VideoCollectDao.Properties.Vid.eq(collect.vid)).list();
                } else {
                    list = MGDBManager.getInstance(mContex).getVideoCollectDao().queryBuilder().where(
                            VideoCollectDao.Properties.Pid.eq(collect.pid),
                            VideoCollectDao.Properties.Vid.eq(collect.vid)).list();
                }
            }else if(!TextUtils.isEmpty(collect.pid)){
                if (collect.vType != null) {
                    list = MGDBManager.getInstance(mContex).getVideoCollectDao().queryBuilder().where(
                            VideoCollectDao.Properties.VType.eq(collect.vType),
                            VideoCollectDao.Properties.Pid.eq(collect.pid)).list();
                } else {
                    list = MGDBManager.getInstance(mContex).getVideoCollectDao().queryBuilder().where(
                            VideoCollectDao.Properties.Pid.eq(collect.pid)).list();
                }
            } else if(!TextUtils.isEmpty(collect.vid)) {
                if (collect.vType != null) {
                    list = MGDBManager.getInstance(mContex).getVideoCollectDao().queryBuilder().where(
                            VideoCollectDao.Properties.VType.eq(collect.vType),
                            VideoCollectDao.Properties.Vid.eq(collect.vid)).list();
                } else {
                    list = MGDBManager.getInstance(mContex).getVideoCollectDao().queryBuilder().where(
                            VideoCollectDao.Properties.Vid.eq(collect.vid)).list();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list != null) {
            try {
                // The matched rows are removed in one transaction, so either all of them go or, on
                // failure, the exception is printed.
                MGDBManager.getInstance(mContex).getVideoCollectDao().deleteInTx(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty list returns at once, and null entries inside the list are skipped.
     */
    public void deleteVideoCollectList(@Nullable List<VideoCollect> favoriteList) {
        if (favoriteList == null || favoriteList.isEmpty()) {
            return;
        }
        for (VideoCollect favorite : favoriteList) {
            if (favorite != null) {
                deleteVideoCollect(favorite);
            }
        }
    }

    public void deleteAllCollects() {
        try {
            // Clears every collection row; Throwable is caught, as in deleteAllFavorites.
            MGDBManager.getInstance(mContex).getVideoCollectDao().deleteAll();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Uses the same three-way pid/vid/vType filter as deleteVideoCollect, so "exists" and "delete"
     * refer to the same rows. A change to one filter should be made in both methods.
     */
    public boolean isVideoCollectExist(@NonNull VideoCollect collect) {
        List<VideoCollect> list = null;
        try {
            if (!TextUtils.isEmpty(collect.pid) && !TextUtils.isEmpty(collect.vid)) {
                if (collect.vType != null) {
                    list = MGDBManager.getInstance(mContex).getVideoCollectDao().queryBuilder().where(
                            VideoCollectDao.Properties.VType.eq(collect.vType),
                            VideoCollectDao.Properties.Pid.eq(collect.pid),
                            VideoCollectDao.Properties.Vid.eq(collect.vid)).list();
                } else {
                    list = MGDBManager.getInstance(mContex).getVideoCollectDao().queryBuilder().where(
                            VideoCollectDao.Properties.Pid.eq(collect.pid),
                            VideoCollectDao.Properties.Vid.eq(collect.vid)).list();
                }
            }else if(!TextUtils.isEmpty(collect.pid)){
                if (collect.vType != null) {
                    list = MGDBManager.getInstance(mContex).getVideoCollectDao().queryBuilder().where(
                            VideoCollectDao.Properties.VType.eq(collect.vType),
                            VideoCollectDao.Properties.Pid.eq(collect.pid)).list();
                } else {
                    list = MGDBManager.getInstance(mContex).getVideoCollectDao().queryBuilder().where(
                            VideoCollectDao.Properties.Pid.eq(collect.pid)).list();
                }
            } else if(!TextUtils.isEmpty(collect.vid)) {
                if (collect.vType != null) {
                    list = MGDBManager.getInstance(mContex).getVideoCollectDao().queryBuilder().where(
                            VideoCollectDao.Properties.VType.eq(collect.vType),
                            VideoCollectDao.Properties.Vid.eq(collect.vid)).list();
                } else {
                    list = MGDBManager.getInstance(mContex).getVideoCollectDao().queryBuilder().where(
                            VideoCollectDao.Properties.Vid.eq(collect.vid)).list();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // False when pid and vid are both empty (no query runs) or when the query throws.
        return (list != null && list.size() > 0);
    }

    public void cacheDynamicUpInfo(@Nullable final DynamicUpInfo info) {
        if (info == null) {
            return;
        }

        // Removes rows with the same uid and dynamic id first, so repeated calls keep one row per
        // pair. The new entity stores only those two values, with a null key for the database to
        // fill.
        deleteDynamicUpInfo(info);
        DynamicUpEntityDB dynamic = new DynamicUpEntityDB(null,info.getUid(),info.getDynamicId() );
        MGDBManager mgdbManager = MGDBManager.getInstance(BaseApplication.getContext());
        try {
            mgdbManager.getDynamicUpEntityDBDao().insert(dynamic);
        } catch (SQLiteFullException sqLiteFullException) {
            ToastUtil.showToastShort(R.string.database_or_disk_is_full);
            sqLiteFullException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<DynamicUpInfo> getCachedDynamicUpInfoList(@Nullable String userId) {
        List<DynamicUpInfo> ret = new ArrayList<>();
        // A null or empty userId returns an empty list without touching the database.
        if (TextUtils.isEmpty(userId)) {
            return ret;
        }

        List<DynamicUpEntityDB> list = null;
        MGDBManager mgdbManager = MGDBManager.getInstance(BaseApplication.getContext());

        try {
            list = mgdbManager.getDynamicUpEntityDBDao().queryBuilder().where(
                    DynamicUpEntityDBDao.Properties.Uid.eq(userId)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list == null || list.isEmpty()) {
            return ret;
        }

        // Each row becomes a new DynamicUpInfo that carries only uid and dynamicId; any other
        // fields are left at their defaults.
        for (DynamicUpEntityDB entity : list) {
            DynamicUpInfo info = new DynamicUpInfo();
            info.setUid(entity.getUid());
            info.setDynamicId(entity.getDynamicId());
            ret.add(info);
        }

        return ret;
    }

    public void deleteDynamicUpInfo(@Nullable DynamicUpInfo info) {
        if (info == null) {
            return;
        }

        List<DynamicUpEntityDB> dynamicDBList = null;
        MGDBManager mgdbManager = MGDBManager.getInstance(BaseApplication.getContext());
        try {
            // A row is deleted only when both uid and dynamic id match. An empty result returns
            // early inside the try.
            dynamicDBList = mgdbManager.getDynamicUpEntityDBDao().queryBuilder().where(
                    DynamicUpEntityDBDao.Properties.Uid.eq(info.getUid()),
                    DynamicUpEntityDBDao.Properties.DynamicId.eq(info.getDynamicId())).list();
            if (dynamicDBList == null || dynamicDBList.isEmpty()) {
                return;
            }
            mgdbManager.getDynamicUpEntityDBDao().deleteInTx(dynamicDBList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    public void deletePlayRecordClickData(PlayRecordClickDataDB playRecordClickData) {
        if (playRecordClickData == null) {
            return;
        }

        List<PlayRecordClickDataDB> dbList = null;
        MGDBManager mgdbManager = MGDBManager.getInstance(BaseApplication.getContext());
        try {
            // Matches on vid alone, so every click record for that video is removed together.
            dbList = mgdbManager.getPlayRecordClickDataDao().queryBuilder().where(
                    PlayRecordClickDataDBDao.Properties.Vid.eq(playRecordClickData.getVid())).list();
            if (dbList == null || dbList.isEmpty()) {
                return;
            }
            mgdbManager.getPlayRecordClickDataDao().deleteInTx(dbList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<PlayRecordClickDataDB> getCachePlayRecordClickDataList() {
        // Stays null if the query throws. The rows come back unordered, because no order is set.
        List<PlayRecordClickDataDB> list = null;
        try {
            MGDBManager mgdbManager = MGDBManager.getInstance(BaseApplication.getContext());
            list = mgdbManager.getPlayRecordClickDataDao().queryBuilder().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null on failure; cachePlayRecordClickData treats that the same as "no row".
     */
    public List<PlayRecordClickDataDB> getCachePlayRecordClickData(String vid) {
        List<PlayRecordClickDataDB> list = null;
        try {
            MGDBManager mgdbManager = MGDBManager.getInstance(BaseApplication.getContext());
            list = mgdbManager.getPlayRecordClickDataDao().queryBuilder().where(
                    PlayRecordClickDataDBDao.Properties.Vid.eq(vid)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<CommentUpInfo> getCacheCommentUpInfoList(@Nullable String uid) {
        List<CommentUpInfo> commentUpInfoDBList = null;
        // A null or empty uid returns null rather than an empty list, so callers must check for
        // null.
        if (!TextUtils.isEmpty(uid)) {
            try {
                commentUpInfoDBList = MGDBManager.getInstance(BaseApplication.getContext()).getCommentUpInfoDao().queryBuilder().where(CommentUpInfoDao.Properties.Uid.eq(uid)).list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return commentUpInfoDBList;
    }

    public List<CommentUpInfo> getCacheCommentUpInfoList(@Nullable String uid, @Nullable String commentId) {
        List<CommentUpInfo> commentUpInfoDBList = null;
        // Both uid and commentId must be non-empty, or null is returned without a query.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(commentId)) {
            try {
                commentUpInfoDBList = MGDBManager.getInstance(BaseApplication.getContext()).getCommentUpInfoDao().queryBuilder().where(
                        CommentUpInfoDao.Properties.Uid.eq(uid),
                        CommentUpInfoDao.Properties.CommentId.eq(commentId)
                ).list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return commentUpInfoDBList;
    }

    /**
     * Inserts the caller's object as given, without deleting earlier rows for the same uid and
     * comment id first. Any failure, a full disk included, is only printed.
     */
    public void cacheCommentUpInfo(CommentUpInfo commentUpInfo) {
        try {
            MGDBManager.getInstance(mContex).getCommentUpInfoDao().insert(commentUpInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * greenDAO's delete removes the row by the entity's primary key, so info needs its key set, as
     * rows from getCacheCommentUpInfoList do. deleteCommentUpInfo matches by uid and comment id
     * instead.
     */
    public void clearCommentUpInfo(CommentUpInfo info) {
        try {
            MGDBManager.getInstance(mContex).getCommentUpInfoDao().delete(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<ChannelColumUpInfo> getCacheChannelColumUpInfoList(@Nullable String uid, @Nullable String jumId) {
        List<ChannelColumUpInfo> channelColumUpInfoDB = null;
        // Both uid and jumId must be non-empty; jumId is compared with the JumpId column.
        // Otherwise null is returned.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(jumId)) {
            try {
                channelColumUpInfoDB = MGDBManager.getInstance(BaseApplication.getContext()).getChannelColumUpInfoDao().queryBuilder().where(
                        ChannelColumUpInfoDao.Properties.Uid.eq(uid),
                        ChannelColumUpInfoDao.Properties.JumpId.eq(jumId)).list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channelColumUpInfoDB;
    }

    /**
     * Inserts as given, with no earlier delete, just like cacheCommentUpInfo.
     */
    public void cacheChannelColumUpInfo(ChannelColumUpInfo channelColumUpInfoDB) {
        try {
            MGDBManager.getInstance(mContex).getChannelColumUpInfoDao().insert(channelColumUpInfoDB);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by the entity's primary key, so the object should come from
     * getCacheChannelColumUpInfoList or a previous insert.
     */
    public void clearChannelColumUpInfo(ChannelColumUpInfo channelColumUpInfoDB) {
        try {
            MGDBManager.getInstance(mContex).getChannelColumUpInfoDao().delete(channelColumUpInfoDB);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cachePlayRecordClickData(PlayRecordClickDataDB data) {

        try {
            // When a row for this vid already exists, the call returns and the existing row is
            // kept, so the first record written for a video wins. When data is null or its vid is
            // empty, the check is skipped and the insert is attempted directly.
            if (data != null && !TextUtils.isEmpty(data.getVid())){
                List<PlayRecordClickDataDB> list = getCachePlayRecordClickData(data.getVid());
                if (list != null && list.size() > 0)
                    return;
            }

            MGDBManager.getInstance(mContex).getPlayRecordClickDataDao().insert(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void deleteCommentUpInfo(CommentUpInfo info) {
        if (info == null) {
            return;
        }

        List<CommentUpInfo> dynamicDBList = null;
        MGDBManager mgdbManager = MGDBManager.getInstance(BaseApplication.getContext());
        try {
            // Matches on both uid and comment id and deletes all matches in one transaction. An
            // empty result returns early.
            dynamicDBList = mgdbManager.getCommentUpInfoDao().queryBuilder().where(
                    CommentUpInfoDao.Properties.Uid.eq(info.getUid()),
                    CommentUpInfoDao.Properties.CommentId.eq(info.getCommentId())).list();
            if (dynamicDBList == null || dynamicDBList.isEmpty()) {
                return;
            }
            mgdbManager.getCommentUpInfoDao().deleteInTx(dynamicDBList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<FantuanDynamicDiggEntityDB> getCacheFantuanDynamicDiggInfoList(@Nullable String uid) {
        List<FantuanDynamicDiggEntityDB> list = null;
        // A null or empty uid returns null without a query.
        if (!TextUtils.isEmpty(uid)) {
            try {
                list = MGDBManager.getInstance(BaseApplication.getContext()).getFantuanDynamicDiggInfoDao().queryBuilder().where(
                        FantuanDynamicDiggEntityDBDao.Properties.Uid.eq(uid)
                ).list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public void cacheFantuanDynamicDiggInfo(FantuanDynamicDiggEntityDB fantuanDynamicDiggEntityDB) {
        try {
            // Inserts as given, with no duplicate check.
            MGDBManager.getInstance(mContex).getFantuanDynamicDiggInfoDao().insert(fantuanDynamicDiggEntityDB);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 草稿缓存
     */
    public void cacheFantuanCaogaoInfo(FantuanCaogaoDataDB info) {
        if (info == null) return;

        try {
            // insertOrReplace overwrites a row with the same primary key or adds a new one, so
            // saving a draft again with its key updates it in place. A null draft is ignored.
            MGDBManager.getInstance(mContex).getFantuanCaogaoDataDBDao().insertOrReplace(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteFantuanDynamicDiggInfo(FantuanDynamicDiggEntityDB fantuanDynamicDiggEntityDB) {
        if (fantuanDynamicDiggEntityDB == null) {
            return;
        }

        List<FantuanDynamicDiggEntityDB> list = null;
        MGDBManager mgdbManager = MGDBManager.getInstance(BaseApplication.getContext());

        try {
            // Matches on uid alone. For example, a user with three digg rows loses all three even
            // when only one entity is passed in.
            list = mgdbManager.getFantuanDynamicDiggInfoDao().queryBuilder().where(
                    FantuanDynamicDiggEntityDBDao.Properties.Uid.eq(fantuanDynamicDiggEntityDB.getUid())).list();
            if (list == null || list.isEmpty()) {
                return;
            }
            mgdbManager.getFantuanDynamicDiggInfoDao().deleteInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteFantuanCaogaoInfo(int uniqueId) {

        MGDBManager mgdbManager = MGDBManager.getInstance(mContex);

        List<FantuanCaogaoDataDB> list = null;
        try {
            // Drafts are matched on the Uniqueid column against the int argument, and all matches
            // are removed in one transaction.
            list = mgdbManager.getFantuanCaogaoDataDBDao().queryBuilder().where(
                    FantuanCaogaoDataDBDao.Properties.Uniqueid.eq(uniqueId)).list();
            if (list == null || list.isEmpty()) {
                return;
            }
            mgdbManager.getFantuanCaogaoDataDBDao().deleteInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<FantuanCaogaoDataDB> queryFantuanCaogaoInfo(String uuid) {
        List<FantuanCaogaoDataDB> ret = null;
        // An empty or null uuid returns null. Otherwise this returns that uuid's drafts with the
        // latest Time first, or null if the query throws.
        if (!TextUtils.isEmpty(uuid)) {
            try {
                ret = MGDBManager.getInstance(BaseApplication.getContext()).getFantuanCaogaoDataDBDao()
                        .queryBuilder().where(FantuanCaogaoDataDBDao.Properties.Uuid.eq(uuid))
                        .orderDesc(FantuanCaogaoDataDBDao.Properties.Time).list();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


}
