/*
 * Base for holders that carry a download control: it tags the item view with the holder and
 * requires each subclass to supply that control.
 */
package com.ixvonor.gamecenter.ui.components.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView;

public abstract class WithDownloadViewHolder extends MangoGamesBaseViewHolder {
    public WithDownloadViewHolder(@NonNull View itemView) {
        super(itemView);
        // Code that has only the item view can get the holder back through getTag; the tag is set
        // before subclass constructors assign their fields.
        itemView.setTag(this);
    }

    public abstract DownloadControllerView downloadControllerView();
}
