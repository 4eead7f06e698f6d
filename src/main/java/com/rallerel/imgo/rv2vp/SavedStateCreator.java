/*
 * Rebuilds ViewPagerLayoutManager.SavedState objects from a Parcel and creates arrays of them,
 * sending both public calls through LibTryCatchRuntimeAspect.excuteWithTryCatch. Each public
 * method packs itself, its argument and a fresh JoinPoint into a closure and passes the linked
 * closure to the aspect. When that closure runs, it calls back into the matching static method,
 * which does the real work. The join point descriptors are built once when the class initializes
 * and are shared by every call.
 */
package com.rallerel.imgo.rv2vp;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

final class SavedStateCreator implements Parcelable.Creator<ViewPagerLayoutManager.SavedState> {
    /**
     * Static descriptor for createFromParcel executions; it stays null until preClinit runs, and
     * Factory.makeJP reads it on every call.
     */
    private static JoinPoint.StaticPart createFromParcelPart = null;
    private static JoinPoint.StaticPart newArrayPart = null;

    static {
        // Runs during class initialization, so both descriptors are set before any instance method
        // can build a join point from them.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("ViewPagerLayoutManager.java", SavedStateCreator.class);
        createFromParcelPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createFromParcel", "com.rallerel.imgo.rv2vp.ViewPagerLayoutManager$SavedState$1", "android.os.Parcel", "in", "", "com.rallerel.imgo.rv2vp.ViewPagerLayoutManager$SavedState"), 1034);
        newArrayPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "newArray", "com.rallerel.imgo.rv2vp.ViewPagerLayoutManager$SavedState$1", "int", "size", "", "[Lcom.rallerel.imgo.rv2vp.ViewPagerLayoutManager$SavedState;"), 1040);
    }

    @Override
    @WithTryCatchRuntime
    public ViewPagerLayoutManager.SavedState createFromParcel(Parcel in) {
        try {
            // Anything thrown here, checked or not, goes to rethrow and leaves with its type
            // unchanged and unwrapped.
            return (ViewPagerLayoutManager.SavedState) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SavedStateCreatorCreateClosure(new Object[]{this, in, Factory.makeJP(createFromParcelPart, this, this, in)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Does the actual reconstruction; the creator and join point parameters are accepted but not
     * read.
     */
    static final ViewPagerLayoutManager.SavedState createFromParcel(SavedStateCreator creator, Parcel in, JoinPoint joinPoint) {
        return new ViewPagerLayoutManager.SavedState(in);
    }

    @Override
    @WithTryCatchRuntime
    public ViewPagerLayoutManager.SavedState[] newArray(int size) {
        try {
            // The size is boxed twice: once for the closure state and once as the join point's
            // argument.
            return (ViewPagerLayoutManager.SavedState[]) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SavedStateCreatorNewArrayClosure(new Object[]{this, Conversions.intObject(size), Factory.makeJP(newArrayPart, this, this, Conversions.intObject(size))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final ViewPagerLayoutManager.SavedState[] newArray(SavedStateCreator creator, int size, JoinPoint joinPoint) {
        // A negative size throws NegativeArraySizeException here, and zero gives an empty array.
        return new ViewPagerLayoutManager.SavedState[size];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass undeclared. The RuntimeException
        // return type lets callers write throw rethrow(t), and the method never returns normally.
        throw (T) thrown;
    }
}
