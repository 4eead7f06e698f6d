package org.evlaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A panel of the old home screen. OnPanelListener is what a screen implements to hear of a panel
 * opening or closing.
 */
public class Panel extends LinearLayout {

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnPanelListener {
		void onPanelClosed(Panel panel);

		void onPanelOpened(Panel panel);
	}
}
