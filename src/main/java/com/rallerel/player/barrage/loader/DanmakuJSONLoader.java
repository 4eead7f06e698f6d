/*
 * Keeps one shared loader for the danmaku library whose data comes from a DanmakuListSource built
 * by the custom load overload. The ILoader overloads that take a URL or a stream do nothing, so
 * the source exists only after load(url, callback, ...) has run. getDataSource, getBufferSource
 * and getBufferList all read that one field and return null before a load or after release.
 * release destroys the source and clears the field, so a new load is needed before data is
 * available again.
 */
package com.rallerel.player.barrage.loader;

import android.support.annotation.Nullable;

import com.rallerel.player.barrage.entity.DanmakuListEntity;
import com.rallerel.player.barrage.parser.DanmakuListSource;
import com.cyvenor.task.http.HttpCallBack;

import java.io.InputStream;
import java.util.List;

import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.ILoader;

public class DanmakuJSONLoader implements ILoader{

    private static volatile DanmakuJSONLoader mInstance = null;

    /**
     * Double-checked locking: the inner null check stops two threads that both saw null from each
     * creating an instance, and the volatile field makes the stored reference visible only once
     * construction has finished.
     */
    public static ILoader instance() {
        if (mInstance == null) {
            synchronized (DanmakuJSONLoader.class) {
                if (mInstance == null) {
                    mInstance = new DanmakuJSONLoader();
                }
            }
        }
        return mInstance;
    }

    private DanmakuListSource mDataSource;

    public DanmakuListSource getBufferSource(int vpt) {
        if (mDataSource == null) {
            return null;
        }
        DanmakuListEntity entity = mDataSource.getBufferByPosition(vpt);
        return mDataSource;
    }

    /**
     * Returns the items of the buffer entry found for position vpt, or null when no source is
     * loaded, no entry is found, or the entry has no data.
     */
    public List<DanmakuListEntity.Item> getBufferList(int vpt) {
        if (mDataSource == null) {
            return null;
        }
        DanmakuListEntity entity = mDataSource.getBufferByPosition(vpt);
        if (entity != null && entity.data != null) {
            return entity.data.items;
        }
        return null;
    }

    @Override
    public void load(String url) throws IllegalDataException {
        //DO NOTHING
    }

    @Override
    public void load(InputStream stream) throws IllegalDataException {
        //DO NOTHING
    }

    /**
     * Each call overwrites mDataSource with a new source. Any exception thrown while building it
     * is rethrown as IllegalDataException, so callers handle a single exception type.
     */
    public void load(String url, HttpCallBack<DanmakuListEntity> callback, int vid, @Nullable Integer pid,
                        @Nullable Integer  clip_id, int totalTime) throws IllegalDataException {
        try {
            mDataSource = new DanmakuListSource(url, callback, vid, totalTime, pid, clip_id);
        } catch(Exception e) {
            throw  new IllegalDataException(e);
        }
    }

    @Override
    public IDataSource<?> getDataSource() {
        return mDataSource;
    }

    /**
     * Clearing the field after destroy makes the getters return null and makes a second release a
     * no-op.
     */
    public void release() {
        if (mDataSource != null) {
            mDataSource.destroy();
            mDataSource = null;
        }
    }
}
