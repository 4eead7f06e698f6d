package com.rallerel.media.player.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used to annotate fields that are accessed by native methods.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)

public @interface AccessedByNative {
}
