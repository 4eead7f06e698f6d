package com.cyvenor.ui.liveroom.barrage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The video live room's barrage: a danmaku view filling this layout, fed by its
 * LiveBarragePresenter (the audio room's AudioLiveBarrageView does the same for its presenter).
 */
public class LiveBarrageView extends FrameLayout {

    private DanmakuView danmakuView;
    private LiveBarragePresenter presenter;

    public LiveBarrageView(@NonNull Context context) {
        super(context);
        init();
    }

    public LiveBarrageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveBarrageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        danmakuView = new DanmakuView(getContext());
        addView(danmakuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        presenter = new LiveBarragePresenter(this);
        presenter.init();
    }

    public void setCallback(@Nullable master.flame.danmaku.controller.DrawHandler.Callback callback) {
        danmakuView.setCallback(callback);
    }

    public void start() {
        danmakuView.start();
    }

    public void show() {
        danmakuView.show();
    }

    public void hide() {
        danmakuView.hide();
    }

    /** The item is shown at the view's current time. */
    public void add(@NonNull BaseDanmaku item) {
        item.setTime(danmakuView.getCurrentTime());
        danmakuView.addDanmaku(item);
    }

    public void prepare(@Nullable BaseDanmakuParser parser, @NonNull DanmakuContext config) {
        danmakuView.prepare(parser, config);
    }

    public void invalidateDanmaku(@NonNull BaseDanmaku danmaku, boolean remeasure) {
        danmakuView.invalidateDanmaku(danmaku, remeasure);
    }

    @Nullable
    public LiveBarragePresenter getPresenter() {
        return presenter;
    }

    public void release() {
        danmakuView.release();
    }
}
