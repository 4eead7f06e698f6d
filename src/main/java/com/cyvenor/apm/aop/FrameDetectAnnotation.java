/*
 * Class-level runtime marker for an Activity; reportId is required and becomes the id in the page
 * record ApmAspect builds.
 */
package com.cyvenor.apm.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FrameDetectAnnotation {
    String reportId();
}
