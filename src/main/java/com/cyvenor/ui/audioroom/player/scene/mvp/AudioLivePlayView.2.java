package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.view.View;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.ui.audioroom.main.mvp.scene.AudioSceneLiveRoomView;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveErrorLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveFreeLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLivePlayLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveTryLookLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;

/**
 * One object acts as the screen-orientation player container and implements the player event
 * listeners, the error, free, play-control, try-look, operation and definition layout listeners
 * and the live-room view, so that single instance can be registered wherever any of those types is
 * expected.
 */
public class AudioLivePlayView extends ScreenOrientationContainer implements View.OnClickListener, IPlayCenter, PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener, PlayerListener.OnErrorListener, PlayerListener.OnInfoListener, PlayerListener.OnPauseListener, PlayerListener.OnPreparedListener, PlayerListener.OnStartListener, AudioSceneLiveRoomView, AudioLiveErrorLayout.OnReloadListener, AudioLiveFreeLayout.FreeStateListener, AudioLivePlayLayout.PlayControlListener, AudioLiveTryLookLayout.LookCompleteListener, AudioLiveOperationView.AudioLiveOperationListener, AudioLivePlayCallback, LiveDefinitionLayout.DefinitionListener, PlayerLayoutListener {
}
