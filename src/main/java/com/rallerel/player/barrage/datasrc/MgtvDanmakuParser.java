/*
 * Turns the entity held by an MgtvDanmakuSource into renderer danmaku items. load only stores the
 * source, and parse reads it later, building each item through RenderManager. Items collect in one
 * mResult created in the constructor, so a second parse adds to the same collection.
 */
package com.rallerel.player.barrage.datasrc;

import android.support.annotation.Nullable;

import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.manager.RenderManager;

import java.util.List;

import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.model.Danmakus;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

public class MgtvDanmakuParser extends BaseDanmakuParser {

    private static final String TAG = MgtvDanmakuParser.class.getSimpleName();



    public Danmakus mResult;

    public MgtvDanmakuParser() {
        mResult = new Danmakus();
    }

    @Override
    protected @Nullable IDanmakus parse() {
        // A null result covers a missing source, a source of another type, and an entity with no
        // data or no items.
        if (mDataSource == null) return null;
        if (!(mDataSource instanceof MgtvDanmakuSource)) return null;
        MgtvDanmakusEntity result = ((MgtvDanmakuSource)mDataSource).data();
        if (result == null) return null;
        if (result.data == null) return null;
        List<MgtvDanmakusEntity.ItemInfo> items = result.data.items;
        // The items list itself is assumed non-null once data is present.
        if (items.isEmpty()) return null;
        for (MgtvDanmakusEntity.ItemInfo item : items) {
            // Items for which RenderManager returns null are skipped without error.
            BaseDanmaku danmaku = RenderManager.getInstance().createDanmaku(mContext, item);
            if (danmaku != null) {
                danmaku.hpq = mContext.hrH;
                danmaku.hoZ = 0;
                // Adds are made while holding the lock object that mResult.obtainSynchronizer() returns.
                synchronized (mResult.obtainSynchronizer()) {
                    mResult.addItem(danmaku);
                }
            }
        }
        // Returns the same shared mResult instance on every successful parse.
        return mResult;
    }

    @Override
    public IDanmakus getDanmakus() {
        IDanmakus danmakus = super.getDanmakus();
        // Callers always get a collection: an empty Danmakus stands in when the base class has none.
        if (danmakus == null) {
            danmakus = new Danmakus();
        }
        return danmakus;
    }

    @Override
    public BaseDanmakuParser load(IDataSource<?> source) {
        // Only stores the source; nothing is parsed until parse runs.
        mDataSource = source;
        return this;
    }


    @Override
    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        super.setDisplayer(disp);
        return this;
    }

    public MgtvDanmakusEntity getDataSource() {
        // Also returns null when no source is loaded, because instanceof is false for null.
        if (!(mDataSource instanceof MgtvDanmakuSource)) return null;
        return ((MgtvDanmakuSource)mDataSource).data();
    }
}
