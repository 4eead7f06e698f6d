/*
 * Runtime method marker whose advice logs the method's start and its elapsed milliseconds around a
 * direct, non-deferred call.
 */
package com.cyvenor.aop.idleexcute;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodCostTimeAnnotation {
}
