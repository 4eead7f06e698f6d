package com.rallerel.media.player;

import android.content.Context;
import android.view.View;

/** A view that stands over the render view to keep the last frame's place while the surface changes. */
public class FakeFrameView extends View {

    public FakeFrameView(Context context) {
        super(context);
    }
}
