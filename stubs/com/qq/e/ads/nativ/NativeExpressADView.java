// Stand-in for the Tencent GDT ad SDK's native express ad view, a closed vendor SDK that no
// registry serves. It has no ad to show: render leaves it empty, destroy removes its children.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
