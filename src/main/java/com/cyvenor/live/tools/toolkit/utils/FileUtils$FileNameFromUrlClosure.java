/*
 * Around-closure for getFileNameFromUrl: state holds url, fallbackName and the JoinPoint in that
 * order, and run passes them straight to FileUtils.getFileNameFromUrlBody, ignoring its own
 * arguments.
 */
package com.cyvenor.live.tools.toolkit.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FileUtils$FileNameFromUrlClosure extends AroundClosure {
    public FileUtils$FileNameFromUrlClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return FileUtils.getFileNameFromUrlBody((String) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
