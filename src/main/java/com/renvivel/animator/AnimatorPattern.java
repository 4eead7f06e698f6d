package com.renvivel.animator;

/**
 * The motions that AnimatorBuilder plays on a view (the enum of renvivel.com.animator, as the
 * newer widgets name it, with ALPHE).
 */
public enum AnimatorPattern {
    /** Unfolds sideways from the left edge. */
    SCALE,
    /** Grows from the centre. */
    SCALEMIDDLE,
    /** Grows from the bottom right corner. */
    SCALERIGHTBOTTOM,
    /** Shrinks into the bottom right corner. */
    SCALERIGHTBOTTOMINVER,
    /** Slides in from the right. */
    TRANSLATIONX,
    /** Slides out to the right. */
    TRANSLATIONXOUT,
    /** Fades out. */
    ALPHE
}
