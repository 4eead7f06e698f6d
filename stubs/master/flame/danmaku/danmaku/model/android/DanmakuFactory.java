// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): makes comments of a
// type with the context's duration (scrolling ones last longer the slower the scroll speed).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public static final long SCROLL_DURATION = 3800;
    public static final long FIXED_DURATION = 3800;

    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_SCROLL_LR
                && type != BaseDanmaku.TYPE_FIX_TOP && type != BaseDanmaku.TYPE_FIX_BOTTOM) {
            return null;
        }
        boolean scroll = type == BaseDanmaku.TYPE_SCROLL_RL || type == BaseDanmaku.TYPE_SCROLL_LR;
        float factor = context == null ? 1f : context.scrollSpeedFactor;
        return new BaseDanmaku(type, scroll ? (long) (SCROLL_DURATION * factor) : FIXED_DURATION);
    }

    /** The name the app's code also uses for createDanmaku. */
    public BaseDanmaku a(int type, DanmakuContext context) {
        return createDanmaku(type, context);
    }
}
