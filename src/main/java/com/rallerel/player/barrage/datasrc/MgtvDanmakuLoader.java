/*
 * Lazily created singleton loader that wraps a single MgtvDanmakuSource. init builds the source
 * from the given ids, and release destroys it and drops the reference. The buffer getters, the
 * request call and the position update hand off to that source, and they return null or do nothing
 * while no source exists. Both load overrides are empty, so data comes only through
 * requestBarrage.
 */
package com.rallerel.player.barrage.datasrc;

import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

import java.io.InputStream;
import java.util.List;

import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.ILoader;

/****************************************
 * 功能说明: 自定义的弹幕加载器
 *
 ****************************************
 */
public class MgtvDanmakuLoader implements ILoader {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile MgtvDanmakuLoader mInstance;

    /**
     * 自定义的弹幕来源
     */
    private MgtvDanmakuSource mDataSource;

    private MgtvDanmakuLoader() {
    }

    public static ILoader getInstance() {
        if (mInstance == null) {
            synchronized (MgtvDanmakuLoader.class) {
                // Checked again under the lock, so two threads racing past the first check create
                // only one instance.
                if (mInstance == null)
                    mInstance = new MgtvDanmakuLoader();
            }
        }
        return mInstance;
    }

    /**
     * 释放数据源
     */
    @WithTryCatchRuntime
    public void release() {
        if (mDataSource != null) {
            mDataSource.destroy();
            mDataSource = null;
        }
    }

    /**
     * 弹幕加载器的初始化方法
     */
    @WithTryCatchRuntime
    public void init(TaskStarter starter, String vid, String pid, String cid) {
        mDataSource = new MgtvDanmakuSource(starter, vid, pid, cid);
    }

    /**
     * 获取当前的弹幕source
     *
     */
    @WithTryCatchRuntime
    public MgtvDanmakuSource getBufferSource(long time) {
        if (mDataSource == null) {
            return null;
        }
        // The lookup result is dropped; the caller gets the source itself.
        mDataSource.getBufferByPosition(time);
        return mDataSource;
    }

    /**
     * 获取已经解析好的集合列表
     *
     * @param time
     * @return
     */
    @WithTryCatchRuntime
    public List<MgtvDanmakusEntity.ItemInfo> getBufferList(long time) {
        if (mDataSource == null) {
            return null;
        }
        MgtvDanmakusEntity result = mDataSource.getBufferByPosition(time);
        // Null either when nothing is buffered for the time or when the entity has no data
        // section.
        if (result == null || result.data == null) {
            return null;
        }
        return result.data.items;
    }

    @Override
    @WithTryCatchRuntime
    public IDataSource<?> getDataSource() {
        return mDataSource;
    }

    /**
     * 请求数据信息
     */
    @WithTryCatchRuntime
    public void requestBarrage(long time, HttpCallBack<MgtvDanmakusEntity> callBack) {
        if (mDataSource != null) {
            // The source gets the callback first, then the time.
            mDataSource.request(callBack, time);
        }
    }

    public void setCurrentPosition(int currentPosition) {
        if (mDataSource != null) {
            mDataSource.setCurrentPosition(currentPosition);
        }
    }

    /**
     * Stream and path loading are not supported; this loader gets its data from the source
     * instead.
     */
    @Override
    public void load(String path) throws IllegalDataException {
    }

    @Override
    public void load(InputStream stream) throws IllegalDataException {
    }

}
