package com.rallerel.player.barrage.datasrc;

import android.support.annotation.Nullable;

import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.manager.RenderManager;

import java.util.List;

import master.flame.danmaku.danmaku.a.a_2;
import master.flame.danmaku.danmaku.a.b;
import master.flame.danmaku.danmaku.model.android.e;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.m;
import master.flame.danmaku.danmaku.model.n;

public class MgtvDanmakuParser extends a_2 {

    private static final String TAG = MgtvDanmakuParser.class.getSimpleName();



    /**
     * Created once in the constructor and never cleared in this class, so each parse call adds to
     * the items already held.
     */
    public e mResult;

    public MgtvDanmakuParser() {
        mResult = new e();
    }

    @Override
    protected @Nullable m parse() {
        // parse yields null when there is no MgtvDanmakuSource, no data, or an empty item list.
        if (mDataSource == null) return null;
        if (!(mDataSource instanceof MgtvDanmakuSource)) return null;
        MgtvDanmakusEntity result = ((MgtvDanmakuSource)mDataSource).data();
        if (result == null) return null;
        if (result.data == null) return null;
        List<MgtvDanmakusEntity.ItemInfo> items = result.data.items;
        if (items.isEmpty()) return null;
        for (MgtvDanmakusEntity.ItemInfo item : items) {
            d danmaku = RenderManager.getInstance().createDanmaku(mContext, item);
            if (danmaku != null) {
                danmaku.hpq = mContext.hrH;
                danmaku.hoZ = 0;
                // Adds are made while holding the lock object that mResult.bpk() returns.
                synchronized (mResult.bpk()) {
                    mResult.i(danmaku);
                }
            }
        }
        return mResult;
    }

    @Override
    public m getDanmakus() {
        m danmakus = super.getDanmakus();
        // Callers always get a collection: an empty e stands in when the base class has none.
        if (danmakus == null) {
            danmakus = new e();
        }
        return danmakus;
    }

    @Override
    public a_2 load(b<?> source) {
        mDataSource = source;
        return this;
    }


    @Override
    public a_2 setDisplayer(n disp) {
        super.setDisplayer(disp);
        return this;
    }

    public MgtvDanmakusEntity getDataSource() {
        return (MgtvDanmakusEntity)mDataSource;
    }
}
