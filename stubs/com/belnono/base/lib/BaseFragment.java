// Stand-in for the Belnono UI kit's base fragment (com.belnono.base.lib), which no registry serves: a support
// fragment that its host activity hands keys to (it takes none) and asks to reload (it has nothing to load).
package com.belnono.base.lib;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

public class BaseFragment extends Fragment {

    /** Whether the fragment took the key; the base takes none. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public void loadData() {
    }
}
