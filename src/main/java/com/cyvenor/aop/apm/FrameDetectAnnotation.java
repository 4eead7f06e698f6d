/*
 * A runtime-retained type annotation whose presence enables ApmAspect's advice and whose reportId
 * goes into each page's PageConfig.
 */
package com.cyvenor.aop.apm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需要帧率检测的页面
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FrameDetectAnnotation {
    String reportId();
}
