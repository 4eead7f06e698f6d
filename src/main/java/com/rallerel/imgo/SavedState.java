package com.rallerel.imgo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a screen (RootActivity) that is kept across the screen's recreation: it goes
 * into the saved instance state and comes back before the screen is set up again. Primitives,
 * strings, Parcelables and Serializables can be kept.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SavedState {
}
