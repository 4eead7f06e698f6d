/*
 * Marks methods for LibTryCatchRuntimeAspect to run inside its try/catch; CLASS retention keeps
 * the mark in the bytecode where weaving can match it.
 */
package com.cyvenor.crashhandler.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention (RetentionPolicy.CLASS)
public @interface WithTryCatchRuntime {
}
