/*
 * Implements the player control layer's three share callbacks for PlayerFragment: film, screenshot
 * and screen recording. Each public callback builds an AspectJ JoinPoint, packs its arguments into
 * an AroundClosure and passes it to LibTryCatchRuntimeAspect. The closure calls a proceed method,
 * which calls an advice method, which calls the body. The advice runs the body unguarded for
 * overseas builds and the debug channel; otherwise it catches any Throwable and reports it. Each
 * body checks that the fragment is live and has video info, fills a ShareInfo and opens MGShare
 * with a PlayerFragment$2$N creator that handles playback after clicks or dismissal.
 */
package com.cyvenor.ui.player;

import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.ControlLayer;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.common.share.FilmShareInfo;
import com.cyvenor.common.share.FilmShareManager;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.Screenshot;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

class PlayerFragment$2 implements ControlLayer.IShareInterface {
    /**
     * Static join point descriptors, one per public share method, built once by the static
     * initializer and reused by each call to Factory.makeJP.
     */
    private static JoinPoint.StaticPart filmShareStaticPart;
    private static JoinPoint.StaticPart screenshotShareStaticPart;
    private static JoinPoint.StaticPart screenRecorderShareStaticPart;
    /**
     * Owning fragment; the bodies read its activity, video info and player and control layers
     * through this reference.
     */
    final PlayerFragment fragment;

    /**
     * Each signature string gives the declaring class and the parameter types and names of the
     * matching public method, so changing a method's parameters means changing its string here
     * too.
     */
    private static void initJoinPointStaticParts() {
        Factory factory = new Factory("PlayerFragment.java", PlayerFragment$2.class);
        filmShareStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFilmShare", "com.cyvenor.ui.player.PlayerFragment$2", "", "", "", "void"), 399);
        screenshotShareStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onScreenshotShare", "com.cyvenor.ui.player.PlayerFragment$2", "com.cyvenor.share.bean.Screenshot:java.util.ArrayList:boolean:boolean", "screenshot:list:isJoining:isPlaying", "", "void"), 490);
        screenRecorderShareStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onScreenRecorderShare", "com.cyvenor.ui.player.PlayerFragment$2", "java.lang.String", "path", "", "void"), 571);
    }

    /**
     * Bridges a closure to the advice: it supplies the MainAppAspect instance and passes the join
     * point on as a ProceedingJoinPoint.
     */
    static final void screenshotShareProceed(PlayerFragment$2 self, Screenshot screenshot, ArrayList arrayList, boolean isJoining, boolean isPlaying, JoinPoint joinPoint) {
        screenshotShareAdvice(self, screenshot, arrayList, isJoining, isPlaying, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void screenRecorderShareProceed(PlayerFragment$2 self, String str, JoinPoint joinPoint) {
        screenRecorderShareAdvice(self, str, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void filmShareProceed(PlayerFragment$2 self, JoinPoint joinPoint) {
        filmShareAdvice(self, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPointStaticParts();
    }

    PlayerFragment$2(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The aspect argument is unused, and the body receives the join point but never reads it;
     * returns null to match the void method it wraps.
     */
    private static final Object screenshotShareAdvice(PlayerFragment$2 self, Screenshot screenshot, ArrayList list, boolean isJoining, boolean isPlaying, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas builds and the debug channel run the body without a catch, so an exception
        // there travels back through the closure and out of the public method.
        if (AppBaseInfoUtil.isOverSea()) {
            screenshotShareBody(self, screenshot, list, isJoining, isPlaying, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            screenshotShareBody(self, screenshot, list, isJoining, isPlaying, proceedingJoinPoint);
        } else {
            // In all other builds any Throwable is swallowed: the stack trace is printed and the
            // error is sent to CrashReporter with "1" and the current activity stack. The share
            // dialog then simply does not appear.
            try {
                screenshotShareBody(self, screenshot, list, isJoining, isPlaying, proceedingJoinPoint);
            } catch (Throwable ex) {
                ex.printStackTrace();
                CrashReporter.report("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same three-way guard as screenshotShareAdvice, here around the screen-recording body.
     */
    private static final Object screenRecorderShareAdvice(PlayerFragment$2 self, String str, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            screenRecorderShareBody(self, str, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            screenRecorderShareBody(self, str, proceedingJoinPoint);
        } else {
            try {
                screenRecorderShareBody(self, str, proceedingJoinPoint);
            } catch (Throwable ex) {
                ex.printStackTrace();
                CrashReporter.report("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same three-way guard, here around the film share body.
     */
    private static final Object filmShareAdvice(PlayerFragment$2 self, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            filmShareBody(self, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            filmShareBody(self, proceedingJoinPoint);
        } else {
            try {
                filmShareBody(self, proceedingJoinPoint);
            } catch (Throwable ex) {
                ex.printStackTrace();
                CrashReporter.report("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Does nothing if there is no activity, the fragment is destroyed, or there is no video info
     * or share info.
     */
    private static final void filmShareBody(PlayerFragment$2 self, JoinPoint joinPoint) {
        if (self.fragment.mActivity != null && !self.fragment.isDestroyed() && self.fragment.mVideoInfo != null && self.fragment.mVideoInfo.shareInfo != null) {
            String shareUrl;
            // The bean picks the path. A missing bean, or any shareType other than 2, gets the
            // fully populated video share below; shareType 2 skips ahead to the bare share.
            FilmShareInfo bean = FilmShareManager.getInstance().getFilmShareInfo();
            if (bean == null || bean.shareType != 2) {
                // An empty source URL stays empty. Otherwise the tc parameter is joined with "&",
                // so a url of x?id=1 becomes x?id=1&tc= followed by the fixed value.
                if (TextUtils.isEmpty(self.fragment.mVideoInfo.shareInfo.url)) {
                    shareUrl = "";
                } else {
                    shareUrl = String.format("%1$s&tc=%2$s", new Object[]{self.fragment.mVideoInfo.shareInfo.url, "jXKKosRPSAN7"});
                }
                ShareInfo shareInfo = new ShareInfo(self.fragment.mVideoInfo.shareInfo.image, self.fragment.mVideoInfo.shareInfo.title, shareUrl, self.fragment.mVideoInfo.shareInfo.desc, self.fragment.mVideoInfo.videoId, self.fragment.mVideoInfo.clipId, self.fragment.mVideoInfo.plId, self.fragment.mVideoInfo.fstlvlId);
                // Limits the dialog to share types 0 to 4.
                shareInfo.setTypeList(new int[]{0, 1, 2, 3, 4});
                // Mini-program sharing is allowed according to the share info's own
                // shareAsWechatMiniVideo and shareAsQQMiniVideo answers; the program ids are added
                // below only when the share info has them.
                shareInfo.setNeedReport(true).setVideoShare(true).setFrom(5).setNeedReportShareSuccess(true).setAllowShareToWXMiniApp(self.fragment.mVideoInfo.shareInfo.shareAsWechatMiniVideo()).setAllowShareToQQMiniApp(self.fragment.mVideoInfo.shareInfo.shareAsQQMiniVideo());
                if (self.fragment.mVideoInfo.shareInfo.qq_mini_program != null) {
                    PlayerInfoEntity.VideoInfo.MiniProgramInfo miniProgramInfo = self.fragment.mVideoInfo.shareInfo.qq_mini_program;
                    shareInfo.setQQMiniProgram(miniProgramInfo.appId, miniProgramInfo.originId, miniProgramInfo.path);
                }
                if (self.fragment.mVideoInfo.shareInfo.wx_mini_program != null) {
                    PlayerInfoEntity.VideoInfo.MiniProgramInfo miniProgramInfo = self.fragment.mVideoInfo.shareInfo.wx_mini_program;
                    shareInfo.setWXMiniProgram(miniProgramInfo.appId, miniProgramInfo.originId, miniProgramInfo.path);
                }
                shareInfo.setExtraInfo(self.fragment.mVideoInfo.videoId);
                // sScreenMode values above 1 set isVertical; for example 2 sets it, while 0 or 1
                // leaves it false.
                shareInfo.isVertical = PlayerCenter.sScreenMode > 1;
                // The return stops the bare share below from opening as well.
                MGShare.goShare(self.fragment.mActivity, shareInfo, 1, new PlayerFragment$2$2(self));
                return;
            }
            // Bare ShareInfo with no image, title or URL; PlayerFragment$2$1 supplies a
            // FilmShareDialog that is given the fragment's video info.
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setVideoShare(true).setAllowShareToWXMiniApp(self.fragment.mVideoInfo.shareInfo.shareAsWechatMiniVideo()).setAllowShareToQQMiniApp(self.fragment.mVideoInfo.shareInfo.shareAsQQMiniVideo()).setFrom(5).setNeedReportShareSuccess(true);
            if (self.fragment.mVideoInfo.shareInfo.qq_mini_program != null) {
                PlayerInfoEntity.VideoInfo.MiniProgramInfo miniProgramInfo = self.fragment.mVideoInfo.shareInfo.qq_mini_program;
                shareInfo.setQQMiniProgram(miniProgramInfo.appId, miniProgramInfo.originId, miniProgramInfo.path);
            }
            if (self.fragment.mVideoInfo.shareInfo.wx_mini_program != null) {
                PlayerInfoEntity.VideoInfo.MiniProgramInfo miniProgramInfo = self.fragment.mVideoInfo.shareInfo.wx_mini_program;
                shareInfo.setWXMiniProgram(miniProgramInfo.appId, miniProgramInfo.originId, miniProgramInfo.path);
            }
            // Here the extra info is the player data's mVideoId, not mVideoInfo.videoId as in the
            // branch above.
            shareInfo.setExtraInfo(self.fragment.mPlayerLayer.mPlayerData.mVideoId);
            MGShare.goShare(self.fragment.mActivity, shareInfo, 5, new PlayerFragment$2$1(self));
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onFilmShare() {
        // The closure's run method reaches filmShareBody through filmShareProceed and
        // filmShareAdvice, so the body runs inside LibTryCatchRuntimeAspect's handling.
        try {
            JoinPoint joinPoint = Factory.makeJP(filmShareStaticPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.excuteWithTryCatch(new ZFeedVideoClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything that escapes the aspect is thrown on unchanged, checked or not, through
            // rethrow.
            throw rethrow(throwable);
        }
    }

    private static final void screenshotShareBody(PlayerFragment$2 self, Screenshot screenshot, ArrayList setList, boolean isJoining, boolean isPlaying, JoinPoint joinPoint) {
        // Unlike the film share, shareInfo is tested separately: when video info exists but share
        // info is null, the method returns without opening a dialog.
        if (self.fragment.mActivity != null && !self.fragment.isDestroyed() && self.fragment.mVideoInfo != null) {
            String url;
            if (self.fragment.mVideoInfo.shareInfo != null) {
                if (TextUtils.isEmpty(self.fragment.mVideoInfo.shareInfo.url)) {
                    url = "";
                } else {
                    // Same tc suffix scheme as the film share, with a different fixed value.
                    url = String.format("%1$s&tc=%2$s", new Object[]{self.fragment.mVideoInfo.shareInfo.url, "vTxa1FVRr40l"});
                }
                ShareInfo shareInfo = new ShareInfo(self.fragment.mVideoInfo.shareInfo.image, self.fragment.mVideoInfo.shareInfo.title, url, self.fragment.mVideoInfo.shareInfo.desc, self.fragment.mVideoInfo.videoId, self.fragment.mVideoInfo.clipId, self.fragment.mVideoInfo.plId);
                // The screenshot, the full list and the joining flag travel on the ShareInfo;
                // isPlaying is not stored there but is passed to PlayerFragment$2$3.
                shareInfo.setNeedReport(true).setIsScreenShot(true).setFrom(5).setScreenshot(screenshot).setShotList(setList).setJoining(isJoining);
                // The dialog offers types 15, 12, 1, 0, 2 and 3 in that order, tagged with value
                // "1".
                shareInfo.setTypeList(new int[]{15, 12, 1, 0, 2, 3}).setValue("1");
                MGShare.goShare(self.fragment.mActivity, shareInfo, 20, new PlayerFragment$2$3(self, isPlaying));
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onScreenshotShare(Screenshot screenshot, ArrayList<Screenshot> list, boolean isJoining, boolean isPlaying) {
        try {
            // The booleans are boxed with Conversions, and the state order {this, screenshot,
            // list, isJoining, isPlaying, joinPoint} must match the indexes ShowFeedsClosure reads
            // back.
            JoinPoint joinPoint = Factory.makeJP(screenshotShareStaticPart, this, this, new Object[]{screenshot, list, Conversions.booleanObject(isJoining), Conversions.booleanObject(isPlaying)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, screenshot, list, Conversions.booleanObject(isJoining), Conversions.booleanObject(isPlaying), joinPoint};
            aspect.excuteWithTryCatch(new ShowFeedsClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void screenRecorderShareBody(PlayerFragment$2 self, String str, JoinPoint joinPoint) {
        if (self.fragment.mActivity != null && !self.fragment.isDestroyed() && self.fragment.mVideoInfo != null) {
            String url;
            if (self.fragment.mVideoInfo.shareInfo != null) {
                // The URL is passed through as is, with no tc suffix and no empty check, unlike
                // the other two shares.
                url = self.fragment.mVideoInfo.shareInfo.url;
                ShareInfo shareInfo = new ShareInfo(self.fragment.mVideoInfo.shareInfo.image, self.fragment.mVideoInfo.shareInfo.title, url, self.fragment.mVideoInfo.shareInfo.desc, self.fragment.mVideoInfo.videoId, self.fragment.mVideoInfo.clipId, self.fragment.mVideoInfo.plId);
                // str goes to setGifPath, with the GIF flag set.
                shareInfo.setNeedReport(true).setFrom(5).setIsGif(true).setGifPath(str);
                // The dialog offers types 15, 12, 1, 2, 3 and 14, tagged with value "3".
                shareInfo.setTypeList(new int[]{15, 12, 1, 2, 3, 14}).setValue("3");
                // PlayerFragment$2$4 resumes playback after this dialog whatever the earlier state
                // was.
                MGShare.goShare(self.fragment.mActivity, shareInfo, 2, new PlayerFragment$2$4(self));
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onScreenRecorderShare(String str) {
        try {
            // The single String argument goes to makeJP directly; the state order {this, str,
            // joinPoint} matches what NewsFeedVideoClickClosure reads back.
            JoinPoint joinPoint = Factory.makeJP(screenRecorderShareStaticPart, this, this, str);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, str, joinPoint};
            aspect.excuteWithTryCatch(new NewsFeedVideoClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Nothing happens when the share view hides; playback is handled by the creators' click and
     * dismiss callbacks.
     */
    @Override
    public void onHideShareView() {
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable leave a method that declares none; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }


    // Runs filmShareProceed for the try-catch aspect; the state is {PlayerFragment$2, JoinPoint}.
    static class ZFeedVideoClosure extends AroundClosure {
        ZFeedVideoClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // The run argument is ignored; everything comes from the state array captured at
            // construction.
            Object[] state = this.state;
            filmShareProceed((PlayerFragment$2) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs screenshotShareProceed for the try-catch aspect; the state is {PlayerFragment$2, Screenshot, ArrayList, boolean, boolean, JoinPoint}.
    static class ShowFeedsClosure extends AroundClosure {
        ShowFeedsClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // state[3] and state[4] are unboxed back to isJoining and isPlaying in the order
            // onScreenshotShare packed them.
            screenshotShareProceed((PlayerFragment$2) state[0], (Screenshot) state[1], (ArrayList) state[2], Conversions.booleanValue(state[3]), Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
            return null;
        }
    }

    // Runs screenRecorderShareProceed for the try-catch aspect; the state is {PlayerFragment$2, String, JoinPoint}.
    static class NewsFeedVideoClickClosure extends AroundClosure {
        NewsFeedVideoClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            screenRecorderShareProceed((PlayerFragment$2) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
