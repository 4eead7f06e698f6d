package com.cyvenor.ui.player.layout.factory.video;

import android.content.Context;

import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.ui.player.layout.VideoLayout;
import com.cyvenor.ui.player.layout.listener.DefinitionListener;
import com.cyvenor.ui.player.layout.listener.PlayerActionListener;

/**
 * Chooses the parts of the controls on the video: definitions, progress, next, lock, title.
 */
public class VideoLayoutBuilder {
    private final Context context;
    private final ImgoPlayer player;
    private final PlayerActionListener actionListener;
    private boolean definitionEnabled;
    private DefinitionListener definitionListener;
    private boolean progressEnabled = true;
    private boolean nextEnabled;
    private boolean lockEnabled;
    private boolean titleEnabled;

    public VideoLayoutBuilder(Context context, ImgoPlayer player, PlayerActionListener actionListener) {
        this.context = context;
        this.player = player;
        this.actionListener = actionListener;
    }

    public VideoLayoutBuilder setDefinitionEnabled(boolean enabled, DefinitionListener listener) {
        definitionEnabled = enabled;
        definitionListener = listener;
        return this;
    }

    public VideoLayoutBuilder setProgressEnabled(boolean enabled) {
        progressEnabled = enabled;
        return this;
    }

    public VideoLayoutBuilder setNextEnabled(boolean enabled) {
        nextEnabled = enabled;
        return this;
    }

    public VideoLayoutBuilder setLockEnabled(boolean enabled) {
        lockEnabled = enabled;
        return this;
    }

    public VideoLayoutBuilder setTitleEnabled(boolean enabled) {
        titleEnabled = enabled;
        return this;
    }

    public VideoLayout build() {
        VideoLayout layout = new VideoLayout(context, player, actionListener);
        layout.configure(definitionEnabled, definitionListener, progressEnabled, nextEnabled, lockEnabled, titleEnabled);
        return layout;
    }
}
