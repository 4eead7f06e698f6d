/*
 * HTTP callback for a VodPetInfoEntity response that shows the activity's pet float when the
 * entity and its data are present. success(Object) casts and calls the typed success, which builds
 * a join point, packs itself, the entity and that join point into a PetInfoSuccessClosure, and
 * hands it to the LibTryCatchRuntimeAspect singleton. The closure calls invokeSuccess, which goes
 * through guardSuccess to applyPetInfo. Cached previews are ignored. The static part is set in the
 * static initializer before any success call.
 */
package com.cyvenor.ui.player;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.VodPetInfoEntity;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class VodPlayerPageActivity$25 extends ImgoHttpCallBack {
    final VodPlayerPageActivity activity;
    /**
     * Describes the typed success execution; it stays null until ajc$preClinit runs at class load.
     */
    private static JoinPoint.StaticPart successStaticPart = null;

    static final void invokeSuccess(VodPlayerPageActivity$25 vodPlayerPageActivity$25, VodPetInfoEntity vodPetInfoEntity, JoinPoint joinPoint) {
        // The cast to ProceedingJoinPoint relies on the join point having been built by makeJP in
        // success.
        guardSuccess(vodPlayerPageActivity$25, vodPetInfoEntity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body directly; otherwise failures go to the crash reporter.
    private static final Object guardSuccess(VodPlayerPageActivity$25 t, VodPetInfoEntity entity, JoinPoint jp, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyPetInfo(t, entity, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyPetInfo(t, entity, pjp);
        } else {
            try {
                applyPetInfo(t, entity, pjp);
            } catch (Throwable e) {
                e.printStackTrace();
                // The failure is printed and then reported with the current activity stack, and
                // the response handling returns normally.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    VodPlayerPageActivity$25(VodPlayerPageActivity vodPlayerPageActivity) {
        this.activity = vodPlayerPageActivity;
    }

    @Override
    public void previewCache(Object obj) {
        onPreviewCachePet((VodPetInfoEntity) obj);
    }

    @Override
    @WithTryCatchRuntime
    public void success(Object obj) {
        // Because of the cast, overload resolution picks success(VodPetInfoEntity), so this method
        // does not call itself.
        success((VodPetInfoEntity) obj);
    }

    public void onPreviewCachePet(VodPetInfoEntity entity) {
    }

    private static final void applyPetInfo(VodPlayerPageActivity$25 this$1, VodPetInfoEntity entity, JoinPoint jp) {
        // A null entity or a null data field shows nothing, without raising an error.
        if (entity != null && entity.data != null) {
            this$1.activity.showMangoPetFloat(entity);
        }
    }

    @WithTryCatchRuntime
    public void success(VodPetInfoEntity entity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(successStaticPart, this, this, entity);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Order matters: PetInfoSuccessClosure.run reads state[0] to state[2] as callback,
            // entity and join point.
            Object[] args = {this, entity, joinPoint};
            aspect.excuteWithTryCatch(new PetInfoSuccessClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // rethrow$ always throws, passing the aspect's throwable on unchanged.
            throw rethrow$(th);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VodPlayerPageActivity.java", VodPlayerPageActivity$25.class);
        // Records the typed success method's name, declaring type, parameter type, parameter name
        // and void return.
        successStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.cyvenor.ui.player.VodPlayerPageActivity$25", "com.cyvenor.net.entity.VodPetInfoEntity", "entity", "", "void"), 2178);
    }

    static {
        // Runs at class load, so the static part exists before the first response.
        ajc$preClinit();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is erased at runtime, so the throwable is thrown as-is.
        throw (T) thrown;
    }


    // Runs invokeSuccess for the try-catch aspect; the state is {VodPlayerPageActivity$25, VodPetInfoEntity, JoinPoint}.
    static class PetInfoSuccessClosure extends AroundClosure {
        PetInfoSuccessClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // The args given to run are ignored; only the state from construction is used.
            Object[] state = this.state;
            invokeSuccess((VodPlayerPageActivity$25) state[0], (VodPetInfoEntity) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
