/*
 * Around-closure for isFileExist(String): state holds the path and the JoinPoint, and run returns
 * FileUtils.isFileExistBody's boolean boxed by Conversions, ignoring the arguments given to run.
 */
package com.cyvenor.live.tools.toolkit.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FileUtils$IsFileExistPathClosure extends AroundClosure {
    public FileUtils$IsFileExistPathClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(FileUtils.isFileExistBody((String) state[0], (JoinPoint) state[1]));
    }
}
