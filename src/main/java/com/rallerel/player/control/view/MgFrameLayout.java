/*
 * Base FrameLayout for the player's control views. It wraps window visibility dispatch with start
 * and end debug logs, tagged with the name of the concrete subclass. Any Throwable thrown during
 * dispatch is caught and turned into a message with its stack trace. The message is reported
 * through the crash reporter and logged, so the error never leaves this method.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.rallerel.imgo.log.MLog;
import com.cyvenor.crashhandler.CustomErrorReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 给视频控制器使用的FrameLayout,用于进行一些必要的打印
 */
public class MgFrameLayout extends FrameLayout {
    private static final String TAG="MgFrameLayout";
    public MgFrameLayout(@NonNull Context context) {
        super(context);
    }

    public MgFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MgFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 打印分发开始与结束的日志，分发时发生的异常会被捕获、上报并打印
     */
    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        // Runtime class name, so logs from a subclass show, for example, DefinitionView instead of
        // this base class.
        String tag = this.getClass().getSimpleName();
        try {
            MLog.d("00",TAG,tag+": call ViewGroup#dispatchWindowVisibilityChanged(int visibility) START");
            super.dispatchWindowVisibilityChanged(visibility);
            MLog.d("00",TAG,tag+": call ViewGroup#dispatchWindowVisibilityChanged(int visibility) END");
        } catch (Throwable throwable) {
            // The report wraps only a text message, so the original stack trace is kept only as
            // text inside it.
            String message="["+ TAG+"]["+tag+"] "+throwable2String(throwable);
            Throwable exception=new Throwable(message);
            CustomErrorReporter.getInstance().reportError(exception);
            MLog.d("00",TAG,message);
        }
    }

    @WithTryCatchRuntime
    private String throwable2String(final Throwable throwable) {
        // Returns an empty string for a null throwable; otherwise it returns the full printed
        // stack trace, including any causes.
        String result="";
        if(throwable!=null){
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            result=sw.toString();
        }
        return result;
    }
}
