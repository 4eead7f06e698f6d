/*
 * Runtime-retained method marker that carries the metadata for one step of the on-demand playback
 * start flow, so it can be read by reflection when the method runs.
 */
package com.rallerel.player.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标记点播的起播流程
 * step：起播流程步骤的英文名称
 * level：log的错误级别
 * sid：所属子流程
 * bId：点击dom的bId
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface VodFlowBeforeExcuteAnnotation {
    String step();
    // Log level defaults to 1.
    byte level() default 1;
    String sid() default "";
    String bid();
    // Defaults to 200 when not given.
    int code() default 200;
    /**
    * 是否压入常规日志
    */
    boolean isPublic() default false;

    /**
     * 是否在最后试图处理本地不完整日志
     */
    boolean isCompleteLog() default true;

}
