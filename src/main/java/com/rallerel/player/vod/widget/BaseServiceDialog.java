/*
 * A dialog that inflates the layout given to its constructor and, when createDialog runs, docks
 * its window at the right edge in landscape or at the bottom in portrait, with a matching
 * animation. createDialog works out a width and height from the screen size, shows the dialog,
 * then passes that size and the window to the callback, which lays out the content. setCallBack
 * must therefore be called before createDialog. In landscape, the show and dismiss listeners hide
 * the navigation bar through the given view, and hide the player controller while the dialog is
 * open.
 */
package com.rallerel.player.vod.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.utils.ViewUtil;
import com.rallerel.player.widget.ImgoPlayer;

public class BaseServiceDialog extends Dialog {
	private BaseServiceCallBack mCallBack;
	private Context mContext;
	private int mLayout;
	
	public BaseServiceDialog(Context context, int theme, int layout) {
		super(context, theme);
		this.mContext = context;
		this.mLayout = layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
    }

	public void createDialog(final boolean landscape, final View view, final ImgoPlayer player) {
		final int width = ScreenUtil.getScreenWidth(mContext);
	    final int height = ScreenUtil.getScreenHeight(mContext);
	    // The wider dimension is taken as the long side, so the size comes out the same whichever
	    // way the screen reports. For example, 1920x1080 and 1080x1920 both give a landscape
	    // dialog 960 wide and 1080 high.
	    final boolean isFullScreen = width>height;
	    final int statusBarHeight = ScreenUtil.getStatusBarHeight(mContext);
	    
	    Window window = getWindow();
	    int dialogW = 0;
	    int dialogH = 0;
	    if (landscape) {//横屏
	    	window.setGravity(Gravity.RIGHT);
	    	window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        window.setWindowAnimations(R.style.dialog_right);
	        
	        dialogW = isFullScreen ? width/2 : height/2;
	        dialogH = isFullScreen ? height : width;
	    } else {//竖屏
	    	window.setGravity(Gravity.BOTTOM);
	        window.setWindowAnimations(R.style.dialog_bottom);
	        
	        dialogW = isFullScreen ? height : width;
	        // Portrait height is what is left below a 16:9 area across the full width, minus the
	        // status bar. For example, width 1080, height 1920 and status bar 60 give 1920 - 607 -
	        // 60 = 1253, since 1080*9/16 truncates to 607.
	        dialogH = isFullScreen ? width - height*9/16 - statusBarHeight : height - width*9/16 - statusBarHeight;
	    }
	    
	    setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface arg0) {
				if (landscape) {
					ScreenUtil.hideNavigationBar(view, mContext);
					if (null != player) {
						player.hideController();
					}
				}
			}
		});
	    
	    setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				if (landscape) {
					ScreenUtil.hideNavigationBar(view, mContext);
					if (player != null) {
						player.showController(4);
					}
				}
			}
		});

		setCanceledOnTouchOutside(true);
        // Dialog.show() runs onCreate on first use, so setContentView has already applied the
        // layout before inflateView receives the window.
        show();
        
        if (mCallBack != null) {
        	mCallBack.inflateView(this, window, dialogW, dialogH);
        }
	}
	
	public void setCallBack(BaseServiceCallBack callBack) {
		this.mCallBack = callBack;
	}
	
	public interface BaseServiceCallBack {
		void inflateView(BaseServiceDialog dialog, Window window, int width, int height);
	}
}
