/*
 * Around-closure for isFileExist(Context, String). State holds the Context, the file name and the
 * JoinPoint, and run boxes isFileExistContextBody's boolean. It declares Throwable because that
 * body calls back into isFileExist(String), which declares it.
 */
package com.cyvenor.live.tools.toolkit.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FileUtils$IsFileExistContextClosure extends AroundClosure {
    public FileUtils$IsFileExistContextClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return Conversions.booleanObject(FileUtils.isFileExistContextBody((Context) state[0], (String) state[1], (JoinPoint) state[2]));
    }
}
