/*
 * Static helpers in a class with a private constructor, so callers never instantiate it. They
 * cover null checks, null-tolerant equality, finding the Activity behind a Context, turning a
 * Throwable and its causes into text, resolving and launching intents, checking installed packages
 * and checking whether the app is in the foreground. The launch helpers catch exceptions from
 * startActivity or startActivityForResult. They report failure as false, or drop it in the void
 * variants, instead of throwing. The Class-based showActivity and showActivityForResult overloads
 * build an explicit Intent and delegate to their Intent-based twins, which make the guarded call.
 */
package com.rallerel.imgo.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

/**
 * 通用工具类（已废弃）
 */
@Deprecated
public class CommonUtil {
    private CommonUtil() {
    }

    /**
     * 判断对象是否为null
     */
    public static boolean isNull(Object isNull){
        boolean result;
        if (isNull == null) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }
    /**
     * 判断对象是否不为null
     */
    public static boolean isNotNull(Object notNull){
        boolean result = true;
        // Delegates to isNull, so the two methods always return opposite values.
        if (isNull(notNull)) {
            result = false;
        }
        return result;
    }

    /**
     * 安全比较对象是否相等。
     *
     * @param o1 比较对象1
     * @param o2 比较对象2
     * @return 如果相等则返回true, 否则返回false.
     */
    public static boolean equalsSafely(@Nullable Object o1, @Nullable Object o2) {
        // The identity test covers both arguments being null. Otherwise a null o1 gives false and
        // a non-null o1 decides through its own equals: (null, "a") is false, and ("a", null) goes
        // to "a".equals(null), which is false.
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    /**
     * Returns false instead of propagating when startActivity throws, for example when no activity
     * matches the intent. The intent is passed on unchanged, so the caller must set flags such as
     * NEW_TASK for a non-Activity context.
     */
    public static boolean startActivitySafely(@NonNull Context context, Intent intent) {
        boolean isSuccess = true;
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Returns the context itself if it is an Activity. Otherwise it follows getBaseContext through
     * each ContextWrapper layer until an Activity turns up, and returns null once the chain
     * reaches a context that is not a ContextWrapper.
     */
    public static Activity getActivity(Context context) {
        Activity result = null;
        if (!(context instanceof Activity)) {
            while (context instanceof ContextWrapper) {
                // Needed inside the loop because each unwrapped base context may itself be the
                // Activity being looked for.
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        } else {
            result = (Activity) context;
        }
        return result;
    }

    /**
     * 获取StackTrace
     */
    public static String getPrintStackTrace(@Nullable Throwable throwable) {
        // A null throwable yields an empty string rather than an exception.
        if (throwable == null) {
            return "";
        }
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        // Each cause is printed again on its own after the full trace. Since printStackTrace
        // already includes the Caused by chain, a cause's frames appear more than once: for A
        // caused by B caused by C, the output is A's trace with B and C, then B's with C, then
        // C's.
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing flushes the PrintWriter into the StringWriter before its text is read.
        printWriter.close();
        return stringWriter.toString();
    }

    /**
     * 查看schema对应的ResolveInfo
     */
    public static ResolveInfo getSchemaResolveInfo(String schema) {
        // Returns the first activity the package manager resolves for a VIEW intent on the given
        // URI, or null. An empty result list makes iterator().next() throw, and that exception,
        // like any from parsing or querying, is caught below.
        ResolveInfo resolveInfo = null;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(schema));
            resolveInfo = BaseApplication.getContext().getPackageManager().queryIntentActivities(intent, 0).iterator().next();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resolveInfo;
    }

    /**
     * 在activityContext中打开一个第三方app.
     */
    public static boolean jumThirdApp(Activity activityContext, @NonNull String uri) {
        // An empty or null uri returns false before any Intent is built.
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivitySafely(activityContext, intent);
    }

    /**
     * 启动一个app
     */
    public static void jumThirdAppNewTask(Activity activityContext, ResolveInfo info, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(activityContext, intent);
        }
    }

    /**
     * 启动一个app
     *
     * @param finishcurrent 是否关闭当前Activity
     */
    public static void jumThirdAppNewTask(Activity activityContext, ResolveInfo resolveInfo, String url, boolean finishcurrent) {
        // Nothing happens for an empty url. Otherwise the activity is finished after the launch
        // attempt whether or not the launch succeeded, because the boolean from
        // startActivitySafely is not checked.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(activityContext, intent);
            if (finishcurrent && activityContext != null) {
                activityContext.finish();
            }
        }
    }

    /**
     * 是否有某个包名的程序（备注：这个只能判断某个包名的程序，不能判断某个schame对应的程序）
     * 这个可以通过ResolveInfo判断某个Uri对应的程序
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        // Asks the package manager for the package's info. A found package gives true; null input
        // or any exception, such as the name-not-found error for an absent package, gives false.
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            if (context.getPackageManager().getPackageInfo(pkgName, 0) != null) {
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * 启动Activity
     */
    public static boolean showActivity(Context context, Class<?> cls) {
        boolean success = false;
        if (context != null && cls != null) {
            success = showActivity(context, new Intent(context, cls));
        }
        return success;
    }

    /**
     * 启动Activity
     */
    public static boolean showActivity(Context context, Intent it) {
        boolean success = false;
        if (context != null && it != null) {
            // A context that is not an Activity has no task to start into, so NEW_TASK is added.
            // This changes the caller's Intent object.
            if (!(context instanceof Activity)) {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(it);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return success;
    }

    /**
     * 启动Activity ForResult
     */
    public static boolean showActivityForResult(Activity context, Class<?> cls, int requestCode) {
        boolean success = false;
        if (context != null && cls != null) {
            success = showActivityForResult(context, new Intent(context, cls), requestCode);
        }
        return success;
    }

    /**
     * 启动Activity ForResult
     */
    public static boolean showActivityForResult(Activity context, Intent it, int requestCode) {
        boolean success = false;
        if (context != null && it != null) {
            try {
                context.startActivityForResult(it, requestCode);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return success;
    }

    public static boolean showActivityForResult(Fragment fragment, Class<?> cls, int requestCode) {
        boolean success = false;
        if (fragment != null && cls != null) {
            // The Intent is built against the fragment's host activity, so the fragment must be
            // attached when this is called.
            success = showActivityForResult(fragment, new Intent(fragment.getActivity(), cls), requestCode);
        }
        return success;
    }

    public static boolean showActivityForResult(Fragment fragment, Intent it, int requestCode) {
        boolean success = false;
        if (fragment != null && it != null) {
            try {
                // Starting through the fragment routes the result to the fragment's
                // onActivityResult with this requestCode.
                fragment.startActivityForResult(it, requestCode);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return success;
    }

    /**
     * 当前App是否在前台
     */
    public static boolean isAppOnForeground(@NonNull Context context) {
        ActivityManager activityManager =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // On Lollipop and later, scans running processes for one whose name equals the package
        // name exactly and whose importance is IMPORTANCE_FOREGROUND. A secondary process with a
        // suffixed name does not match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
                if (process != null && process.processName != null && TextUtils.equals(process.processName, context.getPackageName())) {
                    if (process.importance
                        == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        } else {
            // Before Lollipop, reads only the most recent task and compares its top activity's
            // package with this app's package.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (tasks != null && tasks.size() != 0) {
                ComponentName componentName = tasks.get(0).topActivity;
                if (componentName != null) {
                    String currentPkgNam = componentName.getPackageName();
                    return context.getPackageName().equals(currentPkgNam);
                }
            }
        }
        return false;
    }

    /**
     * Public shared constant equal to 16 × 1024.
     */
    public static final int FILE_STREAM_BUFFER_SIZE = 16384;
}
