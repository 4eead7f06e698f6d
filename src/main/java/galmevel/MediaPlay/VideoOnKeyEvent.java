/*
 * Callback passing a key code and KeyEvent, returning a boolean.
 */
package galmevel.MediaPlay;

import android.view.KeyEvent;

public interface VideoOnKeyEvent {

    public boolean onKeyEvent(int keyCode,KeyEvent event);
}
