/*
 * Logs a local playlist file line by line under the LocalM3U8Error tag. run does not read the file
 * itself: it passes LibTryCatchRuntimeAspect a closure built with the static join point
 * descriptor, and that closure calls run_aroundBody0, which does the reading.
 */
package com.rallerel.player.player;

import com.rallerel.imgo.log.ImgoLog;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayerData$19
        implements Runnable
{
    /**
     * Static part of the method-execution join point for run, filled once by ajc$preClinit in the
     * static block before any instance exists.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final PlayerData playerData;
    final String finalPath;

    static {
        ajc$preClinit();
    }

    PlayerData$19(PlayerData playerData, String finalPath) {
        this.playerData = playerData;
        this.finalPath = finalPath;
    }

    private static void ajc$preClinit()
    {
        Factory factory = new Factory("PlayerData.java", PlayerData$19.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.rallerel.player.player.PlayerData$19", "", "", "", "void"), 2269);
    }

    // Body of run(): writes every line of the local file to the log
    static final void run_aroundBody0(PlayerData$19 runnable, JoinPoint joinPoint)
    {
        File file = new File(runnable.finalPath);
        try
        {
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            for (;;)
            {
                // readLine returns null at end of file, which is the only normal loop exit; an
                // empty file logs nothing.
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                ImgoLog.i("00", "LocalM3U8Error", line);
            }
            bufferedReader.close();
            fileReader.close();
        }
        catch (Exception e)
        {
            // Any failure to open or read, such as a missing file, is printed and swallowed, so
            // run_aroundBody0 returns normally.
            e.printStackTrace();
        }
    }

    @WithTryCatchRuntime
    public void run() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PlayerData$19$AjcClosure1(new Object[]{this, Factory.makeJP(ajc$tjp_0, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T has no effect at runtime, so any throwable, checked or not, propagates
        // unchanged; the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
