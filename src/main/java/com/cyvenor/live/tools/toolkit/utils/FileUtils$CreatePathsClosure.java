/*
 * Around-closure for createPaths: state holds the path and the JoinPoint, and run passes them to
 * FileUtils.createPathsBody, boxing the boolean with Conversions because run must return an
 * Object.
 */
package com.cyvenor.live.tools.toolkit.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FileUtils$CreatePathsClosure extends AroundClosure {
    public FileUtils$CreatePathsClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(FileUtils.createPathsBody((String) state[0], (JoinPoint) state[1]));
    }
}
