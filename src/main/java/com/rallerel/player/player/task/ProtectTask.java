/*
 * Decides whether protected video may play, and switches screenshot blocking on or off. Each
 * wrapped method builds a JoinPoint from a static part prepared at class load, packs itself into
 * the matching closure and hands it to LibTryCatchRuntimeAspect; the closure calls the static
 * *Around method that holds the actual logic. forbiddenPlayAround reads the VIP-protect and HDCP
 * flags in PlayerData, enables secure window mode, and for HDCP runs the root checks and then the
 * Widevine check. Either failure shows an error view on the PlayerLayer.
 */
package com.rallerel.player.player.task;

import android.media.MediaDrm;
import android.os.Build;
import android.view.WindowManager;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.notch.DeviceHelper;
import com.rallerel.player.R;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.player.PlayerLayer;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.UUID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 权限保护类，对视频等内容进行保护
 * <p>
 * 1. Widevine DRM 支持检测
 * 2. 是否root
 */
public class ProtectTask {

    // 各方法交给 LibTryCatchRuntimeAspect 执行时使用的连接点静态信息
    private static JoinPoint.StaticPart sForbiddenPlayPart = null;
    private static JoinPoint.StaticPart sScreenProtectPart = null;
    private static JoinPoint.StaticPart sAllowScreenShotPart = null;
    private static JoinPoint.StaticPart sIsRootPart = null;
    private static JoinPoint.StaticPart sCheckRootMethod1Part = null;
    private static JoinPoint.StaticPart sCheckRootMethod2Part = null;
    private static JoinPoint.StaticPart sCheckRootMethod3Part = null;

    /**
     * Supplies the activity window, the mImgoPlayer secure switch and the error views; the
     * screenshot methods read the activity from this layer's own mPlayerData, not from mPlayerData
     * below.
     */
    private PlayerLayer mPlayerLayer;

    /**
     * Source of the mVipProtect and mHdcp flags that forbiddenPlayAround tests.
     */
    private PlayerData mPlayerData;

    static {
        initJoinPointParts();
    }

    /**
     * Must complete before any wrapped method runs, because each makeJP call reads one of these
     * parts; the static block guarantees this on class load. Each part records the method name,
     * the declaring type and the return type.
     */
    private static void initJoinPointParts() {
        Factory factory = new Factory("ProtectTask.java", ProtectTask.class);
        sForbiddenPlayPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "forbiddenPlay", "com.rallerel.player.player.task.ProtectTask", "", "", "", "boolean"), 35);
        sScreenProtectPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "screenProtect", "com.rallerel.player.player.task.ProtectTask", "", "", "", "void"), 53);
        sAllowScreenShotPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "allowScreenShot", "com.rallerel.player.player.task.ProtectTask", "", "", "", "void"), 67);
        sIsRootPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isRoot", "com.rallerel.player.player.task.ProtectTask", "", "", "", "boolean"), 80);
        sCheckRootMethod1Part = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "checkRootMethod1", "com.rallerel.player.player.task.ProtectTask", "", "", "", "boolean"), 89);
        sCheckRootMethod2Part = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "checkRootMethod2", "com.rallerel.player.player.task.ProtectTask", "", "", "", "boolean"), 95);
        sCheckRootMethod3Part = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "checkRootMethod3", "com.rallerel.player.player.task.ProtectTask", "", "", "", "boolean"), 108);
    }

    public ProtectTask(PlayerLayer playerLayer, PlayerData playerData) {
        mPlayerLayer = playerLayer;
        mPlayerData = playerData;
    }

    /**
     * hdcp 权限检测
     *
     * @return true 检测到观看异常，执行禁止观看逻辑，return 禁止视频加载
     */
    @WithTryCatchRuntime
    boolean forbiddenPlay() {
        try {
            // this is passed as both the executing object and the target, and args must list the
            // ProtectTask before the JoinPoint to match the casts in
            // ProtectTask$ForbiddenPlayClosure.run.
            JoinPoint joinPoint = Factory.makeJP(sForbiddenPlayPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new ProtectTask$ForbiddenPlayClosure(args)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared) {
            // forbiddenPlay declares no throws clause, so sneakyThrow lets checked throwables from
            // the body leave unchanged instead of wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Only a value of exactly 1 counts for either flag, and VIP protection wins. For example,
     * mVipProtect=1 with mHdcp=1 enables secure mode but returns false without running any check.
     * With mVipProtect=0 and mHdcp=1 on a rooted device, isRoot returns true, the || skips the
     * Widevine check, and the result is true. Any other flag values leave the window untouched and
     * return false.
     */
    static boolean forbiddenPlayAround(ProtectTask protectTask, JoinPoint parent) throws Throwable {
        boolean result = false;
        if (protectTask.mPlayerData.mVipProtect == 1) {
            protectTask.screenProtect();
        } else if (protectTask.mPlayerData.mHdcp == 1) {
            protectTask.screenProtect();
            // 先做 root 检测，未 root 时再检测是否支持 Widevine DRM
            if (protectTask.isRoot() || !protectTask.isWidevineSupported()) {
                result = true;
            }

        }
        return result;
    }

    @WithTryCatchRuntime
    private void screenProtect() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(sScreenProtectPart, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new ProtectTask$ScreenProtectClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Does nothing when the weak activity reference is missing or already cleared; otherwise it
     * sets FLAG_SECURE on the window and calls setSecure(true) on the player, keeping the two in
     * step.
     */
    static void screenProtectAround(ProtectTask protectTask, JoinPoint parent) {
        if (protectTask.mPlayerLayer.mPlayerData.mActivity != null && protectTask.mPlayerLayer.mPlayerData.mActivity.get() != null) {
            // 开启 禁止截屏
            protectTask.mPlayerLayer.mPlayerData.mActivity.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            protectTask.mPlayerLayer.mImgoPlayer.setSecure(true);
        }
    }

    @WithTryCatchRuntime
    public void allowScreenShot() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(sAllowScreenShotPart, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new ProtectTask$AllowScreenShotClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Exact inverse of screenProtectAround, behind the same null guard: it clears FLAG_SECURE and
     * calls setSecure(false).
     */
    static void allowScreenShotAround(ProtectTask protectTask, JoinPoint parent) {
        if (protectTask.mPlayerLayer.mPlayerData.mActivity != null && protectTask.mPlayerLayer.mPlayerData.mActivity.get() != null) {
            // 取消 禁止截屏
            protectTask.mPlayerLayer.mPlayerData.mActivity.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            protectTask.mPlayerLayer.mImgoPlayer.setSecure(false);
        }
    }

    @WithTryCatchRuntime
    private boolean isRoot() throws Throwable {
        // isRoot is an instance method, so this is passed as the executing object and the target
        // and goes into the closure state with the JoinPoint.
        JoinPoint joinPoint = Factory.makeJP(sIsRootPart, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        return Conversions.booleanValue(aspect.excuteWithTryCatch(new ProtectTask$IsRootClosure(args)
                .linkClosureAndJoinPoint(69648)));
    }

    /**
     * The checks short-circuit in order, so a test-keys build skips the file scan and the which
     * command. Showing the hdcp_root error is a side effect of a true result, so callers get the
     * error view whenever this returns true.
     */
    static boolean isRootAround(ProtectTask protectTask, JoinPoint parent) throws Throwable {
        boolean isRoot = checkRootMethod1() || checkRootMethod2() || checkRootMethod3();
        if (isRoot) {
            protectTask.mPlayerLayer.showErrorView(BaseApplication.getContext().getResources().getString(R.string.hdcp_root));
        }

        return isRoot;
    }

    @WithTryCatchRuntime
    private static boolean checkRootMethod1() throws Throwable {
        // A static method has no instance, so both object slots are null and the closure state
        // holds only the JoinPoint; the same holds for the other two checks.
        JoinPoint joinPoint = Factory.makeJP(sCheckRootMethod1Part, null, null);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {joinPoint};
        return Conversions.booleanValue(aspect.excuteWithTryCatch(new ProtectTask$CheckRootMethod1Closure(args)
                .linkClosureAndJoinPoint(65536)));
    }

    static boolean checkRootMethod1Around(JoinPoint parent) {

        String buildTags = Build.TAGS;

        // A null TAGS value counts as not rooted; otherwise any tag string containing "test-keys"
        // counts as rooted.
        return buildTags != null && buildTags.contains("test-keys");
    }

    @WithTryCatchRuntime
    private static boolean checkRootMethod2() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(sCheckRootMethod2Part, null, null);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {joinPoint};
        return Conversions.booleanValue(aspect.excuteWithTryCatch(new ProtectTask$CheckRootMethod2Closure(args)
                .linkClosureAndJoinPoint(65536)));
    }

    static boolean checkRootMethod2Around(JoinPoint parent) {
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
                "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        // The first existing path is enough and ends the scan; false comes only after all ten
        // paths are missing.
        for (String path : paths) {
            if (new File(path).exists())
                return true;
        }
        return false;
    }

    @WithTryCatchRuntime
    private static boolean checkRootMethod3() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(sCheckRootMethod3Part, null, null);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {joinPoint};
        return Conversions.booleanValue(aspect.excuteWithTryCatch(new ProtectTask$CheckRootMethod3Closure(args)
                .linkClosureAndJoinPoint(65536)));
    }

    static boolean checkRootMethod3Around(JoinPoint parent) {
        Process process = null;
        try {
            // Any output line from which counts as su being found. Failures such as a missing
            // which binary or a refused exec are caught below and report false.
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            // Runs on every exit, including the early return after readLine, so the child process
            // is destroyed in every case.
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Not routed through the aspect, so exceptions are handled here. Devices for which
     * DeviceHelper.isHuawei is true skip the check and count as supported. Elsewhere, support
     * means a MediaDrm can be built for this UUID; any Exception or other Throwable from the
     * constructor or release marks it unsupported.
     */
    private boolean isWidevineSupported() throws Throwable {
        boolean isWidevinSupproted = true;

        if (!DeviceHelper.isHuawei()) {
            try {
                UUID mUUIDWidevine = new UUID(0xedef8ba979d64aceL, 0xa3c827dcd51d21edL);
                // Only whether the constructor throws matters; the created instance is released at
                // once.
                new MediaDrm(mUUIDWidevine).release();
            } catch (Exception e) {
                e.printStackTrace();
                isWidevinSupproted = false;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                isWidevinSupproted = false;
            }

            if (!isWidevinSupproted) {
                // Shown only on the non-Huawei path, so a true result never shows an error view.
                mPlayerLayer.showErrorView(BaseApplication.getContext().getResources().getString(R.string.hdcp_widevine));
            }
        }

        return isWidevinSupproted;
    }

    // 在未声明 throws 的方法中原样抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
