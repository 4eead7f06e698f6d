/*
 * Tracks which home-page image dialogs and whether the game recommendation dialog have been shown
 * while the class is loaded, so callers can ask before showing one. All state is static; the
 * lazily created singleton from getManager only provides an instance to call through, and every
 * method reads or writes the same list and flag. GHHomePageDialog.showBody records its tab id here
 * after showing. The game recommendation check is routed through LibTryCatchRuntimeAspect with
 * GHDialogManager$AjcClosure1.
 */
package com.talvibex.reconfiguration.dialog;

import android.text.TextUtils;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * <p>文件描述：GHDialogManager<p>
 */
public final class GHDialogManager {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static volatile GHDialogManager sManager;

    /**
     * Holds the tab ids already shown. It is an unsynchronized ArrayList, so lookups are linear
     * and adding the same id again leaves a duplicate; only clear() empties it.
     */
    private static final List<String> IMAGE_DIALOG_LIST = new ArrayList<>();

    /**
     * Set by setGameRecommendDialogShowed and never reset here; clear() leaves it untouched.
     */
    private static boolean sGameRecommendDialogShowed = false;

    private static void ajc$preClinit() {
        Factory factory = new Factory("GHDialogManager.java", GHDialogManager.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "shouldShowGameRecommendDialog", "com.talvibex.reconfiguration.dialog.GHDialogManager",
                "", "", "", "boolean"), 64);
    }

    private GHDialogManager() {
    }

    /**
     * Double-checked lazy creation; sManager is volatile, so no caller gets a partly built
     * manager.
     */
    public static GHDialogManager getManager() {
        if (sManager == null) {
            synchronized (GHDialogManager.class) {
                if (sManager == null) {
                    sManager = new GHDialogManager();
                }
            }
        }
        return sManager;
    }

    public void clear() {
        // Empties only the image list; the game recommendation flag stays as it is.
        IMAGE_DIALOG_LIST.clear();
    }

    public boolean shouldShowImageDialog(String tabId) {
        // Returns false for null or empty ids and for ids already recorded. For example, "a" gives
        // true, then false after setImageDialogShowed("a"), then true again after clear().
        return !TextUtils.isEmpty(tabId) && !IMAGE_DIALOG_LIST.contains(tabId);
    }

    public void setImageDialogShowed(String tabId) {
        IMAGE_DIALOG_LIST.add(tabId);
    }

    public void setGameRecommendDialogShowed() {
        sGameRecommendDialogShowed = true;
    }

    static final boolean shouldShowGameRecommendDialogBody(GHDialogManager manager, JoinPoint joinPoint) {
        // Ignores both parameters and returns true until the flag is set.
        return !sGameRecommendDialogShowed;
    }

    // 通过崩溃处理切面执行 shouldShowGameRecommendDialogBody
    @WithTryCatchRuntime
    public boolean shouldShowGameRecommendDialog() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // The aspect returns an Object, and Conversions.booleanValue turns it back into the
            // boolean the closure boxed.
            return org.aspectj.runtime.internal.Conversions.booleanValue(aspect.excuteWithTryCatch(new GHDialogManager$AjcClosure1(args)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // 不声明地重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
