/*
 * Extends AutoplayerEvents with scheme start and end callbacks, a typed view accessor, and four
 * placement styles.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;

public interface CornerSchemeView<T> extends AutoplayerEvents<T>{

    void onSchemeStart();

    void onSchemeEnd();

    <V extends View> V getSchemeView();

    enum SchemeStyle{
        Left,
        Right,
        Center,
        Harscreen
    }
}
