// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): one comment
// shown over the video: its text, start time (ms), how long it shows, how it moves (scrolling
// right to left, fixed at the top or the bottom) and how it looks. The app's code names the
// border colour hpa and the text shadow colour hoZ; hpq holds the context's flag values (hrH) that
// the app's parser copies onto each comment (this view keeps no caches that they would reset).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    private final int type;
    private long time;
    private long duration;
    public CharSequence text;
    public int textColor = 0xFFFFFFFF;
    public float textSize = -1;
    public int hoZ;
    public int hpa;
    public Object hpq;
    public int padding;
    public byte priority;
    public boolean isLive;
    public Object tag;
    /** Set by the view: width and height as drawn, and the line it was placed on (-1 before). */
    public float paintWidth;
    public float paintHeight;
    int line = -1;
    boolean shown;

    public BaseDanmaku(int type, long duration) {
        this.type = type;
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isTimeOut(long now) {
        return now - time >= duration;
    }

    public boolean isShown() {
        return shown;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public void markShown() {
        shown = true;
    }
}
