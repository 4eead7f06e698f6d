/*
 * Wraps two EGL back ends behind one API, so callers hold contexts and surfaces as plain Object.
 * Below API level 17 every call goes to Egl10Core with javax.microedition EGL types, and otherwise
 * to EglCore with android.opengl types. The constructor creates exactly one of the two cores. Each
 * method repeats the same SDK check to pick that core and to cast its Object arguments, so
 * surfaces passed in must match the back end in use. Where the back ends differ, results are
 * normalized: a missing surface becomes null and swap results become 0 or -1.
 */
package com.qihoo.livecloud.view.elgcore;

import android.annotation.SuppressLint;
import android.opengl.EGL14;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;

public final class EglCoreProxy
{
    private static final String TAG = "EglCoreProc";
    /**
     * Constructor flag: surface must be recordable.
     */
    @SuppressWarnings("ALL")
    public static final int FLAG_RECORDABLE = 0x01;
    
    /**
     * sharedContext must be the EGL context type of the chosen back end, or the cast throws
     * ClassCastException.
     */
    public EglCoreProxy(Object sharedContext, int flags) 
    {
        // m_sdk_int is already set here, because field initializers run before the constructor
        // body.
        if (m_sdk_int < EGL10_VERSION)
            mEgl10Core = new Egl10Core((EGLContext) sharedContext, flags);
        else
            mEglCore = new EglCore((android.opengl.EGLContext) sharedContext, flags);
    }

    public int makeNothingCurrent()
    {
        if (m_sdk_int < EGL10_VERSION)
            mEgl10Core.makeNothingCurrent();
        else
            mEglCore.makeNothingCurrent();
        
        // Always reports 0; the back end's result is not consulted.
        return 0;
    }

    public void releaseSurface(Object eglSurface) 
    {
        if (m_sdk_int < EGL10_VERSION)
            mEgl10Core.releaseSurface((EGLSurface) eglSurface);
        else
            mEglCore.releaseSurface((android.opengl.EGLSurface) eglSurface);
    }

    @SuppressLint("NewApi")
    public Object createWindowSurface(Object eglSurface) 
    {
        Object surface = null;
        if (m_sdk_int < EGL10_VERSION)
        {
            EGLSurface ret = mEgl10Core.createWindowSurface(eglSurface);
            // EGL_NO_SURFACE is turned into null, so callers test one value on both back ends.
            surface = ret == EGL10.EGL_NO_SURFACE ? null : ret;
        }
        else
        {
            android.opengl.EGLSurface ret = mEglCore.createWindowSurface(eglSurface);
            surface = ret == EGL14.EGL_NO_SURFACE ? null : ret;
        }
        
        return surface;
    }

    public int makeCurrent(Object eglSurfaceReader) 
    {
        return m_sdk_int < EGL10_VERSION ?
                mEgl10Core.makeCurrent((EGLSurface) eglSurfaceReader) :
                mEglCore.makeCurrent((android.opengl.EGLSurface) eglSurfaceReader);
    }

    public int swap(Object eglSurfaceReader)
    {
        int ret = 0;
        if (m_sdk_int < EGL10_VERSION) 
        {
            ret = mEgl10Core.swap((EGLSurface) eglSurfaceReader);

            // EGL10 codes map as follows: EGL_SUCCESS gives 0, EGL_CONTEXT_LOST gives -1, and any
            // other code is returned unchanged. The EGL14 path maps the swapBuffers boolean to
            // only 0 or -1.
            if (ret == EGL10.EGL_SUCCESS)
                ret = 0;
            else if (ret == EGL11.EGL_CONTEXT_LOST)
                ret = -1;
        }
        else
            ret = mEglCore.swapBuffers((android.opengl.EGLSurface) eglSurfaceReader) == false ? -1 : 0;

        return ret;
    }

    public void release()
    {
        if (m_sdk_int < EGL10_VERSION) 
        {
            mEgl10Core.release();
            mEgl10Core = null;
        }
        else 
        {
            mEglCore.release();
            mEglCore = null;
        }
    }

    public void setPresentationTime(Object eglSurface, long pts)
    {
        if (m_sdk_int < EGL10_VERSION)
            mEgl10Core.setPresentationTime((EGLSurface) eglSurface, pts);
        else
            mEglCore.setPresentationTime((android.opengl.EGLSurface) eglSurface, pts);
    }

    public int getSurfaceWidth(Object eglSurface)
    {
        return m_sdk_int < EGL10_VERSION ? 
                mEgl10Core.querySurface((EGLSurface) eglSurface, EGL10.EGL_WIDTH) :
                mEglCore.querySurface((android.opengl.EGLSurface) eglSurface, EGL14.EGL_WIDTH);
    }

    public int getSurfaceHeight(Object eglSurface)
    {
        return m_sdk_int < EGL10_VERSION ? 
                mEgl10Core.querySurface((EGLSurface) eglSurface, EGL10.EGL_HEIGHT) :
                mEglCore.querySurface((android.opengl.EGLSurface) eglSurface, EGL14.EGL_HEIGHT);
    }
    
    @SuppressLint("NewApi")
    public boolean isValid(Object eglSurface)
    {
        // Only the back end's no-surface constant, matched by reference, is reported invalid.
        if (m_sdk_int < EGL10_VERSION)
            return (EGLSurface) eglSurface == EGL10.EGL_NO_SURFACE ? false : true;
        else
            return (android.opengl.EGLSurface) eglSurface == EGL14.EGL_NO_SURFACE ? false : true;
    }

    public static boolean haveEGLContext() 
    {
        // This method is static, so it reads the SDK level directly rather than the per-instance
        // m_sdk_int.
        return android.os.Build.VERSION.SDK_INT < EGL10_VERSION ? Egl10Core.haveEGLContext() : EglCore.haveEGLContext();
    }

    private int m_sdk_int = Build.VERSION.SDK_INT;
    /**
     * Threshold API level: android.opengl.EGL14 exists from level 17 on, so lower levels take the
     * EGL10 path.
     */
    static int EGL10_VERSION = 17;
    private Egl10Core mEgl10Core = null; 
    private EglCore mEglCore = null;
}
