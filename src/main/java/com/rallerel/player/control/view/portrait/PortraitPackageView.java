package com.rallerel.player.control.view.portrait;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.control.view.PackageView;

/**
 * Film/package panel of a portrait video (slides up from the bottom); same tabs and lists as
 * PackageView.
 */
public class PortraitPackageView extends PackageView {

    public PortraitPackageView(@NonNull Context context, ControlLayer controlLayer) throws Throwable {
        super(context, controlLayer);
    }
}
