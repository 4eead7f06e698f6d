/*
 * Lists six named animation patterns; this enum attaches no behavior to them.
 */
package renvivel.com.animator;

public enum AnimatorPattern {
    SCALE,
    SCALEMIDDLE,
    SCALERIGHTBOTTOM,
    SCALERIGHTBOTTOMINVER,
    TRANSLATIONX,
    TRANSLATIONXOUT
}
