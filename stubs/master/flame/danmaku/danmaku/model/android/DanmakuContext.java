// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): the settings
// shared by a view and its parser. Besides the readable setters the app's code uses bpA() and a()
// for create(), du (scroll speed factor: durations are multiplied by it), c (text scale), mk / ml
// (fixed top / bottom comments shown), mr (merge duplicates), wG (margin between lines),
// a(stuffer, proxy) for setCacheStuffer, a(proxy) to set only the proxy, and hrJ for
// mDanmakuFactory; hrH is the flag values that the app's parser copies onto each comment (hpq).
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public final DanmakuFactory hrJ = mDanmakuFactory;
    public final Object hrH = new Object();
    public final AndroidDisplayer.DisplayerConfig displayerConfig = new AndroidDisplayer.DisplayerConfig();

    float scrollSpeedFactor = 1f;
    float scaleTextSize = 1f;
    boolean fixTopVisible = true;
    boolean fixBottomVisible = true;
    boolean duplicateMerging;
    int margin;
    final Map<Integer, Integer> maxLines = new HashMap<>();
    final Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    BaseCacheStuffer cacheStuffer = new SimpleTextCacheStuffer();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public static DanmakuContext bpA() {
        return create();
    }

    public static DanmakuContext a() {
        return create();
    }

    public DanmakuContext du(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public DanmakuContext c(float scale) {
        scaleTextSize = scale <= 0 ? 1f : scale;
        return this;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    public DanmakuContext mk(boolean visible) {
        fixTopVisible = visible;
        return this;
    }

    public DanmakuContext ml(boolean visible) {
        fixBottomVisible = visible;
        return this;
    }

    public DanmakuContext mr(boolean enabled) {
        duplicateMerging = enabled;
        return this;
    }

    public DanmakuContext wG(int lineMargin) {
        margin = lineMargin;
        return this;
    }

    /** Per comment type, the most lines it may use (null: no limit). */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maxLines.clear();
        if (pairs != null) {
            maxLines.putAll(pairs);
        }
        return this;
    }

    /** Per comment type, whether its comments may not overlap on a line. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        preventOverlapping.clear();
        if (pairs != null) {
            preventOverlapping.putAll(pairs);
        }
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer == null ? new SimpleTextCacheStuffer() : stuffer;
        cacheStuffer.setProxy(proxy);
        return this;
    }

    public DanmakuContext a(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        return setCacheStuffer(stuffer, proxy);
    }

    public DanmakuContext a(BaseCacheStuffer.Proxy proxy) {
        cacheStuffer.setProxy(proxy);
        return this;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    public Integer getMaximumLines(int type) {
        return maxLines.get(type);
    }

    public boolean isPreventOverlapping(int type) {
        Boolean b = preventOverlapping.get(type);
        return b != null && b;
    }

    public boolean isVisible(int type) {
        if (type == master.flame.danmaku.danmaku.model.BaseDanmaku.TYPE_FIX_TOP) return fixTopVisible;
        if (type == master.flame.danmaku.danmaku.model.BaseDanmaku.TYPE_FIX_BOTTOM) return fixBottomVisible;
        return true;
    }

    public int getMargin() {
        return margin;
    }
}
