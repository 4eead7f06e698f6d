/*
 * Drives a live-room barrage overlay: it configures one danmaku context, turns chat entries into
 * barrage items, and starts, shows and hides the view. The constructor runs first, then init,
 * which registers the prepared callback and prepares the view with a LiveBarrageParser; when the
 * view reports it is prepared, the callback calls start. add converts a LiveChatDataEntity through
 * LiveChatTextUtil and hands the result to the view. As the library prepares each item for
 * drawing, the stuffer proxy posts it to InnerHandler, which loads an avatar with Glide and
 * redraws the item when the bitmap arrives.
 */
package com.cyvenor.ui.liveroom.barrage;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.ReferenceHandler;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.barrage.old.MgtvDanmakuRenderInfo;
import com.rallerel.player.barrage.stuffer.MGSpannedCacheStuffer;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.transformations.RoundedCornersTransformation;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.utils.LiveChatTextUtil;

import java.util.HashMap;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class LiveBarragePresenter {
    /**
     * Built once in the constructor and shared: createParser prepares the view with it and add
     * builds every item from it, so all items follow the stuffer, overlap and wG settings applied
     * there.
     */
    @NonNull
    private final DanmakuContext mDanmakuContext;
    /**
     * Package-visible because the Glide targets redraw items through it directly.
     */
    @NonNull
    final LiveBarrageView barrageView;
    /**
     * The view's context, which InnerHandler uses to compute the avatar size and as its null check
     * on the default-avatar path.
     */
    private final Context mContext;
    /**
     * Read by the stuffer proxy, which posts each prepared item here with what = 1.
     */
    @NonNull
    final InnerHandler innerHandler;

    LiveBarragePresenter(@NonNull LiveBarrageView barrageView) {
        this.mContext = barrageView.getContext();
        // Created before the stuffer proxy is attached below, so the field is already set when the
        // proxy later calls prepareDrawing.
        innerHandler = new InnerHandler(this);
        this.barrageView = barrageView;
        this.mDanmakuContext = DanmakuContext.bpA();
        HashMap<Integer, Boolean> maps = new HashMap<>();
        maps.put(1, true);
        maps.put(5, true);
        // Installs MGSpannedCacheStuffer with LiveBarragePresenter$1 as its proxy, which routes
        // every item into avatar loading. It then passes the map with keys 1 and 5 to
        // preventOverlapping, and 3 dp converted by ScreenUtil.dip2px to wG, each call chained on
        // the value the previous one returns.
        this.mDanmakuContext
                .a(new MGSpannedCacheStuffer(barrageView.getContext()), new LiveBarragePresenter$1(this))
                .preventOverlapping(maps).wG(ScreenUtil.dip2px(barrageView.getContext(), 3.0F));
    }

    /**
     * Invoked by the prepared callback that init registers, after the view has been prepared with
     * the parser.
     */
    @WithTryCatchRuntime
    public void start() {
        // Overseas and debug builds call the view directly, so an exception propagates to the
        // caller. All other builds catch every Throwable, print it, send it to CrashReporter and
        // return normally; every method below follows this pattern.
        if (AppBaseInfoUtil.isOverSea()) {
            barrageView.start();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            barrageView.start();
        } else {
            try {
                barrageView.start();
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1",e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    @WithTryCatchRuntime
    public void show(boolean show) {
        if (AppBaseInfoUtil.isOverSea()) {
            if (show) {
                barrageView.show();
            } else {
                barrageView.hide();
            }
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            if (show) {
                barrageView.show();
            } else {
                barrageView.hide();
            }
        } else {
            try {
                if (show) {
                    barrageView.show();
                } else {
                    barrageView.hide();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1",e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    @WithTryCatchRuntime
    public void add(@Nullable LiveChatDataEntity entity) {
        if (AppBaseInfoUtil.isOverSea()) {
            if (entity != null && !TextUtils.isEmpty(entity.tip)) {
                BaseDanmaku danmaku = LiveChatTextUtil.toDanmaku(mDanmakuContext, entity);
                if (danmaku != null) {
                    barrageView.add(danmaku);
                }
            }
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            if (entity != null && !TextUtils.isEmpty(entity.tip)) {
                BaseDanmaku danmaku = LiveChatTextUtil.toDanmaku(mDanmakuContext, entity);
                if (danmaku != null) {
                    barrageView.add(danmaku);
                }
            }
        } else {
            try {
                if (entity != null && !TextUtils.isEmpty(entity.tip)) {
                    BaseDanmaku danmaku = LiveChatTextUtil.toDanmaku(mDanmakuContext, entity);
                    if (danmaku != null) {
                        barrageView.add(danmaku);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1",e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    @WithTryCatchRuntime
    public void init() {
        if (AppBaseInfoUtil.isOverSea()) {
            // The callback is set before createParser so that it is already registered when the
            // view is prepared and reports back.
            barrageView.setCallback(new LiveBarragePresenter$2(this));
            createParser();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            barrageView.setCallback(new LiveBarragePresenter$2(this));
            createParser();
        } else {
            try {
                barrageView.setCallback(new LiveBarragePresenter$2(this));
                createParser();
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1",e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }
    @WithTryCatchRuntime
    private void createParser() {
        if (AppBaseInfoUtil.isOverSea()) {
            // 加载数据源
            ILoader fpsObject = master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory.create(master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory.hoL);
            master.flame.danmaku.danmaku.parser.BaseDanmakuParser danmakuParser = new LiveBarrageParser();
            danmakuParser.load(fpsObject.getDataSource());
            barrageView.prepare(danmakuParser, mDanmakuContext);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            // 加载数据源
            ILoader fpsObject = master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory.create(master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory.hoL);
            master.flame.danmaku.danmaku.parser.BaseDanmakuParser danmakuParser = new LiveBarrageParser();
            danmakuParser.load(fpsObject.getDataSource());
            barrageView.prepare(danmakuParser, mDanmakuContext);
        } else {
            try {
                // 加载数据源
                ILoader fpsObject = master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory.create(master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory.hoL);
                master.flame.danmaku.danmaku.parser.BaseDanmakuParser danmakuParser = new LiveBarrageParser();
                danmakuParser.load(fpsObject.getDataSource());
                barrageView.prepare(danmakuParser, mDanmakuContext);

            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1",e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Handler用于加载头像
     */
    static final class InnerHandler extends ReferenceHandler<LiveBarragePresenter> {

        /**
         * Matches the what = 1 set in LiveBarragePresenter$1.prepareDrawing, and is the only
         * message kind this handler acts on.
         */
        private static final byte MSG_LOAD_AVATAR = 1;

        public InnerHandler(@NonNull LiveBarragePresenter object) {
            super(object);
        }

        @Override
        @WithTryCatchRuntime
        protected void handleMessageSticky(@NonNull LiveBarragePresenter reference, @NonNull Message msg) {
            if (AppBaseInfoUtil.isOverSea()) {
                switch (msg.what) {
                    case MSG_LOAD_AVATAR:
                        // Precondition: msg.obj is the BaseDanmaku that prepareDrawing placed
                        // there, and its tag, when set, is an MgtvDanmakuRenderInfo.
                        final BaseDanmaku danmaku = (BaseDanmaku) msg.obj;
                        final MgtvDanmakuRenderInfo info = (MgtvDanmakuRenderInfo) danmaku.tag;
                        if (info != null) {
                            String avatarUrl = info.avatar;
                            // Example: an avatar of null or "" skips the remote request and falls
                            // through to the bundled default avatar below.
                            if (CommonUtil.isNotNull(BaseApplication.getContext()) && !TextUtils.isEmpty(avatarUrl)) {
                                // Width and height both come from dip2px(reference.mContext, 30),
                                // so the bitmap is center-cropped to a square whatever the source
                                // size. Glide delivers it asynchronously, which is why the info,
                                // presenter and item are captured in the target.
                                Glide
                                        .with(BaseApplication.getContext())
                                        .load(avatarUrl)
                                        .asBitmap()
                                        .transform(new RoundedCornersTransformation(BaseApplication.getContext(), 50, 0))
                                        .centerCrop()
                                        .override(ScreenUtil.dip2px(reference.mContext, 30.0F), ScreenUtil.dip2px(reference.mContext, 30.0F))
                                        .into(new LiveBarragePresenter$InnerHandler$1(this, info, reference, danmaku));
                            } else {
                                // Reached when avatarUrl is empty or the application context is
                                // null. If the presenter's context is also null, nothing is
                                // requested and the item's avatarBitmap stays unchanged.
                                if (CommonUtil.isNotNull(reference.mContext)) {
                                    Glide.with(BaseApplication.getContext())
                                            .load(R.drawable.icon_default_avatar_90)
                                            .asBitmap()
                                            .centerCrop()
                                            .override(ScreenUtil.dip2px(reference.mContext, 30.0F), ScreenUtil.dip2px(reference.mContext, 30.0F))
                                            .into(new LiveBarragePresenter$InnerHandler$2(this, info, reference, danmaku));
                                }
                            }
                        }
                        break;
                }
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                switch (msg.what) {
                    case MSG_LOAD_AVATAR:
                        final BaseDanmaku danmaku = (BaseDanmaku) msg.obj;
                        final MgtvDanmakuRenderInfo info = (MgtvDanmakuRenderInfo) danmaku.tag;
                        if (info != null) {
                            String avatarUrl = info.avatar;
                            if (CommonUtil.isNotNull(BaseApplication.getContext()) && !TextUtils.isEmpty(avatarUrl)) {
                                Glide
                                        .with(BaseApplication.getContext())
                                        .load(avatarUrl)
                                        .asBitmap()
                                        .transform(new RoundedCornersTransformation(BaseApplication.getContext(), 50, 0))
                                        .centerCrop()
                                        .override(ScreenUtil.dip2px(reference.mContext, 30.0F), ScreenUtil.dip2px(reference.mContext, 30.0F))
                                        .into(new LiveBarragePresenter$InnerHandler$1(this, info, reference, danmaku));
                            } else {
                                if (CommonUtil.isNotNull(reference.mContext)) {
                                    Glide.with(BaseApplication.getContext())
                                            .load(R.drawable.icon_default_avatar_90)
                                            .asBitmap()
                                            .centerCrop()
                                            .override(ScreenUtil.dip2px(reference.mContext, 30.0F), ScreenUtil.dip2px(reference.mContext, 30.0F))
                                            .into(new LiveBarragePresenter$InnerHandler$2(this, info, reference, danmaku));
                                }
                            }
                        }
                        break;
                }
            } else {
                // Same avatar handling as above, except that any Throwable is printed and reported
                // to CrashReporter instead of escaping the handler.
                try {
                    switch (msg.what) {
                        case MSG_LOAD_AVATAR:
                            final BaseDanmaku danmaku = (BaseDanmaku) msg.obj;
                            final MgtvDanmakuRenderInfo info = (MgtvDanmakuRenderInfo) danmaku.tag;
                            if (info != null) {
                                String avatarUrl = info.avatar;
                                if (CommonUtil.isNotNull(BaseApplication.getContext()) && !TextUtils.isEmpty(avatarUrl)) {
                                    Glide
                                            .with(BaseApplication.getContext())
                                            .load(avatarUrl)
                                            .asBitmap()
                                            .transform(new RoundedCornersTransformation(BaseApplication.getContext(), 50, 0))
                                            .centerCrop()
                                            .override(ScreenUtil.dip2px(reference.mContext, 30.0F), ScreenUtil.dip2px(reference.mContext, 30.0F))
                                            .into(new LiveBarragePresenter$InnerHandler$1(this, info, reference, danmaku));
                                } else {
                                    if (CommonUtil.isNotNull(reference.mContext)) {
                                        Glide.with(BaseApplication.getContext())
                                                .load(R.drawable.icon_default_avatar_90)
                                                .asBitmap()
                                                .centerCrop()
                                                .override(ScreenUtil.dip2px(reference.mContext, 30.0F), ScreenUtil.dip2px(reference.mContext, 30.0F))
                                                .into(new LiveBarragePresenter$InnerHandler$2(this, info, reference, danmaku));
                                    }
                                }
                            }
                            break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1",e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

}
