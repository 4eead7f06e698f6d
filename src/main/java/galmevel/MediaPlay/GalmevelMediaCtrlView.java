/*
 * A FrameLayout that holds a reference to the playback controls it drives; only code in this
 * package can set that reference.
 */
package galmevel.MediaPlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GalmevelMediaCtrlView extends FrameLayout
{
	public GalmevelMediaCtrlView(Context context) {
		super(context);
	}

	public GalmevelMediaCtrlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalmevelMediaCtrlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
    /**
     * Playback operations a control view can call. Positions and durations are ints, and stop and
     * zoom report a boolean result.
     */
    public interface GalmevelMediaPlayerControl {
        void   start();
        boolean stop();

        void   pause();

        int    getDuration();

        int    getCurrentPosition();
        void   seekTo(int pos);

        boolean   isPlaying();
        int    getBufferPercentage();

        boolean zoom();
        }
    
    private GalmevelMediaPlayerControl mediaPlayer;

	public GalmevelMediaPlayerControl getMediaPlayer() {
		return mediaPlayer;
	}

	final void setMediaPlayer(GalmevelMediaPlayerControl mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}
}
