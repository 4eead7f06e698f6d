// Stand-in for L-Dialogs (uk.me.lewisdeane.ldialogs, not served by Maven Central): the builder of a
// dialog with a title, a message and two buttons, shown as a plain AlertDialog. The app's code calls
// its members by these names: a(boolean) (cancelable), a(int) (title), b(int) and the field e
// (message), a(int or text, listener) (positive button), b(int, listener) (negative button), b() (show).
package uk.me.lewisdeane.ldialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class f {
    private final Context context;
    private final AlertDialog.Builder builder;
    public CharSequence e;

    public f(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public f a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public f a(int titleRes) {
        builder.setTitle(titleRes);
        return this;
    }

    public f b(int messageRes) {
        e = context.getString(messageRes);
        return this;
    }

    public f a(int textRes, DialogInterface.OnClickListener listener) {
        return a(context.getString(textRes), listener);
    }

    public f a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public f b(int textRes, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textRes, listener);
        return this;
    }

    public AlertDialog b() {
        builder.setMessage(e);
        return builder.show();
    }
}
