package net.nightwhistler.htmlspanner.spans;

import android.text.method.LinkMovementMethod;

/**
 * Moves through the links of the reader's text, and scrolls it.
 */
public class MyLinkMovementMethod extends LinkMovementMethod {

    private static MyLinkMovementMethod INSTANCE;

    public static MyLinkMovementMethod getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MyLinkMovementMethod();
        }
        return INSTANCE;
    }
}
