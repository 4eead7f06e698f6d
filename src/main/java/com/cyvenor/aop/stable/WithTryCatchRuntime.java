/*
 * Deprecated runtime method marker that MainAppAspect's first advice matches with the same
 * catch-and-report handling as the crashhandler-package annotation.
 */
package com.cyvenor.aop.stable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WithTryCatchRuntime {
}
