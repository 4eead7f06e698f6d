/*
 * Drives an audio-room barrage view: it builds the danmaku context, hooks up the parser and draw
 * callback, feeds chat entities in as danmaku and toggles visibility. The expected order is
 * construction, then init. init installs the LiveBarragePresenter$2 callback and prepares the view
 * with a parser, and the view's prepared callback then calls start. Avatars load lazily: the
 * cache-stuffer proxy posts each danmaku about to be drawn to InnerHandler, which starts a Glide
 * load whose target stores the bitmap and invalidates the danmaku. Each public method and
 * handleMessageSticky route their body through the crash-handler aspect into a guard* method.
 */
package com.cyvenor.ui.audioroom.barrage;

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
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.transformations.RoundedCornersTransformation;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.utils.ChatMessageUtils;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;

import java.util.HashMap;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * barrageView and handler are package-private so the proxy and the Glide targets can reach them
 * through this presenter.
 */
public class LiveBarragePresenter {

    /**
     * Receives the parser, danmaku, show/hide/start calls and avatar invalidations.
     */
    @NonNull
    final AudioLiveBarrageView barrageView;

    /**
     * 弹幕内容（数据）生成器
     */
    @NonNull
    private final DanmakuContext mDanmakuContext;

    /**
     * Taken from the view. It is used for dip-to-pixel sizing of avatars and for the null check in
     * the default-avatar branch.
     */
    private final Context mContext;

    /**
     * Receives the avatar messages that LiveBarragePresenter$1 posts during drawing.
     */
    @NonNull
    final InnerHandler handler;

    /**
     * The proxy passed to setCacheStuffer reaches handler and barrageView through this presenter.
     * Both are assigned here, before init can prepare the view.
     */
    LiveBarragePresenter(@NonNull AudioLiveBarrageView barrageView) {
        mContext = barrageView.getContext();
        handler = new InnerHandler(this);

        this.barrageView = barrageView;
        mDanmakuContext = DanmakuContext.create();

        // Both scroll right-to-left and fixed-top types are mapped to true for preventOverlapping.
        HashMap<Integer, Boolean> maxLinesPair = new HashMap<Integer, Boolean>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        maxLinesPair.put(BaseDanmaku.TYPE_FIX_TOP, true);// 设置是否禁止重叠

        LiveBarragePresenter$1 drawCallback = new LiveBarragePresenter$1(this);

        // setCacheStuffer pairs the span-based stuffer with the proxy, so prepareDrawing and
        // releaseResource fire per danmaku. wG receives 3 dp converted to pixels for this screen.
        mDanmakuContext.setCacheStuffer(new MGSpannedCacheStuffer(barrageView.getContext()), drawCallback)
                .preventOverlapping(maxLinesPair)
                .wG(ScreenUtil.dip2px(barrageView.getContext(), 3.0F));
    }

    /**
     * Called from the prepared callback. It packs {this, joinPoint} for LiveBarrageStartClosure,
     * which ends in startView.
     */
    @WithTryCatchRuntime
    public void start() {
        try {
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new LiveBarrageStartClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throws whatever escaped the aspect unchanged; rethrow never returns.
            throw rethrow(throwable);
        }
    }

    /**
     * The flag is boxed for the closure state and unboxed at state[1] by LiveBarrageShowClosure,
     * which ends in showView.
     */
    @WithTryCatchRuntime
    public void show(boolean show) {
        try {
            JoinPoint joinPoint = Factory.makeJP(showJoinPoint, this, this, Conversions.booleanObject(show));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(show), joinPoint};
            aspect.excuteWithTryCatch(new LiveBarrageShowClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Null is accepted here; the null and empty-tip checks happen in addEntity.
     */
    @WithTryCatchRuntime
    public void add(@Nullable LiveChatDataEntity entity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(addJoinPoint, this, this, entity);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, entity, joinPoint};
            aspect.excuteWithTryCatch(new LiveBarrageAddClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Entities with a null or empty tip are dropped before any danmaku is created, so an entity
     * with a null tip never reaches the view. A null result from createDanmaku is skipped as well.
     */
    private static final void addEntity(LiveBarragePresenter presenter, LiveChatDataEntity entity, JoinPoint joinPoint) throws Throwable {
        if (entity != null && !TextUtils.isEmpty(entity.tip)) {
            BaseDanmaku danmaku = ChatMessageUtils.createDanmaku(presenter.mDanmakuContext, entity);
            if (danmaku != null) {
                presenter.barrageView.add(danmaku);
            }
        }
    }

    /**
     * Must be called before the view can play. It ends in initView, which installs the prepared
     * callback and then prepares the parser.
     */
    @WithTryCatchRuntime
    public void init() {
        try {
            JoinPoint joinPoint = Factory.makeJP(initJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new LiveBarrageInitClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Unlike the public methods, it has no catch around the aspect call. Its Throwable therefore
     * surfaces in initView, whose own guard decides whether it is reported.
     */
    @WithTryCatchRuntime
    private void createParser() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(createParserJoinPoint, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new LiveBarrageCreateParserClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Handles avatar messages. handleMessageSticky receives the presenter as reference along with
     * each message.
     */
    static final class InnerHandler extends ReferenceHandler<LiveBarragePresenter> {

        /**
         * Must equal the what value 1 set by LiveBarragePresenter$1.sendDanmakuMessage.
         */
        private static final byte MESSAGE_AVATAR = 1;

        public InnerHandler(@NonNull LiveBarragePresenter reference) {
            super(reference);
        }

        /**
         * Packs {this, reference, msg, joinPoint} for LiveBarrageHandleMessageClosure, which calls
         * runRenderAvatar.
         */
        @WithTryCatchRuntime
        @Override
        protected void handleMessageSticky(@NonNull LiveBarragePresenter reference, @NonNull Message msg) {
            try {
                JoinPoint joinPoint = Factory.makeJP(handleMessageStickyJoinPoint, this, this, reference, msg);
                LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
                Object[] args = {this, reference, msg, joinPoint};
                aspect.excuteWithTryCatch(new LiveBarrageHandleMessageClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * Only what 1 is handled; any other message falls through the switch untouched.
         */
        private static final void renderAvatar(InnerHandler handler, LiveBarragePresenter presenter, Message msg, JoinPoint joinPoint) {
            switch (msg.what) {
                case MESSAGE_AVATAR:
                    // msg.obj is the danmaku posted by the proxy, and its tag must be an
                    // MgtvDanmakuRenderInfo or null. Null, for instance after releaseResource
                    // cleared it, starts no load.
                    BaseDanmaku danmaku = (BaseDanmaku) msg.obj;
                    final MgtvDanmakuRenderInfo render = (MgtvDanmakuRenderInfo) danmaku.tag;
                    if (render != null) {
                        String url = render.avatar;
                        // With an application context and a non-empty avatar URL, the URL is
                        // loaded with rounded corners into InnerHandler$1. Otherwise, if the
                        // presenter's context exists, the bundled default avatar is loaded into
                        // InnerHandler$2. Both are center-cropped and sized 30 dp square, e.g.
                        // about 90 px on a 3x-density screen.
                        if (CommonUtil.isNotNull(BaseApplication.getContext())
                                && !TextUtils.isEmpty(url)) {
                            Glide.with(BaseApplication.getContext())
                                    .load(url)
                                    .asBitmap()
                                    .transform(new RoundedCornersTransformation(BaseApplication.getContext(), 50, 0))
                                    .centerCrop()
                                    .override(
                                            ScreenUtil.dip2px(presenter.mContext, 30.0F),
                                            ScreenUtil.dip2px(presenter.mContext, 30.0F)
                                    )
                                    .into(new LiveBarragePresenter$InnerHandler$1(handler, render, presenter, danmaku));
                        } else if (CommonUtil.isNotNull(presenter.mContext)) {
                            Glide.with(BaseApplication.getContext())
                                    .load(R.drawable.icon_default_avatar_90)
                                    .asBitmap()
                                    .centerCrop()
                                    .override(
                                            ScreenUtil.dip2px(presenter.mContext, 30.0F),
                                            ScreenUtil.dip2px(presenter.mContext, 30.0F)
                                    )
                                    .into(new LiveBarragePresenter$InnerHandler$2(handler, render, presenter, danmaku));
                        }
                    }
                    break;
            }
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("LiveBarragePresenter.java", InnerHandler.class);
            // Modifier "4" is java.lang.reflect.Modifier.PROTECTED, matching handleMessageSticky.
            handleMessageStickyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "handleMessageSticky", "com.cyvenor.ui.audioroom.barrage.LiveBarragePresenter$InnerHandler", "com.cyvenor.ui.audioroom.barrage.LiveBarragePresenter:android.os.Message", "reference:msg", "", "void"), 184);
        }

        private static JoinPoint.StaticPart handleMessageStickyJoinPoint;

        /**
         * Called from LiveBarrageHandleMessageClosure.run. It passes the MainAppAspect instance
         * and the join point on to the guard.
         */
        static final void runRenderAvatar(InnerHandler handler, LiveBarragePresenter presenter, Message msg, JoinPoint joinPoint) {
            guardRenderAvatar(handler, presenter, msg, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        /**
         * Same split as guardAddEntity. In the caught case, a failed avatar request is reported
         * and the handler returns normally.
         */
        private static final Object guardRenderAvatar(InnerHandler handler, LiveBarragePresenter presenter, Message object, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
            if (AppBaseInfoUtil.isOverSea()) {
                renderAvatar(handler, presenter, object, pjp);
            } else {
                String channel = AppBaseInfoUtil.getChannel();
                if ("debug".equals(channel)) {
                    renderAvatar(handler, presenter, object, pjp);
                } else {
                    try {
                        renderAvatar(handler, presenter, object, pjp);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                    }
                }
            }

            return null;
        }

        /**
         * Throws the given throwable unchanged without declaring it.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            // Fills handleMessageStickyJoinPoint when InnerHandler is first initialized, before
            // any message can be handled.
            initJoinPoints();
        }
    }


    /**
     * Builds a loader from DanmakuLoaderFactory and a BarrageDanmakuParser, loads the loader's
     * data source into the parser, then gives the parser and the shared context to the view.
     * Preparing the view is what leads to the prepared callback set in initView.
     */
    private static final void prepareParser(LiveBarragePresenter presenter, JoinPoint joinPoint) throws Throwable {
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.hoL);
        BaseDanmakuParser parser = new BarrageDanmakuParser();
        parser.load(loader.getDataSource());
        presenter.barrageView.prepare(parser, presenter.mDanmakuContext);

    }

    /**
     * The callback is set before createParser, so the view already holds it when prepare runs.
     */
    private static final void initView(LiveBarragePresenter presenter, JoinPoint joinPoint) throws Throwable {
        presenter.barrageView.setCallback(new LiveBarragePresenter$2(presenter));

        presenter.createParser();
    }

    /**
     * true calls the view's show, false its hide.
     */
    private static final void showView(LiveBarragePresenter presenter, boolean show, JoinPoint joinPoint) throws Throwable {
        if (show) {
            presenter.barrageView.show();
        } else {
            presenter.barrageView.hide();
        }
    }

    /**
     * Reached only through start, which the prepared callback calls.
     */
    private static final void startView(LiveBarragePresenter presenter, JoinPoint joinPoint) throws Throwable {
        presenter.barrageView.start();
    }

    /**
     * Modifier strings follow java.lang.reflect.Modifier: "1" for the public methods and "2" for
     * the private createParser.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LiveBarragePresenter.java", LiveBarragePresenter.class);
        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "start", "com.cyvenor.ui.audioroom.barrage.LiveBarragePresenter", "", "", "", "void"), 98);
        showJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "show", "com.cyvenor.ui.audioroom.barrage.LiveBarragePresenter", "boolean", "show", "", "void"), 108);
        addJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "add", "com.cyvenor.ui.audioroom.barrage.LiveBarragePresenter", "com.cyvenor.ui.liveroom.bean.LiveChatDataEntity", "entity", "", "void"), 121);
        initJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "init", "com.cyvenor.ui.audioroom.barrage.LiveBarragePresenter", "", "", "", "void"), 134);
        createParserJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "createParser", "com.cyvenor.ui.audioroom.barrage.LiveBarragePresenter", "", "", "", "void"), 160);
    }

    /**
     * Called from LiveBarrageAddClosure.run with the unpacked presenter, entity and join point.
     */
    static final void runAddEntity(LiveBarragePresenter presenter, LiveChatDataEntity entity, JoinPoint joinPoint) throws Throwable {
        guardAddEntity(presenter, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Overseas builds and the "debug" channel call addEntity bare, so an exception travels back
     * through the closure to the aspect. Every other channel catches it, prints the stack trace
     * and sends it to CrashReporter with the activity stack, and add returns normally. The result
     * is always null.
     */
    private static final Object guardAddEntity(LiveBarragePresenter presenter, LiveChatDataEntity entity, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            addEntity(presenter, entity, pjp);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                addEntity(presenter, entity, pjp);
            } else {
                try {
                    addEntity(presenter, entity, pjp);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

        return null;
    }

    /**
     * Filled once by initJoinPoints from the static initializer; makeJP in each wrapped method
     * reads them.
     */
    private static JoinPoint.StaticPart addJoinPoint;
    private static JoinPoint.StaticPart startJoinPoint;
    private static JoinPoint.StaticPart showJoinPoint;
    private static JoinPoint.StaticPart initJoinPoint;
    private static JoinPoint.StaticPart createParserJoinPoint;

    /**
     * Called from LiveBarrageStartClosure.run.
     */
    static final void runStartView(LiveBarragePresenter presenter, JoinPoint joinPoint) throws Throwable {
        guardStartView(presenter, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same split as guardAddEntity, around startView.
     */
    private static final Object guardStartView(LiveBarragePresenter presenter, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            startView(presenter, pjp);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                startView(presenter, pjp);
            } else {
                try {
                    startView(presenter, pjp);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

        return null;
    }

    /**
     * Called from LiveBarrageShowClosure.run with the unboxed flag.
     */
    static final void runShowView(LiveBarragePresenter presenter, boolean show, JoinPoint joinPoint) throws Throwable {
        guardShowView(presenter, show, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same split as guardAddEntity, around showView.
     */
    private static final Object guardShowView(LiveBarragePresenter presenter, boolean show, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            showView(presenter, show, pjp);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                showView(presenter, show, pjp);
            } else {
                try {
                    showView(presenter, show, pjp);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

        return null;
    }

    /**
     * Called from LiveBarrageInitClosure.run.
     */
    static final void runInitView(LiveBarragePresenter presenter, JoinPoint joinPoint) throws Throwable {
        guardInitView(presenter, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same split as guardAddEntity around initView. It is therefore also where a failure of
     * createParser is caught or let through.
     */
    private static final Object guardInitView(LiveBarragePresenter presenter, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            initView(presenter, pjp);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                initView(presenter, pjp);
            } else {
                try {
                    initView(presenter, pjp);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

        return null;
    }

    /**
     * Called from LiveBarrageCreateParserClosure.run.
     */
    static final void runPrepareParser(LiveBarragePresenter presenter, JoinPoint joinPoint) throws Throwable {
        guardPrepareParser(presenter, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same split as guardAddEntity, around prepareParser.
     */
    private static final Object guardPrepareParser(LiveBarragePresenter object, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            prepareParser(object, pjp);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                prepareParser(object, pjp);
            } else {
                try {
                    prepareParser(object, pjp);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

        return null;
    }

    /**
     * Throws the given throwable unchanged without declaring it; the return type only lets the
     * call sit behind throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Fills the five static parts before any public method can build a join point.
        initJoinPoints();
    }

    /*
     * Around-closures of the crash-handler aspect: each unpacks the state packed by its method
     * ({presenter or handler, arguments..., joinPoint}) and runs that method's woven body.
     */
    static final class LiveBarrageStartClosure extends org.aspectj.runtime.internal.AroundClosure {
        LiveBarrageStartClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Indices follow start's array {this, joinPoint}.
            runStartView((LiveBarragePresenter) state[0], (org.aspectj.lang.JoinPoint) state[1]);
            return null;
        }
    }

    static final class LiveBarrageShowClosure extends org.aspectj.runtime.internal.AroundClosure {
        LiveBarrageShowClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Indices follow show's array, with the boxed flag at state[1].
            runShowView((LiveBarragePresenter) state[0], org.aspectj.runtime.internal.Conversions.booleanValue(state[1]), (org.aspectj.lang.JoinPoint) state[2]);
            return null;
        }
    }

    static final class LiveBarrageAddClosure extends org.aspectj.runtime.internal.AroundClosure {
        LiveBarrageAddClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Indices follow add's array {this, entity, joinPoint}.
            runAddEntity((LiveBarragePresenter) state[0], (com.cyvenor.ui.liveroom.bean.LiveChatDataEntity) state[1], (org.aspectj.lang.JoinPoint) state[2]);
            return null;
        }
    }

    static final class LiveBarrageInitClosure extends org.aspectj.runtime.internal.AroundClosure {
        LiveBarrageInitClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Indices follow init's array; this call ends in initView.
            runInitView((LiveBarragePresenter) state[0], (org.aspectj.lang.JoinPoint) state[1]);
            return null;
        }
    }

    static final class LiveBarrageCreateParserClosure extends org.aspectj.runtime.internal.AroundClosure {
        LiveBarrageCreateParserClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Indices follow createParser's array; this call ends in prepareParser.
            runPrepareParser((LiveBarragePresenter) state[0], (org.aspectj.lang.JoinPoint) state[1]);
            return null;
        }
    }

    static final class LiveBarrageHandleMessageClosure extends org.aspectj.runtime.internal.AroundClosure {
        LiveBarrageHandleMessageClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Indices follow handleMessageSticky's array: handler, presenter, message, join point.
            InnerHandler.runRenderAvatar((InnerHandler) state[0], (LiveBarragePresenter) state[1], (android.os.Message) state[2], (org.aspectj.lang.JoinPoint) state[3]);
            return null;
        }
    }

    // Rethrows a throwable of the woven advice unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
