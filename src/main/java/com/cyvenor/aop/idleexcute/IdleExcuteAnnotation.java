/*
 * Runtime-retained, method-only marker with no elements; the aspect's pointcut matches it by fully
 * qualified name, so moving or renaming it stops the interception.
 */
package com.cyvenor.aop.idleexcute;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
// 标注的方法由 IdleExcuteAspect 推迟到空闲时执行
@Retention(RetentionPolicy.RUNTIME)
public @interface IdleExcuteAnnotation {
}
