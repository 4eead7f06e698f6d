package com.rallerel.imgo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 保存Android数据的注解申明
 * 单变量实现保存恢复
 * 比如保存恢复某些数据需要传递初值、动态赋初值、特殊容错等情况，统一由收集值内赋初值
 *
 */

@Target(value = ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SaveState {
    /**
     * @return 保存时字段排序，从0开始，是有排序依赖的
     */
    int order() default 0;
}
