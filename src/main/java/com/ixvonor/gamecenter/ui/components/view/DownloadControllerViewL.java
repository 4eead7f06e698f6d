/*
 * A concrete download controller that differs from the base only in the layout it inflates. State,
 * click routing and status labels all come from DownloadControllerView.
 */
package com.ixvonor.gamecenter.ui.components.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ixvonor.gamecenter.R;

public class DownloadControllerViewL extends DownloadControllerView {
    public DownloadControllerViewL(@NonNull Context context) {
        super(context);
    }

    public DownloadControllerViewL(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadControllerViewL(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from the base constructor before this class is initialised, so it returns a constant
     * id and reads no fields.
     */
    @Override
    protected int layoutResources() {
        return R.layout.game_center_view_download_controller_l;
    }
}
