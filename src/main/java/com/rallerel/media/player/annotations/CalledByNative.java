package com.rallerel.media.player.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used to annotate java methods which are called by native methods.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)

public @interface CalledByNative {
	
    String value() default "";
}
