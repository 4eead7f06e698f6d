// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): turns a data source
// into comments once, with the context's settings.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.Danmakus;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    protected DanmakuContext mContext;
    protected IDisplayer mDisp;
    private IDanmakus mDanmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        mContext = config;
        return this;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        mDisp = disp;
        return this;
    }

    public DanmakuContext getConfig() {
        return mContext;
    }

    public IDanmakus getDanmakus() {
        if (mDanmakus == null) {
            IDanmakus parsed = parse();
            mDanmakus = parsed == null ? new Danmakus() : parsed;
        }
        return mDanmakus;
    }

    protected abstract IDanmakus parse();

    public void release() {
        if (mDataSource != null) {
            mDataSource.release();
        }
        mDataSource = null;
        mDanmakus = null;
    }
}
