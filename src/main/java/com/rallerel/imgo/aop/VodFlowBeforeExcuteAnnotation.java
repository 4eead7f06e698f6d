package com.rallerel.imgo.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a step of the play work flow: before the method runs, the play work-flow aspect writes a
 * work-flow log line with these values (business id, step, level, code).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface VodFlowBeforeExcuteAnnotation {
    boolean isPublic() default false;

    String bid() default "";

    String step() default "";

    byte level() default 1;

    int code() default 200;

    /** Written at once as a whole line, instead of being added to the line being built. */
    boolean isCompleteLog() default true;
}
