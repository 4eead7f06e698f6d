/*
 * Adds autoplay stop and restart, access to the backing view and placement styles to
 * AnimatedScheme.
 */
package renvivel.com.dynamicview;

import android.view.View;

public interface CornerSchemeView<T> extends AnimatedScheme<T> {
    void stopAutoplay();

    void restartAutoplay();

    <V extends View> V getSchemeView();

    enum SchemeStyle {
        Left, Right, Center, Harscreen,
    }
}
