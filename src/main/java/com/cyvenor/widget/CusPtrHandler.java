package com.cyvenor.widget;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The pull-to-refresh handler of a {@link CusPtrFrameLayout}: a pull starts when the content is at
 * its top (ultra-ptr's default check), and the refresh is handed the app's frame.
 */
public abstract class CusPtrHandler extends PtrDefaultHandler {

    public abstract void onRefreshBegin(CusPtrFrameLayout frame);

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onRefreshBegin((CusPtrFrameLayout) frame);
    }
}
