/*
 * Reuses DownloadControllerView with a different layout. The three constructors forward straight
 * to the base class, and layoutResources returns
 * R.layout.game_center_view_download_controller_video_clips as the layout resource id.
 */
package com.ixvonor.gamecenter.ui.videoclips.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView;

public class VideoClipsDownloadView extends DownloadControllerView {

    public VideoClipsDownloadView(@NonNull Context context) {
        super(context);
    }

    public VideoClipsDownloadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoClipsDownloadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutResources() {
        return R.layout.game_center_view_download_controller_video_clips;
    }


}
