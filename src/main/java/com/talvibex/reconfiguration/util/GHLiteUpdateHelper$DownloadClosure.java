/*
 * Closure the try-catch aspect invokes for download. run reads the helper, game info, button, cpid
 * and join point from state positions zero to four, the order download stores them in. It then
 * calls downloadBody and returns null for the void method.
 */
package com.talvibex.reconfiguration.util;

import android.widget.Button;

import com.talvibex.bean.GHGameInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GHLiteUpdateHelper$DownloadClosure extends  AroundClosure
{
    public GHLiteUpdateHelper$DownloadClosure(Object args[])
    {
        super(args);
    }

    public Object run(Object args[])
    {
        Object state[] = (Object[])this.state;
        GHLiteUpdateHelper.downloadBody(
                (GHLiteUpdateHelper)state[0],
                (GHGameInfo)state[1],
                (Button)state[2],
                (String)state[3],
                (JoinPoint)state[4]);
        return null;
    }
}
