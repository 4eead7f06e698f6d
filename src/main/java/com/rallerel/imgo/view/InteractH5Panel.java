/*
 * Drives an interactive H5 panel. It inflates a web view panel into a parent FrameLayout and
 * slides that parent in or out on show and hide, while calling the player activity's
 * scalePlayActivity and toggling the floating image. It also forwards lifecycle and
 * activity-result calls to the web view. setParentLayout must come before setLayoutId, or the
 * panel is never attached, and before doShow or doHide, which animate parentLayout directly. A
 * video-change request from the page is parsed and handed to the activity through a Handler.
 * onDestroy clears history and posts a delayed message that asks the activity to tear the web view
 * down.
 */
package com.rallerel.imgo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.listener.FloatH5Listener;
import com.rallerel.imgo.net.entity.VODChangeVideoInfo;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;

import java.lang.ref.WeakReference;

/**
 * 互动面板控制
 */
public class InteractH5Panel implements FloatH5Listener {

	private final static String TAG = "InteractH5Panel";

    /**
     * Handler message code for the delayed web view teardown; 121 is the video-change code.
     */
    private static final int DESTROY_WEBVIEW = 300;

    /**
     * The platform zoom-controls timeout plus 200 ms, used as the delay before the teardown
     * message fires.
     */
    private static final long ZOOM_CONTROLS_TIMEOUT =
        (long) ViewConfiguration.getZoomControlsTimeout() + 200;

	/**H5面板是否可视*/
	private boolean isShowing = false;
	
	private FrameLayout parentLayout;//所有布局的根
	private ImgoWebView imgoWebView ;
	private VideoPlayerActivity mVideoPlayerActivity;
    private String url;
    private FloatViewManager mFloatViewManager;
    private boolean isWebViewPaused = false;
    private Handler handler = null;
    private ShareDialog shareDialog;
    private int videoId;

    private VODChangeVideoInfo mVODChangeVideoInfo;
    
	public InteractH5Panel(VideoPlayerActivity activity){
		super();
		// InternalHandler holds this panel only weakly, so a pending delayed message does not keep
		// the panel reachable.
		handler = new InternalHandler(this);
		mVideoPlayerActivity = activity;
	}

    public void setVideoId(int id) {
        this.videoId = id;
    }
	
	/**
	 * 设置面板布局
	 * @param layoutId
	 */
	public void setLayoutId(Context context,int layoutId){
		View interactPanel = View.inflate(context, layoutId, null);
		RelativeLayout interactRLayout=(RelativeLayout) interactPanel.findViewById(R.id.interactRLayout);
		if(interactRLayout.getBackground()!=null){
			// Drawable alpha runs from 0 to 255, so 70 leaves the background about 27% opaque.
			interactRLayout.getBackground().setAlpha(70);
		}
		View interactOthers=interactPanel.findViewById(R.id.interact_others);
		interactOthers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doHide();
			}
		});

		// The tap-to-close strip spans the full width and exactly the player's height.
		int playHeight=ScreenUtil.getPlayerHeight();
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, playHeight);
		interactOthers.setLayoutParams(params);
	
		imgoWebView = (ImgoWebView) interactPanel.findViewById(R.id.liveWebView);
        // Page callbacks go to vodJsCallBack, where changeVideo triggers a video switch.
        imgoWebView.setPerfectHolidayJsCallBacks(vodJsCallBack);       //H5回调
        imgoWebView.setShowShareMenuAtOnce(true);
        imgoWebView.setShareCallback(new ImgoWebView.ShareCallback() {
            @Override
            public void onShare() {
                performShare(ShareDialog.ORIENTATION_VERTICAL);
            }
        });

		//增加子布局
		if(parentLayout!=null){
			parentLayout.addView(interactPanel);
		}
	}

    private void performShare(int orientation) {
        // The dialog is built once with the first orientation seen, and later calls reuse it.
        if(shareDialog==null){
            shareDialog=new ShareDialog(mVideoPlayerActivity, orientation);
        }

        // The dialog opens only when the page has supplied both a share title and a URL; the title
        // is passed twice.
        if(imgoWebView.getShareTitle() != null && imgoWebView.getShareUrl() != null) {
            shareDialog.setShareContent(String.valueOf(videoId), imgoWebView.getShareTitle(),
                                        imgoWebView.getShareTitle(),imgoWebView.getShareUrl(), imgoWebView.getShareIcon(), true);
            shareDialog.show();
        }
    }

    /**
	 * 设置面板布局
	 * @param view 面板布局
	 */
	public void setLayoutId(Context context,View view){
		
		// This overload only looks up the web view: it wires no page callbacks, share callback or
		// close strip.
		imgoWebView = (ImgoWebView) view.findViewById(R.id.liveWebView);

		//增加子布局
		if(parentLayout!=null){
			parentLayout.addView(view);
		}
	}
	/**
	 * 设置浮动小窗口管理器
	 * @param mgr
	 */
    public void setFloatViewManager(FloatViewManager mgr) {
        mFloatViewManager = mgr;
    }

    @Override
    public void OnClicked() {
        // A click hides the panel while it shows and shows it otherwise.
        if (isShowing) {
            doHide();
        } else {
            doShow();
        }
    }
    @Override
    public void doShow() {
        LogUtil.d(InteractH5Panel.class, "doShow()----");
        // url stays null until initViews receives a non-blank one, so an empty string is reported
        // instead.
        PVSourceEvent.createEvent(BaseApplication.getContext()).onShowByCpid("56", (url ==null?"": url), Constants.YF_OPEN, AppInfoUtil.getChannel(), AppInfoUtil.getUUId());
        if (null != mVideoPlayerActivity) {
            mVideoPlayerActivity.scalePlayActivity();
        }
        // The parent slides up from one full height below to its place in 200 ms and becomes
        // VISIBLE only when the animation ends.
        parentLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, parentLayout.getHeight(), 0, 200,new
                AnimationUtil.BaseAnimCallBack(){
            @Override
            public void animationEnd() {
                super.animationEnd();
                parentLayout.setVisibility(View.VISIBLE);
            }
        }));
        if(mFloatViewManager!=null){//开启互动面板后，隐藏浮动图片
        	mFloatViewManager.hideFloatView();
        }
        isShowing = true;
        // The page reloads on every show.
        imgoWebView.reload();
    }

	@Override
	public void doHide() {
        mVideoPlayerActivity.sendPVsource();
        LogUtil.d(InteractH5Panel.class, "doHide()----");
        if (null != mVideoPlayerActivity) {
            mVideoPlayerActivity.scalePlayActivity();
            LogUtil.d(InteractH5Panel.class, "scalePlayActivity()----");
        }
		// The reverse slide; the parent is set INVISIBLE once it is fully off its place.
		parentLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, parentLayout.getHeight(), 200,new AnimationUtil.BaseAnimCallBack(){
			@Override
			public void animationEnd() {
				super.animationEnd();
				parentLayout.setVisibility(View.INVISIBLE);
			}
		}));
        if(mFloatViewManager!=null){
        	// The floating image comes back whenever the panel hides.
        	mFloatViewManager.showFloatView();
        }
		isShowing = false;

	}

	public boolean isPanelShowing(){
		return isShowing;
	}

    public void activityResult(int requestCode, int resultCode, Intent data, boolean uploadToMain) {
        imgoWebView.onActivityResult(requestCode, resultCode, data, uploadToMain);
    }
	
	@SuppressLint("SetJavaScriptEnabled")
	public void initViews(String url){
        LogUtil.d(InteractH5Panel.class, "initViews()----");
		// A null, empty or whitespace-only URL leaves both the loaded page and this.url unchanged.
		if (url != null && !url.trim().equals("")) {
			this.url = url;
			imgoWebView.loadUrl(url);
		}

	}

    @SuppressLint("NewApi")
    public void onPause() {
        LogUtil.d(InteractH5Panel.class, "onPause()----");
        if (null != imgoWebView) {
            // WebView.onPause and onResume exist from API level 11, so older devices only record
            // the flag.
            if (Build.VERSION.SDK_INT >= 11) {
                imgoWebView.onPause();
            }
            isWebViewPaused = true;
        }
    }

    @SuppressLint("NewApi")
    public void onResume() {
        LogUtil.d(InteractH5Panel.class, "onResume()----");
        if (null != imgoWebView) {
            if (Build.VERSION.SDK_INT >= 11) {
                imgoWebView.onResume();
            }
            if (isWebViewPaused) {
                isWebViewPaused = false;
            }
        }
    }

    public void onDestroy() {
        LogUtil.d(InteractH5Panel.class, "onDestroy()----");
        if (null != imgoWebView) {
            clearHistory();
            // Teardown runs later, when DESTROY_WEBVIEW reaches the handler and calls the
            // activity's destroyInteractWebView.
            handler.sendEmptyMessageDelayed(DESTROY_WEBVIEW, ZOOM_CONTROLS_TIMEOUT);
        }
    }

    private void clearHistory() {
        if (null != imgoWebView) {
            imgoWebView.clearHistory();
        }
    }

    public void destroyWebView() {
        LogUtil.d(InteractH5Panel.class, "destroyWebView()----");
        try {
            if (null != imgoWebView) {
                // The view is detached from its parent before it is stopped, cleared and
                // destroyed; clearCache(true) also removes disk cache files.
                ViewParent vp=imgoWebView.getParent();
                ViewGroup vg=(ViewGroup)vp;
                vg.removeView(imgoWebView);
                if(imgoWebView!=null){
                    imgoWebView.stopLoading();
                    imgoWebView.removeAllViews();
                    imgoWebView.clearCache(true);
                    imgoWebView.destroyDrawingCache();
                    imgoWebView.destroy();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setParentLayout(FrameLayout layout) {
        parentLayout = layout;
    }

    private static class InternalHandler extends Handler {

        WeakReference<InteractH5Panel> wrObj;

        public InternalHandler(InteractH5Panel controller) {
            wrObj = new WeakReference<InteractH5Panel>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Nothing runs if the panel has been garbage-collected.
            if(wrObj==null||wrObj.get()==null){
                return;
            }
            switch (msg.what) {
            case 121: // 切换视频
                // Uses the info that changeVideo parsed most recently, on the looper of the thread
                // that built the panel.
                wrObj.get().mVideoPlayerActivity.changeVideoInfo(wrObj.get().mVODChangeVideoInfo);
                break;
            case DESTROY_WEBVIEW:
                wrObj.get().mVideoPlayerActivity.destroyInteractWebView();
                break;
                
            }
        }
    }

    //H5回调：切换视频
    private ImgoWebView.PerfectHolidayJsCallBacks vodJsCallBack = new ImgoWebView.PerfectHolidayJsCallBacks() {

        @Override
        public void getVotesNum(String[] votesnum) {
        }

        @Override
        public void changeVideo(String[] videoDetail) {
            // Only the first element is read, as a JSON string parsed by fastjson.
            if (videoDetail != null && videoDetail.length > 0) {
                LogUtil.d("VODChangeVideoInfo", "--------点播-----------");

                try {
                    String struuid = videoDetail[0];
                    mVODChangeVideoInfo = JSON.parseObject(struuid, VODChangeVideoInfo.class);
                    LogUtil.d("VODChangeVideoInfo", mVODChangeVideoInfo.toString());

                    if (mVODChangeVideoInfo != null) {
                        if (handler != null) {
                            handler.sendEmptyMessage(121);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    };

}
