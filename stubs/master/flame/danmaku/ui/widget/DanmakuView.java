// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): a view that
// shows comments over a video. Its clock runs from start (or seekTo) while not paused; each frame
// it draws the comments whose time has come and whose duration has not run out: scrolling ones
// cross the view right to left (or left to right) on the first free line, fixed ones stand
// centred on lines from the top or the bottom. Comments come from the prepared parser and from
// addDanmaku; drawing goes through the context's cache stuffer. A tap on comments goes to the
// click listener. The app's code also calls a() (isPrepared), a(parser, context) (prepare),
// a(danmaku) and a(danmaku, immediate) (addDanmaku), a(time) (seekTo), k() / l() (pause /
// resume), g() / h() (hide / show), i() (remove all), e() (release) and c(translucent).
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Danmakus;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Danmakus added = new Danmakus();
    private final List<BaseDanmaku> onScreen = new ArrayList<>();
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private BaseDanmakuParser parser;
    private DanmakuContext config = DanmakuContext.create();
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean danmakuVisible = true;
    private boolean finishReported;
    private long baseTime;
    private long startUptime;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- setup

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    public void prepare(BaseDanmakuParser danmakuParser, DanmakuContext context) {
        parser = danmakuParser;
        config = context == null ? DanmakuContext.create() : context;
        if (parser != null) {
            parser.setConfig(config);
            IDanmakus loaded = parser.getDanmakus();
            for (BaseDanmaku d : loaded.getCollection()) {
                added.addItem(d);
            }
        }
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.prepared();
            }
        });
    }

    public void a(BaseDanmakuParser danmakuParser, DanmakuContext context) {
        prepare(danmakuParser, context);
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    public boolean a() {
        return isPrepared();
    }

    @Override
    public View getView() {
        return this;
    }

    public void showFPS(boolean show) {
    }

    // ---- clock

    @Override
    public long getCurrentTime() {
        if (!started) {
            return baseTime;
        }
        return paused ? baseTime : baseTime + SystemClock.uptimeMillis() - startUptime;
    }

    public void start() {
        start(0);
    }

    public void start(long position) {
        baseTime = position;
        startUptime = SystemClock.uptimeMillis();
        started = true;
        paused = false;
        invalidate();
    }

    public void pause() {
        if (started && !paused) {
            baseTime = getCurrentTime();
            paused = true;
        }
    }

    public void resume() {
        if (started && paused) {
            startUptime = SystemClock.uptimeMillis();
            paused = false;
            invalidate();
        } else if (!started && prepared) {
            start();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void seekTo(Long ms) {
        baseTime = ms == null ? 0 : ms;
        startUptime = SystemClock.uptimeMillis();
        onScreen.clear();
        invalidate();
    }

    public void k() {
        pause();
    }

    public void l() {
        resume();
    }

    public void a(long ms) {
        seekTo(ms);
    }

    // ---- comments

    public void addDanmaku(BaseDanmaku item) {
        if (item != null) {
            added.addItem(item);
            finishReported = false;
            invalidate();
        }
    }

    public void a(BaseDanmaku item) {
        addDanmaku(item);
    }

    /** With immediate, the comment starts now. */
    public void a(BaseDanmaku item, boolean immediate) {
        if (item != null && immediate) {
            item.setTime(getCurrentTime());
        }
        addDanmaku(item);
    }

    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        if (item != null && remeasure) {
            item.paintWidth = 0;
            item.paintHeight = 0;
        }
        invalidate();
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        for (BaseDanmaku d : added.getCollection()) {
            config.getCacheStuffer().releaseResource(d);
        }
        added.clear();
        onScreen.clear();
        invalidate();
    }

    public void i() {
        removeAllDanmakus(true);
    }

    public void show() {
        danmakuVisible = true;
        invalidate();
    }

    public void hide() {
        danmakuVisible = false;
        invalidate();
    }

    public void h() {
        show();
    }

    public void g() {
        hide();
    }

    @Override
    public boolean isShown() {
        return danmakuVisible && super.isShown();
    }

    public void c(boolean translucent) {
        setAlpha(translucent ? 0.5f : 1f);
    }

    public void release() {
        started = false;
        prepared = false;
        removeAllDanmakus(true);
        if (parser != null) {
            parser.release();
            parser = null;
        }
    }

    public void e() {
        release();
    }

    // ---- drawing

    private void measure(BaseDanmaku d) {
        if (d.paintWidth <= 0) {
            config.getCacheStuffer().prepare(d, false);
            applyPaint(d);
            config.getCacheStuffer().measure(d, paint, false);
        }
    }

    private void applyPaint(BaseDanmaku d) {
        float size = d.textSize > 0 ? d.textSize : 18 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(size * config.getScaleTextSize());
        paint.setColor(d.textColor);
    }

    private float x(BaseDanmaku d, long now) {
        float progress = (float) (now - d.getTime()) / Math.max(1, d.getDuration());
        float distance = getWidth() + d.paintWidth;
        switch (d.getType()) {
            case BaseDanmaku.TYPE_SCROLL_RL:
                return getWidth() - progress * distance;
            case BaseDanmaku.TYPE_SCROLL_LR:
                return progress * distance - d.paintWidth;
            default:
                return (getWidth() - d.paintWidth) / 2;
        }
    }

    /** The first line where the comment fits: a free line, or one whose last scrolling comment has fully entered. */
    private boolean placeLine(BaseDanmaku d, long now, float lineHeight) {
        int type = d.getType();
        int maxLines = (int) Math.max(1, getHeight() / lineHeight);
        Integer limit = config.getMaximumLines(type);
        if (limit != null && limit > 0) {
            maxLines = Math.min(maxLines, limit);
        }
        Map<Integer, BaseDanmaku> lastOnLine = new HashMap<>();
        for (BaseDanmaku other : onScreen) {
            if (other.getType() == type && other.getLine() >= 0) {
                BaseDanmaku prev = lastOnLine.get(other.getLine());
                if (prev == null || prev.getTime() < other.getTime()) lastOnLine.put(other.getLine(), other);
            }
        }
        boolean scroll = type == BaseDanmaku.TYPE_SCROLL_RL || type == BaseDanmaku.TYPE_SCROLL_LR;
        for (int line = 0; line < maxLines; line++) {
            BaseDanmaku last = lastOnLine.get(line);
            boolean free = last == null
                    || (scroll && (type == BaseDanmaku.TYPE_SCROLL_RL ? x(last, now) + last.paintWidth < getWidth() : x(last, now) > 0));
            if (free) {
                d.setLine(line);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || getWidth() == 0) {
            return;
        }
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) callback.updateTimer(timer);
        for (int i = onScreen.size() - 1; i >= 0; i--) {
            BaseDanmaku d = onScreen.get(i);
            if (d.isTimeOut(now) || d.getTime() > now) {
                onScreen.remove(i);
                if (d.isTimeOut(now)) {
                    added.removeItem(d);
                    config.getCacheStuffer().releaseResource(d);
                }
            }
        }
        float lineHeight = 1;
        for (BaseDanmaku d : added.getCollection()) {
            if (d.getTime() > now) {
                break;
            }
            if (d.isTimeOut(now) || !config.isVisible(d.getType())) {
                continue;
            }
            measure(d);
            lineHeight = Math.max(lineHeight, d.paintHeight + config.getMargin());
            if (!onScreen.contains(d)) {
                if (!placeLine(d, now, Math.max(lineHeight, d.paintHeight + config.getMargin()))) {
                    continue;
                }
                onScreen.add(d);
            }
        }
        if (danmakuVisible) {
            for (BaseDanmaku d : onScreen) {
                float top = d.getType() == BaseDanmaku.TYPE_FIX_BOTTOM
                        ? getHeight() - (d.getLine() + 1) * lineHeight : d.getLine() * lineHeight;
                applyPaint(d);
                config.getCacheStuffer().drawDanmaku(d, canvas, x(d, now), top, false, config.displayerConfig, paint);
                if (!d.isShown()) {
                    d.markShown();
                    if (callback != null) callback.danmakuShown(d);
                }
            }
        }
        if (!paused) {
            postInvalidateOnAnimation();
        }
        if (added.isEmpty() && !finishReported) {
            finishReported = true;
            if (callback != null) callback.drawingFinished();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            long now = getCurrentTime();
            Danmakus hit = new Danmakus();
            float lineHeight = 1;
            for (BaseDanmaku d : onScreen) lineHeight = Math.max(lineHeight, d.paintHeight + config.getMargin());
            for (BaseDanmaku d : onScreen) {
                float left = x(d, now);
                float top = d.getType() == BaseDanmaku.TYPE_FIX_BOTTOM
                        ? getHeight() - (d.getLine() + 1) * lineHeight : d.getLine() * lineHeight;
                if (event.getX() >= left && event.getX() <= left + d.paintWidth && event.getY() >= top && event.getY() <= top + d.paintHeight) {
                    hit.addItem(d);
                }
            }
            if (hit.isEmpty() ? !clickListener.onViewClick(this) : !clickListener.onDanmakuClick(hit)) {
                return super.onTouchEvent(event);
            }
        }
        return true;
    }
}
