/*
 * Shows an error layout in a non-focusable PopupWindow of the given size and forwards taps on its
 * refresh button to an OnRefreshClick listener; the caller positions and dismisses it.
 */
package com.rallerel.mglive.player.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.rallerel.mglive.sdk.R;

public class VideoErrorView implements View.OnClickListener{
	
	private Context mContext;
	private View mView; 
    private PopupWindow mPopupwindow;
    private OnRefreshClick mListenner;
    
    public VideoErrorView(Context context,int width,int height){
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.video_error_view, null);
		mPopupwindow = new PopupWindow(mView, width, height,false);
		mView.findViewById(R.id.btn_video_error_refresh).setOnClickListener(this);
	}
    
    public void showAtLocation(View parent,int gravity,int x,int y){
    	mPopupwindow.showAtLocation(parent, gravity, x, y);
    }
    
    public void dismiss(){
    	mPopupwindow.dismiss();
    }
    
    public void setonRefreshListener(OnRefreshClick listener){
    	mListenner = listener;
    }

	@Override
	public void onClick(View v) {
		// Taps before a listener is set are ignored.
		if (mListenner!=null) {
			mListenner.onRefreshClick();;
		}
	}
	
	public interface OnRefreshClick{
        void onRefreshClick();
	}

}
