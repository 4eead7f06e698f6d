/*
 * AspectJ around-closure for getAppCacheFile. Its state holds the Context and the JoinPoint in
 * that order, and run ignores its arguments and passes both to FileUtils.getAppCacheFileBody.
 */
package com.cyvenor.live.tools.toolkit.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FileUtils$AppCacheFileClosure extends AroundClosure {
    public FileUtils$AppCacheFileClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return FileUtils.getAppCacheFileBody((Context) state[0], (JoinPoint) state[1]);
    }
}
