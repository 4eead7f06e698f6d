package com.rallerel.imgo.guide;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.rallerel.imgo.guide.core.Builder;

/**
 * The user guides: highlighted views with explanations over a screen, e.g.
 * {@code MGUserGuide.with(activity).setLabel("x").addGuidePage(GuidePage.newInstance()...).show()}.
 */
public final class MGUserGuide {

    private MGUserGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }
}
