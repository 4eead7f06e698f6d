/*
 * Wraps five file helpers so that each call goes through LibTryCatchRuntimeAspect. A public method
 * builds a JoinPoint from a static part prepared once at class load and packs its arguments and
 * that JoinPoint into the matching closure. It then passes the linked closure to
 * excuteWithTryCatch; the closure's run invokes the package-private Body method, which holds the
 * actual work. Boolean results are boxed by the closures and unboxed here with Conversions.
 * Throwables that come back are rethrown unchanged through sneakyThrow, except in
 * isFileExist(String), which declares throws Throwable instead.
 */
package com.cyvenor.live.tools.toolkit.utils;

import android.content.Context;

import com.rallerel.imgo.util.StorageUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FileUtils {

    /**
     * Static join-point descriptions, one per wrapped method, filled by initJoinPoints from the
     * static block before any wrapped method can run.
     */
    private static JoinPoint.StaticPart isFileExistPathJoinPoint;

    private static JoinPoint.StaticPart isFileExistContextJoinPoint;

    private static JoinPoint.StaticPart fileNameFromUrlJoinPoint;

    private static JoinPoint.StaticPart createPathsJoinPoint;

    private static JoinPoint.StaticPart appCacheFileJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Each signature string lists the declared parameter types and names and the return type. It
     * must be kept in step with the method it describes whenever that method's name, parameters or
     * return type change.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FileUtils.java", FileUtils.class);
        isFileExistPathJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isFileExist", "com.cyvenor.live.tools.toolkit.utils.FileUtils",
                        "java.lang.String", "path", "", "boolean"), 15);
        isFileExistContextJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isFileExist", "com.cyvenor.live.tools.toolkit.utils.FileUtils",
                        "android.content.Context:java.lang.String", "context:fileName", "", "boolean"), 20);
        fileNameFromUrlJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getFileNameFromUrl", "com.cyvenor.live.tools.toolkit.utils.FileUtils",
                        "java.lang.String:java.lang.String", "url:fallbackName", "", "java.lang.String"), 26);
        createPathsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createPaths", "com.cyvenor.live.tools.toolkit.utils.FileUtils",
                        "java.lang.String", "filePath", "", "boolean"), 42);
        appCacheFileJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getAppCacheFile", "com.cyvenor.live.tools.toolkit.utils.FileUtils",
                        "android.content.Context", "ctx", "", "java.io.File"), 51);
    }

    @WithTryCatchRuntime
    public static boolean isFileExist(final String path) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(isFileExistPathJoinPoint, null, null, path);
        return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new FileUtils$IsFileExistPathClosure(new Object[]{path, joinPoint}).linkClosureAndJoinPoint(65536)));
    }
    final static boolean isFileExistBody(String path, JoinPoint joinPoint) {
        // The fully qualified name is needed because the simple name FileUtils refers to this
        // class.
        return com.rallerel.imgo.util.FileUtils.exist(path);
    }
    @WithTryCatchRuntime
    public static boolean isFileExist(Context context, final String fileName) {
        try {
            JoinPoint joinPoint = Factory.makeJP(isFileExistContextJoinPoint, null, null, context, fileName);
            return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new FileUtils$IsFileExistContextClosure(new Object[]{context, fileName, joinPoint}).linkClosureAndJoinPoint(65536)));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    final static boolean isFileExistContextBody(Context context, String fileName, JoinPoint joinPoint) throws Throwable {
        // Joins the app's private files directory and fileName with a slash, then calls the public
        // isFileExist(String). The check therefore passes through the aspect a second time, which
        // is why this body declares Throwable.
        return isFileExist(context.getFilesDir().getAbsolutePath() + "/" + fileName);
    }
    @WithTryCatchRuntime
    public static String getFileNameFromUrl(final String url, final String fallbackName) {
        try {
            JoinPoint joinPoint = Factory.makeJP(fileNameFromUrlJoinPoint, null, null, url, fallbackName);
            return (String) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new FileUtils$FileNameFromUrlClosure(new Object[]{url, fallbackName, joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    final static String getFileNameFromUrlBody(String url, String fallbackName, JoinPoint joinPoint) {
        String filename = fallbackName;
        // A string that NetworkUtils does not accept as a URL yields an empty name, not
        // fallbackName.
        if (!NetworkUtils.isUrl(url)) {
            filename = "";
        } else if (!NetworkUtils.isUrl(url)) {
            filename = "";
        } else {
            String urlName = url.substring(url.lastIndexOf('/') + 1);
            if (urlName.length() != 0) {
                filename = urlName;
            }
        }
        return filename;
    }
    /**
     * 创建文件目录
     */
    @WithTryCatchRuntime
    public static boolean createPaths(final String filePath) {
        try {
            JoinPoint joinPoint = Factory.makeJP(createPathsJoinPoint, null, null, filePath);
            return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new FileUtils$CreatePathsClosure(new Object[]{filePath, joinPoint}).linkClosureAndJoinPoint(65536)));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    final static boolean createPathsBody(String filePath, JoinPoint joinPoint) {
        /**
         * 创建文件目录
         */
        return com.rallerel.imgo.util.FileUtils.makeDirs(filePath);
    }
    @WithTryCatchRuntime
    public static File getAppCacheFile(final Context ctx) {
        try {
            JoinPoint joinPoint = Factory.makeJP(appCacheFileJoinPoint, null, null, ctx);
            return (File) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new FileUtils$AppCacheFileClosure(new Object[]{ctx, joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    final static File getAppCacheFileBody(Context ctx, JoinPoint joinPoint) {
        /**
         * 得到app cacheFile .目录
         */
        return StorageUtil.getCacheDirectory(ctx);
    }

    /**
     * 原样抛出切面调用产生的异常，不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so the original Throwable propagates unwrapped. T
        // is inferred as RuntimeException at the call sites, and the RuntimeException return type
        // lets them write throw sneakyThrow(...) to end their catch blocks.
        throw (T) thrown;
    }
}
