// Stand-in for ButterKnife 7's Finder, which the app's older bindings (X_ViewBinding classes kept
// in ButterKnife 7's form: bind(finder, target, source) and unbind(target)) call; the served
// ButterKnife 8.8.1 has no Finder. It finds views in the source view through 8.8.1's Utils.
package butterknife.internal;

import android.view.View;

public final class Finder {
    /** Finds views in a View (the 8.x runtime hands every binding the root view). */
    public static final Finder VIEW = new Finder();

    private Finder() {
    }

    public View findRequiredView(Object source, int id, String who) {
        return Utils.findRequiredView((View) source, id, who);
    }

    /** The view as the field's type; a view of another type fails at the assignment. */
    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
        return (T) view;
    }
}
