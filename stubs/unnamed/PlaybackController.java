// Stand-in for the galmevel media SDK's PlaybackController (the SDK's own classes, kept under the
// package name "unnamed", are not in the tree and no registry serves them): the audio screen's
// controls over the audio engine. A bar at the bottom shows the channel's name and a play/pause
// button; message 1 on its handler hides the bar; the menu and the secondary panel stay hidden.
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PlaybackController implements Handler.Callback, View.OnClickListener {

	public interface PlaybackListener {
		void onFinished();
	}

	public IAudioEngine engine;
	public PlaybackListener playbackListener;
	public ErrorReporter.ErrorCallback errorCallback;

	public final LinearLayout menuView;
	public final LinearLayout controlBar;
	public final Handler handler = new Handler(Looper.getMainLooper(), this);
	public boolean controlBarShown = true;
	public boolean controlPanelVisible = true;
	public boolean secondaryPanelVisible;

	private final ChannelInfo channel;
	private final TextView title;
	private final Button playButton;
	private boolean paused;

	public PlaybackController(ChannelInfo channel, Activity activity, int mediaType, RelativeLayout layout) {
		this.channel = channel;
		menuView = new LinearLayout(activity);
		menuView.setVisibility(View.GONE);
		layout.addView(menuView);

		controlBar = new LinearLayout(activity);
		controlBar.setGravity(Gravity.CENTER_VERTICAL);
		controlBar.setBackgroundColor(Color.rgb(48, 48, 48));
		title = new TextView(activity);
		title.setTextColor(Color.WHITE);
		title.setTextSize(16);
		title.setPadding(24, 0, 24, 0);
		controlBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		playButton = new Button(activity);
		playButton.setOnClickListener(this);
		controlBar.addView(playButton);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(controlBar, params);
		updateViews();
	}

	public void setControlPanelVisible(boolean visible) {
		controlPanelVisible = visible;
		controlBarShown = visible;
		controlBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setSecondaryPanelVisible(boolean visible) {
		secondaryPanelVisible = visible;
	}

	/** Shows the engine's play state on the button. */
	public void syncPlayState() {
		boolean playing = false;
		try {
			playing = engine != null && engine.isPlaying();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		paused = !playing;
		playButton.setText(playing ? "Pause" : "Play");
	}

	/** Shows the channel's name and the engine's play state. */
	public void updateViews() {
		title.setText(channel.name == null ? "" : channel.name);
		syncPlayState();
	}

	public void resume() {
		handler.removeMessages(1);
		setControlPanelVisible(true);
	}

	@Override
	public void onClick(View v) {
		try {
			if (engine != null) {
				if (paused) {
					engine.start();
				} else {
					engine.pause();
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		syncPlayState();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			setControlPanelVisible(false);
			return true;
		}
		return false;
	}
}
