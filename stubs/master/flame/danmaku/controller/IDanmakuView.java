// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): a view that shows comments.
package master.flame.danmaku.controller;

import android.view.View;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {

    interface OnDanmakuClickListener {
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        boolean onViewClick(IDanmakuView view);
    }

    View getView();

    long getCurrentTime();

    boolean isPrepared();
}
