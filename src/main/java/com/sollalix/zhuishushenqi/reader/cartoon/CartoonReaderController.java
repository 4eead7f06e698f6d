package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.MotionEvent;

import com.lianyou.comicsreader.manager.ComicsReaderManager;

/**
 * The comic reader's taps: a tap in the middle third of the screen shows the menu, any tap while
 * the menu shows hides it.
 */
public class CartoonReaderController implements GestureHelper {
	private final CartoonReaderActivity activity;
	private final ComicsReaderManager readerManager;
	private final MenuLayout menuLayout;

	public CartoonReaderController(CartoonReaderActivity activity, ComicsReaderManager readerManager,
			MenuLayout menuLayout) {
		this.activity = activity;
		this.readerManager = readerManager;
		this.menuLayout = menuLayout;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		if (menuLayout.isShowing()) {
			menuLayout.hideMenu();
			return true;
		}
		int width = activity.getWindow().getDecorView().getWidth();
		if (event.getX() > width / 3f && event.getX() < width * 2 / 3f) {
			menuLayout.showMenu();
			return true;
		}
		return false;
	}
}
